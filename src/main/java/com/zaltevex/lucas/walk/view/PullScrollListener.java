/*
 * StretchScrollView passes half the finger travel; the default ignores it.
 */
package com.zaltevex.lucas.walk.view;

/**
 * Told how far a StretchScrollView's content is pulled down.
 */
public interface PullScrollListener {
	default void onPull(int offset) {
	}
}
