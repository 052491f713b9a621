/*
 * Sign-up form that validates a username, email, password and confirmation, then creates the
 * account through the user bean's signUp. checkInput copies the four inputs into the instance
 * fields and toasts the first rule they break. registerUser builds the user from those same
 * fields, so it must follow a successful checkInput. The submit button, the full-screen layout and
 * a stretching scroll view with a header image are wired in onCreate.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.PullScrollListener;
import com.zaltevex.lucas.walk.view.StretchScrollView;

public class RegisteActvitiy extends BaseActivity implements PullScrollListener{
	String username;
	String email;
	String password;
	String confirmPassword;
	
	ProgressDialog progressDialog;
	
	Context context;
	EditText usernameEdit;
	EditText emailEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	private StretchScrollView scrollView;
	private ImageView headerImage;

	
	public void showProgressDialog(){
		progressDialog = new ProgressDialog(RegisteActvitiy.this);
		progressDialog.setMessage("正在注册...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	// 校验输入的注册信息，不合法时提示用户
	boolean checkInput(){
		// Stays false unless every check passes; only the final else sets it.
		boolean valid = false;
		username = usernameEdit.getText().toString();
		email = emailEdit.getText().toString();
		password = passwordEdit.getText().toString();
		confirmPassword = confirmEdit.getText().toString();
		if(username.length() == 0){
			TimeUtil.showToast(context, "用户名不能为空");
		}else if(email.length() == 0){
			TimeUtil.showToast(context, "邮箱不能为空");
		}else if(!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
			TimeUtil.showToast(context, "邮箱格式不正确.");
		}else if(password.length() < Constants.minPasswordLength){
			// A password exactly Constants.minPasswordLength characters long is accepted.
			TimeUtil.showToast(context, "密码长度少于六位.");
		}else if(!confirmPassword.equals(password)){
			// The comparison is exact and case-sensitive.
			TimeUtil.showToast(context, "确认密码不正确.");
		}else{
			valid = true;
		}
		return valid;
	}
	
	void registerUser(){
		UserInfoBean user = new UserInfoBean();
		user.setUsername(username);
		user.setPassword(password);
		user.setEmail(email);
		// No avatar file is attached at sign-up.
		user.setUserFile(null);
		user.signUp(this, new RegisterSaveListener(this, user));
	}
	
	/**
	 * Field initialisers run when the activity is constructed, so this listener exists before
	 * onCreate binds it to the submit button.
	 */
	private View.OnClickListener submitListener = new RegisterClickListener(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_registe);

		MyApplication.getInstance().addActivity(this);
		usernameEdit = (EditText) findViewById(R.id.what);
		emailEdit = (EditText) findViewById(R.id.email);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmEdit = (EditText) findViewById(R.id.confirm_password);
		
		findViewById(R.id.btn_registe_submit).setOnClickListener(submitListener); 
		
		scrollView = (StretchScrollView) findViewById(R.id.register_scrollview);
		headerImage = (ImageView)findViewById(R.id.register_header);
		
		scrollView.setHeader(headerImage);
		scrollView.setPullListener(this);
		// checkInput toasts through this context, so it is only usable once onCreate has reached
		// this line.
		context = this;
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
