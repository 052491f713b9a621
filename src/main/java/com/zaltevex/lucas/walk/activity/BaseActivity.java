/*
 * Drops each destroyed screen from MyApplication's list, so finishAll never finishes a screen that
 * is already gone.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.Activity;

import com.zaltevex.lucas.walk.MyApplication;

/**
 * A screen that leaves the application's list of open screens when it is destroyed.
 */
public class BaseActivity extends Activity {
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}
}
