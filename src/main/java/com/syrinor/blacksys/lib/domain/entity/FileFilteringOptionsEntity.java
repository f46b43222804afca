/*
 * Holds the user's filter and sort choices for recorded media: three recording-mode flags (always,
 * motion, event), two camera-direction flags (front, rear) and two sort flags. The mode and
 * direction predicates are built from one another through negation, so all of them read the same
 * seven fields. The three isAcceptableMediaName variants each classify a name through
 * FileNameUtils and reject it when the matching flag is off. They differ in how they treat the
 * all-on and all-off cases and in whether they check the camera direction. The flags persist
 * through a TRStringBundle under keys equal to the field names.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrinor.blacksys.lib.domain.code.CodeEnumCameraDirection;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingMode;
import com.syrinor.blacksys.lib.util.FileNameUtils;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;

public class FileFilteringOptionsEntity extends TREntity{
    private static final String LOG_TAG = FileFilteringOptionsEntity.class.getSimpleName();

	/**
	 * Rebuilds an entity by reading the Bundle stored in the parcel and passing it to TREntity's
	 * createFromParcelableBundle, so a restored entity has only the values stored under the keys
	 * that saveToStringBundle writes.
	 */
	public static final Parcelable.Creator<FileFilteringOptionsEntity> CREATOR = new Parcelable.Creator<FileFilteringOptionsEntity>() {
		@Override
		public FileFilteringOptionsEntity createFromParcel(Parcel source) {
			FileFilteringOptionsEntity entity = new FileFilteringOptionsEntity();
			entity.createFromParcelableBundle(source.readBundle());
			return entity;
		}

		@Override
		public FileFilteringOptionsEntity[] newArray(int size) {
			return new FileFilteringOptionsEntity[size];
		}
	};

	/**
	 * All seven flags start false, so a new entity has every mode and direction off.
	 * isAcceptableMediaName_default treats that as accepting everything. The CCTV and plain
	 * variants reject any name classed as always, motion or event.
	 */
	private boolean isAlways;
	private boolean isMotion;
	private boolean isEvent;
	private boolean isFront;
	private boolean isRear;
	/**
	 * isAsc and isDes are stored independently, and no method here keeps them mutually exclusive.
	 */
	private boolean isAsc;
	private boolean isDes;
	
	public FileFilteringOptionsEntity() {
		Log.e(LOG_TAG, "create FileFilteringOptionsEntity");
	}
	
	@Override
	public void createFromStringBundle(TRStringBundle objectFromSaved) {
        // Each key must match the one written in saveToStringBundle, or that flag comes back from
        // a saved bundle under a different name.
        this.isAlways = TRBundleStringConvertUtils.b(objectFromSaved, "isAlways");
        this.isMotion = TRBundleStringConvertUtils.b(objectFromSaved, "isMotion");
        this.isEvent = TRBundleStringConvertUtils.b(objectFromSaved, "isEvent");
        this.isFront = TRBundleStringConvertUtils.b(objectFromSaved, "isFront");
        this.isRear = TRBundleStringConvertUtils.b(objectFromSaved, "isRear");
        this.isAsc = TRBundleStringConvertUtils.b(objectFromSaved, "isAsc");
        this.isDes = TRBundleStringConvertUtils.b(objectFromSaved, "isDes");
        
	}

	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle destinationBundle) {
		destinationBundle.put("isAlways", this.isAlways);
		destinationBundle.put("isMotion", this.isMotion);
		destinationBundle.put("isEvent", this.isEvent);
		destinationBundle.put("isFront", this.isFront);
		destinationBundle.put("isRear", this.isRear);
		
		destinationBundle.put("isAsc", this.isAsc);
		destinationBundle.put("isDes", this.isDes);
		
		
		return destinationBundle;
	}

	/**
	 * A null argument leaves every flag unchanged.
	 */
	public void copyFrom(FileFilteringOptionsEntity other) {
		if(other!=null) {
			this.isAlways = other.isAlways;
			this.isMotion = other.isMotion;
			this.isEvent = other.isEvent;
			this.isFront = other.isFront;
			this.isRear = other.isRear;
			
			this.isAsc = other.isAsc;
			this.isDes = other.isDes;
			
		}
	}
	
	
	
	public boolean isAnyRecordingModeEnable() {
		return (this.isAlways || this.isMotion || this.isEvent);
	}
	
	/**
	 * True as soon as one mode is off. For example, always=true, motion=true and event=false gives
	 * true.
	 */
	public boolean isAnyRecordingModeDisable() {
		return (!this.isAlways || !this.isMotion || !this.isEvent);
	}
	
	/**
	 * By negation, this is true only when none of the three modes is off, meaning all three are
	 * on.
	 */
	public boolean isAllRecordingModeEnable() {
		return !isAnyRecordingModeDisable();
	}
	
	/**
	 * True only when none of the three modes is on.
	 */
	public boolean isAllRecordingModeDisable() {
		return !isAnyRecordingModeEnable();
	}

	
	
	public boolean isAnyCameraDirectionEnable() {
		return (this.isFront || this.isRear);
	}
	
	
	public boolean isAnyCameraDirectionDisable() {
		// True when at least one of front or rear is off. isAllCameraDirectionEnable is derived
		// from this result.
		return (!this.isFront || !this.isRear);
	}
	
	
	public boolean isAllCameraDirectionEnable() {
		return !isAnyCameraDirectionDisable();
	}
	
	
	
	public boolean isAllCameraDirectionDisable() {
		return !isAnyCameraDirectionEnable();
	}
	
	
	
	public void setAllCameraDirectionEnable(boolean isEnable)
	{
		this.isFront = isEnable;
		this.isRear = isEnable;
	}

	/**
	 * Rear is always cleared, so passing true leaves only front on, and isAllCameraDirectionEnable
	 * then returns false.
	 */
	public void setAllCameraDirectionEnable_790CCTV(boolean isEnable)
	{
		this.isFront = isEnable;
		this.isRear = false;
	}
	
	public void setAllRecordingModeEnable(boolean isEnable)
	{
		this.isAlways = isEnable;
		this.isMotion = isEnable;
		this.isEvent = isEnable;
	}

	/**
	 * Event is always cleared, so passing true enables only always and motion, which makes the
	 * mode set mixed rather than all-on.
	 */
	public void setAllRecordingModeEnable_790CCTV(boolean isEnable)
	{
		this.isAlways = isEnable;
		this.isMotion = isEnable;
		this.isEvent = false;
	}



	public boolean isAcceptableMediaName_default(String mediaName) {
		Log.e(LOG_TAG, "isAcceptableMediaName_default = "+mediaName);

		boolean RecordingMode;
		// The all-off and all-on cases both skip filtering and accept the name. Only a mixed set
		// is checked per mode. For example, always=true, motion=false and event=false is mixed, so
		// a name classed as motion is rejected.
		if( this.isAllRecordingModeDisable() ||this.isAllRecordingModeEnable())
		{
			RecordingMode = true;
		}
		else
		{
			RecordingMode = false;
		}

		Log.e(LOG_TAG, "RecordingMode = " + RecordingMode);
		if(!RecordingMode)
		{
			Log.e(LOG_TAG, "RecordingMode = " + "!isAllAllow  !!");
			CodeEnumRecordingMode file_recmode = FileNameUtils.getRecordingModeFromMediaName_default(mediaName);
			// A mode that matches none of the three cases falls through and is accepted.
			switch (file_recmode) {
				case always:
					Log.e(LOG_TAG, "always");
					if (!this.isAlways) {
						Log.e(LOG_TAG, "always -- > skip ");
						return false;
					}
					break;
				case motion:
					Log.e(LOG_TAG, "motion");
					if (!this.isMotion) {
						Log.e(LOG_TAG, "motion -- > skip ");
						return false;
					}
					break;
				case event:
					Log.e(LOG_TAG, "event");
					if (!this.isEvent) {
						Log.e(LOG_TAG, "event -- > skip ");
						return false;
					}
					break;
			}
		}

		return true;

	}

	public boolean isAcceptableMediaName_CCTV(String mediaName) {
        Log.e(LOG_TAG, "isAcceptableMediaName_CCTV = "+mediaName);

        // Unlike the _default variant, there is no all-on or all-off shortcut, so each mode flag
        // is applied as it stands. The camera direction is not checked here.
        CodeEnumRecordingMode file_recmode = FileNameUtils.getRecordingModeFromMediaName_CCTV(mediaName);
        switch (file_recmode) {
            case always:
                Log.e(LOG_TAG, "always");
                if (!this.isAlways) {
                    Log.e(LOG_TAG, "always -- > skip ");
                    return false;
                }
                break;
            case motion:
                Log.e(LOG_TAG, "motion");
                if (!this.isMotion) {
                    Log.e(LOG_TAG, "motion -- > skip ");
                    return false;
                }
                break;
            case event:
                Log.e(LOG_TAG, "event");
                if (!this.isEvent) {
                    Log.e(LOG_TAG, "event -- > skip ");
                    return false;
                }
                break;
        }

		return true;

	}
	
	public boolean isAcceptableMediaName(String mediaName) {
        Log.e(LOG_TAG, "isAcceptableMediaName = "+mediaName);

        // The mode check runs first and the direction check second, and a name must pass both. For
        // example, with all modes on and isRear=false, a name classed as rear is rejected.
        CodeEnumRecordingMode file_recmode = FileNameUtils.getRecordingModeFromMediaName(mediaName);
        switch (file_recmode) {
            case always:
                Log.e(LOG_TAG, "always");
                if (!this.isAlways) {
                    Log.e(LOG_TAG, "always -- > skip ");
                    return false;
                }
                break;
            case motion:
                Log.e(LOG_TAG, "motion");
                if (!this.isMotion) {
                    Log.e(LOG_TAG, "motion -- > skip ");
                    return false;
                }
                break;
            case event:
                Log.e(LOG_TAG, "event");
                if (!this.isEvent) {
                    Log.e(LOG_TAG, "event -- > skip ");
                    return false;
                }
                break;
        }
        

        CodeEnumCameraDirection direction = FileNameUtils.getCameraDirectionFromFileName(mediaName);
        // A direction other than front or rear passes without a check.
        switch(direction) {
        case front:
            if(!this.isFront) {
                Log.e(LOG_TAG, "Front -- > skip ");
                return false;
            }
            break;
                
        case rear:
            if(!this.isRear) {
                Log.e(LOG_TAG, "Rear -- > skip ");
                return false;
            }
            break;
        }
        
        return true;
    }
	
	
	public boolean isFront() {
		return isFront;
	}
	public void setFront(boolean isFront) {
		this.isFront = isFront;
	}
	public boolean isRear() {
		return isRear;
	}
	public void setRear(boolean isRear) {
		this.isRear = isRear;
	}
	public boolean isAlways() {
		return isAlways;
	}
	public void setAlways(boolean isAlways) {
		this.isAlways = isAlways;
	}
	public boolean isMotion() {
		return isMotion;
	}
	public void setMotion(boolean isMotion) {
		this.isMotion = isMotion;
	}
	public boolean isEvent() {
		return isEvent;
	}
	public void setEvent(boolean isEvent) {
		this.isEvent = isEvent;
	}
	
	public boolean isAsc() {
		return isAsc;
	}

	public void setAsc(boolean isAsc) {
		this.isAsc = isAsc;
	}

	/**
	 * Returns the same field as isAsc.
	 */
	public boolean getAsc() {
		return this.isAsc;
	}
	
	
	
	public boolean isDes() {
		return isDes;
	}
	
	public void setDes(boolean isDes) {
		this.isDes = isDes;
	}
	
	
	
}
