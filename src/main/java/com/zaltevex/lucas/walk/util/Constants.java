/*
 * Holds shared tuning numbers, a sentence-API URL, a broadcast action name and file paths under
 * external storage.
 */
package com.zaltevex.lucas.walk.util;

import android.os.Environment;

// 常量、参数定义
public final class Constants {
	public static int maxRetries = 10;
	public static int walkModeLevel = 3;
	
	public static int minPasswordLength = 6;
	public static int runModeLevel = 7;
	public static int defaultSensitivity = 7;
	public static String dailySentenceUrl = "http://open.iciba.com/dsapi/";
	public static int delayMs = 1000;
	public static int longDelayMs = 2000;
	
	public static String hideNotificationAction = "com.zaltevex.lucas.walk.action.HIDE_NOTIFICATION";
	public static int maxRows = 6;
	/**
	 * This path is built once, when the class loads, from the external storage root.
	 */
	public static String cacheDir = Environment.getExternalStorageDirectory() + "/walkCache/";
	public static String apkPath = Environment.getExternalStorageDirectory() + "/walk.apk";
	/**
	 * The two final paths concatenate cacheDir's initial value at class load. Reassigning cacheDir
	 * later does not change them.
	 */
	public static final String userLogoPath = cacheDir + "walkUserLogo.png";
	public static final String screenShotPath = cacheDir + "screenShot.png";
}
