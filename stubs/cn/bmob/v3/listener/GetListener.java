/* Stand-in for the Bmob backend's cn.bmob.v3.listener.GetListener: the callback of BmobQuery.getObject. */
package cn.bmob.v3.listener;

public abstract class GetListener<T> {
	public void onStart() {
	}

	public abstract void onSuccess(T object);

	public abstract void onFailure(int code, String message);

	public void onFinish() {
	}
}
