/*
 * Second step of sign-up. After `RegisterSaveListener` logs the new user in, a successful login
 * opens `MainActivity` and finishes the registration screen. A failed login leaves that screen
 * open with no message.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.Intent;

import cn.bmob.v3.listener.SaveListener;

final class LoginAfterRegisterListener extends SaveListener {

	final RegisterSaveListener parentListener;

	LoginAfterRegisterListener(RegisterSaveListener registersavelistener) {
		parentListener = registersavelistener;
	}

	@Override
	public final void onFailure(int errorCode, String msg) {
	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onSuccess() {
		parentListener.activity.startActivity(new Intent(parentListener.activity,MainActivity.class));
		parentListener.activity.finish();
		
	}
}
