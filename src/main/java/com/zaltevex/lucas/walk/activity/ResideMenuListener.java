/*
 * Holds the main activity for the slide-out menu. It declares no callback methods of its own.
 */
package com.zaltevex.lucas.walk.activity;

final class ResideMenuListener implements com.zaltevex.lucas.walk.resideMenu.ResideMenuCallback {
    final MainActivity activity;

    ResideMenuListener(MainActivity mainactivity) {
        activity = mainactivity;
    }


}
