/*
 * Closes the share popup when a touch is released above the top of a header view looked up in its
 * content view, and consumes every touch event.
 */
package com.zaltevex.lucas.walk.view;

import android.view.MotionEvent;
import android.view.View;

import com.zaltevex.lucas.walk.R;

final class SharePopupTouchListener implements View.OnTouchListener {

	final SharePopup popup;

	SharePopupTouchListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.music_player_menu_head).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
