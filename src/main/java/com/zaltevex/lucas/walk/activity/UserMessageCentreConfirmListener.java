/*
 * Confirms logout by calling the activity's logout and then setting the exit flag in
 * MyApplication.config. LoginSaveWithFlagListener clears that flag on the next successful login.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

import com.zaltevex.lucas.walk.MyApplication;

final class UserMessageCentreConfirmListener implements
		DialogInterface.OnClickListener {
	final UserMessageCentreActivity activity;

	UserMessageCentreConfirmListener(UserMessageCentreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.logout();
		MyApplication.config.setExitFlag(true);
	}
}
