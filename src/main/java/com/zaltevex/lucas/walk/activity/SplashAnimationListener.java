/*
 * Ends the splash screen when its animation finishes by calling `enterApp`. `SplashClickListener`
 * calls the same method, so a tap can end the screen earlier.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.enterApp();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
