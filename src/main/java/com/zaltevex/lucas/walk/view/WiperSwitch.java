/*
 * Draws a pill-shaped track, green when on and grey when off, with a white knob at the matching
 * end. performClick flips the state before telling the listener.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap toggles it and tells its listener the new state.
 */
public class WiperSwitch extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private WiperSwitchListener listener;
	private boolean checked;

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnWiperListener(WiperSwitchListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// setChecked redraws but never calls the listener; only a click does.
		invalidate();
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		setChecked(!checked);
		if (listener != null) {
			listener.onCheckChanged(this, checked);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(checked ? 0xFF43A047 : 0xFFBDBDBD);
		canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob radius is h/2 - 3. At 100x40 the radius is 17, and the centre is at x 80 when
		// on and x 20 when off.
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
