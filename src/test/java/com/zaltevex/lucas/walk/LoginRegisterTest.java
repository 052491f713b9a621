/*
 * Tests for the login and registration screens. Each field check is driven through the same form.
 * One successful sign-up writes the config and session and opens MainActivity, and a duplicate
 * name is rejected. Login is checked against an account that was signed up directly, and the
 * remember-password checkbox is checked against the config flag. Every test starts logged out.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.activity.LoginActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.RegisteActvitiy;
import com.zaltevex.lucas.walk.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
	@Before
	public void setUp() {
		// A session left by an earlier test would otherwise make getCurrentUser non-null from the
		// start.
		BmobUser.logOut(null);
	}

	/**
	 * Fills all four fields and submits. The settle is needed because the sign-up answers
	 * asynchronously and its toast is posted from that answer.
	 */
	private static void submitRegister(RegisteActvitiy register, String name, String email, String password, String confirm) {
		Host.type(register, R.id.what, name);
		Host.type(register, R.id.email, email);
		Host.type(register, R.id.password, password);
		Host.type(register, R.id.confirm_password, confirm);
		register.findViewById(R.id.btn_registe_submit).performClick();
		Host.settle();
	}

	@Test
	public void registerChecksEachFieldThenSignsUpAndOpensMain() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_goto_register).performClick();
		RegisteActvitiy register = Host.open(Host.nextStarted(), RegisteActvitiy.class);
		View form = register.findViewById(R.id.register_scrollview);
		View header = register.findViewById(R.id.register_header);
		form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The finger moves 200 px down, from y 100 to y 300.
		form.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		// The header stretches by half the drag: 200 px of drag gives 100 px, so a header 200 px
		// tall reaches scale 1.5.
		assertEquals(1f + 100f / header.getHeight(), header.getScaleY(), 0.01f);
		form.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
		// One second of looper time lets the spring-back after release finish at scale 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1f, header.getScaleY(), 0.001f);

		// Each of the next submissions breaks exactly one rule, in the order the checks run: empty
		// name, empty email, malformed email, a password of five characters (under six), then a
		// confirmation that differs.
		submitRegister(register, "", "a@b.com", "123456", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		submitRegister(register, "reg-user", "", "123456", "123456");
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		submitRegister(register, "reg-user", "not-mail", "123456", "123456");
		assertEquals("邮箱格式不正确.", ShadowToast.getTextOfLatestToast());
		submitRegister(register, "reg-user", "a@b.com", "12345", "12345");
		assertEquals("密码长度少于六位.", ShadowToast.getTextOfLatestToast());
		submitRegister(register, "reg-user", "a@b.com", "123456", "654321");
		assertEquals("确认密码不正确.", ShadowToast.getTextOfLatestToast());

		// With every field valid, the config keeps the name and password and the session user is
		// set. MainActivity is started and the registration screen finishes.
		submitRegister(register, "reg-user", "a@b.com", "123456", "123456");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("reg-user", MyApplication.config.getUsername());
		assertEquals("123456", MyApplication.config.getPassword());
		assertEquals("reg-user", BmobUser.getCurrentUser(register).getUsername());
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(register.isFinishing());

		// A second sign-up with the same name produces two toasts: first the service's own error
		// message, then the fixed failure text, which is the latest.
		RegisteActvitiy again = Robolectric.buildActivity(RegisteActvitiy.class).setup().get();
		submitRegister(again, "reg-user", "c@d.com", "abcdef", "abcdef");
		assertEquals("注册失败:用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("注册失败:username 'reg-user' already taken."));
	}

	@Test
	public void loginChecksInputAndCredentials() {
		UserInfoBean user = new UserInfoBean();
		user.setUsername("login-user");
		user.setPassword("pass123");
		user.setSteps(42);
		// The account is created directly on the service, and the settle lets it exist before the
		// login screen asks for it.
		user.signUp(null, null);
		Host.settle();
		// The exit flag is set to true first so the later assertion that login clears it proves
		// something.
		MyApplication.config.setExitFlag(true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// With an empty name the check runs before any request, so no settle is needed.
		login.findViewById(R.id.tv_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.login_username_input, "login-user");
		login.findViewById(R.id.tv_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.login_password_input, "wrong");
		login.findViewById(R.id.tv_login).performClick();
		Host.settle();
		// A wrong password fails only after the asynchronous answer, which is why the settle comes
		// first; the screen stays open.
		assertEquals("登陆失败:用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		Host.type(login, R.id.login_password_input, "pass123");
		login.findViewById(R.id.tv_login).performClick();
		Host.settle();
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertEquals("login-user", MyApplication.config.getUsername());
		// The 42 steps come from the stored record and are copied into the config by the login.
		assertEquals(42, MyApplication.config.getStepCount());
		assertFalse(MyApplication.config.isExitFlag());
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void rememberCheckBoxTogglesTheFlag() {
		// The flag is set before the screen is built so that the checkbox's initial state reflects
		// it; each click then flips the config flag.
		MyApplication.config.setRememberPassword(true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CheckBox remember = (CheckBox) login.findViewById(R.id.login_remember_checkbox);
		assertTrue(remember.isChecked());
		remember.performClick();
		assertFalse(MyApplication.config.isRememberPassword());
		remember.performClick();
		assertTrue(MyApplication.config.isRememberPassword());
	}
}
