package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.util.TimeUtil;

/**
 * Advances stepTime by one second, shows it, then reposts timerRunnable; only removeCallbacks on
 * that runnable ends the loop.
 */
final class TimerTick implements Runnable {
    final MainActivity activity;

    TimerTick(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        MyApplication.stepTime = MyApplication.stepTime + 1;
        activity.timerView.setText(TimeUtil.formatDuration(MyApplication.stepTime));
        activity.timerHandler.postDelayed(activity.timerRunnable, 1000L);
    }
}
