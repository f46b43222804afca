/*
 * Holds app-wide settings data: one static code table per device setting, plus G-sensor threshold
 * values grouped into five numbered levels and a user level for each of the X, Y and Z axes. The
 * per-level constants are copied into six-element arrays, one per axis, and the three finder
 * methods scan those arrays together for the index where all three axes equal the given values.
 * That index is then turned into a code entry through gsensorSensitivityCodes.findByIndex, so
 * array position, not the values themselves, is what links a threshold triple to a sensitivity
 * code. All members are static.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.domain.setting.AlwaysModeTimeoutCodes;
import com.syrinor.blacksys.lib.domain.setting.AutoFormatCodes;
import com.syrinor.blacksys.lib.domain.setting.AutoFormatCodes_CH200;
import com.syrinor.blacksys.lib.domain.setting.CarTypeCode;
import com.syrinor.blacksys.lib.domain.setting.DayOfWeekCodes;
import com.syrinor.blacksys.lib.domain.setting.DrivingInfoSavePeriodCodes;
import com.syrinor.blacksys.lib.domain.setting.FcasSensitivityCode;
import com.syrinor.blacksys.lib.domain.setting.FcasSpeedCode;
import com.syrinor.blacksys.lib.domain.setting.FcasSpeedCodeMph;
import com.syrinor.blacksys.lib.domain.setting.FcmdSensitivityCode;
import com.syrinor.blacksys.lib.domain.setting.FrontVideoSettingCodes;
import com.syrinor.blacksys.lib.domain.setting.GMTCodes;
import com.syrinor.blacksys.lib.domain.setting.GsensorSensitivityCodes;
import com.syrinor.blacksys.lib.domain.setting.LanguageCodes;
import com.syrinor.blacksys.lib.domain.setting.LanguageCodes_CH200;
import com.syrinor.blacksys.lib.domain.setting.LdwsSensitivityCode;
import com.syrinor.blacksys.lib.domain.setting.LdwsSpeedCode;
import com.syrinor.blacksys.lib.domain.setting.LdwsSpeedCodeMph;
import com.syrinor.blacksys.lib.domain.setting.LossCableVoltageCodes;
import com.syrinor.blacksys.lib.domain.setting.MicVolumeCodes;
import com.syrinor.blacksys.lib.domain.setting.Motion_FHD_SensitivityCodes;
import com.syrinor.blacksys.lib.domain.setting.Motion_HD_SensitivityCodes;
import com.syrinor.blacksys.lib.domain.setting.MphShowCodes;
import com.syrinor.blacksys.lib.domain.setting.NightAECodes;
import com.syrinor.blacksys.lib.domain.setting.NightAECodes_CCTV;
import com.syrinor.blacksys.lib.domain.setting.ObdCutOffVoltageCodes;
import com.syrinor.blacksys.lib.domain.setting.ObdInfoSavePeriodCodes;
import com.syrinor.blacksys.lib.domain.setting.PowerFrequencyCodes;
import com.syrinor.blacksys.lib.domain.setting.PowerTimeSettingCodes;
import com.syrinor.blacksys.lib.domain.setting.PowerVoltageSettingCodes;
import com.syrinor.blacksys.lib.domain.setting.PowerVoltageSettingCodes_syrinor;
import com.syrinor.blacksys.lib.domain.setting.RearFrameSettingCodes;
import com.syrinor.blacksys.lib.domain.setting.RearVideoSettingCodes;
import com.syrinor.blacksys.lib.domain.setting.RevertVideoCodes;
import com.syrinor.blacksys.lib.domain.setting.SafeDriveCodes;
import com.syrinor.blacksys.lib.domain.setting.SaveDurationCodes;
import com.syrinor.blacksys.lib.domain.setting.SaveDurationCodes_CCTV;
import com.syrinor.blacksys.lib.domain.setting.SdcardTypeCodes;
import com.syrinor.blacksys.lib.domain.setting.SegmentDisplayModeCodes;
import com.syrinor.blacksys.lib.domain.setting.SensitivityCodes;
import com.syrinor.blacksys.lib.domain.setting.SpeakerVolumeCodes;
import com.syrinor.blacksys.lib.domain.setting.TimeLapseShowCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoBrightnessCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoFrameCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoNoiseFilterCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoOutCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoQualityCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoResoultionCodes;
import com.syrinor.blacksys.lib.domain.setting.VideoSharpnessCodes;
import com.syrinor.blacksys.lib.domain.setting.WiFiSettingCodes;

public class SettingInfo {

	private static final String LOG_TAG = SettingInfo.class.getSimpleName();

	/**
	 * Each code table maps one setting to its selectable codes. Variants suffixed _CH200, _CCTV or
	 * _syrinor sit beside the base table, so a caller must pick the table that matches the device.
	 */
	public static final VideoQualityCodes		videoQualityCode		= new VideoQualityCodes();
	public static final VideoResoultionCodes	videoResoultionCode		= new VideoResoultionCodes();
	public static final VideoFrameCodes			videoFrameCode			= new VideoFrameCodes();
	public static final VideoBrightnessCodes	videoBrightnessCode		= new VideoBrightnessCodes();
	public static final VideoSharpnessCodes		videoSharpnessCode		= new VideoSharpnessCodes();
	public static final VideoNoiseFilterCodes	videoNoiseFilterCode	= new VideoNoiseFilterCodes();
	public static final FrontVideoSettingCodes	frontVideoSettingCode	= new FrontVideoSettingCodes();
	public static final RearVideoSettingCodes	rearVideoSettingCode	= new RearVideoSettingCodes();
	public static final RearFrameSettingCodes	rearFrameSettingCodes	= new RearFrameSettingCodes();
	public static final AlwaysModeTimeoutCodes	alwaysModeTimeoutCodes	= new AlwaysModeTimeoutCodes();

	public static final PowerVoltageSettingCodes	powerVoltageSettingCodes	= new PowerVoltageSettingCodes();
	public static final PowerVoltageSettingCodes_syrinor	powerVoltageSettingCodes_syrinor	= new PowerVoltageSettingCodes_syrinor();
	public static final PowerTimeSettingCodes		powerTimeSettingCodes		= new PowerTimeSettingCodes();
	/**
	 * The finder methods below all turn their matched index into an entry of this one table, for
	 * both driving and parking thresholds and for either device set.
	 */
	public static final GsensorSensitivityCodes gsensorSensitivityCodes = new GsensorSensitivityCodes();
	public static final DayOfWeekCodes			dayOfWeekCodes			= new DayOfWeekCodes();
	public static final MphShowCodes			mphShowCodes			= new MphShowCodes();
	public static final GMTCodes				gmtCodes				= new GMTCodes();

	public static final DrivingInfoSavePeriodCodes	drivingInfoSavePeriodCodes	= new DrivingInfoSavePeriodCodes();

	public static final SafeDriveCodes	safeDriveCodes	= new SafeDriveCodes();

	public static final ObdInfoSavePeriodCodes	obdInfoSavePeriodCodes	= new ObdInfoSavePeriodCodes();
	public static final SegmentDisplayModeCodes	segmentDisplayModeCodes	= new SegmentDisplayModeCodes();

	public static final MicVolumeCodes		micVolumeCodes		= new MicVolumeCodes();
	public static final SpeakerVolumeCodes	speakerVolumeCodes	= new SpeakerVolumeCodes();

	public static final LanguageCodes			languageCodes			= new LanguageCodes();
	public static final LanguageCodes_CH200		languageCodes_CH200		= new LanguageCodes_CH200();
	public static final TimeLapseShowCodes		timeLapseShowCodes		= new TimeLapseShowCodes();
	public static final CarTypeCode				carTypeCode = new CarTypeCode();

	public static final LdwsSensitivityCode		ldwsSensitivityCode		= new LdwsSensitivityCode();
	public static final LdwsSpeedCode			ldwsSpeedCode			= new LdwsSpeedCode();
	public static final LdwsSpeedCodeMph		ldwsSpeedCodeMph		= new LdwsSpeedCodeMph();
	public static final FcasSensitivityCode		fcasSensitivityCode		= new FcasSensitivityCode();
	public static final FcasSpeedCode			fcasSpeedCode			= new FcasSpeedCode();
	public static final FcasSpeedCodeMph		fcasSpeedCodeMph		= new FcasSpeedCodeMph();
	public static final FcmdSensitivityCode		fcmdSensitivityCode		= new FcmdSensitivityCode();
	public static final SensitivityCodes		sensitivityCodes		= new SensitivityCodes();
	public static final PowerFrequencyCodes		powerFrequencyCodes		= new PowerFrequencyCodes();

	public static final SaveDurationCodes			saveDurationCodes			= new SaveDurationCodes();
	public static final AutoFormatCodes				autoFormatCodes				= new AutoFormatCodes();
	public static final AutoFormatCodes_CH200		autoFormatCodes_CH200		= new AutoFormatCodes_CH200();
	public static final RevertVideoCodes			revertVideoCodes			= new RevertVideoCodes();
	public static final SaveDurationCodes_CCTV		saveDurationCodes_cctv		= new SaveDurationCodes_CCTV();
	public static final NightAECodes				nightAECodes				= new NightAECodes();
	public static final NightAECodes_CCTV			nightAECodes_cctv			= new NightAECodes_CCTV();
	public static final Motion_HD_SensitivityCodes	motion_HD_SensitivityCodes	= new Motion_HD_SensitivityCodes();
	public static final Motion_FHD_SensitivityCodes	motion_FHD_SensitivityCodes	= new Motion_FHD_SensitivityCodes();
	public static final SdcardTypeCodes				sdcardTypeCordes			= new SdcardTypeCodes();
	public static final WiFiSettingCodes			wifiSettingcordes			= new WiFiSettingCodes();
	public static final LossCableVoltageCodes		lossCableVoltageCordes		= new LossCableVoltageCodes();
	public static final VideoOutCodes				videoOutCodes				= new VideoOutCodes();

	public static final ObdCutOffVoltageCodes	CutOffVoltageCordes	= new ObdCutOffVoltageCodes();

	/**
	 * Default driving thresholds for the base device; they equal the level 3 entries (55, 70, 50),
	 * so findIndexDrivingGsensorThresholdIndex(55, 70, 50) stops at index 2.
	 */
	public static final int DEFAULT_GSENSOR_X  = 55;
	public static final int DEFAULT_GSENSOR_Y  = 70;
	public static final int DEFAULT_GSENSOR_Z  = 50;

	/**
	 * CH200 driving defaults; these equal the CH200 level 3 entries (50, 45, 45), so the CH200
	 * finder returns the code at index 2 for them.
	 */
	public static final int DEFAULT_GSENSOR_X_CH200  = 50;
	public static final int DEFAULT_GSENSOR_Y_CH200  = 45;
	public static final int DEFAULT_GSENSOR_Z_CH200  = 45;

	/**
	 * Parking defaults of 8 on every axis match parking level 5, so
	 * findIndexParkingGsensorThresholdIndex(8, 8, 8) resolves to index 4.
	 */
	public static final int DEFAULT_GSENSOR_PARK_X = 8;
	public static final int DEFAULT_GSENSOR_PARK_Y = 8;
	public static final int DEFAULT_GSENSOR_PARK_Z = 8;

	/**
	 * Driving X levels run from largest at level 1 down to level 5, with the user level lowest at
	 * 30; the Y and Z groups below keep the same descending order, which is the order the
	 * threshold arrays use as indices 0 to 5.
	 */
	public static final int DRIVING_X_LEVEL_1 = 65;
	public static final int DRIVING_X_LEVEL_2 = 60;
	public static final int DRIVING_X_LEVEL_3 = 55;
	public static final int DRIVING_X_LEVEL_4 = 50;
	public static final int DRIVING_X_LEVEL_5 = 45;
	public static final int DRIVING_X_LEVEL_USER = 30;
	/**
	 * CH200 X levels step down by 10 from 70 to 30, so CH200 level 5 equals the shared user value
	 * of 30 on the X axis, but the Y and Z values still differ, so the CH200 level 5 and user
	 * triples stay distinct.
	 */
	public static final int DRIVING_X_LEVEL_1_CH200 = 70;
	public static final int DRIVING_X_LEVEL_2_CH200 = 60;
	public static final int DRIVING_X_LEVEL_3_CH200 = 50;
	public static final int DRIVING_X_LEVEL_4_CH200 = 40;
	public static final int DRIVING_X_LEVEL_5_CH200 = 30;

	public static final int DRIVING_Y_LEVEL_1 = 90;
	public static final int DRIVING_Y_LEVEL_2 = 80;
	public static final int DRIVING_Y_LEVEL_3 = 70;
	public static final int DRIVING_Y_LEVEL_4 = 60;
	public static final int DRIVING_Y_LEVEL_5 = 50;
	public static final int DRIVING_Y_LEVEL_USER = 30;

	public static final int DRIVING_Y_LEVEL_1_CH200 = 65;
	public static final int DRIVING_Y_LEVEL_2_CH200 = 55;
	public static final int DRIVING_Y_LEVEL_3_CH200 = 45;
	public static final int DRIVING_Y_LEVEL_4_CH200 = 35;
	public static final int DRIVING_Y_LEVEL_5_CH200 = 25;

	public static final int DRIVING_Z_LEVEL_1 = 60;
	public static final int DRIVING_Z_LEVEL_2 = 55;
	public static final int DRIVING_Z_LEVEL_3 = 50;
	public static final int DRIVING_Z_LEVEL_4 = 45;
	public static final int DRIVING_Z_LEVEL_5 = 40;
	public static final int DRIVING_Z_LEVEL_USER = 30;

	public static final int DRIVING_Z_LEVEL_1_CH200 = 65;
	public static final int DRIVING_Z_LEVEL_2_CH200 = 55;
	public static final int DRIVING_Z_LEVEL_3_CH200 = 45;
	public static final int DRIVING_Z_LEVEL_4_CH200 = 35;
	public static final int DRIVING_Z_LEVEL_5_CH200 = 25;

	/**
	 * Index i in each of these three arrays belongs to the same level, index 0 for level 1 through
	 * index 4 for level 5 and index 5 for the user level; the finders depend on this alignment and
	 * on each array having at least six entries. The arrays are public and not final, so a caller
	 * that changes an entry changes what the finders match.
	 */
	public static int[] DRV_GSENSOR_THRESHOLD_X  = {DRIVING_X_LEVEL_1, DRIVING_X_LEVEL_2, DRIVING_X_LEVEL_3, DRIVING_X_LEVEL_4, DRIVING_X_LEVEL_5, DRIVING_X_LEVEL_USER};
	public static int[] DRV_GSENSOR_THRESHOLD_Y  = {DRIVING_Y_LEVEL_1, DRIVING_Y_LEVEL_2, DRIVING_Y_LEVEL_3, DRIVING_Y_LEVEL_4, DRIVING_Y_LEVEL_5, DRIVING_Y_LEVEL_USER};
	public static int[] DRV_GSENSOR_THRESHOLD_Z  = {DRIVING_Z_LEVEL_1, DRIVING_Z_LEVEL_2, DRIVING_Z_LEVEL_3, DRIVING_Z_LEVEL_4, DRIVING_Z_LEVEL_5, DRIVING_Z_LEVEL_USER};

	/**
	 * The CH200 arrays reuse the base user values (30, 30, 30) at index 5 rather than separate
	 * CH200 user constants, so a user triple matches in either set.
	 */
	public static int[] DRV_GSENSOR_THRESHOLD_X_CH200  = {DRIVING_X_LEVEL_1_CH200, DRIVING_X_LEVEL_2_CH200, DRIVING_X_LEVEL_3_CH200, DRIVING_X_LEVEL_4_CH200, DRIVING_X_LEVEL_5_CH200, DRIVING_X_LEVEL_USER};
	public static int[] DRV_GSENSOR_THRESHOLD_Y_CH200  = {DRIVING_Y_LEVEL_1_CH200, DRIVING_Y_LEVEL_2_CH200, DRIVING_Y_LEVEL_3_CH200, DRIVING_Y_LEVEL_4_CH200, DRIVING_Y_LEVEL_5_CH200, DRIVING_Y_LEVEL_USER};
	public static int[] DRV_GSENSOR_THRESHOLD_Z_CH200  = {DRIVING_Z_LEVEL_1_CH200, DRIVING_Z_LEVEL_2_CH200, DRIVING_Z_LEVEL_3_CH200, DRIVING_Z_LEVEL_4_CH200, DRIVING_Z_LEVEL_5_CH200, DRIVING_Z_LEVEL_USER};

	/**
	 * Parking levels use one set of values on all three axes, falling from 25 at level 1 to 5 at
	 * the user level.
	 */
	public static final int PARKING_X_LEVEL_1 = 25;
	public static final int PARKING_X_LEVEL_2 = 20;
	public static final int PARKING_X_LEVEL_3 = 15;
	public static final int PARKING_X_LEVEL_4 = 12;
	public static final int PARKING_X_LEVEL_5 = 8;
	public static final int PARKING_X_LEVEL_USER = 5;

	public static final int PARKING_Y_LEVEL_1 = 25;
	public static final int PARKING_Y_LEVEL_2 = 20;
	public static final int PARKING_Y_LEVEL_3 = 15;
	public static final int PARKING_Y_LEVEL_4 = 12;
	public static final int PARKING_Y_LEVEL_5 = 8;
	public static final int PARKING_Y_LEVEL_USER = 5;

	public static final int PARKING_Z_LEVEL_1 = 25;
	public static final int PARKING_Z_LEVEL_2 = 20;
	public static final int PARKING_Z_LEVEL_3 = 15;
	public static final int PARKING_Z_LEVEL_4 = 12;
	public static final int PARKING_Z_LEVEL_5 = 8;
	public static final int PARKING_Z_LEVEL_USER = 5;


	/**
	 * Laid out by level like the driving arrays, so index 5 holds the user triple (5, 5, 5).
	 */
	public static int[] PARKING_GSENSOR_THRESHOLD_X  = {PARKING_X_LEVEL_1, PARKING_X_LEVEL_2, PARKING_X_LEVEL_3, PARKING_X_LEVEL_4, PARKING_X_LEVEL_5, PARKING_X_LEVEL_USER};
	public static int[] PARKING_GSENSOR_THRESHOLD_Y  = {PARKING_Y_LEVEL_1, PARKING_Y_LEVEL_2, PARKING_Y_LEVEL_3, PARKING_Y_LEVEL_4, PARKING_Y_LEVEL_5, PARKING_Y_LEVEL_USER};
	public static int[] PARKING_GSENSOR_THRESHOLD_Z  = {PARKING_Z_LEVEL_1, PARKING_Z_LEVEL_2, PARKING_Z_LEVEL_3, PARKING_Z_LEVEL_4, PARKING_Z_LEVEL_5, PARKING_Z_LEVEL_USER};


	/**
	 * Returns the sensitivity code for a driving threshold triple by finding the first level whose
	 * X, Y and Z entries all equal the arguments; for example (60, 80, 55) matches level 2 and
	 * yields the code at index 1.
	 */
	public static TRCodeEntity findIndexDrivingGsensorThresholdIndex(int x, int y, int z) {
		// Starts at 0 so a triple that matches no level, such as (55, 70, 51), falls back to the
		// code at index 0, the same result as an exact level 1 match; callers cannot tell the two
		// apart from the return value.
		int index = 0;
		// The bound of 6 is fixed, so entries past index 5 are never checked and an array shorter
		// than six throws ArrayIndexOutOfBoundsException.
		for(int i=0; i<6; i++){
			// All three axes must match at the same index; an X of 55 from level 3 paired with a Y
			// from another level does not match.
			if(x == SettingInfo.DRV_GSENSOR_THRESHOLD_X[i]
					&& y == SettingInfo.DRV_GSENSOR_THRESHOLD_Y[i]
					&& z == SettingInfo.DRV_GSENSOR_THRESHOLD_Z[i]){
				index = i;
				Log.e(LOG_TAG, "DrivingGsensorThresholdIndex = " + index);
				// Stopping at the first match means the lowest index wins if two levels ever share
				// a triple.
				break;
			}
		}
		// findByIndex is reached on every path, whether or not the loop matched.
		return SettingInfo.gsensorSensitivityCodes.findByIndex(index);
	}	
	/**
	 * Same search over the CH200 arrays; its result comes from the same gsensorSensitivityCodes
	 * table, so the device choice changes only which values map to each index.
	 */
	public static TRCodeEntity findIndexDrivingGsensorThresholdIndex_CH200(int x, int y, int z) {
		// The three numbers are appended with no separator, so (50, 45, 45) is logged as 504545.
		Log.e(LOG_TAG, "findIndexDrivingGsensorThresholdIndex_CH200 : x, y, z = "+x+y+z);
		int index = 0;
		for(int i=0; i<6; i++){
			if(x == SettingInfo.DRV_GSENSOR_THRESHOLD_X_CH200[i]
					&& y == SettingInfo.DRV_GSENSOR_THRESHOLD_Y_CH200[i]
					&& z == SettingInfo.DRV_GSENSOR_THRESHOLD_Z_CH200[i]){
				index = i;
				Log.e(LOG_TAG, "DrivingGsensorThresholdIndex_CH200 = " + index);
				break;
			}
		}
		return SettingInfo.gsensorSensitivityCodes.findByIndex(index);
	}	

	/**
	 * Same search over the parking arrays, also resolved through gsensorSensitivityCodes; for
	 * example (12, 12, 12) matches level 4 and gives the code at index 3, while any unmatched
	 * triple gives index 0.
	 */
	public static TRCodeEntity findIndexParkingGsensorThresholdIndex(int x, int y, int z) {
		Log.e(LOG_TAG, "findIndexParkingGsensorThresholdIndex : x, y, z = "+x+y+z);
		int index = 0;
		for(int i=0; i<6; i++){
			if(x == SettingInfo.PARKING_GSENSOR_THRESHOLD_X[i]
					&& y == SettingInfo.PARKING_GSENSOR_THRESHOLD_Y[i]
					&& z == SettingInfo.PARKING_GSENSOR_THRESHOLD_Z[i]){
				index = i;
				Log.e(LOG_TAG, "ParkingGsensorThresholdIndex = " + index);
				break;
			}
		}
		return SettingInfo.gsensorSensitivityCodes.findByIndex(index);
	}
}
