/*
 * Fixes a location through the static LocationClient.setFix and opens MyLocationActivity from the
 * main screen's menu entry. The test then checks the fix in the address text, the map marker, the
 * map target and the accuracy. It also sends one compass reading, shares the place, relocates to a
 * fix with no address, and leaves through the back arrow. The static fix is cleared at the end so
 * later tests do not inherit it.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.MyLocationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	@After
	public void tearDown() {
		Host.closeAll();
	}

	@Test
	public void showsSharesAndFollowsTheFix() {
		// The orientation sensor is registered with the shadow sensor manager before the location
		// screen opens, so the screen has one to listen to.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(compass);
		LocationClient.setFix(new BDLocation(22.54, 113.93, 30f, "广东省深圳市南山区科技园"));
		Host.loggedIn("locator", 0);
		MainActivity main = Host.main();
		// Drops the starts MainActivity made during its own setup, so the next nextStarted is the
		// one caused by the menu click.
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "我的位置").performClick();
		MyLocationActivity location = Host.open(Host.nextStarted(), MyLocationActivity.class);

		assertEquals("广东省深圳市南山区科技园", Host.text(location, R.id.addr_text));
		BaiduMap map = ((MapView) location.findViewById(R.id.bmapView)).getMap();
		Marker marker = map.getOverlays().get(0);
		assertEquals("广东省深圳市南山区科技园", marker.getTitle());
		assertEquals(22.54, marker.getPosition().latitude, 1e-9);
		assertEquals(113.93, map.getTarget().longitude, 1e-9);
		assertEquals(30f, map.getLocationData().accuracy, 0f);

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
				.setValues(new float[] { 90.6f, 0f, 0f }).build());
		// A reading of 90.6 becomes 90, not 91, so the direction is cut to whole degrees rather
		// than rounded.
		assertEquals(90f, map.getLocationData().direction, 0f);

		location.findViewById(R.id.share_location).performClick();
		// A chooser is started, so the actual share intent is read from its EXTRA_INTENT extra.
		Intent chooser = shadowOf(location).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text ends with the address, " -- ", then a geo URI built from latitude and
		// longitude, whose q parameter is the URI-encoded address.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("广东省深圳市南山区科技园 -- geo:22.54,113.93?q="
				+ android.net.Uri.encode("广东省深圳市南山区科技园")));

		// A fix with a null address: addr_text falls back to the fixed message asserted below,
		// while the map still moves to latitude 31.23.
		LocationClient.setFix(new BDLocation(31.23, 121.47, 50f, null));
		location.findViewById(R.id.btn_locate).performClick();
		Host.settle();
		// The relocate button leaves its progress text on screen once the settle has run.
		assertNotNull(Host.withText(location.getWindow().getDecorView(), "正在定位..."));
		assertEquals("无法获取位置", Host.text(location, R.id.addr_text));
		assertEquals(31.23, map.getTarget().latitude, 1e-9);

		location.findViewById(R.id.back_arrow).performClick();
		assertTrue(location.isFinishing());
		LocationClient.setFix(null);
	}
}
