/*
 * Wraps the AppConnect ad SDK for one activity. The constructor reads a remote config value into
 * the static adStatus, falling back to "close". Because adStatus is static, the last AdManager
 * constructed decides the status for every instance and for isEnabled. Banner, pop-up and
 * offer-list calls do nothing unless adStatus equals "open".
 */
package com.zaltevex.lucas.walk.util;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.MainActivity;

/**
 * 广告条、推荐列表
 */
public final class AdManager {
	/**
	 * Starts as a single space so isEnabled is false until some AdManager has been constructed.
	 */
	public static String adStatus = " ";
	public static String configKey = "91Key";
	public static String statusOpen = "open";
	
	private AppConnect appConnect = null;
	private Activity activity;

	public AdManager(Activity activity){
		this.activity = activity;		
		appConnect = AppConnect.getInstance(this.activity);		
		adStatus = appConnect.getConfig(configKey, "close");		
	}
	
	public static AdManager create(Activity activity){
		return new AdManager(activity);
	}
	
	public static boolean isEnabled(){
		return adStatus.equals(statusOpen);
	}
	
	// 关闭广告连接
	public void closeAd(){
		if(appConnect != null){
			if(isEnabled()){
				appConnect.close();
			}
		}
	}
	// 显示广告条
	public void showBanner() {
		// A banner needs ads switched on, MainActivity.coins below 200 and an available network.
		// The layout with id banner_container must exist in the activity.
		boolean preOK = adStatus.equals(statusOpen) 
				&& MainActivity.coins < 200 
				&& MyApplication.isNetworkAvailable();
		if (preOK) {
			LinearLayout adlayout = (LinearLayout) activity.findViewById(R.id.banner_container);
			try{
				appConnect.showBannerAd(activity, adlayout);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	// 插屏广告
	public void showPopAd() {
		// A pop-up ad needs Wi-Fi rather than any network, plus the same coin limit of under 200.
		boolean preOK = adStatus.equals(statusOpen)
				&& MyApplication.isWifiConnected()
				&& MainActivity.coins < 200;
		if (preOK) {
			appConnect.initPopAd(activity);
			appConnect.showPopAd(activity);
		}
	}
	
	// 推荐列表
	public void showOffers() {
		if (adStatus.equals(statusOpen)) {
			appConnect.showOffers(activity);
		}
	}

	// 反馈
	public void showFeedback() {
		// Feedback is shown whatever the ad status is.
		appConnect.showFeedback(activity);
	}
}
