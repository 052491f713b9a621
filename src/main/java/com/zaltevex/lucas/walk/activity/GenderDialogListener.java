package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

final class GenderDialogListener implements DialogInterface.OnClickListener {

    final UserMessageCentreActivity activity;

    GenderDialogListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The chosen index goes straight into genders, so the dialog items must follow that
        // array's order.
        activity.genderView.setText(activity.genders[which]);
    }
}
