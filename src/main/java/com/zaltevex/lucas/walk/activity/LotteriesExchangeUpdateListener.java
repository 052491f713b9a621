/*
 * Receives the result of saving the user after an exchange; both callbacks are empty, so success
 * and failure are silent.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.UpdateListener;

final class LotteriesExchangeUpdateListener extends UpdateListener {
	final LotteriesExchangeListener exchangeListener;

	LotteriesExchangeUpdateListener(LotteriesExchangeListener exchangeListener) {
		super();
		this.exchangeListener = exchangeListener;
	}

	public final void onFailure(int errorCode, String msg) {
	}

	public final void onSuccess() {
	}
}
