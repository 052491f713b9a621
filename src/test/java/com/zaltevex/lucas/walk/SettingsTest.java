/*
 * Checks the settings screen reached from the main screen's goal row. The tests cover the field
 * defaults, the mode dialog, validation of step length and weight in that order, saving to
 * preferences and restoring on reopen, and the switches that write config flags and broadcast.
 * They also cover the background choice, whose picked picture reaches the splash and main screens.
 * Gallery is a content provider registered under the "media" authority, so the picker's content
 * URIs resolve to the path it holds.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.SplashActivity;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.step.StepSensorListener;
import com.zaltevex.lucas.walk.view.WiperSwitch;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** The gallery: answers the file path of the picked picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before each delivered pick result; static because the provider instance
		 * is built by Robolectric.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (path != null) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// Cleared preferences make the fields show their defaults of 60 and 50, the goal hint and
		// walking mode.
		SettingsActivity.prefs.edit().clear().commit();
	}

	private static SettingsActivity openFromMain() {
		MainActivity main = Host.main();
		Host.clearStarted();
		main.findViewById(R.id.rl_goal).performClick();
		return Host.open(Host.nextStarted(), SettingsActivity.class);
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void restoresChecksAndSavesTheSettings() {
		SettingsActivity settings = openFromMain();
		assertEquals("60", ((EditText) settings.findViewById(R.id.stepLengthValue)).getText().toString());
		assertEquals("50", ((EditText) settings.findViewById(R.id.weightValue)).getText().toString());
		assertEquals("请设置目标", ((EditText) settings.findViewById(R.id.goalValue)).getHint().toString());
		assertEquals("走路模式", Host.text(settings, R.id.modeValue));

		settings.findViewById(R.id.walkModeRow).performClick();
		// Item 1 of the mode dialog is running mode; saving then sets the listener sensitivity to
		// 3, asserted below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("跑步模式", Host.text(settings, R.id.modeValue));

		// Each bad value is tried empty and then as "0", and each gets its own toast. Step length
		// is checked before weight, so weight errors appear only once step length is valid.
		Host.type(settings, R.id.stepLengthValue, "");
		settings.findViewById(R.id.saveButton).performClick();
		assertEquals("步长必须大于0.", ShadowToast.getTextOfLatestToast());
		Host.type(settings, R.id.stepLengthValue, "0");
		settings.findViewById(R.id.saveButton).performClick();
		assertEquals("步长不能为0.", ShadowToast.getTextOfLatestToast());
		Host.type(settings, R.id.stepLengthValue, "75");
		Host.type(settings, R.id.weightValue, "");
		settings.findViewById(R.id.saveButton).performClick();
		assertEquals("体重必须大于0.", ShadowToast.getTextOfLatestToast());
		Host.type(settings, R.id.weightValue, "0");
		settings.findViewById(R.id.saveButton).performClick();
		assertEquals("体重不能为0.", ShadowToast.getTextOfLatestToast());
		// A failed validation must keep the screen open.
		assertFalse(settings.isFinishing());

		Host.type(settings, R.id.weightValue, "64");
		Host.type(settings, R.id.goalValue, "500");
		settings.findViewById(R.id.saveButton).performClick();
		assertEquals("亲,你设置了 500m 的行走目标,加油哦~", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertEquals(75, SettingsActivity.prefs.getInt("step_length_value", 0));
		assertEquals(64, SettingsActivity.prefs.getInt("weight_value", 0));
		assertEquals(500, SettingsActivity.prefs.getInt("goal_value", 0));
		assertEquals(3, StepSensorListener.sensitivity);

		// A fresh activity reads the saved preferences back, including the chosen mode.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("75", ((EditText) again.findViewById(R.id.stepLengthValue)).getText().toString());
		assertEquals("500", ((EditText) again.findViewById(R.id.goalValue)).getText().toString());
		assertEquals("跑步模式", Host.text(again, R.id.modeValue));
		again.findViewById(R.id.settingsBack).performClick();
		assertTrue(again.isFinishing());

		MainActivity main = Host.main();
		// The main screen shows progress as walked/goal, here 0.0 of the saved 500.
		assertEquals("0.0/500.0", Host.text(main, R.id.goal_value));
	}

	@Test
	public void switchesStoreTheirFlags() {
		// Config flags persist across tests, so both start from off and the animation flag is
		// reset at the end.
		MyApplication.config.setHideNotification(false);
		MyApplication.config.putBoolean("walk-close-walk-ani", false);
		SettingsActivity settings = openFromMain();
		WiperSwitch animation = (WiperSwitch) settings.findViewById(R.id.closeWalk);
		animation.performClick();
		assertTrue(animation.isChecked());
		assertTrue(MyApplication.config.isCloseWalkAnimation());
		settings.findViewById(R.id.closeNotification).performClick();
		assertTrue(MyApplication.config.isHideNotification());
		// Turning notification hiding on both stores the flag and broadcasts
		// hideNotificationAction to the running service.
		assertEquals(com.zaltevex.lucas.walk.util.Constants.hideNotificationAction,
				shadowOf(settings.getApplication()).getBroadcastIntents().get(0).getAction());
		settings.findViewById(R.id.closeNotification).performClick();
		assertFalse(MyApplication.config.isHideNotification());
		MyApplication.config.putBoolean("walk-close-walk-ani", false);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backgroundDefaultAndPickedPicture() throws Exception {
		// Native graphics let the written PNG decode with its real 40 by 60 size, which the final
		// assertions compare.
		Host.initNativeGraphics();
		SettingsActivity settings = openFromMain();
		settings.findViewById(R.id.backgroundRow).performClick();
		// Item 0 restores the default background; item 1 starts an ACTION_PICK for a picture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("开始界面背景已设置为默认.", ShadowToast.getTextOfLatestToast());
		assertEquals("默认", Host.text(settings, R.id.backgroundValue));

		settings.findViewById(R.id.backgroundRow).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick only shows a toast and leaves the stored path unchanged.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());

		File picture = File.createTempFile("background", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Gallery.class));
		// A gallery without a row for the picture gives no path, and the background stays the default.
		Gallery.path = null;
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/6")));
		assertEquals(null, SettingsActivity.prefs.getString("bg_path", null));
		// Clearing started intents makes nextStarted below return the splash screen opened after a
		// successful pick.
		Host.clearStarted();
		Gallery.path = picture.getPath();
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(picture.getPath(), SettingsActivity.prefs.getString("bg_path", null));
		SplashActivity splash = Host.open(Host.nextStarted(), SplashActivity.class);
		// The width 40 on the splash background and the height 60 on the main window's first child
		// show both screens load the picked file.
		assertEquals(40, ((BitmapDrawable) splash.findViewById(R.id.splash_layout).getBackground()).getBitmap().getWidth());
		MainActivity main = Host.main();
		View menu = ((ViewGroup) main.getWindow().getDecorView()).getChildAt(0);
		assertEquals(60, ((BitmapDrawable) menu.getBackground()).getBitmap().getHeight());
	}
}
