/*
 * Listener for a user update on the lottery screen. It does nothing beyond the base onStart, so
 * the result is never shown.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.UpdateListener;

final class LotteriesUpdateListener extends UpdateListener {
	final LotteriesActivity activity;

	LotteriesUpdateListener(LotteriesActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(int errorCode, String msg) {
	}

	public final void onStart() {
		super.onStart();
	}

	public final void onSuccess() {
	}
}
