/*
 * Starts a Baidu location client as soon as the helper is built, asking for GCJ-02 coordinates
 * with address text at 3-second intervals. Results arrive in a LocationReceiver that holds this
 * helper and writes longitude, latitude and address into its public fields. getAddress returns
 * whatever address the receiver last stored, or null before the first fix.
 */
package com.zaltevex.lucas.walk.location;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaltevex.lucas.walk.weather.WeatherFetcher;

/**
 * 定位
 */
public final class LocationHelper {
	public  LocationClient locationClient = null;
	public  String longitude;
	public  String latitude;
	public  BDLocationListener locationListener = null;
	public  String address = null;
	
	Context context;
	public  WeatherFetcher weatherFetcher;
	
	public LocationHelper(Activity activity){
		context = activity;
		
		// The listener is created first so it exists when the client is constructed and registered
		// on the next lines.
		locationListener = new LocationReceiver(this);
		locationClient = new LocationClient(activity);
		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02");// 坐标系类型
		option.setScanSpan(3 * 1000);// 定位请求的间隔时间，单位毫秒
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	public String getAddress(){
		try{
			if(address != null){
				return address;
			}
			return null;
		}catch(Exception e){
			return null;
		}
	}
}
