/*
 * Application start-up and shared state: onCreate sets the singleton, opens the config store and
 * binds SettingsActivity.prefs before any screen runs. The static helpers read network state
 * through NetworkReceiver, format the clock and measure the screen. The instance tracks open
 * screens so that finishAll and exitApp can close them together.
 */
package com.zaltevex.lucas.walk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;

import com.zaltevex.lucas.walk.receiver.NetworkReceiver;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.util.PrefsStore;
import com.zaltevex.lucas.walk.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The application: shared settings, the running step figures, and the list of open screens.
 */
public class MyApplication extends Application {
	/**
	 * Set only in onCreate; getInstance returns null until then, and
	 * NetworkReceiver.getNetworkType depends on it.
	 */
	private static MyApplication instance;

	/**
	 * The store "demo-walk-cfg".
	 */
	public static PrefsStore config;

	/**
	 * Raw steps counted by StepSensorListener, and the seconds of the current walk.
	 */
	public static int stepCount = 0;
	public static int stepTime = 0;

	/**
	 * The bundled backgrounds.
	 */
	public static final List<Integer> backgroundIds = Arrays.asList(R.drawable.bg_default);

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		config = PrefsStore.open("demo-walk-cfg", this);
		// The same file StepSensorListener opens, set before any screen reads it.
		SettingsActivity.prefs = getSharedPreferences("setp_shared_preferences", Context.MODE_PRIVATE);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static boolean isNetworkAvailable() {
		return NetworkReceiver.getNetworkType() != -1;
	}

	public static boolean isWifiConnected() {
		return NetworkReceiver.getNetworkType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public static int getIconSizePx(Activity activity) {
		// 48 dp in pixels, truncated: density 2.0 gives 96, density 2.625 gives 126.
		return (int) (48 * activity.getResources().getDisplayMetrics().density);
	}

	public void addActivity(Activity activity) {
		// Adding the same screen twice keeps one entry, so finishAll finishes it once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		// Loops over a copy because BaseActivity.onDestroy calls removeActivity, which would
		// otherwise change the list during the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public void exitApp() {
		finishAll();
		// Ends the process right after each finish is requested, so static fields such as
		// stepCount start again on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Decodes the picture at path, sampled down to about the screen's size.
	 */
	public Bitmap decodeScaledBitmap(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size. A file that can't be decoded leaves outWidth and outHeight at -1,
		// so the loop below doesn't run and the final decode returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int[] screen = ScreenUtil.getScreenSize(context);
		int sample = 1;
		// Doubles the sample while a further halving still covers the screen in both width
		// (screen[0]) and height (screen[1]). A 4320x7680 picture on a 1080x1920 screen goes to 2,
		// then 4, and stops before 8, so it decodes at 1080x1920.
		while (options.outWidth / (sample * 2) >= screen[0] && options.outHeight / (sample * 2) >= screen[1]) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
