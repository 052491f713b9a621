/*
 * Handles taps on the four music player menu items by starting a fixed activity of a matching
 * external music app in a new task. Each case builds an explicit component intent from the popup's
 * activity, and any exception from startActivity is caught and ignored, so the tap does nothing.
 */
package com.zaltevex.lucas.walk.view;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zaltevex.lucas.walk.R;

final class MusicPlayerClickListener implements View.OnClickListener {

	final MusicPlayerPopup popup;

	MusicPlayerClickListener(MusicPlayerPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.music_player_menu_item_1:
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Package and class names must both match the installed app exactly; otherwise
				// startActivity throws and the catch below ignores it.
				ComponentName cn = new ComponentName("com.sds.android.ttpod",
						"com.sds.android.ttpod.EntryActivity");
				i.setComponent(cn);
				popup.activity.startActivity(i);
			} catch (Exception e) {

			}
			break;
		case R.id.music_player_menu_item_2:
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.tencent.qqmusic",
						"com.tencent.qqmusic.activity.AppStarterActivity");
				i.setComponent(cn);
				popup.activity.startActivity(i);
			} catch (Exception e) {

			}
			break;
		case R.id.music_player_menu_item_3:
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("com.kugou.android",
						"com.kugou.android.app.splash.SplashActivity");
				i.setComponent(cn);
				popup.activity.startActivity(i);
			} catch (Exception e) {

			}
			break;
		case R.id.music_player_menu_item_4:
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName("cn.kuwo.player",
						"cn.kuwo.player.activities.EntryActivity");
				i.setComponent(cn);
				popup.activity.startActivity(i);
			} catch (Exception e) {

			}
			break;
		// Taps on any other view do nothing.
		default:
			break;
		}
	}
}
