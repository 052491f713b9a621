/*
 * Robolectric tests of the ranking screen, reached from the main screen's menu entry "全国排行". They
 * cover loading, paging, pull-to-refresh, the failure path and the replay button that finishes the
 * screen. Users are signed up or logged in through Host before the main screen opens. List rows
 * are checked by rebuilding the ranking text from the adapter's items.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltevex.lucas.walk.activity.BillsActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {
	/**
	 * Lays the view out at 480x4000 px, tall enough that every loaded row is visible, so the list
	 * sees its end and asks for more.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
	}

	private static String row(ListView list, int position) {
		// position + 1 skips the list's header row, and the text matches UserRankAdapter's row
		// format.
		UserInfoBean user = (UserInfoBean) list.getAdapter().getItem(position + 1);
		return (position + 1) + ".  " + user.getUsername() + "    " + user.getSteps() + " 步";
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	private static void pull(ListView list) {
		list.setSelection(0);
		layout(list);
		// Down at y 50 and up at y 400 is a 350 px pull, past the list's 120 px threshold, with
		// the first row in view.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 400, 0));
		Host.settle();
	}

	@Test
	public void failedLoadEndsTheRefreshAndAPullTriesAgain() {
		Host.loggedIn("offline-ranker", 10);
		MainActivity main = Host.main();
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network the load fails, so the dialog must be gone and a failure toast
		// shown.
		shadowOf(network).setActiveNetworkInfo(null);
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "全国排行").performClick();
		BillsActivity bills = Host.open(Host.nextStarted(), BillsActivity.class);
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败:"));

		shadowOf(network).setActiveNetworkInfo(connected);
		ListView list = (ListView) bills.findViewById(R.id.lv_bills);
		pull(list);
		// A count above the header and footer means at least one ranked row came in.
		assertTrue(list.getAdapter().getCount() > 2);
	}

	@Test
	public void ranksUsersByStepsTenAPage() {
		for (int i = 0; i < 12; i++) {
			UserInfoBean user = new UserInfoBean();
			user.setUsername("ranked" + i);
			user.setPassword("pw" + i);
			// Steps are 5000000 + i * 1000, so ranked11 leads with 5011000 and ranked2 is tenth
			// with 5002000.
			user.setSteps(5000000 + i * 1000);
			user.signUp(null, null);
		}
		Host.loggedIn("ranker", 10);
		MainActivity main = Host.main();
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "全国排行").performClick();
		BillsActivity bills = Host.open(Host.nextStarted(), BillsActivity.class);
		ListView list = (ListView) bills.findViewById(R.id.lv_bills);
		assertEquals("加载中...", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
		assertEquals("1.  ranked11    5011000 步", row(list, 0));
		assertEquals("10.  ranked2    5002000 步", row(list, 9));

		// Reaching the end loads the next page, until there is no more.
		for (int i = 0; i < 10 && !ShadowToast.showedToast("亲,木有更多数据了哦"); i++) {
			list.setSelection(list.getAdapter().getCount() - 1);
			layout(list);
			Host.settle();
		}
		assertEquals("11.  ranked1    5001000 步", row(list, 10));
		assertTrue(ShadowToast.showedToast("亲,木有更多数据了哦"));

		pull(list);
		// 12 is one page of 10 rows plus the header and footer: the refresh starts over from page
		// one.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("1.  ranked11    5011000 步", row(list, 0));

		bills.findViewById(R.id.replay).performClick();
		assertTrue(bills.isFinishing());
	}
}
