/* Stand-in for the Baidu map SDK's com.baidu.mapapi.search.share.OnGetShareUrlResultListener. */
package com.baidu.mapapi.search.share;

public interface OnGetShareUrlResultListener {
	void onGetLocationShareUrlResult(ShareUrlResult result);

	void onGetPoiDetailShareUrlResult(ShareUrlResult result);
}
