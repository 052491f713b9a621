package com.zaltevex.lucas.walk.sensor;

/**
 * Callbacks for showing a plain message, showing a titled message, and reset.
 */
public interface WalkCallback {
	
	/**
	 * @param message the content of the message.
	 */
	public void showMessage(String message);
	
	/**
	 * @param title the title of the message.
	 * @param message the content of the message.
	 */
	public void showTitledMessage(String title, String message);

	public void reset();
}
