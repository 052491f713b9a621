/*
 * The README's start: opens the app as a user would, under Robolectric (the host). It starts the
 * stand-in server for the daily sentence and the weather, gives the location stand-in a fix,
 * launches the manifest's launcher activity with the real MyApplication, lets the splash screen
 * go on to the screen it opens, prints the texts shown on each screen and saves a PNG screenshot of
 * each under target/. It asserts nothing. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dstart.city="广东省深圳市南山区" picks the address of the fix).
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Paths.get resolves this against the working directory, which is the project root when
		// Maven runs the test.
		StandInServer server = StandInServer.start(Paths.get("start/standin-data.txt"));
		// This must come before the launch, because LocationClient.start copies the fix when it is
		// called. The numbers are latitude, longitude and radius.
		LocationClient.setFix(new BDLocation(22.5333, 113.9304, 25f, System.getProperty("start.city", "广东省深圳市南山区")));
		// If the manifest declares no launcher, this is null and the next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() creates, starts and resumes the activity and makes its window visible, so the
		// splash's timers and requests are already queued.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		settle();
		show(splash);
		// The splash's fade runs 30 s, then it opens the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// Takes the first activity that was started and not yet consumed. If it is null, the
		// splash opened nothing and only the splash is shown.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null) {
			// Robolectric only records the started intent, so the next screen is built here from
			// that intent.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			settle();
			show(screen);
		}
		server.stop();
	}

	/** Lets the background requests answer and the main thread handle what they post. */
	static void settle() throws InterruptedException {
		// This waits about two seconds of real time. The requests answer on real threads, so the
		// test sleeps and then runs what they posted to the main looper. An answer that comes
		// later misses the screenshot.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Prints the texts first, then measures and lays out the window at exactly 480 by 800 pixels
	 * and draws it into the bitmap.
	 */
	static void show(Activity activity) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		print(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A second show of the same class overwrites this file. The target folder must already
		// exist.
		File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}

	static void print(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their text prints. Empty texts are left
		// out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
