/*
 * Stand-in for the Bmob backend's user API (cn.bmob.v3.BmobUser), which can't be had here: an
 * in-process store of users instead of the service. Answers come back on the main thread.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BmobUser implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The service's records by object id, kept as copies so callers only change them through update. */
	static final Map<String, BmobUser> store = new LinkedHashMap<String, BmobUser>();
	private static String currentId;

	private String objectId;
	private String username;
	private String password;
	private String email;

	public static BmobUser getCurrentUser(Context context) {
		return getCurrentUser(context, BmobUser.class);
	}

	/** The logged-in user as the service last stored it, without the password; null when nobody is. */
	public static <T> T getCurrentUser(Context context, Class<T> type) {
		return type.cast(byId(currentId));
	}

	public static void logOut(Context context) {
		currentId = null;
	}

	/** Refuses a taken name with code 202; otherwise stores the user under a new object id. */
	public void signUp(Context context, final SaveListener listener) {
		synchronized (store) {
			if (find(username) != null) {
				post(listener, 202, "username '" + username + "' already taken.");
				return;
			}
			objectId = UUID.randomUUID().toString().substring(0, 10);
			store.put(objectId, copyOf(this));
		}
		post(listener, 0, null);
	}

	/** Refuses a wrong name or password with code 101; otherwise remembers the user as logged in. */
	public void login(Context context, final SaveListener listener) {
		synchronized (store) {
			BmobUser user = find(username);
			if (user == null || password == null || !password.equals(user.password)) {
				post(listener, 101, "username or password incorrect.");
				return;
			}
			objectId = user.objectId;
			currentId = objectId;
		}
		post(listener, 0, null);
	}

	public void update(Context context) {
		update(context, null);
	}

	/** Writes every field of this object through to its stored record; an unset password keeps the stored one. */
	public void update(Context context, final UpdateListener listener) {
		synchronized (store) {
			BmobUser stored = objectId == null ? null : store.get(objectId);
			if (stored == null) {
				post(listener, 101, "object not found for " + objectId + ".");
				return;
			}
			BmobUser copy = copyOf(this);
			if (copy.password == null) {
				copy.password = stored.password;
			}
			store.put(objectId, copy);
		}
		post(listener, 0, null);
	}

	static List<BmobUser> all() {
		synchronized (store) {
			List<BmobUser> users = new ArrayList<BmobUser>();
			for (BmobUser user : store.values()) {
				users.add(withoutPassword(user));
			}
			return users;
		}
	}

	static BmobUser byId(String id) {
		synchronized (store) {
			return id == null ? null : withoutPassword(store.get(id));
		}
	}

	/** A copy as the service hands it out: never with the password. */
	private static BmobUser withoutPassword(BmobUser user) {
		BmobUser copy = copyOf(user);
		if (copy != null) {
			copy.password = null;
		}
		return copy;
	}

	private static BmobUser find(String name) {
		for (BmobUser user : store.values()) {
			if (user.username != null && user.username.equals(name)) {
				return user;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T copyOf(T value) {
		if (value == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls onStart, then onSuccess (code 0) or onFailure, then onFinish, on the main thread. */
	static void post(final Object listener, final int code, final String message) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener instanceof SaveListener) {
					SaveListener l = (SaveListener) listener;
					l.onStart();
					if (code == 0) l.onSuccess(); else l.onFailure(code, message);
					l.onFinish();
				} else {
					UpdateListener l = (UpdateListener) listener;
					l.onStart();
					if (code == 0) l.onSuccess(); else l.onFailure(code, message);
					l.onFinish();
				}
			}
		});
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
