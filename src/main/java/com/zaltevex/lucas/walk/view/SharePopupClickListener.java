/*
 * Routes taps on the share menu. About opens an activity, feedback goes to AdManager, and rate
 * opens this package's page through a market URI. Share closes the popup and then sends a text
 * that includes MainActivity.steps.
 */
package com.zaltevex.lucas.walk.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.AboutActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.TimeUtil;

final class SharePopupClickListener implements View.OnClickListener {

	final SharePopup popup;

	SharePopupClickListener(SharePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_menu_about:
			popup.activity.startActivity(new Intent(popup.activity, AboutActivity.class));
			break;
		case R.id.share_menu_feedback:
			new AdManager(popup.activity).showFeedback();
			break;
		case R.id.share_menu_rate:
			try {
				Uri uri = Uri.parse("market://details?id=" + popup.activity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				popup.activity.startActivity(intent);
			} catch (Exception e) {
				TimeUtil.showToast(popup.activity,
						"亲,还没有安装任何市场哦");
			}
			break;
		case R.id.share_menu_share:
			// The popup is closed before the chooser opens.
			popup.dismiss();
			popup.shareText(popup.activity, "天天计步器", "天天运动,健康生活.我行走了 "
                    + MainActivity.steps
                    + " 步,你也来使用天天计步器吧. http://app.mi.com/detail/67695");
			break;
		}
	}
}
