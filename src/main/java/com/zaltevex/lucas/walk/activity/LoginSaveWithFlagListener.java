/*
 * Handles the login result the same way as LoginSaveListener, with one extra step on success: it
 * clears the exit flag in MyApplication.config before saving the credentials and steps and
 * switching to MainActivity.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.Intent;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.TimeUtil;

final class LoginSaveWithFlagListener extends SaveListener {
	final LoginActivity activity;

	LoginSaveWithFlagListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(int errorCode, String msg) {
		activity.progressDialog.dismiss();
		// Error code 101 gets a fixed wrong-username-or-password message instead of the server
		// text.
		if (errorCode == 101) {
			TimeUtil.showToast(activity, "登陆失败:用户名或密码错误");
			return;
		}
		TimeUtil.showToast(activity, "登陆失败:" + msg);
	}

	public final void onStart() {
		super.onStart();
		activity.showProgressDialog();
	}

	public final void onSuccess() {
		activity.progressDialog.dismiss();
		TimeUtil.showToast(activity, "登陆成功");
		// Resets the exit flag that UserMessageCentreConfirmListener sets to true on logout.
		MyApplication.config.setExitFlag(false);
		MyApplication.config.setUsername(activity.username);
		MyApplication.config.setPassword(activity.password);
		MyApplication.config.setStepCount(BmobUser.getCurrentUser(activity,
				UserInfoBean.class).getSteps());
		// Finishes the login screen before starting MainActivity, so back navigation does not
		// return to it.
		activity.finish();
		activity.startActivity(new Intent(activity, MainActivity.class));
	}
}
