/*
 * Covers the splash screen: the solar, weekday and lunar date lines, and the daily sentence and
 * weather fetched from a local HTTP server for a given location fix. It also covers handling of a
 * bad body, a failed request and no network, and login with a saved account versus the exit flag.
 * Further cases are a city database copy that fails part way, and lunar date formatting. Each
 * server argument pairs a request path with its response body, split by a tab, and the server is
 * stopped after every test.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.view.View;

import cn.bmob.v3.BmobUser;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.zaltevex.lucas.walk.activity.LoginActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.activity.SplashActivity;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.LunarCalendar;
import com.zaltevex.lucas.walk.weather.DatabaseCopier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private StandInServer server;

	/**
	 * A logged-out user and no location fix keep one test's login or position from leaking into
	 * the next.
	 */
	@Before
	public void setUp() {
		BmobUser.logOut(null);
		LocationClient.setFix(null);
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private static SplashActivity openSplash() {
		// Settling after setup lets the background requests and their UI updates finish before
		// assertions.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.settle();
		return splash;
	}

	@Test
	public void startsAtSplashWithTodaysDate() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Calendar now = Calendar.getInstance();
		String[] lines = Host.text(splash, R.id.tv_date).split("\n");
		// Calendar.MONTH counts from zero, so one is added to get the month number shown.
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", lines[0]);
		assertTrue(lines[1].matches("星期[一二三四五六天]"));
		// The lunar line may start with the leap marker, then a month name, then a day starting
		// with one of the listed day prefixes.
		assertTrue(lines[2].matches("闰?.+月[初十廿二三].+"));
	}

	@Test
	public void showsSentenceAndWeatherOfTheFix() throws Exception {
		server = Host.server("/dsapi/\t{\"content\":\"Step by step.\",\"note\":\"一步一步。\"}",
				"/atad/101280601.html\t{\"weatherinfo\":{\"city\":\"深圳\",\"temp1\":\"24℃~17℃\",\"weather1\":\"多云\",\"index_d\":\"宜穿薄外套\"}}");
		LocationClient.setFix(new BDLocation(22.5, 113.9, 20f, "广东省深圳市南山区"));
		final SplashActivity splash = openSplash();
		// Both requests run concurrently, so the test waits until the last fields of each have
		// text.
		Host.waitFor(() -> Host.text(splash, R.id.note).length() > 0 && Host.text(splash, R.id.adviceTextView).length() > 0);
		// The sentence and its note are shown with three leading spaces.
		assertEquals("   Step by step.", Host.text(splash, R.id.sentence));
		assertEquals("   一步一步。", Host.text(splash, R.id.note));
		assertEquals("深圳", Host.text(splash, R.id.cityTextView));
		assertEquals("多云", Host.text(splash, R.id.weatherTextView));
		assertEquals("24℃~17℃", Host.text(splash, R.id.temperatureTextView));
		assertEquals("宜穿薄外套", Host.text(splash, R.id.adviceTextView));
	}

	@Test
	public void badSentenceBodyFailedRequestAndNoNetwork() throws Exception {
		server = Host.server("/dsapi/\tnot json");
		final SplashActivity splash = openSplash();
		Host.waitFor(() -> Host.text(splash, R.id.note).length() > 0);
		// A body that isn't JSON gives the network-problem note and hides the sentence view.
		assertEquals("亲,网络有问题哦。", Host.text(splash, R.id.note));
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.sentence).getVisibility());
		server.stop();

		// A server without the sentence path makes the request fail, which shows a toast instead.
		server = Host.server("/other\tx");
		openSplash();
		Host.waitFor(() -> ShadowToast.showedToast("获取每日一句失败"));
		assertEquals("获取每日一句失败", ShadowToast.getTextOfLatestToast());

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash shows the disconnected toast at once.
		shadowOf(manager).setActiveNetworkInfo(null);
		openSplash();
		assertEquals("网络断开，请检查网络连接！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAccountLogsInAndSkipOpensMain() {
		UserInfoBean user = new UserInfoBean();
		user.setUsername("splash-saved");
		user.setPassword("secret1");
		user.setSteps(321);
		// The server account holds 321 steps; the saved username and password with the exit flag
		// off make the splash log in. The login copies those steps over the local count of 0.
		user.signUp(null, null);
		MyApplication.config.setExitFlag(false);
		MyApplication.config.setUsername("splash-saved");
		MyApplication.config.setPassword("secret1");
		MyApplication.config.setStepCount(0);
		SplashActivity splash = openSplash();
		assertEquals(321, MyApplication.config.getStepCount());
		assertNotNull(BmobUser.getCurrentUser(splash));
		Host.clearStarted();
		splash.findViewById(R.id.btn_skip).performClick();
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void exitFlagOpensLoginAtOnce() {
		// The exit flag sends the splash straight to login and finishes it during setup.
		MyApplication.config.setExitFlag(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void cityDatabaseCutShortIsCopiedAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File database = app.getDatabasePath("myapp.db");
		// Deleting the database makes copyIfMissing copy it.
		database.delete();
		final Resources real = app.getResources();
		// The bundled file stops being readable after its first bytes.
		Context failing = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						// Three bytes arrive and then every read throws, so the first copy fails
						// part way.
						return new SequenceInputStream(new ByteArrayInputStream(new byte[] { 'S', 'Q', 'L' }), new InputStream() {
							@Override
							public int read() throws IOException {
								throw new IOException("read error");
							}
						});
					}
				};
			}
		};
		new DatabaseCopier(failing).copyIfMissing();
		new DatabaseCopier(app).copyIfMissing();
		InputStream bundled = real.openRawResource(R.raw.city);
		// The second copy must replace the cut-short file: its size has to equal the whole bundled
		// resource, so a partial file is not taken as already present.
		assertEquals(bundled.readAllBytes().length, database.length());
	}

	@Test
	public void lunarDates() {
		// 2024-02-10 is the first day of the lunar new year.
		LunarCalendar springFestival = new LunarCalendar(new GregorianCalendar(2024, Calendar.FEBRUARY, 10));
		assertEquals("正月初一", springFestival.getLunarMonth() + LunarCalendar.formatDay(springFestival.getLunarDay()));
		LunarCalendar leap = new LunarCalendar(new GregorianCalendar(2023, Calendar.MAY, 19));
		assertEquals("四月初一", leap.getLunarMonth() + LunarCalendar.formatDay(leap.getLunarDay()));
		// 2023 has a leap second month, and 2023-04-19 falls on its 29th day.
		LunarCalendar leapMonth = new LunarCalendar(new GregorianCalendar(2023, Calendar.APRIL, 19));
		assertEquals("闰二月廿九", leapMonth.getLunarMonth() + LunarCalendar.formatDay(leapMonth.getLunarDay()));
		// Days 1 to 10 take the 初 prefix, 11 to 19 start with 十, 20 and 30 are written out, and 21
		// to 29 use 廿.
		assertEquals("初十", LunarCalendar.formatDay(10));
		assertEquals("十一", LunarCalendar.formatDay(11));
		assertEquals("二十", LunarCalendar.formatDay(20));
		assertEquals("廿一", LunarCalendar.formatDay(21));
		assertEquals("三十", LunarCalendar.formatDay(30));
	}
}
