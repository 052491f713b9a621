/*
 * Walks through step counting: accelerometer events go to the listener registered by StepService,
 * which updates static counters on MyApplication. The main screen scales those counters by step
 * length into steps, distance, calories and goal progress. Submitting saves a record, syncs steps
 * for a logged-in user and stops the service. The service also updates a notification, follows
 * screen on and off, and stores counts when memory is trimmed. setUp resets the static counters,
 * preferences and login before each test, because they outlive a single test.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.bean.RecordBean;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.step.StepSensorListener;
import com.zaltevex.lucas.walk.step.StepService;
import com.zaltevex.lucas.walk.util.Constants;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalkTest {
	@Before
	public void setUp() {
		BmobUser.logOut(null);
		MyApplication.stepCount = 0;
		MyApplication.stepTime = 0;
		MyApplication.config.setStepCount(0);
		SettingsActivity.prefs.edit().clear().commit();
		// The shadow sensor manager needs an accelerometer, or the service has nothing to register
		// its listener on.
		shadowOf(sensors()).addSensor(ACCELEROMETER);
	}

	static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Accelerometer samples that swing up and down, one every 250 ms (the listener reads the wall clock). */
	static void walk(int samples, float swing) {
		// Alternating signs give a swing on every sample. The 250 ms sleep is real time, because
		// the listener reads the wall clock, and idling the main looper runs the UI work each step
		// posts.
		for (int i = 0; i < samples; i++) {
			float g = i % 2 == 0 ? swing : -swing;
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER)
					.setValues(new float[] { g, g, g }).build());
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void walkCountsSavesRecordAndSubmitsSteps() {
		UserInfoBean user = new UserInfoBean();
		user.setUsername("walker");
		user.setPassword("walk123");
		user.setSteps(100);
		user.signUp(null, null);
		// The account starts at 100 steps, matching the local count, so the submit below yields
		// 100 + 12 = 112.
		user.login(null, null);
		MyApplication.config.setStepCount(100);
		// A 50 cm step and a goal of 3 m make 12 displayed steps reach exactly the goal.
		SettingsActivity.prefs.edit().putInt("step_length_value", 50).putInt("goal_value", 3).commit();
		MainActivity main = Host.main();
		Host.settle();

		main.findViewById(R.id.rl_steps).performClick();
		Host.settle();
		assertTrue(((AnimationDrawable) main.findViewById(R.id.lightning).getBackground()).isRunning());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(StepService.class.getName(), started.getComponent().getClassName());
		// The service is built from the intent the main screen started, so it runs with what the
		// screen passed.
		ServiceController<StepService> service = Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
		assertEquals("提交", Host.text(main, R.id.action_value));
		// The timer already reads one second when the service starts, and two after a further 1000
		// ms of looper time.
		assertEquals("00:00:01", Host.text(main, R.id.timer_view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("00:00:02", Host.text(main, R.id.timer_view));

		walk(20, 3f);
		Host.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// 8 raw steps show as 12 steps of 50 cm.
		assertEquals(8, MyApplication.stepCount);
		// 8 raw steps times three halves give 12 steps; 12 steps of 50 cm give 6 m and reach the 3
		// m goal.
		assertEquals("12", Host.text(main, R.id.steps_taken));
		assertEquals("6", Host.text(main, R.id.distance_value));
		assertEquals("0.043", Host.text(main, R.id.calories_burnt));
		assertEquals("3/3.0", Host.text(main, R.id.goal_value));
		// Reaching the goal vibrates for 3000 ms.
		assertEquals(3000L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(0);
		// Applying the RemoteViews inflates the notification layout so its texts can be read.
		ViewGroup shown = (ViewGroup) notification.contentView.apply(main, new FrameLayout(main));
		assertEquals("步: 12", ((TextView) shown.findViewById(R.id.steps)).getText().toString());
		assertEquals("距离: 6m", ((TextView) shown.findViewById(R.id.distance)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.duration)).getText().toString().startsWith("时间: 00:00:"));
		MyApplication.config.setHideNotification(true);
		main.sendBroadcast(new Intent(Constants.hideNotificationAction));
		Host.settle();
		// Hiding works through the config flag plus the broadcast; clearing the flag and
		// broadcasting again brings the notification back.
		assertEquals(null, shadowOf(notifications).getNotification(0));
		MyApplication.config.setHideNotification(false);
		main.sendBroadcast(new Intent(Constants.hideNotificationAction));
		Host.settle();
		assertNotNull(shadowOf(notifications).getNotification(0));

		main.findViewById(R.id.action_value).performClick();
		Host.settle();
		assertTrue(ShadowToast.showedToast("提交成功"));
		// The submit adds the 12 walked steps to both the user's steps and the stored count.
		assertEquals(112, ((UserInfoBean) BmobUser.getCurrentUser(main, UserInfoBean.class)).getSteps());
		assertEquals(112, MyApplication.config.getStepCount());
		List<RecordBean> records = MainActivity.db.findAll(RecordBean.class, "id desc");
		RecordBean record = records.get(0);
		assertEquals("12", record.getSteps());
		assertEquals("6m", record.getDistance());
		assertEquals("0.043g", record.getEnergyCost());
		assertEquals(MyApplication.getCurrentDate(), record.getMydate());
		assertEquals("已停止", Host.text(main, R.id.action_value));
		assertEquals(StepService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Destroying the service removes its notification.
		assertEquals(null, shadowOf(notifications).getNotification(0));
	}

	@Test
	public void walkWithoutStepsOrLoginStillSavesTheRecord() {
		// With the walk-animation flag on, starting a walk leaves the lightning animation stopped.
		// The flag is turned off again so later tests see the default.
		MyApplication.config.putBoolean("walk-close-walk-ani", true);
		MainActivity main = Host.main();
		Host.settle();
		int before = MainActivity.db.findAll(RecordBean.class, "id desc").size();
		main.findViewById(R.id.rl_steps).performClick();
		Host.settle();
		assertFalse(((AnimationDrawable) main.findViewById(R.id.lightning).getBackground()).isRunning());
		MyApplication.config.putBoolean("walk-close-walk-ani", false);
		main.findViewById(R.id.action_value).performClick();
		Host.settle();
		assertTrue(ShadowToast.showedToast("请先登陆,才可同步数据到排行榜哦"));
		// Without login and with zero steps, the login hint is shown first and the zero-steps
		// toast last. A record is still saved.
		assertEquals("亲,现在步数为零,你还没走路.", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, MainActivity.db.findAll(RecordBean.class, "id desc").size());
		assertEquals("0", Host.text(main, R.id.steps_taken));
		assertEquals("提交", Host.text(main, R.id.action_value));
	}

	@Test
	public void smallSwingsAndQuickStepsDoNotCount() {
		// The service is created without a start command, which is enough for the listener to
		// receive events here.
		ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
		walk(8, 0.5f);
		assertEquals(0, MyApplication.stepCount);
		MyApplication.stepCount = 0;
		Sensor sensor = ACCELEROMETER;
		// Twelve swings sent with no pause arrive too close together in wall-clock time, so only
		// one counts; the 0.5 swings above count none.
		for (int i = 0; i < 12; i++) {
			float g = i % 2 == 0 ? 3f : -3f;
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
					.setValues(new float[] { g, g, g }).build());
		}
		assertEquals(1, MyApplication.stepCount);
		service.destroy();
	}

	@Test
	public void serviceFollowsTheScreenAndStoresItsCountWhenTrimmed() {
		ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
		NotificationManager notifications = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
		service.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Host.settle();
		// After screen off, exactly one sensor listener is registered.
		assertEquals(1, shadowOf(sensors()).getListeners().size());
		MyApplication.stepCount = 4;
		MyApplication.stepTime = 90;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ViewGroup shown = (ViewGroup) shadowOf(notifications).getNotification(0).contentView.apply(service.get(), new FrameLayout(service.get()));
		// While the screen is off, the notification's duration stays at 00:00:00 even though
		// stepTime is 90.
		assertEquals("时间: 00:00:00", ((TextView) shown.findViewById(R.id.duration)).getText().toString());
		service.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shown = (ViewGroup) shadowOf(notifications).getNotification(0).contentView.apply(service.get(), new FrameLayout(service.get()));
		// After screen on, the 90 seconds of stepTime show as 00:01:30.
		assertEquals("时间: 00:01:30", ((TextView) shown.findViewById(R.id.duration)).getText().toString());
		service.get().onTrimMemory(0);
		assertEquals(4, MyApplication.config.getStepCount());
		assertEquals(90, MyApplication.config.getStepTime());
		// Each trim stores only the steps counted since the last one.
		service.get().onTrimMemory(0);
		assertEquals(4, MyApplication.config.getStepCount());
		// With 6 counted, the trim stores the 2 new steps on top of the stored 4, giving 6.
		MyApplication.stepCount = 6;
		service.get().onTrimMemory(0);
		assertEquals(6, MyApplication.config.getStepCount());
		service.destroy();
		// Destroying the service resets the static step count to 0.
		assertEquals(0, MyApplication.stepCount);
	}

	@Test
	public void distanceScalesRawStepsByThreeHalves() {
		SettingsActivity.prefs.edit().putInt("step_length_value", 70).commit();
		MyApplication.stepCount = 5;
		MainActivity main = Host.main();
		// 5 raw steps times three halves is 7.5, shown as 7; 7 steps of 70 cm give 4.9 m.
		assertEquals("7", Host.text(main, R.id.steps_taken));
		assertEquals("4.9", Host.text(main, R.id.distance_value));
		// With no goal saved, the goal field shows the no-goal text.
		assertEquals("没有目标", Host.text(main, R.id.goal_value));
		MyApplication.stepCount = 0;
	}
}
