/*
 * Adapts afinal AjaxCallBack events to a WalkCallback. It passes the request title on start and on
 * success, and skips each forward when no callback was supplied.
 */
package com.zaltevex.lucas.walk.util;

import com.zaltevex.lucas.walk.sensor.WalkCallback;

import net.tsz.afinal.http.AjaxCallBack;

final class HttpCallback extends AjaxCallBack {
	final HttpManager owner;
	
	private final WalkCallback callback;
	private final String title;

	HttpCallback(HttpManager owner, WalkCallback requestCallback,String title) {
		this.owner = owner;
		
		callback = requestCallback;
		this.title = title;
		}

	@Override
	public void onStart() {
		if(callback != null){
			callback.onRequestStart(title);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if(callback != null){
			callback.onRequestFailure();
		}
	}

	@Override
	public void onSuccess(Object result) {
		// The cast expects the library to deliver the response body as a String.
		String body = (String)result;
		if(callback != null){
			callback.onRequestSuccess(body, title);
		}
	}
}
