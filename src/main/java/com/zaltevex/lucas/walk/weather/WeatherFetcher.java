/*
 * Fetches a city's forecast and keeps the parsed values in static fields that any screen reads
 * through the static getters. fetchWeather starts a CityLookupTask thread, which finds the weather
 * id and sends the request with this object as callback. onRequestSuccess parses the JSON reply by
 * tag, stores the strings and broadcasts weatherAction so listeners read the getters again.
 * getWeatherIcon maps a weather phrase and the current hour to a drawable.
 */
package com.zaltevex.lucas.walk.weather;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.sensor.WalkCallback;
import com.zaltevex.lucas.walk.util.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher implements WalkCallback {
	/**
	 * Shared by every instance and null until the first successful reply sets them.
	 */
	private static String city = null;
	private static String temp = null;
	private static String weather = null;
	private static String currentTemp = null;
	private static String advice = null;
	public static String weatherAction = "get_weather_action";
	String weatherTag = "tagWeather";
	private String nowWeatherTag = "tagNowWeather";
	/**
	 * Written by CityLookupTask on its worker thread just before the request is sent.
	 */
	String weatherId = null;
	private Context context;
	HttpManager requester;

	public WeatherFetcher(Context context) {
		this.context = context;
		requester = HttpManager.getInstance(this.context);
	}

	public static String getTemp() {
		return WeatherFetcher.temp;
	}

	public static int getWeatherIcon(String weatherType) {
		int iconId = R.drawable.weather_sunny;
		Time t = new Time();
		t.setToNow();
		int h = t.hour;
		// Hours 20 to 23 and 0 to 5 give the night icon whatever the weather, and a phrase that
		// matches nothing keeps the sunny default.
		if (h > 19 || h < 6) {
			iconId = R.drawable.weather_night;
		} else if (weatherType.equals("多云转晴")
				|| weatherType.equals("晴转多云")) {
			iconId = R.drawable.weather_sunny_cloudy;
		} else if (weatherType.contains("晴")) {
			iconId = R.drawable.weather_sunny;
		} else if (weatherType.contains("多云")) {
			iconId = R.drawable.weather_cloudy;
		} else if (weatherType.contains("小雨")) {
			iconId = R.drawable.weather_light_rain;
		} else if (weatherType.contains("中雨")) {
			iconId = R.drawable.weather_rain;
		} else if (weatherType.contains("大雨")) {
			iconId = R.drawable.weather_heavy_rain;
		} else if (weatherType.contains("雷阵雨")) {
			iconId = R.drawable.weather_thunder;
		} else if (weatherType.contains("暴雨") || weatherType.contains("阵雨")) {
			iconId = R.drawable.weather_storm;
		} else if (weatherType.contains("雨夹雪")) {
			iconId = R.drawable.weather_sleet;
		} else if (weatherType.contains("小雪")) {
			iconId = R.drawable.weather_light_snow;
		} else if (weatherType.contains("中雪")) {
			iconId = R.drawable.weather_snow;
		} else if (weatherType.contains("大雪")) {
			iconId = R.drawable.weather_heavy_snow;
		} else if (weatherType.contains("暴雪")) {
			iconId = R.drawable.weather_blizzard;
		}

		return iconId;
	}

	public static String getAdvice() {
		return WeatherFetcher.advice;
	}

	public static String getCurrentTemp() {
		return WeatherFetcher.currentTemp;
	}

	public static String getCity() {
		return WeatherFetcher.city;
	}

	public static String getWeather() {
		return WeatherFetcher.weather;
	}

	/**
	 * Carries no data, only the action, so receivers read the values back through the getters.
	 */
	private static void sendUpdateBroadcast() {
		Intent intent = new Intent();
		intent.setAction(weatherAction);
		MyApplication.getInstance().sendBroadcast(intent);
	}

	@Override
	public final void onRequestFailure() {

	}

	@Override
	public final void onRequestStart(String tag) {
		if (tag.equals(weatherTag)) {

		}
	}

	/**
	 * The tag picks the payload. weatherTag reads city, temp1, weather1 and the advice index_d, and nowWeatherTag
	 * reads temp and appends ℃. On a JSONException, fields set before the failure keep their new
	 * values and no broadcast is sent.
	 */
	@Override
	public final void onRequestSuccess(String msg, String tag) {
		if (tag.equals(weatherTag)) {
			try {
				JSONObject json = new JSONObject(msg);
				JSONObject info = json.getJSONObject("weatherinfo");
				city = info.getString("city");
				temp = info.getString("temp1");
				weather = info.getString("weather1");
				// Only index_d may be absent, which leaves advice null; getString requires the
				// other three keys.
				advice = info.optString("index_d", null);

				sendUpdateBroadcast();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (tag.equals(nowWeatherTag)) {
			try {
				JSONObject json = new JSONObject(msg);
				JSONObject info = json.getJSONObject("weatherinfo");
				// A temp of 21 becomes 21℃.
				currentTemp = info.getString("temp") + "℃";

				sendUpdateBroadcast();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final void fetchWeather(String city) {

		// A null city starts nothing, and each other call starts a new thread.
		if (city != null) {
			new Thread(new CityLookupTask(this, city)).start();
		}
	}
}
