/* Stand-in for the Bmob backend's cn.bmob.v3.listener.UpdateListener: the callback of update. */
package cn.bmob.v3.listener;

public abstract class UpdateListener {
	public void onStart() {
	}

	public abstract void onSuccess();

	public abstract void onFailure(int code, String message);

	public void onFinish() {
	}
}
