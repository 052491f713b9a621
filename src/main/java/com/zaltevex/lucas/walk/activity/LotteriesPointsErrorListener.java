/*
 * Receives the coin balance from the points service, stores it on the activity and posts message 1
 * so LotteriesHandler redraws the coin label. A failure shows the error text as a toast.
 */
package com.zaltevex.lucas.walk.activity;

import cn.waps.UpdatePointsNotifier;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class LotteriesPointsErrorListener implements UpdatePointsNotifier {
	final LotteriesActivity activity;

	LotteriesPointsErrorListener(LotteriesActivity activity) {
		this.activity = activity;
	}

	public final void getUpdatePoints(String currencyName, int pointTotal) {
		activity.points = pointTotal;
		activity.handler.sendEmptyMessage(1);
	}

	public final void getUpdatePointsFailed(String error) {
		TimeUtil.showToast(activity, error);
	}
}
