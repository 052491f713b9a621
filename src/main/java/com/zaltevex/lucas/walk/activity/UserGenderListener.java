/*
 * Shows the fetched user's gender in the message centre. It also stores the activity's `userId` in
 * config, but only when a user came back. A failed query changes nothing.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.GetListener;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

final class UserGenderListener extends GetListener {

    final UserMessageCentreActivity activity;

    UserGenderListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
    }

    @Override
    public final void onSuccess(Object obj) {
        UserInfoBean bean = (UserInfoBean) obj;
        if (bean != null) {
            // The server keeps the gender as true for "男".
            activity.genderView.setText(bean.getGender() ? "男" : "女");
            MyApplication.config.setUserId(activity.userId);
        }
    }
}
