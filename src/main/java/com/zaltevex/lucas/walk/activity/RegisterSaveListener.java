/*
 * Callback for saving a new user at sign-up. `onStart` opens the progress dialog that both
 * outcomes close. On success the credentials go to local config and to the bean, which then logs
 * in through `LoginAfterRegisterListener`. On failure the user sees the server message.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.SaveListener;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.TimeUtil;

final class RegisterSaveListener extends SaveListener {

    final RegisteActvitiy activity;
    private final UserInfoBean userBean;

    RegisterSaveListener(RegisteActvitiy registeactvitiy, UserInfoBean userinfobean) {
        activity = registeactvitiy;
        userBean = userinfobean;
    }

    @Override
    public final void onFailure(int errorCode, String msg) {
        activity.progressDialog.dismiss();
        TimeUtil.showToast(activity, "注册失败:" + msg);
		// Error code 202 gets a fixed credentials message, and any other code shows the server's
		// text.
		if (errorCode == 202) {
			TimeUtil.showToast(activity, "注册失败:用户名或密码错误");
		} else {
			TimeUtil.showToast(activity, "注册失败:" + msg);
		}
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.showProgressDialog();
    }

    @Override
    public final void onSuccess() {
        activity.progressDialog.dismiss();
        TimeUtil.showToast(activity, "注册成功");
         // The credentials are stored in config before login, so they remain even if the login
         // fails.
         MyApplication.config.setUsername(activity.username);
         MyApplication.config.setPassword(activity.password);
         userBean.setUsername(activity.username);
         userBean.setPassword(activity.password);
        userBean.login(activity.context, new LoginAfterRegisterListener(this));
    }
}
