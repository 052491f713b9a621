/*
 * Receives the points total from the `AppConnect` points request and stores it in the static
 * `MainActivity.coins`. A failure keeps the earlier value.
 */
package com.zaltevex.lucas.walk.activity;

import cn.waps.UpdatePointsNotifier;

final class PointsNotifier implements UpdatePointsNotifier {

     final SplashPointsListener parentListener;

     PointsNotifier(SplashPointsListener parent) {
        parentListener= parent;
    }

    @Override
    public final void getUpdatePoints(String currencyName, int pointTotal) {
MainActivity.coins= pointTotal;
    }

    @Override
    public final void getUpdatePointsFailed(String error) {
    }
}
