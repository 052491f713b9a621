/*
 * Queues CustomToasts per activity and shows them one at a time through Handler messages, with one
 * manager per activity held in a weak map. enqueue adds a toast to a priority queue and calls
 * showNext. showNext sends SHOW for the head if it is not showing, or schedules CLEAN to check
 * again later. SHOW attaches and animates the view, then schedules HIDE. HIDE's hideToast takes
 * the toast out of both queues, plays the out-animation and sends CLEAN so the next toast can
 * show. destroy drops the manager and hides whatever is still showing.
 */
package com.zaltevex.lucas.walk.toast;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * 描述：消息队列管理
 */

final class ToastManager extends Handler implements Comparator<CustomToast> {
    /**
     * Weak keys let an activity be collected even if destroy is never called; the map is created
     * lazily on first use.
     */
    private static WeakHashMap<Activity, ToastManager> managers;
    /**
     * One hook for the whole process, but its init is called again each time a new manager is
     * created.
     */
    private static ApplicationHook lifecycleHook;
    /**
     * Codes for handleMessage: SHOW and HIDE carry the toast in obj, while CLEAN carries nothing
     * and only reruns showNext.
     */
    private static final int MESSAGE_SHOW = -1040157475;
    private static final int MESSAGE_HIDE = -1040155167;
    private static final int MESSAGE_CLEAN = 794631;
    /**
     * Ordered by compare, so peek gives the highest-priority toast; toasts of equal priority have
     * no fixed order.
     */
    private final Queue<CustomToast> waitingQueue = new PriorityQueue<CustomToast>(1, this);
    /**
     * Holds toasts shown with duration -1, which never get a HIDE, so that destroy can still find
     * and hide them.
     */
    private final Queue<CustomToast> shownQueue = new LinkedList<CustomToast>();

    private ToastManager() {
    }

    /**
     * Synchronized on the class, like destroy, so all access to the map is serialized.
     */
    static synchronized ToastManager forActivity(Activity activity) {
        if (managers == null) {
            managers = new WeakHashMap<Activity, ToastManager>(1);
        }
        ToastManager manager = managers.get(activity);
        if (manager == null) {
            // The no-argument Handler binds to the looper of the calling thread, so this manager's
            // messages run on the thread that first asked for it.
            manager = new ToastManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (lifecycleHook == null) {
                    lifecycleHook = new DefaultApplicationHook();
                }
                lifecycleHook.init(activity.getApplication());
            }
            managers.put(activity, manager);
        }
        return manager;
    }
    /**
     * Only the head is examined. A finite-duration toast stays at the head while it is shown and
     * leaves only through removeToast, so toasts of equal or lower priority wait behind it.
     */
    private void showNext() {
        if (!waitingQueue.isEmpty()) {
            CustomToast toast = waitingQueue.peek();
            if (!toast.isShowing()) {
                Message message = obtainMessage(ToastManager.MESSAGE_SHOW);
                message.obj = toast;
                sendMessage(message); // 立即运行
            } else if (toast.getDuration()!= -1) {//已显示：在显示时长和动画结束后再检查队列
                // Example: duration 3000 ms with 500 ms in and out animations gives a recheck
                // after 4000 ms. Both animations are non-null here because enqueue loads them.
                sendMessageDelayed(obtainMessage(ToastManager.MESSAGE_CLEAN),(toast.getDuration()+ toast.inAnimation.getDuration()+ toast.outAnimation.getDuration()));
            }
        }
    }

    /**
     * Adds to the second collection only the toasts whose isShowing is true; with a HashSet
     * target, a toast found in both queues is added once.
     */
    private static void collectShowing(Collection<CustomToast> toasts,Collection<CustomToast> to) {
        for (CustomToast toast : toasts) {
            if (toast.isShowing()) {
                to.add(toast);
            }
        }
    }

    static synchronized void destroy(Activity activity) {
        if (managers != null) {
            ToastManager manager = managers.remove(activity);
            if (manager != null) {
                // Pending messages go first so no SHOW or HIDE runs after teardown. Showing toasts
                // are copied into a set before removeToast edits the queues, so neither queue
                // changes while it is being iterated. Toasts that are not showing are simply
                // cleared.
                manager.removeMessages(MESSAGE_CLEAN);
                manager.removeMessages(MESSAGE_SHOW);
                manager.removeMessages(MESSAGE_HIDE);
                final Collection<CustomToast> toasts = new HashSet<CustomToast>();
                collectShowing(manager.waitingQueue, toasts);
                collectShowing(manager.shownQueue, toasts);
                for (CustomToast toast : toasts) {
                    manager.removeToast(toast);
                }
                manager.waitingQueue.clear();
                manager.shownQueue.clear();
            }
        }
    }

    /**
     * Toasts in neither queue are ignored. Removal from both queues must come before hideToast;
     * hideToast hands a queued toast here, and once removed it is hidden there once.
     */
    private void removeToast(CustomToast toast) {
        if (waitingQueue.contains(toast) || shownQueue.contains(toast)) {
            // Messages are matched by their obj, so only the ones carrying this toast are dropped.
            removeMessages(MESSAGE_CLEAN, toast);
            removeMessages(MESSAGE_SHOW, toast);
            removeMessages(MESSAGE_HIDE, toast);
            waitingQueue.remove(toast);
            shownQueue.remove(toast);
            hideToast(toast);
        }
    }

    /**
     * A toast still queued goes through removeToast, which calls back here once it is out of the
     * queues, so the hide work runs once. The out-animation runs only if the view is still
     * attached; its listener then detaches or hides the view. The clean message afterwards
     * advances the queue.
     */
    private void hideToast(CustomToast toast) {
        if (waitingQueue.contains(toast) || shownQueue.contains(toast)) {
            removeToast(toast);
            return;
        }
        View view = toast.getView();
        if (view.getParent() != null) {
            toast.outAnimation.setAnimationListener(new ToastAnimationListener(toast));
            // Stops any in-animation still running so the out-animation starts from the view's
            // current state.
            view.clearAnimation();
            view.startAnimation(toast.outAnimation);
        }
        sendMessage(obtainMessage(MESSAGE_CLEAN));
    }

    /**
     * The fade in and fade out animations are loaded only when none were set, so showNext and SHOW
     * can rely on both being non-null.
     */
    final void enqueue(CustomToast toast) {
        waitingQueue.add(toast);
        if (toast.inAnimation == null) {
            toast.inAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_in);
        }
        if (toast.outAnimation == null) {
            toast.outAnimation = AnimationUtils.loadAnimation(toast.getActivity(), android.R.anim.fade_out);
        }
        showNext();
    }

    /**
     * Reverses the usual int order so that higher priority sorts first. Example: lhs 5 and rhs 2
     * gives -1, which puts 5 ahead of 2.
     */
    public final int compare(CustomToast lhs, CustomToast rhs) {
        int l = lhs.priority;
        int r = rhs.priority;
        return l < r? 1 : (l == r? 0 : -1);
     }

    @Override
    public final void handleMessage(Message message) {
        CustomToast toast;
        switch (message.what) {
            case MESSAGE_CLEAN:
                showNext();
                break;
            case MESSAGE_SHOW:
                toast = (CustomToast)message.obj;
                View view = toast.getView();
                if (view.getParent() == null) {//view未加载在容器控件?
                    // Uses the toast's container when it has one, and otherwise adds the view over
                    // the activity's content; a view that is still attached is reused as it is.
                    final ViewGroup container = toast.getContainer();
                    final ViewGroup.LayoutParams layoutParams = toast.getLayoutParams();
                    if (container != null) {
                        container.addView(view, layoutParams);
                    } else {
                        toast.getActivity().addContentView(view, layoutParams);
                    }
                }
                // The in-animation restarts on every SHOW, including for a view that is already
                // attached.
                view.clearAnimation();
                view.startAnimation(toast.inAnimation);
                // A non-persistent toast was hidden by setting it to GONE, so it has to be made
                // visible again here.
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                final int duration = toast.getDuration();
                // A finite duration schedules the hide. With -1 this toast (not whichever is at the
                // head now) moves to shownQueue, is hidden only by destroy, and the queue goes on.
                if (duration != -1) {//在指定时间后发送MESSAGE_HIDE
                    final Message msg = obtainMessage(MESSAGE_HIDE);
                    msg.obj = toast;
                    this.sendMessageDelayed(msg, duration);
                } else if (this.waitingQueue.remove(toast)) {
                    this.shownQueue.add(toast);
                    sendMessage(obtainMessage(MESSAGE_CLEAN));
                }
                break;
            case MESSAGE_HIDE:
                toast = (CustomToast)message.obj;
                // A toast still in a queue goes to removeToast first, which calls hideToast again
                // once the toast is out of both queues.
                hideToast(toast);
                break;
            default:
                super.handleMessage(message);
        }
    }
}
