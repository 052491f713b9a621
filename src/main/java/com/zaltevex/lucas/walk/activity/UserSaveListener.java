/*
 * Reports the result of a user-profile update as a toast. Failures include the server's message
 * text.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.UpdateListener;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class UserSaveListener extends UpdateListener {
    final UserMessageCentreActivity activity;

    UserSaveListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        TimeUtil.showToast(activity, "保存失败:" + msg);
    }

    @Override
    public final void onSuccess() {
        TimeUtil.showToast(activity, "保存成功");
    }
}
