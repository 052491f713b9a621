/*
 * A menu entry drawn as a single TextView, with the icon on its left 16 px from the title.
 */
package com.zaltevex.lucas.walk.resideMenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One entry of the reside menu: an icon and a title.
 */
public class ResideMenuItem extends TextView {
	/**
	 * icon is a drawable resource id; 0 draws no icon.
	 */
	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		setText(title);
		setTextSize(18);
		setTextColor(0xFF212121);
		setGravity(Gravity.CENTER_VERTICAL);
		setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		setCompoundDrawablePadding(16);
		setPadding(24, 24, 24, 24);
	}
}
