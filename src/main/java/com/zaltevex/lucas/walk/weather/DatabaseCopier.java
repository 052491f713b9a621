/*
 * Copies the bundled raw city database into the app's database path as myapp.db when that file is
 * absent or empty, reading through one buffer of 400,000 bytes.
 */
package com.zaltevex.lucas.walk.weather;

import android.content.Context;

import com.zaltevex.lucas.walk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DatabaseCopier {
	private Context context;
	private final int bufferSize = 20 * 20000;

	public DatabaseCopier(Context context) {
		this.context = context;
	}

	// copies the bundled city database from the raw resource
	private void copyRawResource(FileOutputStream out, byte[] buffer)
			throws IOException {
		InputStream is = context.getResources().openRawResource(
				R.raw.city);
		// Writes each chunk read and stops at the first count that is not positive, which read
		// returns as -1 at the end of the stream.
		while (true) {
			int read = is.read(buffer);
			if (read > 0) {
				out.write(buffer, 0, read);
				continue;
			}
			is.close();
			return;
		}
	}

	public final void copyIfMissing() {
		File dbFile = context.getDatabasePath("myapp.db");
		File folder = dbFile.getParentFile();
		if (!folder.isDirectory()) {
			folder.mkdirs();
		}
		String dbPath = dbFile.getPath();
		try {
			// length() is 0 for a missing file as well as an empty one, so both cases copy, and
			// any file with content is kept.
			if (dbFile.length() == 0l) {
				FileOutputStream out = new FileOutputStream(dbPath);
				byte[] buffer = new byte[bufferSize];
				copyRawResource(out, buffer);
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A copy cut short is removed, so the next lookup copies again.
			dbFile.delete();
		}
	}
}
