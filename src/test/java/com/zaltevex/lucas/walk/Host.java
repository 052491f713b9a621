/*
 * Shared helpers for the Robolectric tests: main() opens MainActivity through a controller kept in
 * a static list so closeAll, run from each test's @After, can destroy it later. settle and waitFor
 * mix real sleeps with main-looper idling, so replies computed on background threads get posted
 * and handled on the test thread. nextStarted, open and clearStarted follow the activity starts
 * the app records. text, type and withText find views. loggedIn creates and signs in an account,
 * and server turns text lines into a running StandInServer.
 */
package com.zaltevex.lucas.walk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Arrays;

import standin.StandInServer;

/** What the tests do as the host: wait for answers, follow started screens, run the stand-in server. */
public final class Host {
	/**
	 * Static, so it outlives a single test; main() appends to it and only closeAll empties it.
	 */
	private static final List<ActivityController<MainActivity>> mains = new ArrayList<ActivityController<MainActivity>>();

	/**
	 * Robolectric's native graphics set up their JNI constants on first use without a lock, so two of the app's
	 * image loader threads decoding files at once can abort the JVM. A test in native graphics mode has it done
	 * here first, on the test thread.
	 */
	public static void initNativeGraphics() {
		// One pixel at four bytes per ARGB_8888 pixel, so a 4-byte buffer is just big enough for
		// the copy that drives the native path.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
	}

	/** Opens the main screen, kept open until closeAll, as the app keeps a single one. */
	public static MainActivity main() {
		// setup() drives the whole create/start/resume sequence, so the returned screen is already
		// laid out and visible.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		mains.add(controller);
		return controller.get();
	}

	/** Destroys the main screens a test opened, which stops their refresh threads. */
	public static void closeAll() {
		for (ActivityController<MainActivity> controller : mains) {
			// A screen already destroyed, for example by its own logout flow, is skipped so its
			// lifecycle is not driven a second time.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		// Emptying the list makes a second closeAll in the same test a no-op; ProfileTest calls it
		// directly and again through @After.
		mains.clear();
	}

	/** Lets background work answer and the main thread handle what it posts. */
	public static void settle() {
		// Eight rounds of 50 ms give background threads about 400 ms in all; after each sleep the
		// looper is idled so their posts run in order on the test thread.
		for (int i = 0; i < 8; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Rethrown unchecked so callers need no throws clause.
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Settles until the condition holds, for at most ten seconds (answers over HTTP take their time). */
	public static void waitFor(BooleanSupplier condition) {
		// The condition is checked before each settle, so one that already holds returns at once;
		// 25 settles at about 400 ms is the ten seconds. Running out of time returns silently and
		// leaves the caller's own assertion to fail.
		for (int i = 0; i < 25 && !condition.getAsBoolean(); i++) {
			settle();
		}
	}

	/** The screen the app started last, or null. */
	public static Intent nextStarted() {
		// Each call removes the record it returns, which is what lets clearStarted drain them.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen an intent names, as the platform would. */
	public static <T extends Activity> T open(Intent intent, Class<T> type) {
		// The null check comes first because a missing start would otherwise fail inside
		// getComponent with no message; a start of the wrong screen fails naming both the expected
		// type and the intent actually found.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
		}
		// Building from the intent passes its extras to the screen; the settle lets whatever the
		// screen starts loading in the background answer first.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Writes each argument as one UTF-8 line of a fresh temp file and starts a StandInServer on
	 * that file's path.
	 */
	public static StandInServer server(String... lines) throws IOException {
		Path data = Files.createTempFile("standin", ".txt");
		Files.write(data, Arrays.asList(lines), StandardCharsets.UTF_8);
		return StandInServer.start(data);
	}

	/** The text a screen's text view shows. */
	public static String text(Activity activity, int id) {
		// Throws ClassCastException when the id belongs to a view that is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into a screen's text field. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The visible view under root showing exactly this text, or null. */
	public static View withText(View root, String text) {
		// Depth-first, parent before children: the first exact match in child order wins, "Walk"
		// does not match "Walking", and buttons and edit fields count because they are TextViews.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Signs a user up with the stand-in service and logs them in, as a saved account would be. */
	public static UserInfoBean loggedIn(String name, int steps) {
		// The password is "secret" plus the name, e.g. "lucky" gives "secretlucky"; ProfileTest
		// later logs in again with user.getPassword(), which relies on this.
		UserInfoBean user = new UserInfoBean();
		user.setUsername(name);
		user.setPassword("secret" + name);
		user.setSteps(steps);
		user.signUp(null, null);
		user.login(null, null);
		// The config fields mirror the account so screens that read MyApplication.config see a
		// saved login; an exit flag of false marks the user as not logged out.
		MyApplication.config.setUsername(name);
		MyApplication.config.setPassword("secret" + name);
		MyApplication.config.setStepCount(steps);
		MyApplication.config.setExitFlag(false);
		return user;
	}

	/** Drops every started-activity record left by earlier steps. */
	public static void clearStarted() {
		// The loop body is empty on purpose: each nextStarted call removes one record, and the
		// loop ends at the first null.
		while (nextStarted() != null) {
		}
	}
}
