/*
 * Lets other lottery callbacks refresh the screen's labels by posting a message code instead of
 * touching views directly. The no-argument constructor binds the handler to the looper of the
 * thread that creates it.
 */
package com.zaltevex.lucas.walk.activity;

import android.os.Handler;
import android.os.Message;

final class LotteriesHandler extends Handler {
	final LotteriesActivity activity;

	LotteriesHandler(LotteriesActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Code 0 shows the username and 1 the coin count. Codes 2 and 3 show the cost balance
		// after a claim or after an exchange, formatted by formatCost; any other code is ignored.
		switch (message.what) {
		default:
			break;
		case 0:
			activity.usernameText.setText(activity.currentUser.getUsername());
			break;
		case 1:
			activity.coinsText.setText("金币:" + activity.points);
			break;
		case 2:
			activity.costText.setText("话费:"
					+ LotteriesActivity.formatCost(activity.balanceAfterClaim) + "元");
			break;
		case 3:
			activity.costText.setText("话费:"
					+ LotteriesActivity.formatCost(activity.balanceAfterExchange) + "元");
			break;
		}
	}
}
