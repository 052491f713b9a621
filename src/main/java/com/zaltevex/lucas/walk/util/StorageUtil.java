/*
 * Reports whether external storage is in the MEDIA_MOUNTED state.
 */
package com.zaltevex.lucas.walk.util;

import android.os.Environment;

/**
 * 存储
 */
public final class StorageUtil {
	// 检查SD卡存在与否
	public static boolean isSdCardMounted(){
		String status = Environment.getExternalStorageState();
		
		return status.equals(Environment.MEDIA_MOUNTED);
	}
}
