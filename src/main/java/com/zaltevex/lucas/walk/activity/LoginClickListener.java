/*
 * Routes clicks on the login screen by view id. The login button calls login, the register link
 * opens RegisteActvitiy, and the checkbox toggles LoginActivity's static remember setting; other
 * ids are ignored.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.Intent;
import android.view.View;

import com.zaltevex.lucas.walk.R;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.tv_login:
			activity.login();
			break;
		case R.id.login_goto_register:
			activity.startActivity(new Intent(activity, RegisteActvitiy.class));
			break;
		case R.id.login_remember_checkbox:
			LoginActivity.toggleRemember();
			break;
		}
	}
}
