/*
 * Callback for a Bmob save started from the splash screen. Only success acts: it requests the
 * points total, which `PointsNotifier` writes into `MainActivity.coins`, and then queries the
 * user's info. Failure, start and finish add nothing.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.SaveListener;
import cn.waps.AppConnect;

final class SplashPointsListener extends SaveListener {
    final SplashActivity activity;

    SplashPointsListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess() {
        AppConnect.getInstance(activity).getPoints(new PointsNotifier(this));
        activity.queryUserInfo();
    }
}
