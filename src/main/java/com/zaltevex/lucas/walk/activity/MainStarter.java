/*
 * Runnable that, when run, starts the lightning image animation held by the main activity.
 */
package com.zaltevex.lucas.walk.activity;

final class MainStarter implements Runnable {
	
	final MainActivity activity;

	MainStarter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lightningImageAnimation.start();
	}
	
}
