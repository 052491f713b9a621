/*
 * Returns the default display's size in pixels as a two-element array.
 */
package com.zaltevex.lucas.walk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public final class ScreenUtil {
	
	public static int[] getScreenSize(Context context){
		int[] screenSize = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = context == null?null
				:(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Index 0 holds the width and index 1 holds the height.
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
	}
}
