/* Stand-in for the Bmob backend's cn.bmob.v3.listener.UploadFileListener: the callback of BmobFile.upload. */
package cn.bmob.v3.listener;

public abstract class UploadFileListener {
	public void onStart() {
	}

	public void onProgress(Integer percent) {
	}

	public abstract void onSuccess();

	public abstract void onFailure(int code, String message);

	public void onFinish() {
	}
}
