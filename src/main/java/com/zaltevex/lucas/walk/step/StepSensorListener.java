/*
 * Counts steps from accelerometer events into MyApplication.stepCount. The three axes of each
 * event are scaled and averaged, and a change of direction in that average marks a turning point.
 * The swing between the latest minimum and maximum counts as a step only if it exceeds the static
 * sensitivity, is close in size to the previous swing, is not the opposite kind of turn from the
 * last counted step, and the minimum time gap has passed. Only slot 0 of the six-slot arrays is
 * used.
 */
package com.zaltevex.lucas.walk.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.util.Constants;

public final class StepSensorListener implements SensorEventListener {
	
	private static long now = 0;
	private float[] lastAverage = new float[6];
	private float[] calibration = new float[2];
	private float[] lastSign = new float[6];
	private float[][] history = new float[2][6];
	private float[] amplitude = new float[6];
	private float initialValue = 240.000f;
	private static long lastStepTime = 0;
	/**
	 * Static so SaveClickListener can change the threshold of a listener that is already running;
	 * each constructor call reloads it from preferences.
	 */
	public static int sensitivity = 0; 
	private int lastPeak = -1;
	
	/**
	 * Opens the preferences into SettingsActivity's static field when it is still null, then loads
	 * the stored sensitivity in its 10-minus form.
	 */
	public StepSensorListener(final Context context) {
		super();
		calibration[0] = -12.236594f;
		calibration[1] = -4.0f;
		
		//初始化时从缓存中读取sensitivity;
		if(SettingsActivity.prefs == null)
			SettingsActivity.prefs =  context.getSharedPreferences("setp_shared_preferences" , Context.MODE_PRIVATE);
		// 设置信息
		sensitivity = SettingsActivity.prefs.getInt("sensitivity_value", Constants.defaultSensitivity); // 灵敏度值
	}

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		final Sensor sensor = event.sensor; 
		// Locks this listener while its history arrays are read and updated.
		synchronized (this) {
			if (sensor.getType() != Sensor.TYPE_ORIENTATION) {
				if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					float vSum = 0f;
					for (int i = 0; i < 3; i++) {
						// Each axis becomes 240 - 4 * value; for example, a reading of 9.8 gives
						// 240 - 39.2 = 200.8.
						final float v = initialValue + (event.values[i] * calibration[1]);
						vSum += v;
					}
					// 计算总平均数
					final float v = vSum / 3f;
					// 计算变化方向
					float direction = v > lastAverage[0] ? 1 : (v < lastAverage[0] ? -1 : 0);
					// A flip in direction marks a turning point; extType 0 stores the previous
					// average as a minimum, and 1 stores it as a maximum.
					if (direction == -lastSign[0]) {
						final int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
						history[extType][0] = lastAverage[0];
						// The swing between the newest minimum and maximum: 205 and 195 give 10,
						// which passes a sensitivity of 7.
						final float diff = Math.abs(history[extType][0] - history[1 - extType][0]);
						if (diff > sensitivity) {
							// Both checks compare against the previous swing: with amplitude 12, a
							// diff of 10 passes because 10 > 8 and 12 > 3.33.
							boolean isAlmostAsLargeAsPrevious = diff > (amplitude[0] * 2 / 3);
							boolean isPreviousLargeEnough = amplitude[0] > (diff / 3);
							// After a step counted at a maximum, the next minimum cannot count,
							// but another maximum can.
							boolean isNotContra = (lastPeak != 1 - extType);
							if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
								now = System.currentTimeMillis();
								int minGap = 200;
								// Walk mode stores a sensitivity of 7, which doubles the gap to
								// 400 ms; any other value keeps 200 ms.
								if (sensitivity == 7) minGap = 400; 
								if (now - lastStepTime > minGap) { // 有效步伐
									MyApplication.stepCount ++; // 步数增加
									lastPeak = extType; // 避免对立
									lastStepTime = now; // 更新行走时间
								}
							}
							else {
								// A swing that fails the shape checks clears lastPeak, so the next
								// turning point of either kind may count.
								lastPeak = -1;
							}
						}
						// Stored whether or not a step was counted, so the next swing is measured
						// against this one.
						amplitude[0] = diff;
					}
					lastSign[0] = direction;
					lastAverage[0] = v; // 记录平均值
				}
			}
		}
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
	}
}
