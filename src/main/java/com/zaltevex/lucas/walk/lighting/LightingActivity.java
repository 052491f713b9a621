/*
 * Opens a full-screen window with no title, whose layout holds the lightning surface view.
 */
package com.zaltevex.lucas.walk.lighting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.zaltevex.lucas.walk.R;

/**
 * The lightning storm: CustomSurfaceView over the whole screen.
 */
public class LightingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window requests come before setContentView, because Android rejects feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lighting);
	}
}
