/*
 * A TextView that reports focus at all times, so its marquee never stops.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls as a marquee whether or not it has focus.
 */
public class AlwaysMarqueeView extends TextView {
	public AlwaysMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// TextView runs the marquee only while focused, so always returning true keeps it running.
		return true;
	}
}
