/*
 * Stand-in for the Bmob backend's query API (cn.bmob.v3.BmobQuery): it reads the in-process user
 * store of the BmobUser stand-in, with real ordering, skip and limit. Answers come on the main thread.
 * Without a network a query fails with code 9016, as the service can't be reached.
 */
package cn.bmob.v3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BmobQuery<T> {
	private int limit = 10;
	private int skip = 0;
	private String order;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	/** A field name, descending when it starts with "-". */
	public void order(String order) {
		this.order = order;
	}

	@SuppressWarnings("unchecked")
	public void getObject(Context context, final String objectId, final GetListener<T> listener) {
		final T found = (T) BmobUser.byId(objectId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				if (found != null) listener.onSuccess(found);
				else listener.onFailure(101, "object not found for " + objectId + ".");
				listener.onFinish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean offline = network == null || !network.isConnected();
		List<BmobUser> users = BmobUser.all();
		if (order != null) {
			final boolean descending = order.startsWith("-");
			final String name = descending ? order.substring(1) : order;
			Collections.sort(users, new Comparator<BmobUser>() {
				@Override
				public int compare(BmobUser a, BmobUser b) {
					int result = ((Comparable<Object>) value(a, name)).compareTo(value(b, name));
					return descending ? -result : result;
				}
			});
		}
		int from = Math.min(skip, users.size());
		final List<T> page = (List<T>) (List<?>) users.subList(from, Math.min(users.size(), from + limit));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				if (offline) listener.onError(9016, "The network is not available."); else listener.onSuccess(page);
				listener.onFinish();
			}
		});
	}

	private static Object value(Object bean, String name) {
		for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(bean);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}
}
