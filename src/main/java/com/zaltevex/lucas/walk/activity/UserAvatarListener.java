package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.GetListener;

import com.zaltevex.lucas.walk.bean.UserInfoBean;

final class UserAvatarListener extends GetListener {

    final UserMessageCentreActivity activity;

    UserAvatarListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onFailure(int i, String s) {
    }

    @Override
    public final void onSuccess(Object obj) {
        UserInfoBean bean = (UserInfoBean) obj;
        if (bean != null) {
            activity.avatarFile = bean.getUserFile();

            // The same resource serves as placeholder and error image. It is also set directly
            // when there is no avatar file.
            if (activity.avatarFile != null)
                activity.bitmapLoader.display(activity.avatarView,
                        activity.avatarFile.getFileUrl(), 2130837536,
                        2130837536);
            else
                activity.avatarView.setImageResource(2130837536);
        }
    }
}
