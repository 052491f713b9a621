/*
 * Tests the profile screen UserMessageCentreActivity. Avatar changes run from picker to crop to
 * upload, are saved to Constants.userLogoPath and onto the record, and also appear in the main
 * screen's header. Nickname and gender edits are saved, the coins row follows the ads config, and
 * logout clears the session, file and config. The native-graphics test also checks that an avatar
 * change keeps the huafei written by another bean, and that the avatar reloads after logging in
 * again.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bmob.v3.BmobUser;
import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.activity.LoginActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.UserMessageCentreActivity;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/** Picks an avatar option, then answers the picker and the crop as the platform would. */
	private static void changeAvatar(UserMessageCentreActivity profile, int option, Intent picked, int color) {
		// The avatar row opens a choice dialog; option 0 is answered below with a content URI and
		// option 1 with no data.
		profile.findViewById(R.id.avatarRelativeLayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		ShadowActivity shadow = shadowOf(profile);
		// The first result-request is answered with the picked intent, after which the screen has
		// to ask for a crop.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 100 by 100 bitmap filled with the given color is returned as the crop's "data" extra,
		// so later checks compare widths to 100.
		Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(color);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The settle lets the upload and the local file write finish.
		Host.settle();
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	private static int avatarWidth(ImageView view) {
		// Waits until the view holds a bitmap 100 px wide; if time runs out, the next line still
		// reads whatever is there.
		Host.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 100);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarChangeKeepsTheRecordAndShowsAfterLoginAgain() {
		Host.initNativeGraphics();
		// Mounted storage lets the avatar file be written, and removing an old one starts the test
		// without it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Constants.userLogoPath).delete();
		UserInfoBean user = Host.loggedIn("pictured", 5);
		MainActivity main = Host.main();
		Host.settle();
		Host.clearStarted();
		((View) Host.withText(main.getWindow().getDecorView(), "pictured").getParent()).performClick();
		UserMessageCentreActivity profile = Host.open(Host.nextStarted(), UserMessageCentreActivity.class);
		profile.findViewById(R.id.row_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		profile.findViewById(R.id.save).performClick();
		Host.settle();
		// The credit as a claim on the earn-credit screen writes it, while the main screen is open.
		UserInfoBean claimed = BmobUser.getCurrentUser(profile, UserInfoBean.class);
		// Huafei 30 is written from a separate bean after the profile opened; the asserts after
		// the avatar change show the avatar save kept it.
		claimed.setHuafei(30);
		claimed.update(profile);
		Host.settle();

		changeAvatar(profile, 0, new Intent().setData(Uri.parse("content://media/external/images/media/5")), 0xFFFF0000);
		UserInfoBean record = BmobUser.getCurrentUser(profile, UserInfoBean.class);
		assertNotNull(record.getUserFile());
		assertTrue(record.getGender());
		assertEquals(30, record.getHuafei());

		MainActivity again = Host.main();
		ViewGroup header = (ViewGroup) Host.withText(again.getWindow().getDecorView(), "pictured").getParent();
		// A main screen opened after the change shows the new 100-wide avatar in the header's
		// first child.
		assertEquals(100, avatarWidth((ImageView) header.getChildAt(0)));

		profile.findViewById(R.id.logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		LoginActivity login = Host.open(Host.nextStarted(), LoginActivity.class);
		Host.type(login, R.id.login_username_input, "pictured");
		Host.type(login, R.id.login_password_input, user.getPassword());
		login.findViewById(R.id.tv_login).performClick();
		Host.settle();
		// A new profile after logging in again loads the avatar back, here waited for through
		// avatarWidth.
		UserMessageCentreActivity loggedInAgain = Robolectric.buildActivity(UserMessageCentreActivity.class).setup().get();
		assertEquals(100, avatarWidth((ImageView) loggedInAgain.findViewById(R.id.avatarImageView)));
	}

	@Test
	public void avatarNicknameGenderAndLogout() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Constants.userLogoPath).delete();
		Host.loggedIn("profiled", 77);
		// With no saved gender the profile shows the default gender text asserted below.
		MyApplication.config.setGender(null);
		MainActivity main = Host.main();
		Host.settle();
		Host.clearStarted();
		((View) Host.withText(main.getWindow().getDecorView(), "profiled").getParent()).performClick();
		UserMessageCentreActivity profile = Host.open(Host.nextStarted(), UserMessageCentreActivity.class);

		assertEquals("profiled", Host.text(profile, R.id.nicknameTextView));
		assertEquals("女", Host.text(profile, R.id.gender_value));
		assertEquals(R.drawable.default_avatar, shadowOf(((ImageView) profile.findViewById(R.id.avatarImageView)).getDrawable()).getCreatedFromResId());
		// The coins row stays hidden while the ads config is closed.
		assertEquals(View.GONE, profile.findViewById(R.id.coins).getVisibility());

		changeAvatar(profile, 0, new Intent().setData(Uri.parse("content://media/external/images/media/3")), 0xFF00FF00);
		assertTrue(new File(Constants.userLogoPath).exists());
		String firstUrl = BmobUser.getCurrentUser(profile, UserInfoBean.class).getUserFile().getFileUrl();
		assertNotNull(firstUrl);
		assertTrue(((ImageView) profile.findViewById(R.id.avatarImageView)).getDrawable() instanceof BitmapDrawable);
		ViewGroup header = (ViewGroup) Host.withText(main.getWindow().getDecorView(), "profiled").getParent();
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) header.getChildAt(0)).getDrawable();
		// -1 means the icon was not made from a resource, so the main screen still open got the
		// new bitmap.
		assertEquals(-1, shadowOf(icon).getCreatedFromResId());
		assertEquals(100, icon.getBitmap().getWidth());

		// Option 1 returns no data and still leads to a crop.
		changeAvatar(profile, 1, null, 0xFF0000FF);
		// A cancelled photo crops nothing.
		profile.findViewById(R.id.avatarRelativeLayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// A cancelled result starts no crop.
		shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse("com.android.camera.action.CROP".equals(shadowOf(profile).getNextStartedActivityForResult().intent.getAction()));
		String secondUrl = BmobUser.getCurrentUser(profile, UserInfoBean.class).getUserFile().getFileUrl();
		// The second upload gave the record a new URL.
		assertFalse(firstUrl.equals(secondUrl));
		// Without the local file, a new profile has to load the avatar from the record's URL.
		new File(Constants.userLogoPath).delete();
		UserMessageCentreActivity fromRecord = Robolectric.buildActivity(UserMessageCentreActivity.class).setup().get();
		final ImageView avatar = (ImageView) fromRecord.findViewById(R.id.avatarImageView);
		Host.waitFor(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
		assertEquals(100, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		profile.findViewById(R.id.nickname).performClick();
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("小明");
		// The nickname is saved from the dialog's positive button and shown after the settle.
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("小明", Host.text(profile, R.id.nicknameTextView));

		profile.findViewById(R.id.row_gender).performClick();
		// Item 0 saves true and "男" in the config; item 1, chosen from the value text, saves
		// false.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		profile.findViewById(R.id.save).performClick();
		Host.settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(BmobUser.getCurrentUser(profile, UserInfoBean.class).getGender());
		assertEquals("男", MyApplication.config.getGender());
		profile.findViewById(R.id.gender_value).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		profile.findViewById(R.id.save).performClick();
		Host.settle();
		assertFalse(BmobUser.getCurrentUser(profile, UserInfoBean.class).getGender());

		AppConnect ads = AppConnect.getInstance(null);
		ads.setConfig("91Key", "open");
		UserMessageCentreActivity withAds = Robolectric.buildActivity(UserMessageCentreActivity.class).setup().get();
		// With the config open the coins row shows, and confirming its dialog sends an "offers"
		// request.
		assertEquals(View.VISIBLE, withAds.findViewById(R.id.coins).getVisibility());
		withAds.findViewById(R.id.coins).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("offers", ads.requests.get(ads.requests.size() - 1));
		ads.setConfig("91Key", "close");

		profile.findViewById(R.id.logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Logout clears the session, the avatar file, the stored name and steps, sets the exit
		// flag, finishes both screens and starts LoginActivity.
		assertNull(BmobUser.getCurrentUser(profile));
		assertFalse(new File(Constants.userLogoPath).exists());
		assertNull(MyApplication.config.getUsername());
		assertEquals(0, MyApplication.config.getStepCount());
		assertTrue(MyApplication.config.isExitFlag());
		assertTrue(main.isFinishing());
		assertTrue(profile.isFinishing());
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		Host.closeAll();
		// After closeAll, no receiver for the CHANGE_LOGO action is left registered.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.zaltevex.lucas.walk.CHANGE_LOGO")));
	}
}
