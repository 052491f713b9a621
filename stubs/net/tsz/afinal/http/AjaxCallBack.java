/* Stand-in for the afinal library's net.tsz.afinal.http.AjaxCallBack: the callbacks of FinalHttp.get. */
package net.tsz.afinal.http;

/**
 * Has no onLoading progress callback, unlike afinal's AjaxCallBack.
 */
public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onSuccess(T result) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
