package com.zaltevex.lucas.walk.activity;

import android.content.Context;

import cn.bmob.v3.listener.UpdateListener;

/**
 * Reports the profile update result by toast. The failure toast includes the server's message.
 */
final class UserSaveListener extends UpdateListener {
    final UserMessageCentreActivity activity;

    UserSaveListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        StringBuilder stringbuilder = (new StringBuilder("保存失败:")).append(msg);
        com.zaltevex.lucas.walk.util.TimeUtil.showToast((Context) activity, stringbuilder.toString());
    }

    @Override
    public final void onSuccess() {
        com.zaltevex.lucas.walk.util.TimeUtil.showToast(activity, "保存成功");
    }
}
