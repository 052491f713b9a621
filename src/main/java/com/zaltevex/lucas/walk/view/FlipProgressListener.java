package com.zaltevex.lucas.walk.view;

/**
 * Gets the flip animation's progress on each frame.
 */
public interface FlipProgressListener {

	/**
	 * 翻转动画的进度
	 *
	 * @param progress
	 */
	void onProgress(float progress);
}
