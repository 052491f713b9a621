/*
 * Runnable for MainActivity that shows a popup ad, but only while MyApplication reports a Wi-Fi
 * connection.
 */
package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.util.AdManager;

final class DelayedStartTask implements Runnable {
	final MainActivity activity;

	DelayedStartTask(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (MyApplication.isWifiConnected()) {
			AdManager.create(activity).showPopAd();
		}
	}
}
