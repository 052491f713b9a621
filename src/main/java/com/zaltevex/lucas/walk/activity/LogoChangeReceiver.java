package com.zaltevex.lucas.walk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new avatar from the profile screen goes through the main screen's crop result: saved, uploaded
 * and shown in the menu header.
 */
final class LogoChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LogoChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onActivityResult(2, Activity.RESULT_OK, intent);
	}
}
