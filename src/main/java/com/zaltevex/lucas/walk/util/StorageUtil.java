package com.zaltevex.lucas.walk.util;

import android.os.Environment;

/**
 * 存储
 */
public final class StorageUtil {
	// 检查SD卡存在与否
	public static boolean isSdCardMounted(){
		String external = Environment.MEDIA_MOUNTED;
		String status = Environment.getExternalStorageState();
		
		// True only for MEDIA_MOUNTED; a read-only mount returns false.
		return status.equals(external);
	}
}
