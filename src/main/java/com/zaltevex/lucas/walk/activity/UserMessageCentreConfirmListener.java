package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

import com.zaltevex.lucas.walk.MyApplication;

final class UserMessageCentreConfirmListener implements
		DialogInterface.OnClickListener {
	final UserMessageCentreActivity activity;

	UserMessageCentreConfirmListener(UserMessageCentreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		activity.logout();
		MyApplication.config.setExitFlag(true);
	}
}
