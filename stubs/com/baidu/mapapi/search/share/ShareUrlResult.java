/* Stand-in for the Baidu map SDK's com.baidu.mapapi.search.share.ShareUrlResult: a share link. */
package com.baidu.mapapi.search.share;

public class ShareUrlResult {
	private final String url;

	ShareUrlResult(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
