/*
 * Any button on the dialog calls `showOffers` on an `AdManager` created for the message-centre
 * activity. The button index is not checked.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

import com.zaltevex.lucas.walk.util.AdManager;

final class LogoutDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final UserMessageCentreActivity activity;

    LogoutDialogListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AdManager.create(activity).showOffers();
    }

}
