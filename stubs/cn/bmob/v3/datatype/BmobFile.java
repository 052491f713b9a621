/*
 * Stand-in for the Bmob backend's file API (cn.bmob.v3.datatype.BmobFile): upload keeps a copy of
 * the file in the app's files folder, and its URL is that copy's file URL.
 */
package cn.bmob.v3.datatype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class BmobFile implements Serializable {
	private static final long serialVersionUID = 1L;
	private final transient File local;
	private String url;

	public BmobFile(File file) {
		local = file;
	}

	public String getFileUrl() {
		return url;
	}

	public void upload(Context context, final UploadFileListener listener) {
		int code = 0;
		String message = null;
		try {
			File folder = new File(context.getFilesDir(), "bmob-files");
			folder.mkdirs();
			File copy = new File(folder, UUID.randomUUID() + "-" + local.getName());
			Files.copy(local.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			url = copy.toURI().toString();
		} catch (IOException e) {
			code = 9016;
			message = e.toString();
		}
		final int result = code;
		final String error = message;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				if (result == 0) {
					// Progress comes once, at 100, after the copy; the real upload reports
					// progress as it goes.
					listener.onProgress(100);
					listener.onSuccess();
				} else {
					listener.onFailure(result, error);
				}
				listener.onFinish();
			}
		});
	}
}
