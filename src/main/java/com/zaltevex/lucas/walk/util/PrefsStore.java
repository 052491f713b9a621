/*
 * Gives typed access to one named SharedPreferences file. Each setter writes through an editor and
 * commits synchronously, returning whether the commit succeeded. Getters fall back to defaults
 * when a key is missing: false or 0 for most values, null for strings, and true for
 * remember-password. isLogin combines the exit flag with the stored username and password.
 */
package com.zaltevex.lucas.walk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储信息
 */
public final class PrefsStore {
	private SharedPreferences prefs;
	
	private PrefsStore(String name, Context context){
		// 仅本应用可访问
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	public static PrefsStore open(String name,Context context){
		return new PrefsStore(name, context);
	}
	
	// flag-退出
	public void setExitFlag(boolean flag){
		// Writes the same key that isExitFlag reads.
		putBoolean("walk-exit-flag", flag);
	}	
	
	public boolean isExitFlag(){
		return prefs.getBoolean("walk-exit-flag", false);
	}
	
	// 已登录: 未退出且保存了用户名和密码
	public boolean isLogin(){
		// For example, after setExitFlag(true), isLogin is false even when a username and password
		// are saved. It also returns false if either credential was never stored.
		return !isExitFlag() && getUsername() != null && getPassword() != null;
	}
	
	// 用户id
	public boolean setUserId(String id){
		// The user id is stored under its own key.
		return putString("walk-user-id", id);
	}
	
	// password-保存密码
	public boolean setPassword(String password){
		return putString("walk-psw", password);
	}
	
	public String getPassword(){
		return prefs.getString("walk-psw", null);
	}
	
	// usename-用户名
	public boolean setUsername(String username){
		return putString("walk-username", username);
	}
	
	public String getUsername(){
		return prefs.getString("walk-username", null);
	}
	
	// 步行时间
	public int getStepTime(){
		// Returns 0 when no step time has been written.
		return prefs.getInt("walk-step-time", 0);
	}
	
	// 历史记录的总步数
	public int getStepCount(){
		return prefs.getInt("walk-step-count", 0);
	}
	
	// 保存步数
	public boolean setStepCount(int count){
		return putInt("walk-step-count", count);
	}
	
	// 保存话费
	public boolean setHuafei(int huafei){
		return putInt("walk-hua-fei", huafei);
	}
	
	public int getHuafei(){
		return prefs.getInt("walk-hua-fei", 0);
	}
	
	// 记住密码
	public boolean setRememberPassword(boolean flag){
		return putBoolean("walk-rem-psw", flag);
	}
	
	public boolean isRememberPassword(){
		// Defaults to true, so passwords are remembered until setRememberPassword(false) is
		// called.
		return prefs.getBoolean("walk-rem-psw", true);
	}
	
	// 是否关闭走动的人物图片
	public boolean isCloseWalkAnimation(){
		return prefs.getBoolean("walk-close-walk-ani", false);
	}
	
	// 是否隐藏状态栏图标
	public boolean isHideNotification(){
		return prefs.getBoolean("walk-hide-notif", false);
	}
	
	public boolean setHideNotification(boolean flag){
		return putBoolean("walk-hide-notif", flag);
	}
	
	// 性别
	public boolean setGender(String gender){
		return putString("walk-gender", gender);
	}
		
	public String getGender(){
		return prefs.getString("walk-gender", null);
	}
	
	/**
	 * Public, so callers can write any boolean key to the same file.
	 */
	public boolean putBoolean(String key, boolean value){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		// commit writes to disk before returning and returns false if the write failed.
		return edit.commit();
	}
	public boolean putInt(String key, int value){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		return edit.commit();
	}
	
	/**
	 * Private, unlike the boolean and int writers, so string keys are written only through the
	 * named setters above.
	 */
	private boolean putString(String key, String value){
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		return edit.commit();
	}
}
