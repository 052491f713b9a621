/*
 * Closes the dialog it is attached to on any button press, whatever index `which` holds. The
 * activity itself is left unchanged.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final UserMessageCentreActivity activity;

    CancelDialogListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
