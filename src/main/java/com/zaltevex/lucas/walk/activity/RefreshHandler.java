/*
 * Any message, whatever its code or contents, makes `MainActivity` redraw its views through
 * `refreshView`.
 */
package com.zaltevex.lucas.walk.activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final MainActivity activity;

    RefreshHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.refreshView();
    }
}
