/*
 * Provides a lazily created, process-wide holder for one FinalHttp client and one FinalBitmap. The
 * context from the first getInstance call is kept and used for every later call.
 */
package com.zaltevex.lucas.walk.util;

import android.content.Context;

import com.zaltevex.lucas.walk.receiver.NetworkReceiver;
import com.zaltevex.lucas.walk.sensor.WalkCallback;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
* HTTP处理
*/
public final class HttpManager {
	private static HttpManager instance = null;
	private Context context = null;
	
	private FinalHttp http = null;
	private FinalBitmap bitmap = null;
	
	private HttpManager(Context context){
		this.context = context;
		
		http = new FinalHttp();
		bitmap = FinalBitmap.create(context);
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static HttpManager getInstance(Context context){
		if(instance == null){
			instance = new HttpManager(context);
		}
		
		return instance;
	}
	
	public void requestData(WalkCallback callback,String url,String title){
		boolean preOK = true;
		// 首先检测网络连接
		if (NetworkReceiver.getNetworkType() == -1) {
			TimeUtil.showToast(context,"网络断开，请检查网络连接！");
			preOK = false;
		}
		if (preOK) {
			// Http请求
			http.get(url, new HttpCallback(this,callback,title));
		}
	}
}
