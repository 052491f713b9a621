/*
 * Drives the record screen end to end. Logged out, the records entry leads to login. Logged in,
 * two saved walks are listed newest first, and each swipe deletes one row from the list and the
 * database until the empty view shows.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.activity.LoginActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.RecordActivity;
import com.zaltevex.lucas.walk.bean.RecordBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/**
	 * Sends down, move and up at the vertical middle of the row, dragging from x 10 to 400 within
	 * 20 ms. The row must already have a laid-out child view for getChildAt to return it.
	 */
	private static void swipe(ListView list, int row) {
		View child = list.getChildAt(row);
		float y = child.getTop() + child.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400, y, 0));
	}

	/**
	 * Fixed times make each row text start with the date followed by "  08:00:00 - 08:30:00",
	 * which the listing assertion relies on.
	 */
	private static RecordBean record(String date, String steps) {
		RecordBean record = new RecordBean();
		record.setMydate(date);
		record.setStartTime("08:00:00");
		record.setEndTime("08:30:00");
		record.setLastTime("00:30:00");
		record.setSteps(steps);
		record.setDistance("600m");
		record.setEnergyCost("0.5g");
		return record;
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void listsRecordsNewestFirstAndSwipesThemAway() {
		BmobUser.logOut(null);
		MainActivity loggedOut = Host.main();
		Host.clearStarted();
		Host.withText(loggedOut.getWindow().getDecorView(), "我的记录").performClick();
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		Host.loggedIn("recorder", 2400);
		MainActivity main = Host.main();
		// Emptying the table first makes the count exactly the two records saved below.
		for (RecordBean old : MainActivity.db.findAll(RecordBean.class, "id desc")) {
			MainActivity.db.delete(old);
		}
		// The second save gets the higher id, so under "id desc" the 2026-12-02 row with 1600
		// steps is listed first.
		MainActivity.db.save(record("2026-12-01", "800"));
		MainActivity.db.save(record("2026-12-02", "1600"));
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "我的记录").performClick();
		RecordActivity records = Host.open(Host.nextStarted(), RecordActivity.class);

		assertEquals("左右滑动可删除记录", ShadowToast.getTextOfLatestToast());
		assertEquals("亲爱的 recorder, 你已行走 2400 步,加油.",
				Host.text(records, R.id.walk_record_marquee));
		ListView list = (ListView) records.findViewById(R.id.record_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("2026-12-02  08:00:00 - 08:30:00"));
		assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("步数: 1600"));

		swipe(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2026-12-01", MainActivity.db.findAll(RecordBean.class, "id desc").get(0).getMydate());
		assertEquals(View.GONE, records.findViewById(R.id.emptyView).getVisibility());
		// After the first deletion the list is measured and laid out again at 480 by 600, so
		// getChildAt(0) yields the remaining row's view to swipe.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 600);
		swipe(list, 0);
		assertEquals(0, MainActivity.db.findAll(RecordBean.class, "id desc").size());
		assertEquals(View.VISIBLE, records.findViewById(R.id.emptyView).getVisibility());

		records.findViewById(R.id.iv_back).performClick();
		assertTrue(records.isFinishing());
	}
}
