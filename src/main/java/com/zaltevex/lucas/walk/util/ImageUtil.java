/*
 * Turns pictures into round avatars and writes them to Constants.cacheDir as PNG files.
 */
package com.zaltevex.lucas.walk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar pictures: round, square and saved in the cache folder.
 */
public final class ImageUtil {
	/** The picture cut to a circle, its corners transparent. */
	public static Bitmap convertBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader maps the picture from its top-left corner, so a 200x300 picture yields the
		// circle of its top 200x200 square. formatAvatar centres the picture first.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return round;
	}

	/** The middle square of the picture, cut to a circle. */
	public static Bitmap formatAvatar(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Centres the crop: a 200x300 picture starts at y 50, a 300x200 one at x 50.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		return convertBitmap(square);
	}

	/** Writes the picture as PNG to Constants.cacheDir + name. */
	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		File folder = new File(Constants.cacheDir);
		// Its result is ignored. An existing folder is fine, and a failure shows up when the
		// stream opens.
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
