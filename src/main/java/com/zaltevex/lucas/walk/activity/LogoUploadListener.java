/*
 * Handles the avatar file upload. Failures show a toast with the message and progress reports are
 * ignored. On success the uploaded file is attached to the activity's user record, which is then
 * saved.
 */
package com.zaltevex.lucas.walk.activity;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class LogoUploadListener extends UploadFileListener {
	final MainActivity activity;
	private final BmobFile file;

	LogoUploadListener(MainActivity activity, BmobFile bmobFile) {
		super();
		this.activity = activity;
		file = bmobFile;
	}

	public final void onFailure(int errorCode, String msg) {
		TimeUtil.showToast(activity, "头像上传失败:" + msg);
	}

	public final void onProgress(Integer value) {
	}
	
	public final void onSuccess() {
		// With no user info loaded, the upload is never linked to a user record.
		if(activity.userInfo != null){
			activity.userInfo.setUserFile(file);
			activity.userInfo.update(activity.activity);
		}
	}
}
