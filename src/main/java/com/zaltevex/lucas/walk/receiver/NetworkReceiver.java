/*
 * Answers connectivity queries on demand from the system ConnectivityManager, which it reaches
 * through the application singleton.
 */
package com.zaltevex.lucas.walk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltevex.lucas.walk.MyApplication;

/**
 * Tells the type of the connected network, -1 when there is none.
 */
public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is kept: getNetworkType reads the connection each time it is asked.
	}

	/**
	 * ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ..., or -1 without a network.
	 */
	public static int getNetworkType() {
		// Needs MyApplication.onCreate to have run; before that, getInstance returns null.
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No service, no active network, or a network that is not yet connected all give -1, which
		// isNetworkAvailable reads as offline.
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
