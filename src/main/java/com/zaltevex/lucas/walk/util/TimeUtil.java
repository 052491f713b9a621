/*
 * Gathers time helpers. formatDuration turns a count of seconds into an "HH:MM:SS" string. Two
 * static helpers show a custom toast and a standard toast. The instance getters read the year,
 * month and day fields from a Calendar captured when the object was created.
 */
package com.zaltevex.lucas.walk.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zaltevex.lucas.walk.toast.CustomToast;

import java.util.Calendar;

/**
 * 时间
 */
public final class TimeUtil {
	/**
	 * Captured once per TimeUtil, so the getters report the moment of construction, not the
	 * current time.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	// 格式化显示时间
	public static String formatDuration(int duration) {
		String hhpart = "";
		String mmpart = "";
		String sspart = "";
		// For example, 3725 seconds gives hours 1 ("01"). Minutes are (3725 - 3600) / 60 = 2
		// ("02"), and 5 seconds remain ("05"), giving "01:02:05". Hours of 100 or more produce
		// three digits.
		if (duration / 3600 > 0) {
			int hours = duration / 3600;
			if (hours < 10) {
				hhpart = "0" + hours;
			} else {
				hhpart = String.valueOf(hours);
			}
			int minutes = (duration - hours * 60 * 60) / 60;
			if (minutes > 0) {
				if (minutes < 10) {
					mmpart = "0" + minutes;
				} else {
					mmpart = String.valueOf(minutes);
				}
				duration = duration - hours * 60 * 60 - minutes * 60;
			} else {
				mmpart = "00";
				duration = duration - hours * 60 * 60;
			}
		} else {
			// Under one hour the hours part is fixed at "00", so 59 gives "00:00:59".
			hhpart = "00";
			int minutes = duration / 60;
			if (minutes > 0) {
				if (minutes < 10) {
					mmpart = "0" + minutes;
				} else {
					mmpart = String.valueOf(minutes);
				}
				duration = duration - minutes * 60;
			} else {
				mmpart = "00";
			}
		}

		// At this point duration holds only the leftover seconds, from 0 to 59.
		if (duration < 10) {
			sspart = "0" + duration;
		} else {
			sspart = String.valueOf(duration);
		}
		return hhpart + ":" + mmpart + ":" + sspart;
	}

	public static void showPage(Activity activity, String msg) {
		// Shows the message through CustomToast, not a standard Toast.
		new CustomToast(activity).show(msg);	//定制化的Toast
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmpty(String str) {
		return str.isEmpty() || str.length() == 0;
	}
	
	public int getYear(){
		return calendar.get(Calendar.YEAR);
	}
	
	public int getMonth(){
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDayOfWeek(){
		// Calendar numbers Sunday as 1 through Saturday as 7.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	public int getDayOfMonth(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
