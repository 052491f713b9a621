/*
 * Wraps an activity's content in a FrameLayout whose bottom child is a scrolling menu column. Call
 * attachToActivity, then initMenu, then initViews before setHeader or addMenuItem, since each step
 * uses the views the previous one made. Opening shifts the content right and shows the menu, and
 * closing undoes both; each notifies the callback. release reverses attachToActivity.
 */
package com.zaltevex.lucas.walk.resideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A menu that lies behind the screen's content: opening it slides the content aside. It opens by
 * openMenu or a swipe to the right, and closes by a swipe to the left or a tap on the content.
 */
public class ResideMenu extends FrameLayout {
	/**
	 * Pixels a finger must travel sideways between down and up to count as a swipe.
	 */
	private static final int SWIPE = 100;
	private ViewGroup content;
	private ScrollView menuScroll;
	private LinearLayout menuLayout;
	private ResideMenuCallback listener;
	private ResideMenuHeader header;
	private boolean opened;
	private float downX;

	public ResideMenu(Context context) {
		super(context);
	}

	/**
	 * Puts this menu where the activity's content was, with the content on top of it.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = (ViewGroup) decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Index 0 puts the wrapper where the content was, below any other decor children.
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(ResideMenuCallback listener) {
		this.listener = listener;
	}

	public void initMenu() {
		menuScroll = new ScrollView(getContext());
		menuScroll.setVisibility(GONE);
		// Index 0 keeps the menu under the content, so it shows only where the content has moved
		// aside.
		addView(menuScroll, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void initViews() {
		menuLayout = new LinearLayout(getContext());
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuScroll.addView(menuLayout);
	}

	public void setHeader(ResideMenuHeader header) {
		if (this.header != null) {
			menuLayout.removeView(this.header);
		}
		this.header = header;
		menuLayout.addView(header, 0);
	}

	public void addMenuItem(ResideMenuItem item) {
		menuLayout.addView(item);
	}

	public boolean isOpened() {
		return opened;
	}

	/** The direction is that of the swipe that opens it; this menu opens from the left only. */
	public void openMenu(int direction) {
		opened = true;
		menuScroll.setVisibility(VISIBLE);
		// The content slides by 60 percent of this view's width: 648 px on a 1080 px wide screen.
		content.setTranslationX(getWidth() * 0.6f);
		if (listener != null) {
			listener.openMenu();
		}
	}

	public void closeMenu() {
		opened = false;
		content.setTranslationX(0);
		menuScroll.setVisibility(GONE);
		if (listener != null) {
			listener.closeMenu();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			if (!opened && dx > SWIPE) {
				openMenu(0);
				return true;
			}
			// Closes on a left swipe of more than 100 px. It also closes on a tap (under 100 px of
			// travel) that lands right of the shifted content's left edge, that is, on the
			// content.
			if (opened && (dx < -SWIPE || (Math.abs(dx) < SWIPE && event.getX() > content.getTranslationX()))) {
				closeMenu();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Gives the content back to the activity's window.
	 */
	public void release(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		removeView(content);
		decor.removeView(this);
		decor.addView(content, 0);
	}
}
