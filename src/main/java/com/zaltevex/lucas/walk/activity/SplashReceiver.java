/*
 * Listens for broadcasts on the splash screen. Only the weather action from `WeatherFetcher`
 * triggers `showWeather`; any other action is ignored.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SplashReceiver extends BroadcastReceiver {
    final SplashActivity activity;
     SplashReceiver(SplashActivity splashactivity) {
        activity = splashactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(com.zaltevex.lucas.walk.weather.WeatherFetcher.weatherAction))
            activity.showWeather();
    }
}
