/*
 * Closes the music player popup when a touch is released above the top of its head view, and
 * consumes every touch event.
 */
package com.zaltevex.lucas.walk.view;

import android.view.MotionEvent;
import android.view.View;

import com.zaltevex.lucas.walk.R;

final class DismissTouchListener implements View.OnTouchListener {

	final MusicPlayerPopup popup;

	DismissTouchListener(MusicPlayerPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id
				.music_player_menu_head).getTop();
		int y = (int) event.getY();
		// Only the release counts, so a drag that ends lower down keeps the popup open.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
