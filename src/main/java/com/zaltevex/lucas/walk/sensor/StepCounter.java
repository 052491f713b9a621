/*
 * Watches the device's orientation sensor and passes heading changes on to a StepListener. start
 * gets the sensor service and registers this object at UI delay, and stop unregisters it. Each
 * event's first value is compared with the previous one, and only a change above one degree is
 * forwarded. A listener must be set before events arrive, because every forwarded change goes
 * straight to it.
 */
package com.zaltevex.lucas.walk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class StepCounter implements SensorEventListener{
	private Context context;
	private StepListener listener;
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	private float lastValue;

	/**
	 * @param context context used to get the sensor service.
	 */
	public StepCounter(Context context) {
		this.context = context;
	}
	
	public final void start() {
		sensorManager =  (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (null != sensorManager) {
			// With no sensor service or no orientation sensor, nothing is registered and no events
			// arrive.
			orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		}
		if (null != orientationSensor) {
			sensorManager.registerListener(this, orientationSensor,SensorManager.SENSOR_DELAY_UI);
		}
	}
	public final void setListener(StepListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) { 
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
			final float currentValue = event.values[0];
			// Example: last 10.0 and now 11.5 differ by 1.5, so 11.5 is reported; 10.8 would not
			// be. lastValue starts at 0, so the first reading is reported only if it is above 1.
			// lastValue is updated on every event, so a slow drift of under one degree per event
			// is never reported.
			if (Math.abs(currentValue - lastValue) > 1.0f) {
				listener.onDirectionChanged(currentValue);
			}
			lastValue = currentValue;
		}
	}
	
	public final void stop() {
		sensorManager.unregisterListener(this);
	}
}
