/*
 * Finishes a toast's out-animation. A persistent toast's view is detached by posting a
 * RemoveViewTask to its parent, and any other toast's view is set to GONE. ToastManager.hideToast
 * attaches this listener, and only the end callback does anything.
 */
package com.zaltevex.lucas.walk.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ToastAnimationListener implements Animation.AnimationListener {
    private final CustomToast toast;

    ToastAnimationListener(final CustomToast toast) {
        this.toast = toast;
    }

    public final void onAnimationEnd(final Animation animation) {
        final View view = this.toast.getView();
        if (this.toast.isPersistent()) {
            final ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
            	//view添加了父控件,删除toast.view
                parent.post(new RemoveViewTask(this, parent, view));
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public final void onAnimationRepeat(final Animation animation) {
        //IGNORE
    }

    public final void onAnimationStart(final Animation animation) {
        //IGNORE
    }
}
