/*
 * Forwards the profile screen's avatar broadcast into MainActivity's result handling as request
 * code 2 with RESULT_OK.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.bean.UserInfoBean;

/**
 * A new avatar from the profile screen goes through the main screen's crop result: saved, uploaded
 * and shown in the menu header. The current user is re-read first, so the upload's update carries
 * what other screens saved on the record since the main screen opened.
 */
final class LogoChangeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LogoChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.userInfo = BmobUser.getCurrentUser(context, UserInfoBean.class);
		// Runs after the reload above, so the result handling works on the refreshed userInfo.
		activity.onActivityResult(2, Activity.RESULT_OK, intent);
	}
}
