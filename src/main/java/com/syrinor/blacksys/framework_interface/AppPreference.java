/*
 * Lazily created singleton around one LocalSettingPreferenceWrapper, through which the stored
 * local settings are read, written, flushed and removed.
 */
package com.syrinor.blacksys.framework_interface;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;
import com.syrinor.blacksys.lib.preference.LocalSettingPreferenceWrapper;

public class AppPreference {
	private static final String LOG_TAG = AppPreference.class.getSimpleName();
	private static volatile AppPreference _INSTANCE = null;
	private LocalSettingPreferenceWrapper localSettingPreferenceWrapper;

	private AppPreference() {
		Log.e(LOG_TAG, "create AppPreference");
	}

	public static AppPreference getInstance() {
		if (_INSTANCE == null) {
			synchronized (AppPreference.class) {
				if (_INSTANCE == null) {
					Log.e(LOG_TAG, "_INSTANCE == null");
					AppPreference temp = new AppPreference();
					// The wrapper is created before the instance is published, so getInstance
					// never hands out an object whose wrapper is null.
					temp._initPreference();
					_INSTANCE = temp;
				}
			}
		}
		return _INSTANCE;
	}

	private void _initPreference() {
		Log.e(LOG_TAG, "_initPreference");
		this.localSettingPreferenceWrapper = new LocalSettingPreferenceWrapper();
	}

	public void flush() {
		localSettingPreferenceWrapper.flush();
	}

	public void logout() {

	}

	public void clearAll() {
		localSettingPreferenceWrapper.remove();

	}

	public LocalSettingEntity getLocalSettingEntity() {
		// The stored object is cast to LocalSettingEntity. A stored object of another type would
		// throw a ClassCastException, while null passes through as null.
		return (LocalSettingEntity) localSettingPreferenceWrapper.getObject();
	}

	public void setLocalSettingEntity(final LocalSettingEntity localSettingEntity) {
		localSettingPreferenceWrapper.setObject(localSettingEntity);
	}

}
