/*
 * Closes `MyLocationActivity` through `finish()` when the clicked view fires, removing that screen
 * from the back stack.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
     final MyLocationActivity activity;
    FinishClickListener(MyLocationActivity mylocationactivity) {
        activity = mylocationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
