/*
 * Describes one toast: its inflated view, the activity it shows in, its duration, layout params,
 * priority and in and out animations. ToastManager owns the queue that shows and hides each toast.
 * show inflates the toast layout, applies the shared style's background and the given text, and
 * hands a new persistent toast for the same activity to that activity's manager. The instance show
 * is called on supplies only its activity. isShowing and the getters are what the manager and the
 * animation listener read.
 */
package com.zaltevex.lucas.walk.toast;

import android.app.Activity;
import android.app.Service;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltevex.lucas.walk.R;

/**
 * 描述：自定义Toast。 
 */
public final class CustomToast{
	/**
	 * One style shared by every toast; show copies its duration and background.
	 */
	public static final ToastStyle style = new ToastStyle();
	Animation inAnimation;
	Animation outAnimation;
	/**
	 * ToastManager's comparator orders its waiting queue by this value, higher values first.
	 */
	int priority = 0;
	private View view;
	private ViewGroup container;
	private boolean persistent;
	private final Activity activity;
	private Activity pendingActivity = null;
	private int duration = 3000;
	private ViewGroup.LayoutParams layoutParams;

	public CustomToast(Activity activity) {
		this.activity = activity;
	}

	public final void show(String content) {
		final ToastStyle style = CustomToast.style;
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.layout_toast, null);
		final CustomToast toast = new CustomToast(activity);
		view.setBackgroundResource(style.background);
		TextView textView = (TextView) view.findViewById(android.R.id.message);
		textView.setText(content);
		
		toast.view = view;
		toast.duration = style.duration;
		toast.persistent = true;
		// Full width, wrapped height, bottom gravity; because this is set, getLayoutParams returns
		// it instead of its own default.
		toast.layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		ToastManager.forActivity(toast.activity).enqueue(toast);
	}
	
	public final boolean isShowing() {
		boolean showing;
		// Persistent toasts are detached when hidden, while other toasts are only set to GONE, so
		// each kind needs its own test.
		if (this.persistent) {
			showing = (this.view != null) && (this.view.getParent() != null);// view加载在容器控件?
		} else {
			showing = this.view.getVisibility() == View.VISIBLE;
		}
		return showing;
	}

	/**此 {@code Toast} 显示于的 {@link Activity Activity}。*/
	public final Activity getActivity() {
		return activity;
	}

	/**此 {@code Toast} 显示的 {@link android.view.View View}。*/
	public final View getView() {
		return view;
	}

	public final int getDuration() {
		return duration;
	}

	public final ViewGroup.LayoutParams getLayoutParams() {
		// Built lazily as a full-width, wrap-height default when no params were set; later calls
		// return the same object.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return layoutParams;
	}

	public final boolean isPersistent() {
		return persistent;
	}

	public final ViewGroup getContainer() {
		return container;
	}
}
