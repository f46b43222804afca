package framework.platform;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device identity for diagnostics.
 */
public class TRPlatformDiagnostics {
	private static final String PREFERENCE_NAME = TRPlatformDiagnostics.class.getSimpleName();
	private static final String KEY_DEVICE_UUID = "device_uuid";

	private static UUID sDeviceUUID;

	/**
	 * A random UUID made on first use and kept in the app's SharedPreferences, so it stays the same
	 * until the app data is cleared.
	 */
	public static synchronized UUID getDeviceUUID(Context context) {
		if (sDeviceUUID != null) {
			return sDeviceUUID;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		String stored = pref.getString(KEY_DEVICE_UUID, null);
		if (stored != null) {
			sDeviceUUID = UUID.fromString(stored);
		} else {
			sDeviceUUID = UUID.randomUUID();
			pref.edit().putString(KEY_DEVICE_UUID, sDeviceUUID.toString()).commit();
		}
		return sDeviceUUID;
	}
}
