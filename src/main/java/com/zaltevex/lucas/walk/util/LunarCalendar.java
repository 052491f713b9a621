/*
 * Converts a Gregorian date to a lunar month and day with ICU's ChineseCalendar, and formats them
 * in Chinese numerals.
 */
package com.zaltevex.lucas.walk.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar month and day of a date.
 */
public final class LunarCalendar {
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private final int month;
	private final int day;
	private final boolean leap;

	public LunarCalendar(Calendar date) {
		ChineseCalendar lunar = new ChineseCalendar(date.getTime());
		// ICU months count from 0, so after + 1 the first lunar month is 1 and the last is 12,
		// matching MONTHS at month - 1.
		month = lunar.get(ChineseCalendar.MONTH) + 1;
		day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/** For example "正月", "闰四月" or "腊月". */
	public String getLunarMonth() {
		return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
	}

	public int getLunarDay() {
		return day;
	}

	/** 1 to 30 as 初一 .. 初十, 十一 .. 十九, 二十, 廿一 .. 廿九, 三十. */
	public static String formatDay(int day) {
		// Days outside 1..30 index past DIGITS and throw. For example, 15 gives 十五, 20 gives 二十
		// and 23 gives 廿三.
		if (day <= 10) {
			return "初" + DIGITS[day - 1];
		}
		if (day < 20) {
			return "十" + DIGITS[day - 11];
		}
		if (day % 10 == 0) {
			return DIGITS[day / 10 - 1] + "十";
		}
		return "廿" + DIGITS[day - 21];
	}
}
