/*
 * Asks `MyLocationActivity` to locate again on click. `LocationListener` stops the location client
 * after handling a fix.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

final class LocateClickListener implements android.view.View.OnClickListener {
    final MyLocationActivity activity;

    LocateClickListener(MyLocationActivity mylocationactivity) {
        activity = mylocationactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startLocating();
    }
}
