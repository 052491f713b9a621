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
            boolean genderNum = bean.getGender();
            // A boolean has only two values, so true shows "男", false shows "女", and "编辑" is never
            // reached.
            String gender = ((!genderNum ? false : true) ? "男"
                    : ((!genderNum ? true : false) ? "女" : "编辑")).toString();
            activity.genderView.setText(gender);
            // userId is written to config only after a non-null result.
            MyApplication.config.setUserId(activity.userId);
        }
    }
}
