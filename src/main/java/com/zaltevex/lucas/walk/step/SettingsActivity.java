/*
 * Settings screen for step length, weight, goal, mode, background and two switches. onCreate needs
 * the static prefs to be set already (StepSensorListener's constructor opens them when null); it
 * fills the form from the saved values and attaches listener classes that reach back into these
 * package-private fields and the shared editor. SaveClickListener does the saving, the picked
 * gallery image comes back through onActivityResult, and switch changes go straight to
 * MyApplication.config.
 */
package com.zaltevex.lucas.walk.step;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.SplashActivity;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.WiperSwitch;
import com.zaltevex.lucas.walk.view.WiperSwitchListener;

public class SettingsActivity extends Activity implements WiperSwitchListener{
	
	/**
	 * Static so StepSensorListener can open it when it is still null and SettingsActivity can use
	 * it afterwards.
	 */
	public static SharedPreferences prefs; // 共享数据对象
	public static boolean goalSaved = false; // 目标是否已编辑过标识符
	
	/**
	 * Shared by the listener classes; a put reaches storage only when commit is called.
	 */
	SharedPreferences.Editor editor;
	// 参数变量
	String weightText;
	String modeText;
	String stepLengthText;
	String goalText;
	EditText stepLengthInput;
	EditText weightInput;
	EditText goalInput;
	private View modeRow;
	TextView modeValue;
	private View backgroundRow;
	TextView backgroundValue;
	private RelativeLayout saveButton;
    private WiperSwitch closeAnimationSwitch;
    private WiperSwitch hideNotificationSwitch;
	
	/**
	 * After onCreate this holds the mode level (10 minus the stored value); SaveClickListener then
	 * replaces it with the stored 10-minus form.
	 */
	int sensitivity = 0;  // 灵敏度值
	int stepLength = 0;  // 步长
	int goal = 0; // 目标
	int weight = 0; // 体重
	/**
	 * 0 means the default, 1 the gallery, and any other value (2 when nothing was saved) shows a
	 * third label.
	 */
	private int backgroundMode = 0;
	
	// 设置选项数据
	String[] modeNames = { "走路模式", "跑步模式" };  // 模式提示信息数组
	/**
	 * Order matters: BackgroundDialogListener treats index 0 as the default and index 1 as the
	 * gallery picker.
	 */
	String[] backgroundNames = { "默认", "图库" };
	String backgroundText = null; // 背景文本
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.settings);
		stepLengthInput = (EditText) findViewById(R.id.stepLengthValue); // 步长
		weightInput = (EditText) findViewById(R.id.weightValue); // 体重
		goalInput = (EditText) findViewById(R.id.goalValue); // 目标
		modeRow = findViewById(R.id.walkModeRow); // 记步模式
		modeRow.setOnClickListener(new ModeClickListener(this));
		backgroundRow = findViewById(R.id.backgroundRow); // 背景
		backgroundRow.setOnClickListener(new BackgroundClickListener(this));
		modeValue = (TextView) findViewById(R.id.modeValue); // 模式
		backgroundValue = (TextView) findViewById(R.id.backgroundValue); // 背景
		saveButton = (RelativeLayout) findViewById(R.id.saveButton); // 保存
		saveButton.setOnClickListener(new SaveClickListener(this));
		//设置开关
		closeAnimationSwitch = (WiperSwitch) findViewById(R.id.closeWalk) ; //走路动画开关
		hideNotificationSwitch = (WiperSwitch) findViewById(R.id.closeNotification); //隐藏通知开关
		closeAnimationSwitch.setOnWiperListener(this);
		hideNotificationSwitch.setOnWiperListener(this);
		//数据恢复，恢复上一次的数据
		editor = prefs.edit();
		// Undoes the 10-minus form that SaveClickListener stores. Walk mode saves 10 - 3 = 7, and
		// this reads back 10 - 7 = 3, which equals walkModeLevel after a walk-mode save.
		sensitivity = 10 - prefs.getInt("sensitivity_value", Constants.defaultSensitivity); // 灵敏度设置
		stepLength = prefs.getInt("step_length_value",60); // 步长
		weight = prefs.getInt("weight_value", 50); // 体重
		goal = prefs.getInt("goal_value", 0); // 目标
		// A default of 2 matches neither option, so a fresh install shows the third label.
		backgroundMode = prefs.getInt("bg_value", 2); 
		// 恢复信息
		if (goal == 0) goalInput.setHint("请设置目标");
		else goalInput.setText(goal + "");
		stepLengthInput.setText(stepLength + "");
		weightInput.setText(weight + "");
		// Any stored value that does not map back to walkModeLevel shows the second mode name.
		if (sensitivity == Constants.walkModeLevel) modeValue.setText("走路模式");
		else modeValue.setText("跑步模式");
		if (backgroundMode == 0) backgroundValue.setText("默认");
		else if (backgroundMode == 1) backgroundValue.setText("图库");
		else backgroundValue.setText("背景图片");
		// 根据缓存中的值来设置开关是否打开
		closeAnimationSwitch.setChecked(MyApplication.config.isCloseWalkAnimation());
		hideNotificationSwitch.setChecked(MyApplication.config.isHideNotification());
		MyApplication.getInstance().addActivity(this);
		AdManager.create(this).showBanner();
		 //添加Activity到堆栈
        MyApplication.getInstance().addActivity(this);          
	}

	// 设置视图点击事件
	public void onClick(View v) {
		// Only the settingsBack id closes the screen; other ids do nothing.
		switch(v.getId()){
			case R.id.settingsBack:
				finish();  // 返回
		}
	}
	
	//选择图片后的回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode 自定义请求码
        // 如果是直接从相册获取
        if (requestCode == 0 && resultCode == RESULT_OK && null != data) {
            // Only the DATA column is queried, to turn the content URI into a file path.
            Uri selectedImage = data.getData();
            String[] filePathColumns = { MediaStore.Images.Media.DATA };
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            // No row or no path column gives no path, as a row without one does: the default
            // background.
            String imagePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
            
            //保存到配置文件中
            editor.putString("bg_path", imagePath);
            editor.commit();
            c.close();
            
            //回到最初的Activity
            Intent intent = new Intent(SettingsActivity.this, SplashActivity.class);  
            // CLEAR_TOP returns to a SplashActivity already in the task, finishing the activities
            // above it, this one included, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); 
        }
        else {
            // A different request code, a cancelled pick and missing data all end here.
            TimeUtil.showToast(SettingsActivity.this, "未选择图片");
        }
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCheckChanged(WiperSwitch wiperSwitch, boolean checked) {
		// The flag is stored before the broadcast, so ServiceToggleReceiver reads the new value
		// through config.isHideNotification.
		switch (wiperSwitch.getId()) {
			case R.id.closeNotification:
				//广播让步数器服务更新步数通知栏消息
				MyApplication.config.setHideNotification(checked);
				Intent intent = new Intent();
				intent.setAction(Constants.hideNotificationAction);
				sendBroadcast(intent);
				break;
			case R.id.closeWalk:
				//将设置信息存入缓存
				MyApplication.config.putBoolean("walk-close-walk-ani",checked);
				break;
		}
		
	}
}
