/*
 * Runs on the worker thread that fetchWeather starts. It makes sure the city database file exists,
 * looks up the city's weather id and stores it on the owner. It then asks the owner's HttpManager
 * for the forecast under weatherTag, with the owner as callback.
 */
package com.zaltevex.lucas.walk.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltevex.lucas.walk.MyApplication;

final class CityLookupTask implements Runnable {
	private final String city;
	final WeatherFetcher owner;

	CityLookupTask(WeatherFetcher owner, String city) {
		this.owner = owner;
		this.city = city;
	}

	@Override
	public final void run() {
		CityDatabaseHelper helper = new CityDatabaseHelper(
				MyApplication.getInstance());

		// 获取ID查询网络天气
		DatabaseCopier copier = new DatabaseCopier(
				MyApplication.getInstance());
		// Must run before the database is opened, since copyIfMissing only fills a file that is
		// absent or empty.
		copier.copyIfMissing();
		String sql = "select * from city_table where CITY = ?;";
		SQLiteDatabase database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery(sql, new String[] { city });
		// With no matching row, weatherId keeps whatever it held before and the request still goes
		// out.
		if (cursor != null && cursor.moveToFirst()) {
			owner.weatherId = cursor.getString(cursor
					.getColumnIndex("WEATHER_ID"));// 获取ID地址
		}
		cursor.close();
		helper.close();
		String url = "http://m.weather.com.cn/atad/" + owner.weatherId
				+ ".html";
		owner.requester.requestData(owner, url, owner.weatherTag);
	}
}
