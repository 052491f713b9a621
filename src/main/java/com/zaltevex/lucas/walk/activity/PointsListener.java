/*
 * Writes the reported coin total into MainActivity's static coins field and posts message 1 to
 * logoHandler; failures are ignored.
 */
package com.zaltevex.lucas.walk.activity;

import cn.waps.UpdatePointsNotifier;

final class PointsListener implements UpdatePointsNotifier {
	final MainActivity activity;

	PointsListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void getUpdatePoints(String currencyName, int pointTotal) {
		MainActivity.coins = pointTotal;
		activity.logoHandler.sendEmptyMessage(1);
	}

	public final void getUpdatePointsFailed(String error) {
	}
}
