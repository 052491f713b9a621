/* Stand-in for the Bmob backend's cn.bmob.v3.listener.FindListener: the callback of BmobQuery.findObjects. */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {
	public void onStart() {
	}

	public abstract void onSuccess(List<T> objects);

	public abstract void onError(int code, String message);

	public void onFinish() {
	}
}
