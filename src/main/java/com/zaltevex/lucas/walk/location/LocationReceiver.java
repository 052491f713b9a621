/*
 * Handles the first non-null location fix by copying coordinates and address into the owning
 * LocationHelper. It then stops the client and unregisters the listener, so later fixes are not
 * processed. Finally it cuts a city name out of the address and asks a new WeatherFetcher for that
 * city's weather.
 */
package com.zaltevex.lucas.walk.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zaltevex.lucas.walk.weather.WeatherFetcher;

public final class LocationReceiver implements BDLocationListener {
	final LocationHelper owner;

	public LocationReceiver(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			owner.longitude = location.getLongitude() + "";
			owner.latitude = location.getLatitude() + "";
			owner.address = location.getAddrStr();
			// 停止监听
			owner.locationClient.stop();
			owner.locationClient.unRegisterLocationListener(owner.locationListener);
			// 获取天气信息
			owner.weatherFetcher = new WeatherFetcher(owner.context);
			String address = owner.getAddress();
			String city = null;
			if (address != null) {
				if (address.contains("市")) {
					// Keeps the text before the first "市" and then drops everything up to "省". For
					// example, "广东省深圳市南山区" becomes "广东省深圳" and then "深圳".
					city = address.substring(0, address.indexOf("市"));
					if(city.contains("省")){
						city = city.substring(city.indexOf("省") + 1);
					}
				} else {
					// With no "市" in the address, the first two characters are dropped instead.
					city = address.substring(2);
				}
			}			
			// city is still null here when the fix carried no address.
			owner.weatherFetcher.fetchWeather(city);
		}
	}
}
