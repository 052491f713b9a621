/*
 * Opens the background chooser when the background row is clicked: the dialog lists the activity's
 * backgroundNames, sends the picked index to BackgroundDialogListener and closes through
 * DialogDismissListener on the negative button.
 */
package com.zaltevex.lucas.walk.step;

import android.app.AlertDialog;
import android.view.View;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.util.DialogUtil;

final class BackgroundClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;

	BackgroundClickListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	public final void onClick(final View v) {
		// Only the background row id is handled, and any other view id does nothing.
		switch (v.getId()) {
		case R.id.backgroundRow:
			final AlertDialog.Builder builder = DialogUtil.createDialogBuilder(activity, false);
			builder.setTitle("请设置界面背景");
			builder.setItems(activity.backgroundNames, new BackgroundDialogListener(activity))
					.setNegativeButton("取消", new DialogDismissListener(activity)).show();
			break;
		default:
			break;
		}
	}
}
