/*
 * Stores a reported coin total on the activity and posts message 1 so LotteriesHandler redraws the
 * coin label; failures are ignored.
 */
package com.zaltevex.lucas.walk.activity;

import cn.waps.UpdatePointsNotifier;

/** 更新金币成功后调用该接口 */
final class LotteriesPointsListener implements UpdatePointsNotifier {
	final LotteriesActivity activity;

	LotteriesPointsListener(LotteriesActivity activity) {
		this.activity = activity;
	}

	public final void getUpdatePoints(String currencyName, int pointTotal) {
		activity.points = pointTotal;
		activity.handler.sendEmptyMessage(1);
	}

	public final void getUpdatePointsFailed(String error) {

	}
}
