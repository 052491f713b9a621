/*
 * Dispatches `MainActivity` messages by code: 0 reloads the logo, 1 refreshes the coin count and
 * username, and other codes are ignored. Code 1 reads `activity.userInfo` without a null check.
 */
package com.zaltevex.lucas.walk.activity;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0)
            activity.loadLogo();
        if (message.what == 1){
            activity.userHeader.setCoinsText("金币:" + MainActivity.coins);
            activity.userHeader.setUsername(activity.userInfo.getUsername());
        }
    }
}
