/*
 * Dialog button listener for the lottery screen; its click handler performs no action of its own.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

final class LotteriesCancelListener implements DialogInterface.OnClickListener {
	final LotteriesActivity activity;

	LotteriesCancelListener(LotteriesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
