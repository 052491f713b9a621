/*
 * Loops on its own thread and posts to MainActivity.updateHandler instead of touching views
 * itself.
 */
package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.util.Constants;

/**
 * Asks the main screen for a step refresh every Constants.delayMs until the screen is destroyed.
 */
final class RefreshThread extends Thread {
	final MainActivity activity;

	RefreshThread(MainActivity activity) {
		this.activity = activity;
		// Daemon, so this loop never keeps the process alive on its own.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!activity.isDestroyed()) {
			activity.updateHandler.sendEmptyMessage(0);
			try {
				Thread.sleep(Constants.delayMs);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
