/*
 * Main screen of the step counter: it shows steps, distance, calories and goal progress, hosts a
 * ResideMenu side menu, and handles the menu, the back key and the pick-then-crop flow for the
 * user's avatar. onResume derives every displayed figure from MyApplication.stepCount and from
 * SettingsActivity.prefs each time the screen returns, and stores steps and distance in public
 * static fields that other classes can read. Step refreshes and the timer run as runnables posted
 * to Handlers. onDestroy removes those callbacks and unregisters the logo receiver registered in
 * onCreate. The avatar flow runs through request codes 0 or 1, then 2, in onActivityResult.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.RecordBean;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.lighting.LightingActivity;
import com.zaltevex.lucas.walk.resideMenu.ResideMenu;
import com.zaltevex.lucas.walk.resideMenu.ResideMenuCallback;
import com.zaltevex.lucas.walk.resideMenu.ResideMenuHeader;
import com.zaltevex.lucas.walk.resideMenu.ResideMenuItem;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.step.StepService;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.DialogUtil;
import com.zaltevex.lucas.walk.util.ImageUtil;
import com.zaltevex.lucas.walk.util.StorageUtil;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.Flip3DAnimation;
import com.zaltevex.lucas.walk.view.FlipProgressListener;
import com.zaltevex.lucas.walk.view.MusicPlayerPopup;
import com.zaltevex.lucas.walk.view.SharePopup;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * Acts as click listener for the side menu items and as the progress listener of the 3D flip
 * animation used on the steps view.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, FlipProgressListener {
	/**
	 * Every touch event of this activity is passed to this menu in dispatchTouchEvent, so it must
	 * be created in onCreate before any touch can arrive.
	 */
	ResideMenu resideMenu;
	
	Activity activity;	
	double distanceValue = 0;
	Double calorieValue = 0d;
	private int stepLength = 0;
	int weight = 0;
	
	/**
	 * Static and set in onCreate, then cleared in onDestroy; the static vibration helpers check it
	 * for null so they do nothing outside that window.
	 */
	static Vibrator vibrator;
	/**
	 * Opened in onCreate on the database named "recordDb" and published statically so other
	 * screens can reach the same store.
	 */
	public static FinalDb db;
	
	int totalSteps = 0;
	int counter = 0;
	TextView stepsView;
	TextView distanceView;
	TextView caloriesView;
	TextView timerView;
	TextView goalView;
	RecordBean currentRecord;
	TextView statusView;
	/**
	 * Set when a flip starts; onProgress uses it to change the steps text only once per flip.
	 */
	boolean stepsUpdatePending;
	Handler stepHandler = new Handler();
	Runnable stepRunnable = new StepUpdateTask(this);
	Handler timerHandler = new Handler();
	Runnable timerRunnable = new TimerTick(this);
	View.OnClickListener clickListener = new MainButtonClickListener(this);
	View.OnClickListener cancelClickListener = new DismissPopupListener(this);
	Double goal = 0d;
	UserInfoBean userInfo;
	BmobFile logoFile;

	/**
	 * Static copies of the last computed steps and distance, plus the coin count shown in the menu
	 * header when the activity is created.
	 */
	public static int steps = 0;
	public static Double distance = 0d;
	public static int coins = 0;
	ProgressDialog progressDialog;
	Handler logoHandler = new MainHandler(this);
	AnimationDrawable lightningImageAnimation;
	private TextView locationView;
	boolean resumed = false;
	private boolean animationDisabled = false;

	private ImageView iconLeft, iconRight;
	private ImageView shareIcon;

	ResideMenuHeader userHeader;
    private ResideMenuItem recordItemView;
	private ResideMenuItem settingsItem;
	private ResideMenuItem rankItem;
	private ResideMenuItem locationItem;
	private ResideMenuItem withdrawItem;	
	private ResideMenuItem marketItem;
	private ResideMenuItem aboutItem;
	private RelativeLayout lightningLayout;
	private RelativeLayout stepsLayout;
	private RelativeLayout goalLayout;
	private ImageView lightningImage;
	private ResideMenuItem lightningItem;

	BadgeView goalBadge;
	private Thread refreshThread; 
	String energyCost;
	private NotificationManager notificationManager;
	AnimationDrawable lightningLayoutAnimation;
	SharePopup menuPopup;
	MusicPlayerPopup musicPopup;
	private ResideMenuCallback menuListener = new ResideMenuListener(this);
	Handler updateHandler = new RefreshHandler(this);
	private View.OnClickListener menuClickListener = new DismissDialogListener(this);

	/**
	 * Starts at 0, so the first back press always counts as a first press, because the current
	 * time minus 0 is far above 2000 ms.
	 */
	private long lastBackPressTime = 0;
	FinalBitmap bitmapLoader; 
	private LogoChangeReceiver logoReceiver;
	
	// scales the value by 0.14286 and formats it with three decimals
	static String formatScaledValue(Double value) {
		// For example, a value of 7.0 gives 7 × 0.14286 = 1.00002, which formats as "1.000".
		Double scaled = value * 0.14286;
		return new DecimalFormat("0.000").format(scaled);
	}
	
	/**
	 * Sends the image to the system crop action with a square 1:1 ratio and a 60×60 output
	 * returned inline. Request code 2 makes the result come back to case 2 of onActivityResult.
	 */
	private void startCrop(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		
		//设置数据uri和类型
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");

		//设置宽高比例
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		//设置目标图片大小
		cropIntent.putExtra("outputX", 60);    
		cropIntent.putExtra("outputY", 60);    
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 2);
	}
	
	final String formatDistance(Double distance) {
		// The pattern keeps at most two decimals and drops trailing zeros, so 4.2 gives "4.2" and
		// 3.0 gives "3". A result equal to the distance_default resource string is replaced by
		// distance_all_end.
		String dist = new DecimalFormat("####.##").format(distance);
		if(dist.equals(getString(R.string.distance_default))) {
			dist = getString(R.string.distance_all_end);
		}
		return dist;
	}
	
	// stores the step count on the current user and uploads it
	static void updateUserSteps(MainActivity mainActivity, int stepCount) {
		// The current user is fetched again before each update. When nobody is logged in, nothing
		// is stored or uploaded, and StepsUpdateListener gets no callback.
		mainActivity.userInfo = BmobUser.getCurrentUser(mainActivity.activity, UserInfoBean.class);
		if (mainActivity.userInfo != null) {
			mainActivity.userInfo.setSteps(stepCount);
			mainActivity.userInfo.update(mainActivity, new StepsUpdateListener(mainActivity));
		}
	}
	
	static void startVibration() {
		// A repeat index of -1 plays the pattern once instead of looping it.
		long[] pattern = {100L, 400L, 100L, 400L};
		if (vibrator != null) {
			vibrator.vibrate(pattern, -1);
			vibrator.vibrate(3000L);
		}
	}
	
	// flips the steps view around its center; the text is refreshed halfway through
	static void flipStepsView(MainActivity mainActivity) {
		mainActivity.stepsUpdatePending = true;
		// The pivot is the middle of the steps view, so it must already be laid out, or its width
		// and height are 0.
		float centerX = mainActivity.stepsView.getWidth() / 2.0f;
		float centerY = mainActivity.stepsView.getHeight() / 2.0f;
		Flip3DAnimation animation = new Flip3DAnimation(centerX, centerY);
		animation.setListener(mainActivity);
		animation.setFillAfter(true);
		// With zero steps the flag is still set, but no animation runs, so the text is left as it
		// was.
		if (steps != 0) {
			mainActivity.stepsView.startAnimation(animation);
		}
	}
	
	static void stopVibration() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}
	
	/**
	 * Prefers the avatar saved on the device at Constants.userLogoPath. Otherwise, for a logged-in
	 * user, it fetches the user object by id and leaves the result to UserQueryListener.
	 */
	final void loadLogo() {
		File userLogoFile = new File(Constants.userLogoPath);
		if (userLogoFile.exists()) {
			// Both caches are cleared because a new avatar is saved under the same path, so a
			// cached bitmap for that path would still show the old picture.
			bitmapLoader.clearCache();
			bitmapLoader.clearDiskCache();
			// The ic_user drawable's bitmap is the last argument of the display call.
			bitmapLoader.display(userHeader.getIconView(),
					Constants.userLogoPath, null, ((BitmapDrawable)(getResources().getDrawable(R.drawable.ic_user))).getBitmap());			
        } else {
        	if(userInfo != null) {
            	BmobQuery <UserInfoBean> query = new BmobQuery <UserInfoBean> ();
            	query.getObject(activity, userInfo.getObjectId(), new UserQueryListener(this));            	
	        }          	
        }		
	}
	
	// runs the step refresh on the main thread
	final void refreshView() {
		stepHandler.post(stepRunnable);
	}

	final void openSettings() {
		Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
		startActivity(intent);	
	}
	
	final void startLightningAnimation() {
		// The setting is read in onResume. Starting is posted to each view's queue instead of
		// being done inline.
		if (!animationDisabled) {
			lightningLayout.post(new LightningStartTask(this));
			lightningImage.post(new MainStarter(this));
		}
	}

	final void stopLightningAnimation() {
		if (!animationDisabled) {
			// Each drawable is stopped only if it is running, so calling this when nothing was
			// started is harmless.
			if (lightningLayoutAnimation.isRunning()) {
				lightningLayoutAnimation.stop();
			}
			if (lightningImageAnimation.isRunning()) {
				lightningImageAnimation.stop();
			}
		}
	}
	
	final String getProgressText() {
		// Shows the current distance over the goal, for example "4.2/10.0" for distance 4.2 and
		// goal 10.
		return formatDistance(distanceValue) + "/"	+ goal;
	}

	final void computeDistance() {
		// Uses the same step rule as computeSteps, times stepLength × 0.01. With stepCount 4 and
		// stepLength 70: (4/2)×3 = 6 steps, so 6 × 70 × 0.01 = 4.2. With stepCount 5: 2×3+1 = 7,
		// giving 4.9. The result also goes into distanceValue, which onResume may then clamp to
		// the goal.
		if (MyApplication.stepCount % 2 == 0) {
			distance = (MyApplication.stepCount / 2) * 3 * stepLength * 0.01;
		} else {
			distance = ((MyApplication.stepCount / 2) * 3 + 1) * stepLength * 0.01;
		}
		distanceValue = distance;
	}
	
	static void computeSteps() {
		// Integer division maps counts to steps: 4 → 6, 5 → 7, 0 → 0.
		if (MyApplication.stepCount % 2 == 0) {
			steps = (MyApplication.stepCount / 2) * 3;
		} else {
			steps = (MyApplication.stepCount / 2) * 3 + 1;
		}	
	}

	@Override
	public final void onProgress(float progress) {
		// The new step count is written once the flip is past its midpoint, so the change is
		// hidden while the view is edge-on. The flag then blocks further writes during the rest of
		// this flip.
		if (stepsUpdatePending && progress > 0.5f) {
			stepsView.setText(String.valueOf(steps));
			stepsUpdatePending = false;
		}
	}
	
	public final void togglePopup(Activity activity) {
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();				
		} else {
			// Anchored top-right and pushed down by the status bar height plus one icon size, so
			// the popup opens below the share icon.
			menuPopup.showAtLocation(
					(View) findViewById(R.id.shareIcon), Gravity.RIGHT
							| Gravity.TOP, 0,
							MyApplication.getStatusBarHeight(activity)
							+ MyApplication.getIconSizePx(activity));						
		}			
	}
    
	public final void showSubmitDialog() {
		// Kept in a field so the dialog can be dismissed later; the user can also cancel it with
		// back.
		progressDialog = new ProgressDialog(MainActivity.this);
		progressDialog.setMessage("\u6b63\u5728\u63d0\u4ea4\u60a8\u7684\u6b65\u6570\u5230\u6392\u884c\u699c...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

@Override
public boolean dispatchTouchEvent(MotionEvent event) {
    // The menu gets every event. Its result is returned as is, so the activity's normal dispatch
    // happens only if the menu passes events on.
    return resideMenu.dispatchTouchEvent(event);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// Request 0 is a picked image: its content Uri goes straight to cropping. A null intent, as
	// when nothing was picked, skips it.
	switch (requestCode) {
	case 0:
		if (data != null) {
			Uri originalUri = data.getData(); //获得图片的uri
			startCrop(originalUri);
		}
		break;
	// Request 1 crops the fixed cache file walkUserLogo.png. This needs the SD card, otherwise
	// only a toast is shown; a cancelled capture crops nothing.
	case 1:    
		if (resultCode != RESULT_OK) {
			break;
		}
		if (StorageUtil.isSdCardMounted()) {
			File userLogoFile = new File(Constants.cacheDir
					+ "walkUserLogo.png");
			Uri originalUri = Uri.fromFile(userLogoFile);
			startCrop(originalUri);
		} else {
			Toast.makeText(this,
					"\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01",
					Toast.LENGTH_LONG).show();
		}
		break;
	// Request 2 is the crop result. The header icon is set from newMap once it is saved; a failed
	// save is reported.
	case 2:
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap originalMap = extras
						.getParcelable("data");
				Bitmap newMap = ImageUtil.convertBitmap(originalMap);
				try {
					ImageUtil.saveBitmap(newMap,
							"walkUserLogo.png");
					String logoPath = Constants.userLogoPath;
					BmobFile logoFile = new BmobFile(new File(
							logoPath));
					logoFile.upload(this,
							new LogoUploadListener(this, logoFile));

					BitmapDrawable logoBitmap = new BitmapDrawable(
							newMap);
					userHeader.setIcon(logoBitmap);
				} catch (IOException e) {
					TimeUtil.showToast(this, "头像保存失败");
				}
			}
		}
		break;
	default:
		break;
	}

	// Runs for every request code, including unknown ones, after the local handling.
	super.onActivityResult(requestCode, resultCode, data);
}

@Override
public void onBackPressed() {
	// Two back presses within 2000 ms exit the app. The first press only shows a toast and records
	// its time.
	if (System.currentTimeMillis() - lastBackPressTime > 2000l) {
		Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
		lastBackPressTime = System.currentTimeMillis();
	} else {
		if (StepService.notificationManager != null) {
			// Removes the step service notification with id 0 before the app exits.
			StepService.notificationManager.cancel(0);
		}
		MyApplication.getInstance().exitApp();		
	}	
}
	
@Override
public void onClick(View v) {
	// Menu items are matched by identity against the views built in onCreate. Records and withdraw
	// need a logged-in user; with no user they open LoginActivity instead.
	if (v == recordItemView) {
		if(userInfo != null) {
			Intent intent = new Intent(this, RecordActivity.class);
			startActivity(intent);			
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);			
		}
	} else if (v == settingsItem) {
		openSettings();
	} else if (v == marketItem) {
		String url = null;
		String pkgName = activity.getPackageName();
		try {
			// An exception while opening the market Uri, such as no app able to handle it, is
			// caught and shown as a message rather than crashing.
			url = "market://details?id="+pkgName;
			Uri uri = Uri.parse(url);
			Intent market = new Intent(Intent.ACTION_VIEW,uri);
			market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(market);

		} catch (Exception e) {
			TimeUtil.showPage(activity, "\u4eb2,\u8fd8\u6ca1\u6709\u5b89\u88c5\u4efb\u4f55\u5e02\u573a\u54e6");
		}
	} else if (v == rankItem) {
		Intent intent = new Intent(MainActivity.this, BillsActivity.class);
		startActivity(intent);						
	} else if (v == locationItem) {
		Intent intent = new Intent(activity, MyLocationActivity.class);
		activity.startActivity(intent);							
	} else if (v == aboutItem) {
		// Built through DialogUtil with the app name and description resources and a single
		// neutral button that only closes it.
		AlertDialog.Builder builder  = DialogUtil.createDialogBuilder(activity, true);
		builder.setIcon(R.drawable.ic_logo);
		builder.setTitle(activity.getResources().getString(R.string.app_name));
		builder.setNeutralButton("\u786e\u5b9a", null);
		builder.setMessage(activity.getResources().getString(R.string.app_description));
		AlertDialog dialog = builder.create();
		dialog.show();
	} else if (v == withdrawItem) {
		if(userInfo != null) {
			Intent intent = new Intent(activity, LotteriesActivity.class);
			activity.startActivity(intent);							
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);			
		}
	} else if(v == lightningItem) {
		Intent intent = new Intent(this, LightingActivity.class);
		startActivity(intent);
	}
	
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_main);
	vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE); 
	activity = this;
	MyApplication.getInstance().addActivity(this);	

	// Read once here; a user who logs in later is not picked up until updateUserSteps or a new
	// onCreate reads it again.
	userInfo = BmobUser.getCurrentUser(activity, UserInfoBean.class);
	totalSteps = MyApplication.config.getStepCount();
	resideMenu = new ResideMenu(this);
	// The menu must be attached and initialised before items and the header are added to it.
	resideMenu.attachToActivity(this);
	resideMenu.setMenuListener(menuListener);

	resideMenu.initMenu();
	resideMenu.initViews();

	// create menu items;
	recordItemView = new ResideMenuItem(this, R.drawable.ic_menu_records, "\u6211\u7684\u8bb0\u5f55");
	settingsItem = new ResideMenuItem(this, R.drawable.ic_menu_setting, "\u4e2a\u4eba\u8bbe\u7f6e");
	rankItem = new ResideMenuItem(this, R.drawable.ic_ranks, "\u5168\u56fd\u6392\u884c");
	locationItem = new ResideMenuItem(this, R.drawable.ic_menu_locations, "\u6211\u7684\u4f4d\u7f6e");
	withdrawItem = new ResideMenuItem(this, R.drawable.ic_withdraw, "\u8d5a\u53d6\u8bdd\u8d39");
	lightningItem = new ResideMenuItem(this, R.drawable.ic_lighting, "\u95ea\u7535\u98ce\u66b4");
	AdManager.create(this);
	// The withdraw item is added only when ads are enabled, but it always gets a click listener.
	if (AdManager.isEnabled()) {
		resideMenu.addMenuItem(withdrawItem);
	}
	resideMenu.addMenuItem(rankItem);
	resideMenu.addMenuItem(lightningItem);
	resideMenu.addMenuItem(recordItemView);
	resideMenu.addMenuItem(settingsItem);
	resideMenu.addMenuItem(locationItem);
	lightningItem.setOnClickListener(this);
	recordItemView.setOnClickListener(this);
	settingsItem.setOnClickListener(this);
	rankItem.setOnClickListener(this);
	locationItem.setOnClickListener(this);
	withdrawItem.setOnClickListener(this);

	// A logged-in user gets a header with the name and the static coin count; without a user the
	// default header is used.
	if(userInfo != null) {
		userHeader = new ResideMenuHeader(this, userInfo.getUsername(), "\u91d1\u5e01:" + coins);
	} else {
		userHeader = new ResideMenuHeader(this);
	}


	resideMenu.setHeader(userHeader);

	stepsView = (TextView)findViewById(R.id.steps_taken);	
	goalView = (TextView)findViewById(R.id.goal_value);
	goalView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	goalView.setOnClickListener(clickListener);
	// The badge is attached to the goal text and is filled in by onResume with one of three
	// messages.
	goalBadge = new BadgeView(this, goalView);

	distanceView = (TextView)findViewById(R.id.distance_value);
	caloriesView = (TextView)findViewById(R.id.calories_burnt);
	timerView = (TextView)findViewById(R.id.timer_view);
	timerView.setText("00:00:00");

	goalLayout = (RelativeLayout)findViewById(R.id.rl_goal);
	goalLayout.setOnClickListener(clickListener);	

	locationView = (TextView)findViewById(R.id.address_value);
	locationView.setOnClickListener(clickListener);	

	stepsLayout = (RelativeLayout)findViewById(R.id.rl_steps);
	stepsLayout.setOnClickListener(clickListener);	

	statusView = (TextView)findViewById(R.id.action_value);
	statusView.setOnClickListener(clickListener);
	MyApplication.getInstance().addActivity(this);

	TimeUtil.showPage(activity, "\u70b9\u51fb\u63d0\u4ea4\u6b65\u6570\u624d\u4f1a\u4fdd\u5b58\u548c\u4e0a\u4f20\u3002");

	menuPopup = new SharePopup(this);
	lightningLayout = (RelativeLayout) findViewById(R.id.lightning);
	lightningLayout.setBackgroundResource(R.anim.lightning);
	// The layout and the image each take an animation-list background, and the code casts each to
	// AnimationDrawable and sets it to loop. The lightning start and stop methods drive these two
	// drawables.
	lightningLayoutAnimation = (AnimationDrawable) lightningLayout.getBackground();
	lightningLayoutAnimation.setOneShot(false);

	lightningImage = (ImageView) findViewById(R.id.lighting_image);
	lightningImage.setBackgroundResource(R.anim.main);
	lightningImageAnimation = (AnimationDrawable) lightningImage.getBackground();
	lightningImageAnimation.setOneShot(false);

	shareIcon = (ImageView)findViewById(R.id.shareIcon);
	shareIcon.setOnClickListener(clickListener);

	iconLeft = (ImageView)findViewById(R.id.main_icon_left);
	iconLeft.setOnClickListener(clickListener);
	iconRight = (ImageView)findViewById(R.id.main_icon_right);
	iconRight.setOnClickListener(clickListener);

	logoReceiver = new LogoChangeReceiver(MainActivity.this);
	// Listens for the app's CHANGE_LOGO broadcast. The receiver is unregistered in onDestroy, so
	// each create needs that matching destroy.
	IntentFilter logoFilter = new IntentFilter("com.zaltevex.lucas.walk.CHANGE_LOGO");
	registerReceiver(logoReceiver, logoFilter);

	bitmapLoader = FinalBitmap.create(activity);
	logoHandler.sendEmptyMessage(0);

	notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	// Starts the background refresh thread only if this instance has none yet.
	if (refreshThread == null) {
		refreshThread = new RefreshThread(this);
		refreshThread.start();
	}				
	
	// DelayedStartTask runs once, Constants.delayMs after creation.
	new Handler().postDelayed(new DelayedStartTask(this), Constants.delayMs);
	AdManager.create(this).showBanner();	
	
	MainActivity.db = FinalDb.create(this, "recordDb", false);
	// Must come after bitmapLoader and userHeader are set, because loadLogo uses both.
	loadLogo();
}

@Override
public void onDestroy() {
	// The vibrator is static, so it is cleared here so the static helpers stop using it.
	super.onDestroy();
	if (vibrator != null) {
		vibrator = null;
	}
	
	// Pending step and timer runnables hold this activity, so they are removed to keep them from
	// running after destroy.
	stepHandler.removeCallbacks(stepRunnable);
	timerHandler.removeCallbacks(timerRunnable);
	resideMenu.release(activity);
	unregisterReceiver(logoReceiver);
	AdManager.create(this).closeAd();	
}

@Override
public void onPause() {
	super.onPause();
}

@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
}

@Override
public void onResume() {
	super.onResume();
	// Load settings 
	animationDisabled = MyApplication.config.isCloseWalkAnimation();			
	stepLength = SettingsActivity.prefs.getInt("step_length_value", 70);
	weight = SettingsActivity.prefs.getInt("weight_value", 50);
	// calculate distance and steps
	computeDistance();
	computeSteps();					
	// calculate calories
	if(distance == 0) {
		calorieValue = 0d;
	} else {
		if((10 - SettingsActivity.prefs.getInt("sensitivity_value",
				Constants.defaultSensitivity)) == Constants.walkModeLevel) {
			calorieValue = weight * distance * 0.001d;
		} else {
			calorieValue = weight * distance * 0.001d * 1.036;
		}
	}
	
	distanceView.setText(formatDistance(distance));
	stepsView.setText(String.valueOf(steps));
	if (StepService.running) {
		statusView.setText(getString(R.string.status_started));	
	} else {
		// show quit status 
		if (MyApplication.stepCount > 0) {
			statusView.setText(getString(R.string.status_quit));
		}
	}

	resumed = true;
	// Open popups are closed each time the screen returns.
	if (menuPopup != null && menuPopup.isShowing()) {
		menuPopup.dismiss();
	}
	if (musicPopup != null && musicPopup.isShowing()) {
		musicPopup.dismiss();
	}

	// process goal
	goal = (double) SettingsActivity.prefs.getInt(
				"goal_value",
				0);

	// A goal of 0 means no goal was set; both the goal text and the badge then show the fixed
	// message.
	if (goal == 0) {
		goalView.setText("\u6ca1\u6709\u76ee\u6807");
	} else {
		goalView.setText(getProgressText());
	}
	if (goal != 0) {
		// Reaching or passing the goal clamps distanceValue to the goal, so the progress text
		// never shows more than the goal. Only the displayed field changes; the static distance
		// keeps the real value.
		if (distanceValue >= goal) {
			distanceValue = goal;
			goalView.setText(getProgressText());
			goalBadge.setText("\u606d\u559c");
			goalBadge.show();
		} else {
			// 加油
			goalBadge.setText("\u52a0\u6cb9\u54e6,\u4eb2");
			goalBadge.show();
		}
	} else {
		goalBadge.setText("\u6ca1\u6709\u76ee\u6807");
		goalBadge.show();
	}
					
		if (StepService.running) {
			startLightningAnimation();
		}

		// A custom background path from the settings is decoded at a scaled size. Without one, the
		// first built-in background id is used.
		String userBg = SettingsActivity.prefs.getString(
				"bg_path", null);
		if (userBg != null) {
			Resources res = getResources();
			Bitmap bmSrc = MyApplication.getInstance().decodeScaledBitmap(this, userBg);
			BitmapDrawable bmBgDrawable = new BitmapDrawable(res, bmSrc);
			resideMenu.setBackgroundDrawable(bmBgDrawable);
		} else {
			resideMenu.setBackgroundResource(MyApplication.backgroundIds.get(0));
		}
		
		// For a logged-in user, coins are shown only when ads are enabled, and the point balance
		// is requested, with the answer going to PointsListener. With no user, coins are hidden
		// only when ads are disabled.
		if(userInfo != null) {
			AdManager.create(this);
			if (AdManager.isEnabled()) {
				userHeader.setCoinsVisible(true);
			} else {
				userHeader.setCoinsVisible(false);
			}
			AppConnect.getInstance(activity).getPoints(new PointsListener(this));
		} else {
			AdManager.create(this);
			if (!AdManager.isEnabled()) {
				userHeader.setCoinsVisible(false);
			}
		}
		userHeader.getIconView().invalidate();
	}

@Override
public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
}

@Override
protected void onStop() {
	super.onStop();
	// The animations are stopped only while the step service runs, the same condition onResume
	// used to start them.
	resumed = false;
	if (StepService.running) {
		stopLightningAnimation();
	}

}
}
