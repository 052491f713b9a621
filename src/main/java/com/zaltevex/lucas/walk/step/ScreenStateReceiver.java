package com.zaltevex.lucas.walk.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

final class ScreenStateReceiver extends BroadcastReceiver {
	
	final StepService service;

	ScreenStateReceiver(StepService stepService) {
		super();
		service = stepService;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			// On screen off, the listener is registered again at the fastest delay and notification
			// refreshes stop.
			service.sensorManager.unregisterListener(service.stepListener); // 停止传感器监听
			service.sensorManager.registerListener(service.stepListener, service.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST); // 注册监听器
			service.handler.removeCallbacks(service.updateTask); // 删除任务
		}
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) { // 开屏
			// Restarts the refresh loop once the screen is on.
			service.handler.post(service.updateTask); // 运行任务
		}
	}
}
