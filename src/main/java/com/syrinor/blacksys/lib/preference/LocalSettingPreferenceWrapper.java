/*
 * Keeps a LocalSettingEntity in memory and backs it with a SharedPreferences file, storing the
 * USIM value in encrypted form. getObject loads the entity from the file on first use and decrypts
 * it. setObject copies the caller's values into that cached instance and marks it dirty. flush
 * writes an encrypted copy only when dirty, and remove wipes the file. The cache is loaded only
 * while it is null, so if setObject or remove runs before any getObject, values already in the
 * file are never read.
 */
package com.syrinor.blacksys.lib.preference;

import android.content.SharedPreferences;

import com.syrinor.blacksys.AppApplication;
import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;
import com.syrinor.blacksys.lib.preference.support.PreferenceWrapper;

import framework.crypto.SimpleCrypto;
import framework.utils.TRStringUtils;

public class LocalSettingPreferenceWrapper implements PreferenceWrapper<LocalSettingEntity> {

    /**
     * The preference file is named after the entity class's simple name.
     */
    private final String PREFERENCE_NAME = LocalSettingEntity.class.getSimpleName();
    private LocalSettingEntity localSettingEntity;
    /**
     * Set by setObject and cleared by flush, so repeated flush calls write at most once per
     * change.
     */
    private boolean dirty;

    @Override
    public SharedPreferences getPreference() {
        return AppApplication.getInstance().getPreference(PREFERENCE_NAME);
    }

    @Override
    public LocalSettingEntity getObject() {
        _loadLocalSettingsFromPreference();
        return this.localSettingEntity;
    }

    @Override
    public void setObject(LocalSettingEntity object) {
        if (this.localSettingEntity == null) {
            this.localSettingEntity = new LocalSettingEntity();
        }
        // Values are copied into the cached instance rather than keeping the caller's reference,
        // so later edits to the argument are not seen.
        this.localSettingEntity.copyFrom(object);
        this.dirty = true;
    }

    @Override
    public void flush() {
        if (dirty) {
            // A copy is encrypted so the cached entity keeps the plain USIM value for later
            // getObject calls.
            _encrypt(this.localSettingEntity).saveToPreference(this.getPreference());
            dirty = false;
        }
    }

    @Override
    public void remove() {
        SharedPreferences.Editor ed = this.getPreference().edit();
        ed.clear();
        // commit writes synchronously before the cache is replaced.
        ed.commit();

        // Because the cache is now non-null, the next getObject returns this empty entity instead
        // of reading the cleared file.
        this.localSettingEntity = new LocalSettingEntity();

    }

    private void _loadLocalSettingsFromPreference() {
        // Reads the file only once per wrapper instance; later calls return the cached entity.
        if (this.localSettingEntity == null) {
            SharedPreferences pref = this.getPreference();

            LocalSettingEntity entity = new LocalSettingEntity();
            entity.createFromPreferencesBundle(pref);
            // _decrypt changes the entity in place, and its return value is not needed here.
            _decrypt(entity);
            this.localSettingEntity = entity;
        }
    }

    // The USIM value is stored encrypted in the preferences.
    private LocalSettingEntity _encrypt(LocalSettingEntity entity) {
        // The copy must be fully populated before the USIM value is swapped, or the other settings
        // would be lost from the saved entity.
        LocalSettingEntity copy = new LocalSettingEntity();
        copy.copyFrom(entity);
        copy.setUsimValue(_enc(entity.getUsimValue()));
        return copy;
    }

    private LocalSettingEntity _decrypt(LocalSettingEntity entity) {
        entity.setUsimValue(_dec(entity.getUsimValue()));
        // Only a missing version gets the default; an agreed one is kept.
        if (TRStringUtils.isEmpty(entity.getLastAgreeClauseVersion())) entity.setLastAgreeClauseVersion("20140401");
        return entity;
    }

    private String _enc(String val) {

        // A null or blank value is stored as null rather than encrypted.
        return TRStringUtils.hasText(val) ? SimpleCrypto.encrypt("DEFAULT_KEY_PLACEHOLDER", val) : null ;
    }

    private String _dec(String val) {
        // A missing value reads back as an empty string, so a blank USIM round-trips to "" rather
        // than null.
        return TRStringUtils.hasText(val) ? SimpleCrypto.decrypt("DEFAULT_KEY_PLACEHOLDER", val) : "";
    }
}
