/*
 * Reacts to the hide-notification broadcast sent by the settings switch, but only while the
 * service runs. Hiding stops the refresh task and cancels notification 0. Showing rebuilds the
 * notification through showNotification, which also posts the refresh task again.
 */
package com.zaltevex.lucas.walk.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.util.Constants;

final class ServiceToggleReceiver extends BroadcastReceiver {
	
	final StepService service;

	ServiceToggleReceiver(StepService stepService) {
		super();
		service = stepService;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (Constants.hideNotificationAction.equals(intent.getAction())) {
			if (StepService.running) {
				if (MyApplication.config.isHideNotification()) {
					service.handler.removeCallbacks(service.updateTask);
					StepService.notificationManager.cancel(0);
				}
				else {
					service.showNotification();
				}
			}
		}
	}
}
