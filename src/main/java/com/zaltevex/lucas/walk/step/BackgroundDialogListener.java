/*
 * Handles a pick in the background dialog. It shows the picked name, stores its index under
 * bg_value, and then either clears bg_path for the default entry or opens the gallery picker,
 * whose result SettingsActivity.onActivityResult reads.
 */
package com.zaltevex.lucas.walk.step;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class BackgroundDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final SettingsActivity activity;

	BackgroundDialogListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.backgroundValue.setText(activity.backgroundNames[which]);
		//保存到配置文件中
		activity.editor.putInt("bg_value", which);
		// Committed at once, so the index is stored even if the form is never saved.
		activity.editor.commit();
		
		switch(which){
		case 0:
			//为默认，则将bg_path置空
			activity.editor.putString("bg_path", null);
			activity.editor.commit();
			
			TimeUtil.showToast(activity, "开始界面背景已设置为默认.");
			break;
		case 1:
			//打开文件
			final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
			// Request code 0 must match the check in SettingsActivity.onActivityResult, or the
			// picked image is ignored there.
			activity.startActivityForResult(intent, 0);  
			break;
		}
	}
}
