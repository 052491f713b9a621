/*
 * Covers MainActivity's side menu and its overflow popup. The menu is opened by the left icon and
 * by swipes, and closed again by swipes. The header shows the user, and a logged-out screen has no
 * user entry and no earn-credit entry. The popup leads to the about screen, rating, feedback and
 * sharing, and a touch outside closes it. A double back press finishes the screen and kills the
 * process.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.bmob.v3.BmobUser;
import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.activity.AboutActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Only a down and an up 30 ms apart at the same height are sent, so the horizontal direction
	 * alone decides the gesture.
	 */
	private static void swipe(MainActivity main, float fromX, float toX) {
		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void resideMenuOpensClosesAndShowsTheUser() {
		// The config is opened before the main screen is created, because that is when the menu
		// entries are decided.
		AppConnect.getInstance(null).setConfig("91Key", "open");
		Host.loggedIn("menu-user", 0);
		MainActivity main = Host.main();
		Host.settle();
		// The name sits in a row whose parent is the header, which also holds the coin text.
		View header = (View) Host.withText(main.getWindow().getDecorView(), "menu-user").getParent();
		assertNotNull(Host.withText(header, "金币:" + MainActivity.coins));
		assertFalse(header.isShown());
		// The decor view's first child is the menu layer, which carries bg_default as its
		// background.
		View menu = ((ViewGroup) main.getWindow().getDecorView()).getChildAt(0);
		assertEquals(R.drawable.bg_default, shadowOf(menu.getBackground()).getCreatedFromResId());

		main.findViewById(R.id.main_icon_left).performClick();
		assertTrue(header.isShown());
		// Right to left (400 to 50) closes the menu; left to right opens it.
		swipe(main, 400, 50);
		assertFalse(header.isShown());
		swipe(main, 50, 400);
		assertTrue(header.isShown());
		swipe(main, 400, 50);
		// This test resets the config itself, since its tearDown only closes screens.
		AppConnect.getInstance(null).setConfig("91Key", "close");

		BmobUser.logOut(null);
		MainActivity loggedOut = Host.main();
		assertNull(Host.withText(loggedOut.getWindow().getDecorView(), "menu-user"));
		assertNull(Host.withText(loggedOut.getWindow().getDecorView(), "赚取话费"));
		assertNotNull(Host.withText(loggedOut.getWindow().getDecorView(), "闪电风暴"));
	}

	@Test
	public void overflowPopupToastsAndExit() {
		MainActivity main = Host.main();
		Host.settle();
		// The hint is on screen at first and gone after five seconds of looper time.
		assertNotNull(Host.withText(main.getWindow().getDecorView(), "点击提交步数才会保存和上传。"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(Host.withText(main.getWindow().getDecorView(), "点击提交步数才会保存和上传。"));

		main.findViewById(R.id.shareIcon).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((View) Host.withText(popup.getContentView(), "关于").getParent()).performClick();
		Intent about = Host.nextStarted();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertTrue(Host.withText(aboutScreen.getWindow().getDecorView(),
				main.getString(R.string.app_name) + "\n\n" + main.getString(R.string.app_description)) != null);

		// With activity checking on, a start nothing can resolve fails, so the rating path finds
		// no market and shows its toast; checking is switched off again so later starts are simply
		// recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		((View) Host.withText(popup.getContentView(), "评分").getParent()).performClick();
		assertEquals("亲,还没有安装任何市场哦", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		((View) Host.withText(popup.getContentView(), "反馈").getParent()).performClick();
		AppConnect ads = AppConnect.getInstance(null);
		assertEquals("feedback", ads.requests.get(ads.requests.size() - 1));
		((View) Host.withText(popup.getContentView(), "分享").getParent()).performClick();
		// Sharing goes through a chooser, and the text starts with the current MainActivity.steps
		// value.
		Intent share = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("天天运动,健康生活.我行走了 " + MainActivity.steps + " 步,"));
		assertFalse(popup.isShowing());

		main.findViewById(R.id.shareIcon).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A release above the content, at y -20, closes the popup.
		popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -20, 0));
		assertFalse(popup.isShowing());

		// The first back press only shows a toast; a second one finishes the screen and kills the
		// process, which ShadowProcess records.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
