/*
 * Stand-in for the Baidu map SDK's share-link service (com.baidu.mapapi.search.share.ShareUrlSearch):
 * it answers, on the main thread, a geo: link built from the position and name it was asked about.
 */
package com.baidu.mapapi.search.share;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class ShareUrlSearch {
	private OnGetShareUrlResultListener listener;

	public static ShareUrlSearch newInstance() {
		return new ShareUrlSearch();
	}

	public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
		this.listener = listener;
	}

	public boolean requestLocationShareUrl(LocationShareURLOption option) {
		if (option.location == null || option.name == null) {
			throw new IllegalArgumentException("location and name must be set");
		}
		// The option's snippet is never read here, while the Baidu SDK sends it along with the
		// position and name when it asks its server for the link.
		final ShareUrlResult result = new ShareUrlResult("geo:" + option.location.latitude + ","
				+ option.location.longitude + "?q=" + Uri.encode(option.name));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetLocationShareUrlResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
