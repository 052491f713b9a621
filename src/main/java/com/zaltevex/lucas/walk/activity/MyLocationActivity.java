/*
 * Map screen that shows the user's position and shares it as text. A location client polls every
 * 2000 ms with the address requested, an orientation sensor feeds its own listener, and a
 * share-URL search stores a link for the share message. The location layer, the client and the
 * sensor are started in onStart and stopped in onStop, the map view gets the pause, resume and
 * destroy calls, and onDestroy also releases the share search. The locating and autoCenter flags
 * are changed only through the static helpers and startLocating.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.sensor.StepCounter;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.TimeUtil;

/**
 * 显示和开启新位置服务
 * activity
 *
 */
public class MyLocationActivity extends BaseActivity implements View.OnClickListener, OnGetShareUrlResultListener{
	// 定位相关
	LocationClient locationClient;
	/**
	 * A StepCounter instance that here reports orientation to LocationOrientationListener; it runs
	 * only between onStart and onStop.
	 */
	private StepCounter orientationSensor;
	private BitmapDescriptor locationIcon;
	private RelativeLayout shareLayout;
	MapView mapView;
	TextView addressView;
	double latitude, longitude;
	float radius;
	int direction;
	/**
	 * Static and null until a location result fills it. The share message leaves it out while it
	 * is null.
	 */
	public static String address;
	public LocationListener locationListener = new LocationListener(this);

	BaiduMap baiduMap;
	BDLocation lastLocation;//上次定位数据
	private MyLocationConfiguration.LocationMode locationMode;
	Marker marker = null;
	//位置分享
	ShareUrlSearch shareUrlSearch = null;
	private String shareUrl = null;//分享链接
	/**
	 * Set by startLocating and cleared only through clearLocatingFlag.
	 */
	boolean locating = false;

	/**
	 * Starts true and, in the shown code, is only ever turned off, through disableAutoCenter.
	 */
	boolean autoCenter = true;

		static void disableAutoCenter(MyLocationActivity activity) {
			activity.autoCenter = false;
		}

		static void clearLocatingFlag(MyLocationActivity activity) {
			activity.locating = false;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_location);
			findViewById(R.id.btn_locate).setOnClickListener(new LocateClickListener(this));
			findViewById(R.id.back_arrow).setOnClickListener(new FinishClickListener(this));			
			shareLayout = (RelativeLayout)findViewById(R.id.share_location);
			shareLayout.setOnClickListener(this);
			
			addressView = (TextView)findViewById(R.id.addr_text);
			orientationSensor = new StepCounter(getApplicationContext());
			orientationSensor.setListener(new LocationOrientationListener(this));
			mapView = (MapView)findViewById(R.id.bmapView);
			baiduMap = mapView.getMap();

			// 初始化分享
    		shareUrlSearch = ShareUrlSearch.newInstance();
    		shareUrlSearch.setOnGetShareUrlResultListener(this);
			
			// 设置定位模式
			locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
			// 开启定位图层
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));

			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			// GPS is not opened. Coordinates come in bd09ll, a fix is requested every 2000 ms, and
			// addresses are included so address can be filled in.
			option.setOpenGps(false);
			option.setCoorType("bd09ll");//设置百度经纬度坐标系格式:bd09ll
			option.setScanSpan(2000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			
			MyApplication.getInstance().addActivity(this);


		}
		/**
		 * 开始定位
		 */
		public final void startLocating() {
			// The flag is set before the client starts, so the listener can see that a location
			// request is in progress.
			locating = true;
			TimeUtil.showPage(this, "\u6b63\u5728\u5b9a\u4f4d...");
			locationClient.start();
		}


		@Override
		public void onClick(View v) {
			// shareUrl stays null until onGetLocationShareUrlResult has delivered a result, and address
			// until a fix came; what is missing is left out of the message.
			if(v.getId() == R.id.share_location) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);

				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"\u60a8\u7684\u670b\u53cb\u901a\u8fc7 \u5929\u5929\u8ba1\u6b65\u5668 \u5206\u4eabta\u7684\u4f4d\u7f6e\u7ed9\u4f60: " +
								(address == null ? "" : address) + (shareUrl == null ? "" : " -- " + shareUrl));

				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent,
						"\u5206\u4eab\u4f4d\u7f6e")); 
						
			}
		}

	/**
	 * Stops the client and frees the share search before the map view is destroyed and dropped.
	 * The parent class is called last.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		// 销毁分享
		if (shareUrlSearch != null) {
			shareUrlSearch.destroy();
		}
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		AdManager.create(this).closeAd();
		super.onDestroy();		
		
	}

	@Override
	public void onGetLocationShareUrlResult(ShareUrlResult result) {
		// Kept for the share message, which shows the URL only after this result has arrived.
		shareUrl = result.getUrl();
	}

	@Override
	public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
	}

	/**
	 * The map view must get the activity's pause and resume calls, so both are forwarded before
	 * the parent class runs.
	 */
	@Override
	protected void onPause() {
		//activity 暂停时同时暂停地图控件
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		//activity 恢复时同时恢复地图控件
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The client is started only if it is not already running, since startLocating may have
	 * started it.
	 */
	@Override
	protected void onStart() {
		// 开启百度定位
		baiduMap.setMyLocationEnabled(true);
		if (!locationClient.isStarted()){
			locationClient.start();
		}
		orientationSensor.start();
		super.onStart();
	}

	/**
	 * Turns off the location layer and stops the client and the sensor, so no updates arrive while
	 * the screen is hidden.
	 */
	@Override
	protected void onStop() {
		// 关闭百度定位
		baiduMap.setMyLocationEnabled(false);		
		locationClient.stop();
		orientationSensor.stop();
		super.onStop();
	}
}
