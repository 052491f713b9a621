/*
 * Signs a user in with the Bmob user service, either silently from the cached current user or from
 * the typed username and password. Taps on the remember checkbox, login, forgot-password and
 * register views all go to one LoginClickListener built with this activity. Login results go to
 * LoginSaveListener or LoginSaveWithFlagListener, depending on the path taken. The remember
 * setting lives in the application-wide config rather than in the checkbox, and onResume re-reads
 * it so the box matches the stored value.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.TimeUtil;

public class LoginActivity extends BaseActivity {
	/**
	 * 用户名和密码输入框
	 */
	private EditText usernameInput, passwordInput;

	/**
	 * 注册页的链接
	 */
	private TextView registerLink;

	/**
	 * 记住登录信息
	 */
	private CheckBox rememberCheckBox;

	/**
	 * Set by login from the input fields, and only on the typed-credentials path.
	 */
	String username, password;
	ProgressDialog progressDialog;

	/**
	 * 点击按钮监听类
	 */
	private View.OnClickListener clickListener = new LoginClickListener(this);

	// 切换是否记住登录信息
	static void toggleRemember() {
		// Flips the stored flag directly; the checkbox is only brought back in line with it in
		// onResume.
		if (MyApplication.config.isRememberPassword()) {
			MyApplication.config.setRememberPassword(false);
		} else {
			MyApplication.config.setRememberPassword(true);
		}
	}

	/**
	 * 显示登录的进度条
	 */
	public final void showProgressDialog() {
		// A new dialog is built on every call, replacing the reference to any earlier one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("登录中...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	// 登录
	protected final void login() {
		UserInfoBean user = BmobUser.getCurrentUser(this, UserInfoBean.class);
		// 如果缓存的用户记录都有,那么不需要密码也能登录
		if (user != null) {
			// A cached user only counts when both name and password are present; otherwise control
			// falls through to the typed fields.
			if (user.getUsername() != null && user.getPassword() != null) {
				UserInfoBean bean = new UserInfoBean();
				bean.setPassword(user.getPassword());
				bean.setUsername(user.getUsername());
				// Logs in with a fresh bean that copies only the two credentials, then returns so
				// the input fields are never read or checked.
				bean.login(this, new LoginSaveListener(this));
				return;
			}
		}
		username = usernameInput.getText().toString();
		password = passwordInput.getText().toString();

		username = usernameInput.getText().toString();
		password = passwordInput.getText().toString();
		boolean ok = true;
		// Only the first missing field is reported: with both fields empty, the user sees just the
		// username toast.
		if (TimeUtil.isEmpty(username)) {
			ok = false;
			TimeUtil.showToast(this, "请输入用户名");
		} else if (TimeUtil.isEmpty(password)) {
			ok = false;
			TimeUtil.showToast(this, "请输入密码");
		}
		// Reached only when both fields are non-empty; this path uses a different result listener
		// from the cached-user path.
		if (ok) {
			user = new UserInfoBean();
			user.setPassword(password);
			user.setUsername(username);
			user.login(this, new LoginSaveWithFlagListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);

		usernameInput = (EditText) findViewById(R.id.login_username_input);
		passwordInput = (EditText) findViewById(R.id.login_password_input);

		rememberCheckBox = (CheckBox) findViewById(R.id.login_remember_checkbox);
		rememberCheckBox.setOnClickListener(clickListener);

		findViewById(R.id.tv_login).setOnClickListener(clickListener);
		findViewById(R.id.login_forget_password).setOnClickListener(
				clickListener);
		findViewById(R.id.login_goto_register).setOnClickListener(
				clickListener);

		registerLink = (TextView) findViewById(R.id.login_goto_register);
		registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Registers this screen with the application object.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the checkbox with the stored flag each time the screen returns, including after
		// toggleRemember has changed it.
		rememberCheckBox.setChecked(MyApplication.config.isRememberPassword());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
