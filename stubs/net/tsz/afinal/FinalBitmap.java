/*
 * Stand-in for the afinal library's image loader (net.tsz.afinal.FinalBitmap): decodes a file path,
 * file URL or http URL off the main thread into a memory cache (http downloads also go to a disk
 * cache in the app's cache folder) and sets it on the view on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class FinalBitmap {
	/**
	 * This memory cache has no size limit and keeps full-size decoded bitmaps, unlike afinal's LRU
	 * memory cache.
	 */
	private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();
	private final File diskCache;
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
		diskCache = new File(context.getCacheDir(), "afinal-bitmaps");
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(ImageView view, String uri, int loadingRes, int failRes) {
		display(view, uri, BitmapFactory.decodeResource(context.getResources(), loadingRes),
				BitmapFactory.decodeResource(context.getResources(), failRes));
	}

	/**
	 * Each call starts its own thread and nothing cancels an earlier load for the same view, as
	 * afinal does, so a reused view shows whichever load finishes last.
	 */
	public void display(final ImageView view, final String uri, Bitmap loading, final Bitmap failed) {
		Bitmap cached;
		synchronized (memory) {
			cached = memory.get(uri);
		}
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loading != null) {
			view.setImageBitmap(loading);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else if (failed != null) {
							view.setImageBitmap(failed);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap load(String uri) {
		try {
			String path = uri;
			if (uri.startsWith("http")) {
				diskCache.mkdirs();
				File file = new File(diskCache, Integer.toHexString(uri.hashCode()));
				if (!file.exists()) {
					InputStream in = new URL(uri).openStream();
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
				}
				path = file.getPath();
			} else if (uri.startsWith("file:")) {
				path = new File(new java.net.URI(uri)).getPath();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				synchronized (memory) {
					memory.put(uri, bitmap);
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public void clearCache() {
		synchronized (memory) {
			memory.clear();
		}
	}

	public void clearDiskCache() {
		File[] files = diskCache.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
