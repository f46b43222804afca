package framework.platform;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import framework.TRApplication;

import java.io.File;
import java.util.LinkedHashSet;

/**
 * Mounted external storage roots.
 */
public class TRStorage {
	private static final String LOG_TAG = TRStorage.class.getSimpleName();

	/**
	 * Roots of the mounted external storages, e.g. { "/storage/emulated/0", "/storage/1234-5678" }.
	 * The first entry is the primary storage. No entry ends with "/". Never null; empty when no
	 * storage is mounted.
	 */
	public static String[] getStorageDirectories() {
		LinkedHashSet<String> dirs = new LinkedHashSet<String>();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File primary = Environment.getExternalStorageDirectory();
			if (primary != null) {
				dirs.add(_trimTrailingSlash(primary.getAbsolutePath()));
			}
		}

		// Secondary storages (SD cards) are found through the app's own directory on each of them,
		// "<root>/Android/data/<package>/files"; an unmounted storage gives a null entry.
		Context context = TRApplication._INSTANCE;
		if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			File[] appDirs = context.getExternalFilesDirs(null);
			if (appDirs != null) {
				for (File appDir : appDirs) {
					if (appDir == null) {
						continue;
					}
					String path = appDir.getAbsolutePath();
					int idx = path.indexOf("/Android/data/");
					if (idx > 0) {
						dirs.add(_trimTrailingSlash(path.substring(0, idx)));
					}
				}
			}
		}

		Log.e(LOG_TAG, "getStorageDirectories = " + dirs);
		return dirs.toArray(new String[dirs.size()]);
	}

	private static String _trimTrailingSlash(String path) {
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}
}
