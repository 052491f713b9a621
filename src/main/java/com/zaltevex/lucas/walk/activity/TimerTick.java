package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.MyApplication;

/**
 * Advances stepBase by one second, shows it, then reposts timerRunnable; only removeCallbacks on
 * that runnable ends the loop.
 */
final class TimerTick implements Runnable {
    final MainActivity activity;

    TimerTick(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        MyApplication.stepBase = MyApplication.stepBase + 1;
        activity.timerView.setText(com.zaltevex.lucas.walk.util.TimeUtil.formatDuration(MyApplication.stepBase));
        activity.timerHandler.postDelayed(activity.timerRunnable, 1000L);
    }
}
