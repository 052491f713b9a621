/*
 * Fetches the user's record during splash and copies its step count into local config.
 * `MainActivity` later adds session steps to that count. A failed query or a null result leaves
 * config unchanged.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.GetListener;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

final class SplashUserListener extends GetListener {
    final SplashActivity activity;

         SplashUserListener(SplashActivity splashactivity) {
        activity = splashactivity;
    }

             @Override
             public final void onFailure(int errorCode, String msg) {
            }

             @Override
             public final void onSuccess(Object obj) {
        UserInfoBean userinfobean = (UserInfoBean)obj;
        if(userinfobean != null) {
            MyApplication.config.setStepCount(userinfobean.getSteps());
        }
    }
}
