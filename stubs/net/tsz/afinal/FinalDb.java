/*
 * Stand-in for the afinal library's ORM (net.tsz.afinal.FinalDb): one SQLite table per bean class,
 * a column per field, the int field "id" as the key that save assigns.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(Context context, String name) {
		db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	/**
	 * The debug flag is ignored, whereas afinal logs its SQL when it is true.
	 */
	public static FinalDb create(Context context, String dbName, boolean debug) {
		return new FinalDb(context, dbName);
	}

	private static String table(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private void ensureTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type)
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			sql.append(", ").append(field.getName());
		}
		db.execSQL(sql.append(")").toString());
	}

	public void save(Object bean) {
		ensureTable(bean.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(bean.getClass())) {
				Object value = field.get(bean);
				values.put(field.getName(), value == null ? null : value.toString());
			}
			// The new row id is written back into the bean on every save; in afinal, save leaves
			// the bean alone and saveBindId binds the id.
			long id = db.insert(table(bean.getClass()), null, values);
			Field key = bean.getClass().getDeclaredField("id");
			key.setAccessible(true);
			key.setInt(bean, (int) id);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Every saved bean of the type, in the given SQL order. */
	public <T> List<T> findAll(Class<T> type, String orderBy) {
		ensureTable(type);
		List<T> beans = new ArrayList<T>();
		Cursor cursor = db.query(table(type), null, null, null, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				T bean = type.getDeclaredConstructor().newInstance();
				Field key = type.getDeclaredField("id");
				key.setAccessible(true);
				key.setInt(bean, cursor.getInt(cursor.getColumnIndex("id")));
				for (Field field : columns(type)) {
					String text = cursor.getString(cursor.getColumnIndex(field.getName()));
					// Only String and int fields get their values back; afinal also fills long,
					// boolean, Date and other field types.
					if (field.getType() == String.class) field.set(bean, text);
					else if (text != null && field.getType() == int.class) field.setInt(bean, Integer.parseInt(text));
				}
				beans.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return beans;
	}

	public void delete(Object bean) {
		try {
			Field key = bean.getClass().getDeclaredField("id");
			key.setAccessible(true);
			db.delete(table(bean.getClass()), "id = ?", new String[] { String.valueOf(key.getInt(bean)) });
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
