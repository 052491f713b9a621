/*
 * Handles the exchange update. It shows the exchanging dialog when the update starts and reports
 * failure in a toast. On success it marks the current user's huafei flag, stores the entered phone
 * number and saves the user again.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.UpdateListener;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class LotteriesExchangeListener extends UpdateListener {
	final LotteriesActivity activity;

	LotteriesExchangeListener(LotteriesActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(int errorCode, String msg) {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		TimeUtil.showToast(activity, "兑换失败:" + msg);
	}

	public final void onStart() {
		super.onStart();
		activity.showExchangingDialog();
	}

	public final void onSuccess() {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		TimeUtil.showToast(activity, "兑换成功,请注意查收.");
		activity.currentUser.setHuafeiFlag(true);
		activity.currentUser.setPhoneNumber(activity.phoneNumber);
		// The result of this second save goes to LotteriesExchangeUpdateListener, which reports
		// nothing to the user.
		activity.currentUser.update(activity, new LotteriesExchangeUpdateListener(this));
	}
}
