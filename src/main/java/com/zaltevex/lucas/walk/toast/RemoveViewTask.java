/*
 * When run, detaches the given view from the given parent; ToastAnimationListener posts it to that
 * parent after a persistent toast's out-animation ends.
 */
package com.zaltevex.lucas.walk.toast;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewTask implements Runnable {
	final ToastAnimationListener listener;
	private final ViewGroup parent;
	private final View view;

	RemoveViewTask(ToastAnimationListener listener, ViewGroup parent,
			View view) {
		this.listener = listener;
		this.parent = parent;
		this.view = view;
	}

	public final void run() {
		this.parent.removeView(this.view);
	}
}
