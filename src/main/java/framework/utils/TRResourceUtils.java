package framework.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Resource cleanup and asset reading.
 */
public class TRResourceUtils {
	private static final String LOG_TAG = TRResourceUtils.class.getSimpleName();

	/**
	 * Closes the stream and swallows the IOException; null is ignored. Meant for finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			Log.e(LOG_TAG, "closeQuietly : " + e.getMessage());
		}
	}

	/**
	 * Disconnects the connection; null is ignored.
	 */
	public static void closeQuietly(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

	/**
	 * Reads a whole asset file, e.g. "clause/collect_personal_info.txt". The stream is always
	 * closed.
	 */
	public static byte[] readBytes(AssetManager assets, String path) throws IOException {
		InputStream in = assets.open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		} finally {
			closeQuietly(in);
		}
	}
}
