/*
 * Copies the picked mode name into modeValue; nothing is stored until SaveClickListener reads that
 * label back to decide the sensitivity.
 */
package com.zaltevex.lucas.walk.step;

import android.content.DialogInterface;

final class ModeDialogListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;

	ModeDialogListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.modeValue.setText(activity.modeNames[which]);
	}
}
