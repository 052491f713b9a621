/*
 * Opens the app's SQLite file myapp.db at version 1 and creates nothing in it; its city table
 * comes from the file DatabaseCopier writes under the same name.
 */
package com.zaltevex.lucas.walk.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 抽象类，需要在子类中实现onCreate()方法和onUpgrade()方法，来创建和更新数据库
// 提供getReadableDatabase()和getWritableDatabase()方法来打开和关闭数据库
public final class CityDatabaseHelper extends SQLiteOpenHelper {

	public CityDatabaseHelper(Context context) {
		super(context, "myapp.db", null, 1);
	}

	// 数据库第一次被创建的时候执行，第二次执行app的时候，数据库已存在，不会调用这个方法。
	@Override
	public final void onCreate(SQLiteDatabase database) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}
}
