/*
 * Tracks the step submission: it shows the submit dialog when the update starts and dismisses it
 * when the update ends. Only success shows a toast; a failure just closes the dialog.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.UpdateListener;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class StepsUpdateListener extends UpdateListener {
	final MainActivity activity;

	StepsUpdateListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(int errorCode, String msg) {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}

	public final void onStart() {
		super.onStart();
		activity.showSubmitDialog();
	}

	public final void onSuccess() {
		TimeUtil.showToast(activity.activity, "提交成功");
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
