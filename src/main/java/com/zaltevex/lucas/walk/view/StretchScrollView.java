/*
 * While the view is scrolled to the top, a downward drag scrolls the content child to a negative
 * offset of half the finger travel, and the child's scroll listener scales the header to fill the
 * gap. On release, the offset and a step go to StretchHandler through message 1. offset, step,
 * restoring and contentView are package fields for that handler, and a new touch clears restoring.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A scroll view whose content can be pulled down past its top: the header picture stretches to
 * fill the gap, and on release StretchHandler eases the content back.
 */
public class StretchScrollView extends ScrollView {
	int offset;
	int step;
	boolean restoring;
	View contentView;
	private ImageView header;
	private PullScrollListener pullListener;
	private ScrollState state = ScrollState.NORMAL;
	private float downY;
	private final StretchHandler handler = new StretchHandler(this);

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeader(ImageView header) {
		this.header = header;
	}

	public void setPullListener(PullScrollListener listener) {
		pullListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(0);
		contentView.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
				// The header grows upward from its bottom edge into the gap above the content.
				if (header != null && header.getHeight() > 0) {
					header.setPivotY(header.getHeight());
					// Scale is 1 plus the gap over the header height: a 300 px header with the
					// content at -150 scales to 1.5. Positive scrolls leave it at 1.
					header.setScaleY(1f + Math.max(0, -y) / (float) header.getHeight());
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			restoring = false;
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			if (getScrollY() == 0 && dy > 0) {
				state = ScrollState.DOWN;
				// Half the finger travel: a 300 px drag sets offset to -150.
				offset = -(int) (dy / 2);
				contentView.scrollTo(0, offset);
				if (pullListener != null) {
					pullListener.onPull(-offset);
				}
				return true;
			}
			state = dy < 0 ? ScrollState.UP : ScrollState.NORMAL;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == ScrollState.DOWN && offset != 0) {
				state = ScrollState.NORMAL;
				// A tenth of the offset, but at least one pixel: -150 gives -15, and -7 gives -1.
				step = offset / 10 != 0 ? offset / 10 : (offset < 0 ? -1 : 1);
				restoring = true;
				handler.sendEmptyMessage(1);
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
