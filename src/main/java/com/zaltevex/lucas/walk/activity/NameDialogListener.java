/*
 * Copies the text typed in the dialog's edit field into the nickname view when a dialog button is
 * pressed. Nothing is sent to the server here.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class NameDialogListener implements DialogInterface.OnClickListener {

    final UserMessageCentreActivity activity;

    NameDialogListener(UserMessageCentreActivity usermessagecentreactivity,
            EditText edittext) {
        activity = usermessagecentreactivity;
        editText = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.nicknameView.setText(editText.getText().toString());

    }

    private final EditText editText;
}
