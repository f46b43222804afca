/*
 * Holds locally kept app settings: a shortcut flag, a clause-agreement flag, a usim value, the
 * last agreed clause version and the last confirmed notice tag name. All five fields persist
 * through a TRStringBundle under keys equal to the field names, and the Parcelable creator
 * restores them from a Bundle. Construction, parceling, bundle reads and writes, and copyFrom each
 * emit a log line, which makes the order of those calls visible in the log.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class LocalSettingEntity extends TREntity{
    private static final String LOG_TAG = LocalSettingEntity.class.getSimpleName();

	/**
	 * Logs, builds an empty entity (whose constructor logs again), then restores the fields from
	 * the parcel's Bundle through TREntity's createFromParcelableBundle.
	 */
	public static final Parcelable.Creator<LocalSettingEntity> CREATOR = new Parcelable.Creator<LocalSettingEntity>() {
		@Override
		public LocalSettingEntity createFromParcel(Parcel source) {
            Log.e(LOG_TAG, "createFromParcel");

            LocalSettingEntity entity = new LocalSettingEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public LocalSettingEntity[] newArray(int size) {
			return new LocalSettingEntity[size];
		}
	};

	/**
	 * Both flags start false and the three strings start null until set or restored.
	 */
	private boolean isShortcutChecked;
	private boolean isClauseAgree;
	private String usimValue;
	private String lastAgreeClauseVersion;
	private String lastConfirmNoticeTagName;

	@Override
	public void createFromStringBundle(TRStringBundle objectFromSaved) {
        Log.e(LOG_TAG, "createFromStringBundle");

		// Each key must match the one written in saveToStringBundle, or that field will not come
		// back from a saved bundle.
		this.isShortcutChecked = TRBundleStringConvertUtils.b(objectFromSaved, "isShortcutChecked");
		this.isClauseAgree = TRBundleStringConvertUtils.b(objectFromSaved, "isClauseAgree");
		this.usimValue = TRBundleStringConvertUtils.s(objectFromSaved, "usimValue");
		this.lastAgreeClauseVersion = TRBundleStringConvertUtils.s(objectFromSaved, "lastAgreeClauseVersion");
		this.lastConfirmNoticeTagName = TRBundleStringConvertUtils.s(objectFromSaved, "lastConfirmNoticeTagName");

	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle destinationBundle) {
        Log.e(LOG_TAG, "saveToStringBundle");
		destinationBundle.put("isShortcutChecked", this.isShortcutChecked);
		destinationBundle.put("isClauseAgree", this.isClauseAgree);
		destinationBundle.put("usimValue", this.usimValue);
		destinationBundle.put("lastAgreeClauseVersion", this.lastAgreeClauseVersion);
		destinationBundle.put("lastConfirmNoticeTagName", this.lastConfirmNoticeTagName);
		

		return destinationBundle;
	}

	public void copyFrom(LocalSettingEntity other) {
        // The log line is written before the null check, so it appears even when nothing is
        // copied.
        Log.e(LOG_TAG, "copyFrom");
		if(other!=null) {
			this.isShortcutChecked = other.isShortcutChecked;
			this.isClauseAgree = other.isClauseAgree;
			this.usimValue = other.usimValue;
			this.lastAgreeClauseVersion = other.lastAgreeClauseVersion;
			this.lastConfirmNoticeTagName = other.lastConfirmNoticeTagName;
		}
	}
	
	
	public LocalSettingEntity() {
        Log.e(LOG_TAG, "create LocalSettingEntity");
	}
	
	/**
	 * The getters carry an Is prefix for the two flags.
	 */
	public boolean getIsShortcutChecked(){
	    return this.isShortcutChecked;
	}
	
	
	public boolean getIsClauseAgree(){
        return this.isClauseAgree;
    }
	
	
	public String getUsimValue(){
        return this.usimValue;
    }

	public String getLastAgreeClauseVersion(){
        return this.lastAgreeClauseVersion;
    }
	
	
    /**
     * setIsShortcutChecked and setShortcutChecked write the same field, as do setIsClauseAgree and
     * setClauseAgree, so either name of each pair has the same effect.
     */
    public void setIsShortcutChecked(boolean isShortcutChecked) {
        this.isShortcutChecked = isShortcutChecked;
    }
    
    
    public void setIsClauseAgree(boolean isClauseAgree) {
        this.isClauseAgree = isClauseAgree;
    }
    public void setUsimValue(String usimValue) {
        this.usimValue = usimValue;
    }
    
    public void setLastAgreeClauseVersion(String lastAgreeClauseVersion) {
        this.lastAgreeClauseVersion = lastAgreeClauseVersion;
    }

	public String getLastConfirmNoticeTagName() {
		return lastConfirmNoticeTagName;
	}

	public void setLastConfirmNoticeTagName(String lastConfirmNoticeTagName) {
		this.lastConfirmNoticeTagName = lastConfirmNoticeTagName;
	}

	public void setShortcutChecked(boolean shortcutChecked) {
		isShortcutChecked = shortcutChecked;
	}

	public void setClauseAgree(boolean clauseAgree) {
		isClauseAgree = clauseAgree;
	}
	
}
