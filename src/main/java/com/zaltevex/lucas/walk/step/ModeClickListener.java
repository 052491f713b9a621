/*
 * Opens the mode chooser when the mode row is clicked. It lists activity.modeNames and passes the
 * picked index to ModeDialogListener; the dialog gets items but no buttons, so picking an item is
 * how a mode is chosen.
 */
package com.zaltevex.lucas.walk.step;

import android.app.AlertDialog;
import android.view.View;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.util.DialogUtil;

/**
 * 模式事件监听器
 *
 */

final class ModeClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	ModeClickListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}
	
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.walkModeRow:
			final AlertDialog.Builder builder = DialogUtil.createDialogBuilder(activity,
					false);
			builder.setTitle("请选择模式");
			builder.setItems(activity.modeNames, new ModeDialogListener(activity));
			builder.create().show();
			break;
		default:
			break;
		}
	}
}
