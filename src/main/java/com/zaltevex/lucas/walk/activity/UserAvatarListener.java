/*
 * Loads the user's avatar into the message centre. A returned user's file is kept on the activity,
 * then loaded from its URL with `default_avatar` passed for both placeholder images. A user
 * without a file gets the default image directly. A null result or a failed query leaves the view
 * unchanged.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.GetListener;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

final class UserAvatarListener extends GetListener {

    final UserMessageCentreActivity activity;

    UserAvatarListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
    }

    @Override
    public final void onSuccess(Object obj) {
        UserInfoBean bean = (UserInfoBean) obj;
        if (bean != null) {
            activity.avatarFile = bean.getUserFile();

            if (activity.avatarFile != null)
                activity.bitmapLoader.display(activity.avatarView,
                        activity.avatarFile.getFileUrl(), R.drawable.default_avatar,
                        R.drawable.default_avatar);
            else
                activity.avatarView.setImageResource(R.drawable.default_avatar);
        }
    }
}
