/*
 * Stand-in for the android-viewbadger library's com.readystatesoftware.viewbadger.BadgeView: a small
 * TextView badge drawn over the top right corner of its target view.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		// The badge is a flat rectangle, not the rounded badge background that android-viewbadger
		// draws.
		setBackgroundColor(0xFFD32F2F);
		setTextColor(0xFFFFFFFF);
		setTextSize(10);
		setPadding(6, 2, 6, 2);
		setVisibility(GONE);
	}

	/** Puts the target and the badge in one frame, where the target stood, the first time. */
	public void show() {
		// The frame is built on the first show, whereas android-viewbadger's BadgeView wraps the
		// target as soon as the badge is constructed.
		if (getParent() == null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			// The target keeps clear of the badge's height and most of its width, so only a corner is covered.
			FrameLayout.LayoutParams place = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
			measure(0, 0);
			place.topMargin = getMeasuredHeight() / 2;
			place.rightMargin = getMeasuredWidth() * 3 / 4;
			frame.addView(target, place);
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			parent.addView(frame, index, params);
		}
		setVisibility(VISIBLE);
	}
}
