/*
 * Runnable that starts the activity's lightning layout animation when it is run.
 */
package com.zaltevex.lucas.walk.activity;

final class LightningStartTask implements Runnable {
	final MainActivity activity;

	LightningStartTask(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.lightningLayoutAnimation.start();
	}
}
