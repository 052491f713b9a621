package com.zaltevex.lucas.walk.sensor;

/**
 * Told when a request starts, when its body arrives and when it fails; the title tells requests
 * apart.
 */
public interface WalkCallback {
	
	/**
	 * @param title the title the request was made with.
	 */
	public void onRequestStart(String title);
	
	/**
	 * @param body the body of the answer.
	 * @param title the title the request was made with.
	 */
	public void onRequestSuccess(String body, String title);

	public void onRequestFailure();
}
