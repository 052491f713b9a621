/*
 * Builds the about screen in code as one padded TextView, with the logo drawn above the app name
 * and description.
 */
package com.zaltevex.lucas.walk.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zaltevex.lucas.walk.R;

/**
 * Shows the app's name and description.
 */
public class AboutActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setTextSize(18);
		text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_logo, 0, 0);
		text.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.app_description));
		setContentView(text);
	}
}
