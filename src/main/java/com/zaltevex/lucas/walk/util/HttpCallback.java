package com.zaltevex.lucas.walk.util;

import com.zaltevex.lucas.walk.sensor.WalkCallback;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Forwards request events to an optional WalkCallback; every event is skipped when it is null.
 */
final class HttpCallback extends AjaxCallBack {
	final HttpManager owner;
	
	private final WalkCallback callback;
	private final String url;

	/**
	 * url2 receives the title from requestData, not the request URL.
	 */
	HttpCallback(HttpManager aThis, WalkCallback requestCallback,String url2) {
		owner = aThis;
		
		callback = requestCallback;
		url = url2;
		}

	@Override
	public void onStart() {
		if(callback != null){
			callback.showMessage(url);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if(callback != null){
			callback.reset();
		}
	}

	@Override
	public void onSuccess(Object result) {
		// Expects a String body; any other type throws ClassCastException.
		String temp = (String)result;
		if(callback != null){
			callback.showTitledMessage(temp, url);
		}
	}
}
