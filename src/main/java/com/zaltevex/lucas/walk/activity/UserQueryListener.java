/*
 * Handles the fetch of the user record. On success it keeps the user's file on MainActivity and,
 * if the file exists, loads its URL into the header icon, with the default logo as placeholder and
 * error image. Failures are ignored.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.listener.GetListener;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

final class UserQueryListener extends GetListener {
	final MainActivity activity;

	UserQueryListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(int errorCode, String msg) {

	}

	public final void onSuccess(Object object) {
		UserInfoBean userInfo = (UserInfoBean) object;
		if(userInfo!=null){
			activity.logoFile=userInfo.getUserFile();
			// A null file leaves the header icon unchanged.
			if (activity.logoFile != null)
				activity.bitmapLoader.display(activity.userHeader
						.getIconView(),
						activity.logoFile.getFileUrl(),
						R.drawable.ic_user_logo,
						R.drawable.ic_user_logo);
		}
	}

}
