/*
 * Registers itself once for activity lifecycle callbacks and acts only on the destroy event,
 * handing each destroyed activity to ToastManager.destroy.
 */
package com.zaltevex.lucas.walk.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Takes a destroyed activity's toasts away with it.
 */
final class DefaultApplicationHook implements ApplicationHook, Application.ActivityLifecycleCallbacks {
	private Application registered;

	@Override
	public void init(Application application) {
		// Calling init again with the same application does nothing, so the callbacks aren't
		// registered twice and destroy doesn't run twice per activity.
		if (registered != application) {
			application.registerActivityLifecycleCallbacks(this);
			registered = application;
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		ToastManager.destroy(activity);
	}

	/**
	 * The remaining callbacks are required by the interface and do nothing.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
