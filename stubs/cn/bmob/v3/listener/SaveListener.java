/* Stand-in for the Bmob backend's cn.bmob.v3.listener.SaveListener: the callback of signUp and login. */
package cn.bmob.v3.listener;

public abstract class SaveListener {
	public void onStart() {
	}

	public abstract void onSuccess();

	public abstract void onFailure(int code, String message);

	public void onFinish() {
	}
}
