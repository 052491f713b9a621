/*
 * Dialog button listener for the lottery screen whose click handler is empty, so the button has no
 * action of its own.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

final class LotteriesNoopListener implements DialogInterface.OnClickListener {
	final LotteriesActivity activity;

	LotteriesNoopListener(LotteriesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
