/*
 * Service that keeps step counting running in the foreground. onCreate enters the foreground,
 * shows the step notification unless it is hidden, registers StepSensorListener on the
 * accelerometer at the fastest rate, holds a partial wake lock and registers the screen and toggle
 * receivers, which reach back into sensorManager, handler and updateTask. StepUpdateTask fills the
 * notification views on each tick, and onTrimMemory adds new steps to PrefsStore. onDestroy
 * removes the registrations, releases the lock and resets the in-memory count.
 */
package com.zaltevex.lucas.walk.step;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.PrefsStore;

public class StepService extends Service {

	/**
	 * Static flag that ServiceToggleReceiver checks; it is true from onCreate until onDestroy.
	 */
	public static Boolean running = false;
	/**
	 * Static so StepUpdateTask and ServiceToggleReceiver can post and cancel notification 0
	 * through it.
	 */
	public static NotificationManager notificationManager = null;
	SensorManager sensorManager;
	StepSensorListener stepListener;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
	private PrefsStore stepStorage; // 保存键值集合
	private boolean initialized = false; // 初始化
	/**
	 * Steps already added to storage during this service's life, so onTrimMemory adds only the
	 * difference.
	 */
	private int storedSteps = 0; // 已累计到存储的步数
	public BroadcastReceiver screenReceiver = new ScreenStateReceiver(this); // 屏幕广播接收器
	public BroadcastReceiver toggleReceiver = new ServiceToggleReceiver(this); // 广播接收器
	RemoteViews notificationViews;
	Notification notification;
	/**
	 * Created along with the service on the main thread, so updateTask runs on the main looper.
	 */
	Handler handler = new Handler();
	/**
	 * Its run writes into notificationViews and notification, which exist only after
	 * showNotification has run.
	 */
	Runnable updateTask = new StepUpdateTask(this); // 创建任务
	
	/**
	 * 显示通知消息
	 */
	@SuppressWarnings("deprecation")
	final void showNotification() {
		final int iconResourceId = R.drawable.stat_shoe_24;
		final long currentTimeMillis = System.currentTimeMillis();
		final CharSequence appName = "天天计步器"; // 应用标题
		// Each call builds a new notification and new RemoteViews, which replace the ones the
		// update task fills.
		notification = new Notification(iconResourceId, appName, currentTimeMillis);
		notification.flags |= Notification.FLAG_NO_CLEAR;
		final Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 置顶
		// Tapping the notification opens MainActivity, which is reused if it is already at the
		// top.
		final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		notificationViews = new RemoteViews(getPackageName(), R.layout.notification);
		notification.contentView = notificationViews;
		// Posting the task here starts the periodic refresh, and its first run fills the new
		// views.
		handler.post(updateTask);
		notificationManager.notify(0, notification);
	}
	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		//获取通知服务对象
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A bare notification is enough to enter the foreground under id 1; the visible step
		// notification uses id 0.
		final Notification notification = new Notification();
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR; // 无清除
		notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		startForeground(1, notification);
		if (!MyApplication.config.isHideNotification()) {
			showNotification();
		}
		running = true;

		// 启动传感器监听器 sensor manager
		stepListener = new StepSensorListener(StepService.this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen is off, so sensor events keep
		// arriving.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Robin");
		wakeLock.acquire(); // 锁屏后执行

		stepStorage = MyApplication.config; // 临时存储键值集合对象赋值
		initialized = true;
		final IntentFilter screenFilter = new IntentFilter(); // 创建屏幕广播过滤器
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenFilter); // 注册接收器
		// 创建通知切换广播过滤器
		final IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction(Constants.hideNotificationAction);
		registerReceiver(toggleReceiver, actionFilter); // 注册接收器
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// false leaves the foreground notification posted; the step notification is cancelled on
		// the next line.
		stopForeground(false);
		notificationManager.cancel(0); // 取消通知
		handler.removeCallbacks(updateTask); // 删除任务
		running = false;

		if (stepListener != null) sensorManager.unregisterListener(stepListener); // 停止传感器监听
		if (wakeLock != null) wakeLock.release(); // 释放唤醒锁
		// Only the in-memory count is reset; whatever onTrimMemory saved stays in storage.
		MyApplication.stepCount = 0; // 步数清零
		unregisterReceiver(screenReceiver); // 注销屏幕广播接收器
		unregisterReceiver(toggleReceiver);
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		if (!initialized) { // 未初始化
			MyApplication.stepCount = stepStorage.getStepCount(); // 步数初始化
			MyApplication.stepTime = stepStorage.getStepTime(); // 时间初始化
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	@Override
	public void onTrimMemory(final int level) {
		super.onTrimMemory(level);
		// Adds the steps counted since the last trim to the stored total and saves the walk's time.
		stepStorage.setStepCount(stepStorage.getStepCount() + MyApplication.stepCount - storedSteps); // 累计步数
		storedSteps = MyApplication.stepCount;
		stepStorage.putInt("walk-step-time", MyApplication.stepTime);
	}
}
