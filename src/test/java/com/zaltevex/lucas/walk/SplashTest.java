package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zaltevex.lucas.walk.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void startsAtSplashWithTodaysDate() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Calendar now = Calendar.getInstance();
		String[] lines = ((TextView) splash.findViewById(R.id.tv_date)).getText().toString().split("\n");
		assertEquals(3, lines.length);
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", lines[0]);
		assertTrue(lines[1].startsWith("星期"));
		assertTrue(lines[2].endsWith("月") || lines[2].matches(".*月.+"));
		System.out.println(lines[2]);
	}
}
