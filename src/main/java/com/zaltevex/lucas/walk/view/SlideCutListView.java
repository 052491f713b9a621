/*
 * Tracks one row per gesture: it finds the row under the finger on down, shifts it on horizontal
 * moves and snaps it back on up. The removal report uses pointToPosition's list position, which
 * counts header rows.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows follow a sideways drag; a drag past a third of the width reports the row's
 * position to the remove listener.
 */
public class SlideCutListView extends ListView {
	private ValueListener removeListener;
	private float downX;
	private float downY;
	private int position = INVALID_POSITION;
	private View row;

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRemoveListener(ValueListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			position = pointToPosition((int) downX, (int) downY);
			// Turns the list position into a child index, since only visible rows are children.
			row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a mostly horizontal drag moves the row, and returning true keeps the list from
			// scrolling with it.
			if (row != null && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
				row.setTranslationX(event.getX() - downX);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (row != null) {
				float dx = event.getX() - downX;
				row.setTranslationX(0);
				row = null;
				// On a 900 px wide list, a 301 px horizontal drag removes the row. The row is
				// already back at 0 when the listener runs.
				if (Math.abs(dx) > getWidth() / 3f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
					if (removeListener != null) {
						removeListener.onValueChanged(position);
					}
					return true;
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
