/*
 * Enters the app when the splash view is tapped, without waiting for the animation to end.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

final class SplashClickListener implements android.view.View.OnClickListener {
    final SplashActivity activity;

     SplashClickListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.enterApp();
    }
}
