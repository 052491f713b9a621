/*
 * Dialog button listener for the user centre that dismisses its own dialog and does nothing else.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

final class UserMessageCentreCancelListener implements
		DialogInterface.OnClickListener {
	final UserMessageCentreActivity activity;

	UserMessageCentreCancelListener(UserMessageCentreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
