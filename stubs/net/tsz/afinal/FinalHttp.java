/*
 * Stand-in for the afinal library's HTTP client (net.tsz.afinal.FinalHttp): a GET through
 * HttpURLConnection off the main thread, with the callbacks on the main thread. The JVM's proxy
 * settings apply, so a local stand-in server can answer the app's fixed URLs.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
	private final Handler main = new Handler(Looper.getMainLooper());

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void get(final String url, final AjaxCallBack callBack) {
		callBack.onStart();
		// A new thread per request instead of afinal's shared thread pool, so the number of
		// requests running at once has no limit.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + code);
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
					in.close();
					final String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(text);
						}
					});
				} catch (final Exception e) {
					final int errorNo = code;
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, errorNo, e.toString());
						}
					});
				}
			}
		}).start();
	}
}
