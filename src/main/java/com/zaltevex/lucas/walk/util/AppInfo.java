/*
 * Holds one launcher entry's icon, label, activity class name and package name, filled by
 * AppLister.
 */
package com.zaltevex.lucas.walk.util;

import android.graphics.drawable.Drawable;

/**
 * 应用信息
 */
public final class AppInfo {
	final AppLister owner;

	Drawable icon;
	String label;
	String className;
	String packageName;

	public AppInfo(AppLister owner) {
		this.owner = owner;
	}
}
