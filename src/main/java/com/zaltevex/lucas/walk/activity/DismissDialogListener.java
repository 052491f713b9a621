/*
 * Closes the main activity's `menuPopup` when the view carrying this listener is clicked. The
 * popup must already exist.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.menuPopup.dismiss();
    }
}
