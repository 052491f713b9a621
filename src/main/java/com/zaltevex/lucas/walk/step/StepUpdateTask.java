/*
 * Runnable owned by StepService that rewrites the step, distance and time texts in the service's
 * notification views and then reposts notification 0. It reads MainActivity's static steps and
 * distance and MyApplication.stepTime, so it shows whatever those hold. showNotification and the
 * screen-on broadcast post it.
 */
package com.zaltevex.lucas.walk.step;

import java.text.DecimalFormat;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.TimeUtil;

/**
 * 步数更新任务
 *
 */
final class StepUpdateTask implements Runnable {
	
	/**
	 * Refreshes the notification text, then posts itself again every Constants.longDelayMs until
	 * removed from the handler.
	 */
	final StepService service;

	StepUpdateTask(StepService stepService) {
		super();
		service = stepService;
	}

	@Override
	public final void run() {
		service.notificationViews.setTextViewText(R.id.steps, "步: " + MainActivity.steps);
		// "####.##" keeps up to two decimals and drops trailing zeros, so 12.50 becomes "12.5" and
		// 3.0 becomes "3".
		final String distStr = new DecimalFormat("####.##").format(MainActivity.distance);
		final String zeroStr = service.getString(R.string.default_init);
		final String nozeroStr = service.getString(R.string.default_no_init);
		// A formatted distance equal to the default_init resource is replaced by the
		// default_no_init text.
		final String dist = distStr.equals(zeroStr) ? nozeroStr : distStr;
		service.notificationViews
				.setTextViewText(R.id.distance, "距离: " + dist + "m"); // 设置距离
		service.notificationViews.setTextViewText(
				R.id.duration,
				"时间: "
						+ TimeUtil.formatDuration(MyApplication.stepTime)); // 设置时间
		StepService.notificationManager.notify(0, service.notification); // 更新通知栏
		service.handler.postDelayed(service.updateTask,
				Constants.longDelayMs); // 延时更新
	}
}
