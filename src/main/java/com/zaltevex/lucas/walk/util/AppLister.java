/*
 * Answers whether a package is installed by scanning launcher activities reported by the
 * PackageManager. The list is built on the first isAppInstalled call and then reused on every
 * later call, so later installs or removals are not seen. getInstance and isAppInstalled lazily
 * create a second AppLister, which is recorded as the owner of each AppInfo.
 */
package com.zaltevex.lucas.walk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zaltevex.lucas.walk.MyApplication;

import java.util.ArrayList;

/**
 * 应用列表
 */
public final class AppLister {
	Context context = null;
	AppLister instance = null;
	ArrayList<AppInfo> apps = null;
	
	public AppLister(Context context){
		this.context = context;
	}
	
	public final AppLister getInstance(){
		if(instance == null){
			instance = new AppLister(context);
		}
		return instance;
	}
	
	// 是否已安装指定包名的应用
	public final boolean isAppInstalled(String packageName){
		if(instance == null){
			instance = new AppLister(context);
		}
		if(apps == null){
			ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
			// The PackageManager comes from MyApplication's instance, not from the context passed
			// to the constructor.
			PackageManager packageManager = MyApplication.getInstance().getPackageManager();
			
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			
			// Only activities matching ACTION_MAIN with CATEGORY_LAUNCHER are listed, so a package
			// without a launcher activity reads as not installed. A package with several launcher
			// activities appears once per activity.
			for(ResolveInfo info : packageManager.queryIntentActivities(intent, 0)){
				AppInfo appInfo = new AppInfo(instance);
	            appInfo.icon = info.loadIcon(packageManager);
	            appInfo.label = info.loadLabel(packageManager).toString();
	            appInfo.packageName = info.activityInfo.packageName;
	            appInfo.className = info.activityInfo.name;
	            appList.add(appInfo);
			}
			apps = appList;
		}
		boolean installed = false;
		// The loop keeps going after a match. The result is true if any entry's package name
		// equals the argument.
		for(int i =0;i < apps.size(); i++){
			if(packageName.equals(apps.get(i).packageName)){
				installed = true;
			}
		}													
		return installed;
	}
	
}
