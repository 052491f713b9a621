/*
 * Profile screen for viewing and editing the user's avatar, nickname and gender, with logout and
 * an optional coins row. onCreate binds the rows to one shared click listener, shows the avatar
 * from the local logo file or fetches it from the server, and fills nickname and gender from the
 * local config before asking the server for gender. Changing the avatar runs through
 * onActivityResult: a gallery pick (request 0) or a camera shot (request 1) goes to cropImage,
 * whose result (request 2) is formatted, saved, broadcast and displayed. logout clears the local
 * session and returns to LoginActivity.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.step.StepService;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.DialogUtil;
import com.zaltevex.lucas.walk.util.ImageUtil;
import com.zaltevex.lucas.walk.util.PrefsStore;
import com.zaltevex.lucas.walk.util.StorageUtil;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;

public class UserMessageCentreActivity extends BaseActivity{
	ImageView avatarView;
	TextView nicknameView, genderView;
	
	String currentNickname;
	String currentGender;
	
	private BmobUser loginUser;
	private RelativeLayout avatarLayout;
	private ImageView backButton;
	
	private View rowHeader, rowNickname, rowGender, rowLogout,rowCoins;
	FinalBitmap bitmapLoader;
	
	/**
	 * The item order fixes the indexes the pick listener receives: 0 for a local image, 1 for the
	 * camera.
	 */
	String[] avatarOptions = {"选择本地图片", "拍照"};		
	
	/**
	 * Opened in onCreate under the name demo-walk-cfg; saveGender opens the same store again.
	 */
	PrefsStore config = null;
	
	/**
	 * saveGender sends true to the server only for the first entry.
	 */
	String[] genders = {"男", "女"};
	
	BmobFile avatarFile;
	String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_message_centre);
		MyApplication.getInstance().addActivity(this);
		config = PrefsStore.open("demo-walk-cfg", MyApplication.getInstance());
		loginUser = BmobUser.getCurrentUser(this, UserInfoBean.class);
		// Stays null when nobody is logged in.
		userId = loginUser == null ? null : loginUser.getObjectId();
		bitmapLoader = FinalBitmap.create(this);
		avatarView = (ImageView)findViewById(R.id.avatarImageView);
		nicknameView = (TextView)findViewById(R.id.nicknameTextView);
		genderView = (TextView)findViewById(R.id.gender_value);
		
		genderView.setOnClickListener(clickListener);
		
		avatarLayout = (RelativeLayout)findViewById(R.id.avatarRelativeLayout);
		avatarLayout.setOnClickListener(clickListener);
		
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(clickListener);
		
		rowHeader = findViewById(R.id.row_header);
		rowHeader.setOnClickListener(clickListener);
		rowNickname = findViewById(R.id.nickname);
		rowNickname.setOnClickListener(clickListener);
		findViewById(R.id.save).setOnClickListener(clickListener);
		rowGender = findViewById(R.id.row_gender);
		rowGender.setOnClickListener(clickListener);
		rowLogout = findViewById(R.id.logout);
		rowLogout.setOnClickListener(clickListener);
		rowCoins = findViewById(R.id.coins);
		rowCoins.setOnClickListener(clickListener);

		AdManager.create(this);
		// The coins row is shown only when ads are enabled.
		if(!AdManager.isEnabled()){
			rowCoins.setVisibility(View.GONE);
		}else{
			rowCoins.setVisibility(View.VISIBLE);
		}
		
		
		//初始化昵称和logo
		File avatarFile = new File(Constants.userLogoPath);
		// A cached logo file wins; otherwise the avatar is fetched from the server only for a
		// logged-in user, and with neither the layout's default image stays.
		if(avatarFile.exists()){
			avatarView.setImageURI(Uri.parse(Constants.userLogoPath));
		}else if(loginUser != null){
			//从服务器下载头像
			BmobQuery<UserInfoBean> query = new BmobQuery<UserInfoBean>();
			query.getObject(this, loginUser.getObjectId(), new UserAvatarListener(this));
		}
		// The nickname shown is the username held in config.
		String nickname = config.getUsername();
		if(nickname != null){
			nicknameView.setText(nickname);
		}
		String gender = config.getGender();
		if(gender != null){
			genderView.setText(gender);
		}
		
		AdManager.create(this).showBanner();
		// The server's gender is requested after the local value is shown, and its result goes to
		// UserGenderListener.
		if(loginUser != null){
			BmobQuery<UserInfoBean> query = new BmobQuery<UserInfoBean>();
			query.getObject(this, loginUser.getObjectId(), new UserGenderListener(this));
		}
	}
	
	/**
	 * Created at construction, before onCreate hands it to the clickable rows.
	 */
	private View.OnClickListener clickListener = new UserMessageClickListener(this);
	
	void showAvatarDialog(){
		DialogUtil.createDialogBuilder(this, false).setTitle("设置头像")
				.setItems(avatarOptions, new UserMessageCentrePickListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}
	
	void showNicknameDialog(){
		EditText text = new EditText(this);
		text.setBackgroundColor(Color.TRANSPARENT);
		text.setTextColor(getResources().getColor(R.color.dialog_text));
		text.setFocusable(true);
		String nickname = config.getUsername();
		if(nickname != null){
			text.setText(nickname);
			// Places the cursor at the end: a six-character name puts it at index 6.
			text.setSelection(nickname.length());
		}
		AlertDialog.Builder builder = DialogUtil.createDialogBuilder(this, false);
		// A null negative listener lets Cancel just close the dialog.
		builder.setTitle("请输入昵称").setView(text).setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new NameDialogListener(this, text));
		builder.show();
	}
	
	void showGenderDialog(){
		AlertDialog.Builder builder = DialogUtil.createDialogBuilder(this, false);
		builder.setTitle("请选择性别");
		builder.setItems(genders, new GenderDialogListener(this));
		builder.create().show();
	}
	
	void showLogoutDialog(){
		DialogUtil.createDialogBuilder(this, false).setTitle("确定要退出登录吗?")
				.setPositiveButton("确定", new UserMessageCentreConfirmListener(this))
				.setNegativeButton("取消", new UserMessageCentreCancelListener(this)).show();
	}
	
	// 保存性别到本地并同步到服务器
	void saveGender(){
		PrefsStore prefs = PrefsStore.open("demo-walk-cfg", this);
		// Both labels are read, but only the gender is written: locally as text, and to the server
		// as a boolean that is true for 男 and false for anything else, the empty string included.
		currentNickname = nicknameView.getText().toString();
		currentGender = genderView.getText().toString();
		UserInfoBean currentUser = BmobUser.getCurrentUser(this, UserInfoBean.class);
		prefs.setGender(currentGender);
		currentUser.setGender(currentGender.equals("男"));
		currentUser.update(this, new UserSaveListener(this));
	}
	
	void showCoinsDialog(){
		DialogUtil.createDialogBuilder(this, false).setTitle("更多金币,更多惊喜...")
				.setPositiveButton("果断赚取", new LogoutDialogListener(this))
				.setNegativeButton("不了", new UserMessageCentreDismissListener(this)).show();
	}
	
	// 退出登录，清除本地用户信息后回到登录界面
	void logout(){
		BmobUser.logOut(this);
		// Local data is cleared only once the session is really gone; if a current user remains,
		// nothing else happens.
		if(BmobUser.getCurrentUser(this) == null){
			File file = new File(Constants.userLogoPath);
			if(file.exists()){
				// Deleting the cached logo makes the next onCreate fetch the avatar from the
				// server instead.
				file.delete();
			}
			MyApplication.config.setUsername(null);
			MyApplication.config.setPassword(null);
			MyApplication.config.setStepCount(0);
			// The step service is stopped only when it reports itself running.
			if(StepService.running){
				stopService(new Intent(this, StepService.class));
			}
			MyApplication.getInstance().finishAll();
			startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
		}
	}
	
	private void cropImage(Uri uri) {
		// Asks a crop activity for a square 100x100 result returned inline in the data extra,
		// which case 2 reads once request code 2 routes it back.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 100);
	    intent.putExtra("outputY", 100);
	    intent.putExtra("return-data", true);
	    startActivityForResult(intent, 2);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//获取更换的头像
		switch (requestCode) {
		// Gallery result: with no returned intent, nothing is cropped.
		case 0:
		//相册
		if(data != null)
		    cropImage(data.getData());
		break;
		// 1 is the camera result. The photo is read from Constants.userLogoPath, not from the
		// intent, so the capture must have been saved there; a cancelled capture crops nothing.
		case 1:
		//拍照
		if(resultCode != RESULT_OK){
			break;
		}
		if(StorageUtil.isSdCardMounted()){
			cropImage(Uri.fromFile(new File(Constants.userLogoPath)));
		}else{
			Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
		}
		break;
		case 2:
		//裁剪
		if(data != null){
		    // The crop result arrives as a bitmap in the data extra and is formatted before it is
		    // saved.
		    Bundle extras = data.getExtras();
		    if(extras != null){
			Bitmap photo = extras.getParcelable("data");
			photo = ImageUtil.formatAvatar(photo);
			try {
				// Only a saved avatar is announced and shown; a failed save is reported.
				ImageUtil.saveBitmap(photo, "walkUserLogo.png");
			
				//发送更换头像广播
				sendBroadcast(new Intent("com.zaltevex.lucas.walk.CHANGE_LOGO").putExtras(extras));
			
				BitmapDrawable drawable  = new BitmapDrawable(photo);
				avatarView.setImageDrawable(drawable);
			} catch (IOException e) {
				Toast.makeText(this, "头像保存失败", Toast.LENGTH_LONG).show();
			}
		    }
		}
		break;
		}
		// The superclass sees every result, after this handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any ad this screen opened.
		AdManager.create(this).closeAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
    }  
}
