/*
 * Handles the avatar source chooser. Item 0 opens an image picker and item 1 opens the camera;
 * each is started for a result with a request code equal to the item index. Any other index does
 * nothing.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.StorageUtil;

import java.io.File;

final class UserMessageCentrePickListener implements
		DialogInterface.OnClickListener {
	final UserMessageCentreActivity activity;

	UserMessageCentrePickListener(UserMessageCentreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0: {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(intent, 0);
			break;
		}
		case 1: {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// Only with a mounted SD card is the photo sent to walkUserLogo.png in the cache
			// directory; otherwise the camera intent gets no output extra.
			if (StorageUtil.isSdCardMounted())
				intent.putExtra("output", Uri.fromFile(new File(
						Constants.cacheDir, "walkUserLogo.png")));
			activity.startActivityForResult(intent, 1);
			break;
		}
		}
	}
}
