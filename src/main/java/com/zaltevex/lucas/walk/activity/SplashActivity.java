/*
 * Splash screen that shows the date, the weather and a daily sentence while signing in a returning
 * user. onCreate sets a full-screen portrait layout with a chosen background, registers a weather
 * broadcast receiver, either logs in with saved credentials or goes straight to LoginActivity,
 * starts a location lookup, requests the daily sentence and formats the Gregorian and lunar date.
 * The HTTP request reports back through this activity's WalkCallback methods, which show a
 * progress dialog, fill in the sentence and note, and fade the whole content view.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.location.LocationHelper;
import com.zaltevex.lucas.walk.sensor.WalkCallback;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.HttpManager;
import com.zaltevex.lucas.walk.util.LunarCalendar;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.weather.WeatherFetcher;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements WalkCallback{
	UserInfoBean currentUser;
	ImageView weatherIcon;
	TextView cityView, weatherView, temperatureView, adviceView;
	
	/**
	 * These four hold the last values showWeather read from WeatherFetcher.
	 */
	String city = null;
	String weather = null;
	String temperature = null;
	String advice = null;
	private String sentence = null;
	private String note = null;
	
	private TextView dateView;
	private RelativeLayout backgroundLayout, skipLayout;
	private TextView sentenceView;
	private TextView noteView;
	private View contentView;
	private HttpManager manager;
	private ProgressDialog progressDialog;
	/**
	 * Tags the daily-sentence request; onRequestStart and onRequestSuccess act on it only when the
	 * request id equals this tag.
	 */
	private String requestTag = "getEveryDay";
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//视图和信息初始化
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Orientation lock, title removal and full-screen flags are applied before setContentView,
		// as requestWindowFeature must be called before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		contentView = View.inflate(this, R.layout.activity_splash, null);
		setContentView(contentView);
		manager = HttpManager.getInstance(this);
		
		dateView = (TextView) findViewById(R.id.tv_date);
		cityView = (TextView) findViewById(R.id.cityTextView);
		weatherView = (TextView) findViewById(R.id.weatherTextView);
		temperatureView = (TextView) findViewById(R.id.temperatureTextView);
		adviceView = (TextView) findViewById(R.id.adviceTextView);
		weatherIcon = (ImageView) findViewById(R.id.iv_weather);
		backgroundLayout = (RelativeLayout) findViewById(R.id.splash_layout);
		
		sentenceView = (TextView) findViewById(R.id.sentence);
		noteView = (TextView) findViewById(R.id.note);
		skipLayout = (RelativeLayout) findViewById(R.id.btn_skip);
		skipLayout.setOnClickListener(new SplashClickListener(this));
		// A background picked in settings is stored as a file path under bg_path and decoded to a
		// scaled bitmap; without one, the first entry of MyApplication.backgroundIds is used.
		String bgPath = SettingsActivity.prefs.getString("bg_path", null);
		if(bgPath != null){
			Resources res = getResources();
			Bitmap bitmap = MyApplication.getInstance().decodeScaledBitmap(this, bgPath);
			BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
			backgroundLayout.setBackgroundDrawable(drawable);
		}else{
			backgroundLayout.setBackgroundResource(MyApplication.backgroundIds.get(0));
		}
		
		//天气信息获取
		IntentFilter filter = new IntentFilter();
		filter.addAction(WeatherFetcher.weatherAction);
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(weatherReceiver, filter);

		//判断是否已登录，如果已登录，则首先进行登录操作
		MyApplication.getInstance().addActivity(this);
		// When the exit flag is clear, saved credentials start a login whose result goes to
		// SplashPointsListener, and if either credential is null no login starts. When the flag is
		// set, LoginActivity opens and the splash finishes, but finish() does not return, so the
		// rest of onCreate still runs.
		if(!MyApplication.config.isExitFlag()){
			UserInfoBean user = new UserInfoBean();
			String username = MyApplication.config.getUsername();
			String pass = MyApplication.config.getPassword();
			if(username != null && pass != null){
				user.setPassword(pass);
				user.setUsername(username);
				user.login(this, new SplashPointsListener(this));
			}
		}else{
			Intent intent = new Intent(this,LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(intent);
			SplashActivity.this.finish();
		}
		
		//定位获取位置信息
		new LocationHelper(this);
		
		//获取每日一句
		manager.requestData(this,Constants.dailySentenceUrl, requestTag);
		
		//日期和农历获取
		LunarCalendar calendar = new LunarCalendar(Calendar.getInstance());
		// TimeUtil supplies the Gregorian year, month, day and weekday; LunarCalendar supplies the
		// lunar month and day for the current Calendar.
		TimeUtil timeUtil = new TimeUtil();
		
		String text = timeUtil.getYear() + "年" +
				timeUtil.getMonth() + "月" +
				timeUtil.getDayOfMonth() + "日";
				
		String weekDay = "";
		// Maps Calendar's weekday constants to Chinese names; any other value leaves weekDay
		// empty.
		switch (timeUtil.getDayOfWeek()) {
		case Calendar.SUNDAY:
					weekDay = "星期天";
		break;
		case Calendar.MONDAY:
					weekDay = "星期一";
		break;
		case Calendar.TUESDAY:
					weekDay = "星期二";
		break;
		case Calendar.WEDNESDAY:
					weekDay = "星期三";
		break;
		case Calendar.THURSDAY:
					weekDay = "星期四";
		break;
		case Calendar.FRIDAY:
					weekDay = "星期五";
		break;
		case Calendar.SATURDAY:
					weekDay = "星期六";
		break;
		}
		String lunar = calendar.getLunarMonth()+LunarCalendar.formatDay(calendar.getLunarDay());
		// Three lines: the Gregorian date, the weekday, then the lunar month followed by the
		// formatted lunar day.
		dateView.setText(text+'\n'+weekDay+'\n'+lunar);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(weatherReceiver);
	}
	
	/**
	 * Created at construction, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver weatherReceiver = new SplashReceiver(this);

	// 显示获取到的天气信息
	void showWeather(){
		city = WeatherFetcher.getCity();
		// A null city or a null weather shows a fallback message; with no weather, the
		// temperature, advice and icon views keep their previous content, and otherwise the icon
		// is chosen from the temperature string.
		if(city != null){
			cityView.setText(city);
		}else{
			cityView.setText("无法定位城市.");
		}
		weather = WeatherFetcher.getWeather();
		if(weather != null){
			weatherView.setText(weather);
			temperature = WeatherFetcher.getTemp();
			temperatureView.setText(temperature);
			advice = WeatherFetcher.getAdvice();
			adviceView.setText(advice);
			weatherIcon.setImageResource(WeatherFetcher.getWeatherIcon(temperature));
		}else{
			weatherView.setText("无法获取天气.");
		}
	}
	
	// 已登录进入主界面，否则进入登录界面
	void enterApp(){
		// Whichever screen opens, the splash finishes so Back does not return to it.
		if(MyApplication.config.isLogin()){
			startActivity(new Intent(this, MainActivity.class));
		}else{
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
	
	void queryUserInfo(){
		// Needs a logged-in current user: its object id keys a server fetch whose result goes to
		// SplashUserListener.
		currentUser = BmobUser.getCurrentUser(this, UserInfoBean.class);
		BmobQuery<UserInfoBean> query = new BmobQuery<UserInfoBean>();
		query.getObject(this, currentUser.getObjectId(), new SplashUserListener(this));
	}

	@Override
	public void onRequestFailure() {
		// Assumes onRequestStart already created progressDialog for this request.
		progressDialog.dismiss();
		TimeUtil.showToast(this, "获取每日一句失败");
	}

	@Override
	public void onRequestStart(String requestId) {
		// Other request ids get no dialog.
		if(requestId.equals(requestTag)){
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载每日一句...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	@Override
	public void onRequestSuccess(String message, String requestId) {
		// The dismiss runs before the tag check, so any success callback relies on a dialog
		// already created by onRequestStart.
		progressDialog.dismiss();
		if(requestId.equals(requestTag)){
			//1.处理数据
			JSONObject o;
			try {
				// The body must be a JSON object with the keys content and note; a missing key
				// throws JSONException and lands in the catch, which hides the sentence and shows
				// a network message.
				o = new JSONObject(message);
				sentence = o.getString("content");
				note = o.getString("note");
				if(sentence != null && note != null){
					sentenceView.setText("   "+sentence);
					noteView.setText("   "+note);
				}
				
				// 添加渐变动画
				AlphaAnimation animation = new AlphaAnimation(0.9f, 1.0f);
				// 30000 ms means the root view fades from 0.9 to full opacity over thirty seconds,
				// with SplashAnimationListener attached to this animation.
				animation.setDuration(30000);
				// contentView是根容器
				contentView.startAnimation(animation);
				animation.setAnimationListener(new SplashAnimationListener(this));
				
			} catch (JSONException e) {
				e.printStackTrace();
				noteView.setText("亲,网络有问题哦。");
				sentenceView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
