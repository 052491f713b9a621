/*
 * Negative-button handler that only dismisses the dialog it belongs to; onClick does not read the
 * stored activity.
 */
package com.zaltevex.lucas.walk.step;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;

	DialogDismissListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss(); // 关闭对话框
	}
}
