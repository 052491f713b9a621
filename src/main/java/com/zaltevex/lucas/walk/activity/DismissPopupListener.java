/*
 * The activity reference reaches `musicPopup`, the same popup that `MainButtonClickListener`
 * creates on first use and then shows or hides.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

/**
 * Click handler that dismisses the activity's musicPopup.
 */
final class DismissPopupListener implements android.view.View.OnClickListener {
    final MainActivity activity;
    DismissPopupListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.musicPopup.dismiss();
    }
}
