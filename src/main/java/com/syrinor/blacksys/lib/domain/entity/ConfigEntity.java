/*
 * Holds one device configuration made of video, sensor, power, GPS, OBD, storage, audio, motion
 * and ADAS settings, plus a set of extra setting names the device reports. parseData reads the
 * device's snake_case string map, and createHttpParameter writes the same keys back with booleans
 * as "1" or "0". saveToStringBundle and createFromStringBundle persist the settings under mostly
 * camelCase keys. copyFrom, isSame and _reset work on whole configurations. App's current system
 * id chooses which fields each path handles, and system 101 adds ADAS fields and a separate
 * language field, so a bundle should be read under the same id that wrote it. The _use* methods
 * combine a model id with the extra-name set to decide whether a setting applies, while the
 * *_cctv, speed and OBD accessors convert between stored device values and list positions or
 * packed bits.
 */
package com.syrinor.blacksys.lib.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrinor.blacksys.lib.App;

import framework.TRStringBundle;
import framework.entity.TREntity;
import framework.support.TRBundleStringConvertUtils;
import framework.utils.TRStringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigEntity extends TREntity {
	
	
	private final static String LOG_TAG = ConfigEntity.class.getSimpleName();
	
	/**
	 * Names of optional settings the device reports through its additional_fields entry. The set
	 * starts empty, and each _use* check tests it by exact name.
	 */
	private Set<String> variablesFieldSet = new HashSet<String>();
	
	public Set<String> getVariablesFieldSet() { return variablesFieldSet; }
	
	/**
	 * Matches by substring, not by exact name: with the set {"basic_ledoff"}, a target of "ledoff"
	 * or "basic" returns true. An empty set gives false, and a null target throws
	 * NullPointerException from String.contains. The array is sized from the set and the loop runs
	 * to the same size, so both bounds agree.
	 */
	public Boolean getAdditionalFieldValue(String target) {
		Boolean value = false;
		
		Set<String> mySet = getVariablesFieldSet();
		String[] additional = mySet.toArray(new String[mySet.size()]);
		
		for(int i=0; i<mySet.size(); i++) {
			if(additional[i].contains(target)) {
				value = true;
				break;
			}
		}
		return value;
	}
	
	/**
	 * Stores the caller's set itself, not a copy, like _cpVariablesFieldSet but without logging.
	 */
	public void setVariablesFieldSet(Set<String> variablesFieldSet) { this.variablesFieldSet = variablesFieldSet; }
	
	/**
	 * Builds a new entity from the device's key/value strings, converting each entry with
	 * TRBundleStringConvertUtils as an int, boolean or String to suit the field. These snake_case
	 * keys are the ones createHttpParameter_SYRINOR writes back, so renaming a key means changing
	 * it in both places. Which ADAS and language fields get filled depends on App's current system
	 * id, not on anything in the map.
	 */
	public static ConfigEntity parseData_SYRINOR(Map<String,String> map) {

		Log.e(LOG_TAG, "parseData_WIFI");
		
		ConfigEntity c = new ConfigEntity();
		TRStringBundle b = new TRStringBundle(map);
		
		c.configVersion = TRBundleStringConvertUtils.i(b, "cfg_ver");
		
		c.videoEncodingBitrate = TRBundleStringConvertUtils.i(b, "video_vid_enc_bitrate");
		c.videoBrightness = TRBundleStringConvertUtils.i(b, "video_vid_brightness");		
		c.videoEncodingBitrateRear = TRBundleStringConvertUtils.i(b, "video_vid_enc_bitrate_R");
		c.videoBrightnessRear = TRBundleStringConvertUtils.i(b, "video_vid_brightness_R");
		c.videoFlipRearVideo = TRBundleStringConvertUtils.b(b, "video_flip_rear_video");
		c.videoRearFps = TRBundleStringConvertUtils.i(b, "video_rear_fps");
		
		c.basicSegmentDisplayMode = TRBundleStringConvertUtils.i(b, "basic_segment_display_mode");
		c.basicAlwaysModeTimeout = TRBundleStringConvertUtils.i(b, "basic_always_mode_timeout");
		c.basicGsensorEnable = TRBundleStringConvertUtils.b(b, "basic_g_sensor_enable");
		c.basicGsensorXThreshold = TRBundleStringConvertUtils.i(b, "basic_gsen_x_threshold");
		c.basicGsensorYThreshold = TRBundleStringConvertUtils.i(b, "basic_gsen_y_threshold");
		c.basicGsensorZThreshold = TRBundleStringConvertUtils.i(b, "basic_gsen_z_threshold");
		c.basicParkmodeXThreshold = TRBundleStringConvertUtils.i(b, "basic_parkmode_x_threshold");
		c.basicParkmodeYThreshold = TRBundleStringConvertUtils.i(b, "basic_parkmode_y_threshold");
		c.basicParkmodeZThreshold = TRBundleStringConvertUtils.i(b, "basic_parkmode_z_threshold");
		c.basicLedOff = TRBundleStringConvertUtils.b(b, "basic_ledoff");
		c.basicRearLedOff = TRBundleStringConvertUtils.b(b, "basic_rear_ledoff");
		c.basicSafeTemperatureModeOn = TRBundleStringConvertUtils.b(b, "basic_safe_temp_mode_on");
		c.basicPlateNumber = TRBundleStringConvertUtils.s(b, "basic_szPlateNumber");
		c.basicPowerVoltage = TRBundleStringConvertUtils.i(b, "basic_power_voltage");
		c.basicPowerTime = TRBundleStringConvertUtils.i(b, "basic_power_time");
		c.basicUseExternalPower = TRBundleStringConvertUtils.b(b, "basic_use_external_power");
		c.basicCableVoltageLoss = TRBundleStringConvertUtils.i(b, "basic_cable_voltage_loss");
		
		c.gpsSaveDuration = TRBundleStringConvertUtils.i(b, "gps_save_duration");
		c.gpsWeeklyAlarm = TRBundleStringConvertUtils.i(b, "gps_weekly_alarm");
		c.gpsSpeedDisplayUnit = TRBundleStringConvertUtils.i(b, "gps_speed_display_unit");
		c.gpsOsdSpeedFlag = TRBundleStringConvertUtils.b(b, "gps_osd_speed_flag");
		c.gpsTimeGmt = TRBundleStringConvertUtils.i(b, "gps_time_gmt");
		c.gpsSummerTime = TRBundleStringConvertUtils.b(b, "gps_summer_time");
		// The capitalised SaveDuration key is used unchanged in the device map, the bundle and the
		// HTTP map. This one int also carries the OBD parking flag in bit 0x10, which
		// isObdUseInParking reads.
		c.saveDuration = TRBundleStringConvertUtils.i(b, "SaveDuration");
		c.gpsUseGpsParking = TRBundleStringConvertUtils.b(b, "gps_use_gps_parking");

		// gpsSafeDrive is read here for every system, but the bundle save and restore, copyFrom
		// and the HTTP map carry it only for system 101.
		c.gpsSafeDrive = TRBundleStringConvertUtils.i(b, "ongps_flag");
		c.obdUseEcoDrive = TRBundleStringConvertUtils.b(b, "obd_use_eco_drive");
		c.obdEcoLowValue = TRBundleStringConvertUtils.i(b, "obd_eco_low_value");
		c.obdEcoHighValue = TRBundleStringConvertUtils.i(b, "obd_eco_high_value");
		
		c.auxSdmemAlwaysRatio = TRBundleStringConvertUtils.i(b, "aux_sd_mem_always_ratio");
		c.auxSdmemEventRatio = TRBundleStringConvertUtils.i(b, "aux_sd_mem_event_ratio");
		c.auxSdmemMotionRatio = TRBundleStringConvertUtils.i(b, "aux_sd_mem_motion_ratio");
		c.auxAlwaysmodeRecordingTime = TRBundleStringConvertUtils.i(b, "aux_alwaysmode_recording_time");
		c.auxAeSetting = TRBundleStringConvertUtils.i(b, "aux_ae_setting");
		c.auxLcdAutoPowerOff = TRBundleStringConvertUtils.i(b, "aux_lcd_autopoweroff");
		c.auxAcPowerFrequency = TRBundleStringConvertUtils.i(b, "aux_ac_power_frequency");
		c.auxLcdBrightness = TRBundleStringConvertUtils.i(b, "aux_lcd_brightness");
		c.auxRearSettingParkingMode = TRBundleStringConvertUtils.b(b, "aux_rear_setting_parking_mode");
		c.auxLcdScreensaver = TRBundleStringConvertUtils.i(b, "aux_lcd_screensaver");
		c.auxParkingSurveillanceNotice = TRBundleStringConvertUtils.b(b, "aux_parking_surveillance_notice");
		
		c.audioMicVolume = TRBundleStringConvertUtils.i(b, "audio_mic_volume");
		c.audioEnableHourlyAlarm = TRBundleStringConvertUtils.b(b, "audio_enable_hourly_alarm");
		c.audioSpeakerVolume = TRBundleStringConvertUtils.i(b, "audio_speaker_volume");
		c.audioVoiceGuidanceLanguage = TRBundleStringConvertUtils.i(b, "audio_voice_guidance_language");
		
		c.motionFrontSensitivity = TRBundleStringConvertUtils.i(b, "motion_front_sensitivity");
		c.motionRearSensitivity = TRBundleStringConvertUtils.i(b, "motion_rear_sensitivity");
		c.motionFrontBlock = TRBundleStringConvertUtils.i(b, "motion_front_block");
		c.motionRearBlock = TRBundleStringConvertUtils.i(b, "motion_rear_block");

		// For system 101 the language key is read a second time below, so
		// audioVoiceGuidanceLanguage (set above) and audioVoiceGuidanceLanguage_CH200 both start
		// with the same raw device value.
		if(App.instance().getBlackBoxSystemId() == 101) {
			
			c.ldwsSensitivity = TRBundleStringConvertUtils.i(b, "adas_ldws_sens");
			c.ldwsSpeed = TRBundleStringConvertUtils.i(b, "adas_ldws_speed");
			c.fcasSensitivity = TRBundleStringConvertUtils.i(b, "adas_fcws_sens");
			c.fcasSpeed = TRBundleStringConvertUtils.i(b, "adas_fcws_speed");
			c.fcmdEnable = TRBundleStringConvertUtils.b(b, "adas_fcmd_enable");
			c.fcmdSensitivity = TRBundleStringConvertUtils.i(b, "adas_fcmd_sens");
			
			c.nightVision = TRBundleStringConvertUtils.b(b, "parking_nightvision");
			c.parkRecordDisplayUnit = TRBundleStringConvertUtils.i(b, "parking_mode");
			
			c.audioVoiceGuidanceLanguage_CH200 = TRBundleStringConvertUtils.i(b, "audio_voice_guidance_language");
		} else {

			// Reads the same key that was already read above, so for other systems the value stays
			// the same.
			c.audioVoiceGuidanceLanguage = TRBundleStringConvertUtils.i(b, "audio_voice_guidance_language");
		}
		
		
		// Runs last and replaces variablesFieldSet with a new set built from the space-separated
		// additional_fields text. The _use* checks read that set.
		c._convertVariableFieldStringToSet(TRBundleStringConvertUtils.s(b, "additional_fields"));

		return c;
	}

	/**
	 * Restores an entity from a Parcel by reading one Bundle and passing it to
	 * createFromParcelableBundle, which ConfigEntity inherits from TREntity. newArray only
	 * allocates, and its elements stay null.
	 */
	public static final Parcelable.Creator<ConfigEntity> CREATOR = new Parcelable.Creator<ConfigEntity>() {
		@Override
		public ConfigEntity createFromParcel(Parcel in) {
			ConfigEntity c = new ConfigEntity();
			c.createFromParcelableBundle(in.readBundle());
			return c;
		}

		@Override
		public ConfigEntity[] newArray(int size) {
			return new ConfigEntity[size];
		}
	};

	/**
	 * This is the single parse entry point and always delegates to parseData_SYRINOR.
	 */
	public static ConfigEntity parseData(Map<String, String> map) {

		Log.e(LOG_TAG, "parseData");
		
		ConfigEntity result = null;

		result = parseData_SYRINOR(map);

		return result;
	}

	/**
	 * Model 14 reports the front bitrate setting as available whatever extra names the device
	 * lists. Every other model needs video_vid_enc_bitrate in variablesFieldSet, so for example
	 * model 5 with an empty set gives false.
	 */
	public boolean _useVideoEncodingBitrate(int model_id) {
		Log.e(LOG_TAG, "_useVideoEncodingBitrate");
		boolean check = false;
		switch (model_id) {
		case 14:
			check = true;
			break;

		default:
			check = _checkFieldUsing("video_vid_enc_bitrate");
			break;
		}
		return check;
	}

	/**
	 * Model 13 always gives false and model 14 always gives true. Any other model falls back to
	 * the video_vid_enc_bitrate_R name. The rear brightness and flip checks below use the same
	 * three-way pattern.
	 */
	public boolean _useVideoEncodingBitrateRear(int model_id) {
		Log.e(LOG_TAG, "_useVideoEncodingBitrateRear");
		boolean check = false;
		switch (model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		
		case 14:
			check = true;
			break;

		default:
			check = _checkFieldUsing("video_vid_enc_bitrate_R");
			break;
		}
		return check;
	}

	/**
	 * Rear brightness follows the same rule: false for 13, true for 14, and otherwise
	 * video_vid_brightness_R must be listed.
	 */
	public boolean _useVideoBrightnessRear(int model_id) {
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;

		case 14:
			check = true;
			break;

		default:
			check = _checkFieldUsing("video_vid_brightness_R");
			break;
		}
		return check;
	}
	
	/**
	 * Rear flip uses the 13-false, 14-true rule and then the video_flip_rear_video name.
	 */
	public boolean _useVideoFlipRearVideo(int model_id) {
		Log.e(LOG_TAG, "_useVideoFlipRearVideo");
		
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;

		case 14:
			check = true;
			break;

		default:
			check = _checkFieldUsing("video_flip_rear_video");
			break;
		}
		return check;
	}
	/**
	 * Rear frame rate has its own table. Model 100 is forced on, models 13, 14 and 101 are forced
	 * off, and any other model depends on video_rear_fps. So model 101 gives false even when the
	 * device lists that name.
	 */
	public boolean _useVideoRearFps(int model_id) {
		Log.e(LOG_TAG, "_useVideoRearFps");
		
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;

		case 14:
			Log.e(LOG_TAG, "case 14:");
			check = false;
			break;

		case 100:
			check = true;
			break;

		case 101:
			check = false;
			break;

		default:
			check = _checkFieldUsing("video_rear_fps");
			break;
		}
		return check;
	}

	/**
	 * Model 13 always gives false. For other models the answer rests only on basic_power_voltage
	 * being listed.
	 */
	public boolean _useBasicPowerVoltage(int model_id) {
		Log.e(LOG_TAG, "_useBasicPowerVoltage");
		
		boolean check = false;
		switch (model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_power_voltage");
			break;
		}
		return check;
	}

	/**
	 * Models 13, 100 and 101 return false without looking at the set, and other models need
	 * basic_segment_display_mode. The final log records the result on every path.
	 */
	public boolean _useBasicSegmentDisplayMode(int model_id) {
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
			
		case 100:
		case 101:	
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_segment_display_mode");
			break;
		}

		Log.e(LOG_TAG, "_useBasicSegmentModeSetting = " + check);

		return check;
	}

	/**
	 * Model 13 is excluded, and other models need basic_always_mode_timeout in the set.
	 */
	public boolean _useBasicAlwaysModeTimeout(int model_id) {
		Log.e(LOG_TAG, "_useBasicAlwaysModeTimeout");
		
		boolean check = false;
		switch (model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_always_mode_timeout");
			break;
		}
		return check;
	}

	/**
	 * Model 13 is excluded, and other models need basic_power_time listed.
	 */
	public boolean _useBasicPowerTime(int model_id) {
		Log.e(LOG_TAG, "_useBasicPowerTimeSetting");
		
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_power_time");
			break;
		}
		return check;
	}

	/**
	 * Model 13 gives false, and for other models the basic_use_external_power name decides.
	 */
	public boolean _useBasicExternalPower(int model_id) {
		Log.e(LOG_TAG, "_useBasiclExternalPower");
		
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_use_external_power");
			break;
		}
		return check;
	}

	/**
	 * Model 14 is forced on and model 13 forced off. Other models depend on
	 * basic_cable_voltage_loss.
	 */
	public boolean _useBasicLossCableVoltage(int model_id) {
		Log.e(LOG_TAG, "_useBasicLossCableVoltage");
		
		boolean check = false;
		switch(model_id) {
		case 13:
			check = false;
			break;
		case 14:
			Log.e(LOG_TAG, "case 13:");
			check = true;
			break;
		default:
			check =_checkFieldUsing("basic_cable_voltage_loss");
			break;
		}
		return check;
	}

	/**
	 * Plate-number visibility is off for model 13. Otherwise the device must list
	 * basic_szPlateNumber, the same key parseData_SYRINOR reads basicPlateNumber from.
	 */
	public boolean _useBasicCarNumber(int model_id) {
		Log.e(LOG_TAG, "_useBasicCarNumber");
		
		boolean check = false;

		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("basic_szPlateNumber");
			break;
		}
		return check;
	}

	/**
	 * Model 13 gives false, and other models need aux_rear_setting_parking_mode.
	 */
	public boolean _useAuxRearSettingParkingMode(int model_id) {
		Log.e(LOG_TAG, "_useAuxRearSettingParkingMode = " + model_id);
		
		boolean check = false;
		switch(model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("aux_rear_setting_parking_mode");
			break;
		}
		return check;
	}

	/**
	 * Model 13 gives false, and other models need aux_parking_surveillance_notice.
	 */
	public boolean _useAuxParkingSurveillanceNotice(int model_id) {
		Log.e(LOG_TAG, "_useAuxParkingSurveillanceNotice");
		
		boolean check = false;
		switch(model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("aux_parking_surveillance_notice");
			break;
		}
		return check;
	}

	/**
	 * Model 13 gives false, and other models need motion_rear_sensitivity.
	 */
	public boolean _useMotionRearSensitivity(int model_id) {
		Log.e(LOG_TAG, "_useMotionRearSensitivity");
		boolean check = false;
		switch (model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("motion_rear_sensitivity");
			break;
		}
		return check;
	}

	/**
	 * Takes no model id, so only the motion_front_block name decides, and the answer is the same
	 * for every model.
	 */
	public boolean _useMotionFrontBlock() {
		return _checkFieldUsing("motion_front_block");
	}

	/**
	 * Model 13 gives false, and other models need motion_rear_block.
	 */
	public boolean _useMotionRearBlock(int model_id) {
		Log.e(LOG_TAG, "_useMotionRearBlock");
		
		boolean check = false;
		
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		default:
			check = _checkFieldUsing("motion_rear_block");
			break;
		}
		
		return check;
	}
	
	/**
	 * Takes no model id, so only the audio_enable_hourly_alarm name decides.
	 */
	public boolean _useAudioEnableHourlyAlarm() {
		return _checkFieldUsing("audio_enable_hourly_alarm");
	}
	
	/**
	 * Exact, case-sensitive membership test, unlike the substring match in
	 * getAdditionalFieldValue: with {"basic_ledoff"}, "basic_ledoff" gives true but "ledoff" gives
	 * false. It reads the field directly, so a set replaced by null through setVariablesFieldSet
	 * throws here.
	 */
	private boolean _checkFieldUsing(String fieldName) {
		Boolean chk = variablesFieldSet.contains(fieldName);
		Log.e(LOG_TAG, "_checkFieldUsing : "+fieldName+" => "+chk);
		return chk;
	}
	
	
	/**
	 * Looks up aux_parking_surveillance_notice with the same model-13 rule as
	 * _useAuxParkingSurveillanceNotice. Both methods therefore return the same value for any model
	 * and set.
	 */
	public boolean _useBasicAutoParkingSwitchStanby(int model_id) {
		Log.e(LOG_TAG, "_useBasicAutoParkingSwitchStanby");
		
		boolean check = false;
		switch(model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
			
		default:
			check = _checkFieldUsing("aux_parking_surveillance_notice");
			break;
		}
		
		return check;
	}
	
	/**
	 * Models 13 and 100 give false, and other models depend on basic_safe_temp_mode_on.
	 */
	public boolean _useBasicHighTemperatureSafeMode(int model_id) {
		Log.e(LOG_TAG, "_useBasicHighTemperatureSafeMode");
		
		boolean check = false;
		switch(model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
			
		case 100:
			check= false;
			break;

		default:
			
			check = _checkFieldUsing("basic_safe_temp_mode_on");
			break;
		}
		return check;
	}

	public int getBasicCableVoltageLoss() {
		
		Log.e(LOG_TAG, "getBasicCableVoltageLoss = "+basicCableVoltageLoss);
		
		return basicCableVoltageLoss;
	}

	public void setBasicCableVoltageLoss(int basicCableVoltageLoss) {
		Log.e(LOG_TAG, "setBasicCableVoltageLoss = "+basicCableVoltageLoss);
		this.basicCableVoltageLoss = basicCableVoltageLoss;
	}
	
	/**
	 * Replaces variablesFieldSet with a new HashSet instead of adding to the old one. Text without
	 * content therefore gives an empty set, and a name repeated in the text ends up once in the
	 * set. Splitting on runs of whitespace turns "a  b\tc" into a, b and c. A leading space
	 * produces an empty first token, and the hasText check on each token decides whether such a
	 * token is added.
	 */
	private void _convertVariableFieldStringToSet(String variableFields) {
		
		Log.e(LOG_TAG, "_convertVariableFieldStringToSet");
		
		Set<String> s = new HashSet<String>();
		if (TRStringUtils.hasText(variableFields)) {
			String[] fields = variableFields.split("\\s+");
			
			for(int i=0; i<fields.length; i++) {
				if(TRStringUtils.hasText(fields[i])) {
					Log.e("ConfigEntity", "ADD VARIABLE_FIELD '"+fields[i]+"'");
					s.add(fields[i]);
				}
			}
		}
		variablesFieldSet = s;
	}
	
	/**
	 * Reverses _convertVariableFieldStringToSet: names are joined with single spaces, and a null
	 * or empty set gives "". HashSet order is unspecified, so {a, b} may come out as "a b" or "b
	 * a". Across a round trip only the set stays stable, not the text.
	 */
	private String _convertVariableFieldSetToString() {
		
		Log.e(LOG_TAG, "_convertVariableFieldSetToString");
		
		return (variablesFieldSet != null && variablesFieldSet.size() != 0) ? TRStringUtils.collectionToDelimitedString(variablesFieldSet, " ") : "";
	}
	
	/**
	 * Front LED off: model 13 gives false, model 14 gives true, and other models depend on
	 * basic_ledoff.
	 */
	public boolean _useBasicLedOff(int model_id) {
		Log.e(LOG_TAG, "_useBasicLedOff");
		
		boolean check = false;
		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		case 14:
			Log.e(LOG_TAG, "case 14:");
			check = true;
			break;
		default:
			check = _checkFieldUsing("basic_ledoff");
			break;
		}
		return check;
	}

	/**
	 * Rear LED off is forced on for models 14, 100 and 101 and off for model 13. Other models
	 * depend on basic_rear_ledoff.
	 */
	public boolean _useBasicRearLedOff(int model_id) {
		Log.e(LOG_TAG, "_useBasicLedOffRear");
		boolean check = false;

		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;
		case 14:
			Log.e(LOG_TAG, "case 14:");
			check = true;
			break;

        case 100:
        case 101:
            Log.e(LOG_TAG, "case 14:");
            check = true;
            break;
		default:
			check = _checkFieldUsing("basic_rear_ledoff");
			break;
		}
		
		return check;
	}
    /**
     * Never looks at variablesFieldSet: model 13 gives false and every other model, including 14,
     * gives true.
     */
    public boolean _useParkingGSensor(int model_id) {
        Log.e(LOG_TAG, "_useBasicLedOffRear");
        boolean check = false;

        switch (model_id) {
            case 13:
                Log.e(LOG_TAG, "case 13:");
                check = false;
                break;
            case 14:
                Log.e(LOG_TAG, "case 14:");
                check = true;
                break;

			default:
				check = true;
				break;
        }

        return check;
    }

	/**
	 * Model 13 is the only model forced on, and models 14 and 100 are forced off. Other models
	 * depend on a basic_composite entry in the set of extra names.
	 */
	public boolean _useVideoOut(int model_id) {
		Log.e(LOG_TAG, "_useVideoOut");
		boolean check = false;

		switch (model_id) {
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = true;
			break;
		case 14:
		case 100:

			Log.e(LOG_TAG, "case 13:");
			check = false;
			break;

		default:
			check = _checkFieldUsing("basic_composite");
		}
		return check;
	}

	/**
	 * Model 13 is forced on here, the reverse of most checks above. Other models need
	 * motion_front_sensitivity.
	 */
	public boolean _useMotionFrontSensitivity(int model_id) {
		Log.e(LOG_TAG, "_useMotionFrontSensitivity");
		
		boolean check = false;
		
		switch(model_id) {
		
		case 13:
			Log.e(LOG_TAG, "case 13:");
			check = true;
			break;
		default:
			check = _checkFieldUsing("motion_front_sensitivity");
			break;
		}
		return check;
	}

	/**
	 * A value survives a save and restore only if the key read here matches the key
	 * saveToStringBundle_SYRINOR writes for it.
	 */
	public void createFromStringBundle_SYRINOR(TRStringBundle b) {

		Log.e(LOG_TAG, "createFromStringBundle_WIFI");
		
		// Keys are the camelCase names that saveToStringBundle_SYRINOR writes, not the device
		// names parseData_SYRINOR uses, so a TRStringBundle made from the device map would not
		// match them.
		configVersion = TRBundleStringConvertUtils.i(b, "configVersion");
		
		videoEncodingBitrate = TRBundleStringConvertUtils.i(b, "videoEncodingBitrate");
		videoBrightness = TRBundleStringConvertUtils.i(b, "videoBrightness");
		videoEncodingBitrateRear = TRBundleStringConvertUtils.i(b, "videoEncodingBitrateRear");
		videoBrightnessRear = TRBundleStringConvertUtils.i(b, "videoBrightnessRear");
		videoFlipRearVideo = TRBundleStringConvertUtils.b(b, "videoFlipRearVideo");
		videoRearFps = TRBundleStringConvertUtils.i(b, "videoRearFps");
		
		basicSegmentDisplayMode = TRBundleStringConvertUtils.i(b, "basicSegmentDisplayMode");
		basicAlwaysModeTimeout = TRBundleStringConvertUtils.i(b, "basicAlwaysModeTimeout");
		basicGsensorEnable = TRBundleStringConvertUtils.b(b, "basicGsensorEnable");
		basicGsensorXThreshold = TRBundleStringConvertUtils.i(b, "basicGsensorXThreshold");
		basicGsensorYThreshold = TRBundleStringConvertUtils.i(b, "basicGsensorYThreshold");
		basicGsensorZThreshold = TRBundleStringConvertUtils.i(b, "basicGsensorZThreshold");
		basicParkmodeXThreshold = TRBundleStringConvertUtils.i(b, "basicParkmodeXThreshold");
		basicParkmodeYThreshold = TRBundleStringConvertUtils.i(b, "basicParkmodeYThreshold");
		basicParkmodeZThreshold = TRBundleStringConvertUtils.i(b, "basicParkmodeZThreshold");
		basicLedOff = TRBundleStringConvertUtils.b(b, "basicLedOff");
		basicRearLedOff = TRBundleStringConvertUtils.b(b, "basicRearLedOff");
		basicSafeTemperatureModeOn = TRBundleStringConvertUtils.b(b, "basicSafeTemperatureModeOn");
		basicPlateNumber = TRBundleStringConvertUtils.s(b, "basicPlateNumber");
		basicPowerVoltage = TRBundleStringConvertUtils.i(b,"basicPowerVoltage");
		basicPowerTime = TRBundleStringConvertUtils.i(b, "basicPowerTime");
		basicUseExternalPower = TRBundleStringConvertUtils.b(b, "basicUseExternalPower");
		basicCableVoltageLoss = TRBundleStringConvertUtils.i(b, "basicCableVoltageLoss");

		gpsSaveDuration = TRBundleStringConvertUtils.i(b, "gpsSaveDuration");
		gpsWeeklyAlarm = TRBundleStringConvertUtils.i(b, "gpsWeeklyAlarm");
		gpsSpeedDisplayUnit = TRBundleStringConvertUtils.i(b, "gpsSpeedDisplayUnit");
		gpsOsdSpeedFlag = TRBundleStringConvertUtils.b(b, "gpsOsdSpeedFlag");
		gpsTimeGmt = TRBundleStringConvertUtils.i(b, "gpsTimeGmt");
		gpsSummerTime = TRBundleStringConvertUtils.b(b, "gpsSummerTime");
		// SaveDuration keeps its capital S in every format this class handles.
		saveDuration = TRBundleStringConvertUtils.i(b, "SaveDuration");
		gpsUseGpsParking = TRBundleStringConvertUtils.b(b, "gpsUseGpsParking");
		obdUseEcoDrive = TRBundleStringConvertUtils.b(b, "obdUseEcoDrive");
		obdEcoLowValue = TRBundleStringConvertUtils.i(b, "obdEcoLowValue");
		obdEcoHighValue = TRBundleStringConvertUtils.i(b, "obdEcoHighValue");

		auxSdmemAlwaysRatio = TRBundleStringConvertUtils.i(b, "auxSdmemAlwaysRatio");
		auxSdmemEventRatio = TRBundleStringConvertUtils.i(b, "auxSdmemEventRatio");
		auxSdmemMotionRatio = TRBundleStringConvertUtils.i(b, "auxSdmemMotionRatio");
		auxAlwaysmodeRecordingTime = TRBundleStringConvertUtils.i(b, "auxAlwaysmodeRecordingTime");
		auxAeSetting = TRBundleStringConvertUtils.i(b, "auxAeSetting");
		auxLcdAutoPowerOff = TRBundleStringConvertUtils.i(b, "auxLcdAutoPowerOff");
		auxAcPowerFrequency = TRBundleStringConvertUtils.i(b, "auxAcPowerFrequency");
		auxLcdBrightness = TRBundleStringConvertUtils.i(b, "auxLcdBrightness");
		auxRearSettingParkingMode = TRBundleStringConvertUtils.b(b, "auxRearSettingParkingMode");
		auxLcdScreensaver = TRBundleStringConvertUtils.i(b, "auxLcdScreensaver");
		auxParkingSurveillanceNotice = TRBundleStringConvertUtils.b(b, "auxParkingSurveillanceNotice");
		
		audioMicVolume = TRBundleStringConvertUtils.i(b, "audioMicVolume");
		audioEnableHourlyAlarm = TRBundleStringConvertUtils.b(b, "audioEnableHourlyAlarm");
		audioSpeakerVolume = TRBundleStringConvertUtils.i(b, "audioSpeakerVolume");
		
		motionFrontSensitivity = TRBundleStringConvertUtils.i(b, "motionFrontSensitivity");
		motionRearSensitivity = TRBundleStringConvertUtils.i(b, "motionRearSensitivity");
		motionFrontBlock = TRBundleStringConvertUtils.i(b, "motionFrontBlock");
		motionRearBlock = TRBundleStringConvertUtils.i(b, "motionRearBlock");


		// On other systems gpsSafeDrive and the ADAS, night-vision and parking fields are not
		// assigned, so they keep whatever this instance held before the call.
		if(App.instance().getBlackBoxSystemId() == 101) {

			gpsSafeDrive = TRBundleStringConvertUtils.i(b, "ongps_flag");

			ldwsSensitivity = TRBundleStringConvertUtils.i(b, "adas_ldws_sens");
			ldwsSpeed = TRBundleStringConvertUtils.i(b, "adas_ldws_speed");
			fcasSensitivity = TRBundleStringConvertUtils.i(b, "adas_fcws_sens");
			fcasSpeed = TRBundleStringConvertUtils.i(b, "adas_fcws_speed");
			fcmdEnable = TRBundleStringConvertUtils.b(b, "adas_fcmd_enable");
			fcmdSensitivity = TRBundleStringConvertUtils.i(b, "adas_fcmd_sens");

			nightVision = TRBundleStringConvertUtils.b(b, "parking_nightvision");
			parkRecordDisplayUnit = TRBundleStringConvertUtils.i(b, "parking_mode");

			// On system 101 the audioVoiceGuidanceLanguage key fills only the _CH200 field, and
			// audioVoiceGuidanceLanguage keeps its earlier value. The else branch does the
			// reverse.
			audioVoiceGuidanceLanguage_CH200 = TRBundleStringConvertUtils.i(b, "audioVoiceGuidanceLanguage");
		} else {

			audioVoiceGuidanceLanguage = TRBundleStringConvertUtils.i(b, "audioVoiceGuidanceLanguage");
		}
		
		// additional_fields keeps the same snake_case name in every format, and reading it
		// rebuilds the set from scratch.
		_convertVariableFieldStringToSet(TRBundleStringConvertUtils.s(b, "additional_fields"));
	}

	/**
	 * TREntity's bundle-restore hook, which passes straight on to the system-aware reader.
	 */
	@Override
	public void createFromStringBundle(TRStringBundle b) {

		Log.e(LOG_TAG, "createFromStringBundle");
		createFromStringBundle_SYRINOR(b);
	}

	/**
	 * This writes camelCase keys, except SaveDuration, additional_fields and the system-101
	 * entries. The ADAS block is written only for system 101, so those values are not carried for
	 * other systems.
	 */
	public TRStringBundle saveToStringBundle_SYRINOR(TRStringBundle dest) {
		
		Log.e(LOG_TAG, "saveToStringBundle_WIFI");
		
		
		dest.put("configVersion", this.configVersion);
		
		dest.put("videoEncodingBitrate", this.videoEncodingBitrate);
		dest.put("videoBrightness", this.videoBrightness);
		dest.put("videoEncodingBitrateRear", this.videoEncodingBitrateRear);
		dest.put("videoBrightnessRear", this.videoBrightnessRear);
		dest.put("videoFlipRearVideo", this.videoFlipRearVideo);
		dest.put("videoRearFps", this.videoRearFps);
		
		dest.put("basicSegmentDisplayMode", this.basicSegmentDisplayMode);
		dest.put("basicAlwaysModeTimeout", this.basicAlwaysModeTimeout);
		dest.put("basicGsensorEnable", this.basicGsensorEnable);
		dest.put("basicGsensorXThreshold", this.basicGsensorXThreshold);
		dest.put("basicGsensorYThreshold", this.basicGsensorYThreshold);
		dest.put("basicGsensorZThreshold", this.basicGsensorZThreshold);
		dest.put("basicParkmodeXThreshold", this.basicParkmodeXThreshold);
		dest.put("basicParkmodeYThreshold", this.basicParkmodeYThreshold);
		dest.put("basicParkmodeZThreshold", this.basicParkmodeZThreshold);
		dest.put("basicLedOff", this.basicLedOff);
		dest.put("basicRearLedOff", this.basicRearLedOff);
		dest.put("basicSafeTemperatureModeOn", this.basicSafeTemperatureModeOn);
		dest.put("basicPlateNumber", this.basicPlateNumber);
		dest.put("basicPowerVoltage", this.basicPowerVoltage);
		dest.put("basicPowerTime", this.basicPowerTime);
		dest.put("basicUseExternalPower", this.basicUseExternalPower);
		dest.put("basicCableVoltageLoss", this.basicCableVoltageLoss);
		
		dest.put("gpsSaveDuration", this.gpsSaveDuration);
		dest.put("gpsWeeklyAlarm", this.gpsWeeklyAlarm);
		dest.put("gpsWeeklyAlarm", this.gpsWeeklyAlarm);
		dest.put("gpsSpeedDisplayUnit", this.gpsSpeedDisplayUnit);
		dest.put("gpsOsdSpeedFlag", this.gpsOsdSpeedFlag);
		dest.put("gpsTimeGmt", this.gpsTimeGmt);
		dest.put("gpsSummerTime", this.gpsSummerTime);
		dest.put("SaveDuration", this.saveDuration);
		dest.put("gpsUseGpsParking", this.gpsUseGpsParking);
		dest.put("obdUseEcoDrive", this.obdUseEcoDrive);
		dest.put("obdEcoLowValue", this.obdEcoLowValue);
		dest.put("obdEcoHighValue", this.obdEcoHighValue);
		
		dest.put("auxSdmemAlwaysRatio", this.auxSdmemAlwaysRatio);
		dest.put("auxSdmemEventRatio", this.auxSdmemEventRatio);
		dest.put("auxSdmemMotionRatio", this.auxSdmemMotionRatio);
		dest.put("auxAlwaysmodeRecordingTime", this.auxAlwaysmodeRecordingTime);
		dest.put("auxAeSetting", this.auxAeSetting);
		dest.put("auxLcdAutoPowerOff", this.auxLcdAutoPowerOff);
		dest.put("auxAcPowerFrequency", this.auxAcPowerFrequency);
		dest.put("auxLcdBrightness", this.auxLcdBrightness);
		dest.put("auxRearSettingParkingMode", this.auxRearSettingParkingMode);
		dest.put("auxLcdScreensaver", this.auxLcdScreensaver);
		dest.put("auxParkingSurveillanceNotice", this.auxParkingSurveillanceNotice);
		
		dest.put("audioMicVolume", this.audioMicVolume);
		dest.put("audioEnableHourlyAlarm", this.audioEnableHourlyAlarm);
		dest.put("audioSpeakerVolume", this.audioSpeakerVolume);
		// Written from audioVoiceGuidanceLanguage for every system. On system 101 a second put
		// under this key follows below with the _CH200 value, and the reader above takes this key
		// into _CH200 on that system.
		dest.put("audioVoiceGuidanceLanguage", this.audioVoiceGuidanceLanguage);
		
		dest.put("motionFrontSensitivity", this.motionFrontSensitivity);
		dest.put("motionRearSensitivity", this.motionRearSensitivity);
		dest.put("motionFrontBlock", this.motionFrontBlock);
		dest.put("motionRearBlock", this.motionRearBlock);

		if(App.instance().getBlackBoxSystemId() == 101) {
			
			dest.put("ongps_flag", this.gpsSafeDrive);
			
			dest.put("adas_ldws_sens", this.ldwsSensitivity);
			dest.put("adas_ldws_speed", this.ldwsSpeed);
			dest.put("adas_fcws_sens", this.fcasSensitivity);
			dest.put("adas_fcws_speed", this.fcasSpeed);
			dest.put("adas_fcmd_enable", this.fcmdEnable);
			dest.put("adas_fcmd_sens", this.fcmdSensitivity);
			
			dest.put("parking_nightvision", this.nightVision);
			dest.put("parking_mode", this.parkRecordDisplayUnit);
			
			dest.put("audioVoiceGuidanceLanguage", this.audioVoiceGuidanceLanguage_CH200);
		}

		// The set is stored as one space-separated string so it can travel in a string bundle, and
		// an empty set is written as "".
		dest.put("additional_fields", _convertVariableFieldSetToString());
		
		
		
		return dest;
	}
	
	/**
	 * Returns the same dest bundle it was given, filled in by the system-aware writer.
	 */
	@Override
	public TRStringBundle saveToStringBundle(TRStringBundle dest) {
		
		Log.e(LOG_TAG, "saveToStringBundle");
		
		TRStringBundle result = null;
		
		result = saveToStringBundle_SYRINOR(dest);
		
		return result;
	}
	
	/**
	 * Copies each field listed here from f into this instance, and a null f leaves this instance
	 * unchanged. Fields not listed, such as wifiChannel, videoFps or the mph speeds, keep this
	 * instance's own values.
	 */
	public void copyFrom_SYRINOR(ConfigEntity f) {
		Log.e(LOG_TAG, "copyFrom_WIFI");
		if(f != null) {
			
			this.configVersion = f.configVersion;
			
			this.videoEncodingBitrate = f.videoEncodingBitrate;
			this.videoBrightness = f.videoBrightness;
			this.videoEncodingBitrateRear = f.videoEncodingBitrateRear;
			this.videoBrightnessRear = f.videoBrightnessRear;
			this.videoFlipRearVideo = f.videoFlipRearVideo;
			this.videoRearFps = f.videoRearFps;
			
			this.basicSegmentDisplayMode = f.basicSegmentDisplayMode;
			this.basicAlwaysModeTimeout = f.basicAlwaysModeTimeout;
			this.basicGsensorEnable = f.basicGsensorEnable;
			this.basicGsensorXThreshold = f.basicGsensorXThreshold;
			this.basicGsensorYThreshold = f.basicGsensorYThreshold;
			this.basicGsensorZThreshold = f.basicGsensorZThreshold;
			this.basicParkmodeXThreshold = f.basicParkmodeXThreshold;
			this.basicParkmodeYThreshold = f.basicParkmodeYThreshold;
			this.basicParkmodeZThreshold = f.basicParkmodeZThreshold;
			this.basicLedOff = f.basicLedOff;
			this.basicRearLedOff = f.basicRearLedOff;
			this.basicSafeTemperatureModeOn = f.basicSafeTemperatureModeOn;
			this.basicPlateNumber = f.basicPlateNumber;
			this.basicPowerVoltage = f.basicPowerVoltage;
			this.basicPowerTime = f.basicPowerTime;
			this.basicUseExternalPower = f.basicUseExternalPower;
			this.basicCableVoltageLoss = f.basicCableVoltageLoss;

			this.gpsSaveDuration = f.gpsSaveDuration;
			this.gpsWeeklyAlarm = f.gpsWeeklyAlarm;
			this.gpsSpeedDisplayUnit = f.gpsSpeedDisplayUnit;
			this.gpsOsdSpeedFlag = f.gpsOsdSpeedFlag;
			this.gpsTimeGmt = f.gpsTimeGmt;
			this.gpsSummerTime = f.gpsSummerTime;
			this.saveDuration = f.saveDuration;
			Log.e(LOG_TAG, "this.saveDuration, f.saveDuration = "+this.saveDuration+" , "+f.saveDuration);
			this.gpsUseGpsParking = f.gpsUseGpsParking;
			Log.e(LOG_TAG, "this.gpsUseGpsParking, f.gpsUseGpsParking = "+this.gpsUseGpsParking+" , "+f.gpsUseGpsParking);

			this.obdUseEcoDrive = f.obdUseEcoDrive;
			this.obdEcoLowValue = f.obdEcoLowValue;
			this.obdEcoHighValue = f.obdEcoHighValue;
			this.auxSdmemAlwaysRatio = f.auxSdmemAlwaysRatio;
			this.auxSdmemEventRatio = f.auxSdmemEventRatio;
			this.auxSdmemMotionRatio = f.auxSdmemMotionRatio;
			this.auxAlwaysmodeRecordingTime = f.auxAlwaysmodeRecordingTime;
			this.auxAeSetting = f.auxAeSetting;
			this.auxLcdAutoPowerOff = f.auxLcdAutoPowerOff;
			this.auxAcPowerFrequency = f.auxAcPowerFrequency;
			this.auxLcdBrightness = f.auxLcdBrightness;
			this.auxRearSettingParkingMode = f.auxRearSettingParkingMode;
			this.auxLcdScreensaver = f.auxLcdScreensaver;
			this.auxParkingSurveillanceNotice = f.auxParkingSurveillanceNotice;
			// autoFormat moves between instances here. In this class it is otherwise reached only
			// through its getter and setter.
			this.autoFormat = f.autoFormat;

			this.audioMicVolume = f.audioMicVolume;
			this.audioEnableHourlyAlarm = f.audioEnableHourlyAlarm;
			this.audioSpeakerVolume = f.audioSpeakerVolume;
			this.audioVoiceGuidanceLanguage = f.audioVoiceGuidanceLanguage;

			this.motionFrontSensitivity = f.motionFrontSensitivity;
			this.motionRearSensitivity = f.motionRearSensitivity;
			this.motionFrontBlock = f.motionFrontBlock;
			this.motionRearBlock = f.motionRearBlock;

			// Whether the ADAS block is copied depends on this app's current system id, not on any
			// property of f.
			if(App.instance().getBlackBoxSystemId() == 101) {

				this.gpsSafeDrive = f.gpsSafeDrive;

				this.ldwsSensitivity = f.ldwsSensitivity;
				this.ldwsSpeed = f.ldwsSpeed;
				this.fcasSensitivity = f.fcasSensitivity;
				this.fcasSpeed = f.fcasSpeed;
				this.fcmdEnable = f.fcmdEnable;
				this.fcmdSensitivity = f.fcmdSensitivity;

				this.nightVision = f.nightVision;
				this.parkRecordDisplayUnit = f.parkRecordDisplayUnit;

				this.audioVoiceGuidanceLanguage_CH200 = f.audioVoiceGuidanceLanguage_CH200;
			}
			
			// Passing the set through its string form gives this instance its own new set, so
			// later edits to f's set do not reach this one.
			this._convertVariableFieldStringToSet(f._convertVariableFieldSetToString());
		}
	}
	
	/**
	 * Public copy entry point, which passes straight on to copyFrom_SYRINOR.
	 */
	public void copyFrom(ConfigEntity f) {
		Log.e(LOG_TAG, "copyFrom");
		copyFrom_SYRINOR(f);
	}


	/**
	 * This builds the request map with the device's snake_case keys, the same ones
	 * parseData_SYRINOR reads. Booleans go out as "1" or "0". The ADAS fields, gpsSafeDrive and
	 * the _CH200 language are added only for system 101, and the language key is filled from one
	 * field or the other depending on the system.
	 */
	public Map<String, Object> createHttpParameter_SYRINOR() {

		Log.e(LOG_TAG, "createHttpParameter_WIFI");

		Map<String, Object> v = new HashMap<String, Object>();

		_param(v, "cfg_ver", this.configVersion);
		_param(v, "video_vid_enc_bitrate", this.videoEncodingBitrate);
		_param(v, "video_vid_brightness", this.videoBrightness);
		_param(v, "video_vid_enc_bitrate_R", this.videoEncodingBitrateRear);
		_param(v, "video_vid_brightness_R", this.videoBrightnessRear);
		_param(v, "video_flip_rear_video", this.videoFlipRearVideo);
		_param(v, "video_rear_fps", this.videoRearFps);
		_param(v, "basic_segment_display_mode", this.basicSegmentDisplayMode);
		_param(v, "basic_always_mode_timeout", this.basicAlwaysModeTimeout);
		_param(v, "basic_g_sensor_enable", this.basicGsensorEnable);
		_param(v, "basic_gsen_x_threshold", this.basicGsensorXThreshold);
		_param(v, "basic_gsen_y_threshold", this.basicGsensorYThreshold);
		_param(v, "basic_gsen_z_threshold", this.basicGsensorZThreshold);
		_param(v, "basic_parkmode_x_threshold", this.basicParkmodeXThreshold);
		_param(v, "basic_parkmode_y_threshold", this.basicParkmodeYThreshold);
		_param(v, "basic_parkmode_z_threshold", this.basicParkmodeZThreshold);
		_param(v, "basic_ledoff", this.basicLedOff);
		_param(v, "basic_rear_ledoff", this.basicRearLedOff);
		_param(v, "basic_safe_temp_mode_on", this.basicSafeTemperatureModeOn);
		_param(v, "basic_szPlateNumber", this.basicPlateNumber);
		_param(v, "basic_power_voltage", this.basicPowerVoltage);
		_param(v, "basic_power_time", this.basicPowerTime);
		_param(v, "basic_use_external_power", this.basicUseExternalPower);
		_param(v, "basic_cable_voltage_loss", this.basicCableVoltageLoss);

		_param(v, "gps_save_duration", this.gpsSaveDuration);
		_param(v, "gps_weekly_alarm", this.gpsWeeklyAlarm);
		_param(v, "gps_speed_display_unit", this.gpsSpeedDisplayUnit);
		_param(v, "gps_osd_speed_flag", this.gpsOsdSpeedFlag);
		_param(v, "gps_time_gmt", this.gpsTimeGmt);
		_param(v, "gps_summer_time", this.gpsSummerTime);
		// Sent as the raw int, including the 0x10 parking flag and the low-nibble duration that
		// the OBD setters pack into it.
		_param(v, "SaveDuration", this.saveDuration);
		_param(v, "gps_use_gps_parking", this.gpsUseGpsParking);
		_param(v, "obd_use_eco_drive", this.obdUseEcoDrive);
		_param(v, "obd_eco_low_value", this.obdEcoLowValue);
		_param(v, "obd_eco_high_value", this.obdEcoHighValue);
		_param(v, "aux_sd_mem_always_ratio", this.auxSdmemAlwaysRatio);
		_param(v, "aux_sd_mem_event_ratio", this.auxSdmemEventRatio);
		_param(v, "aux_sd_mem_motion_ratio", this.auxSdmemMotionRatio);
		_param(v, "aux_alwaysmode_recording_time", this.auxAlwaysmodeRecordingTime);
		_param(v, "aux_ae_setting", this.auxAeSetting);
		_param(v, "aux_lcd_autopoweroff", this.auxLcdAutoPowerOff);
		_param(v, "aux_ac_power_frequency", this.auxAcPowerFrequency);
		_param(v, "aux_lcd_brightness", this.auxLcdBrightness);
		_param(v, "aux_rear_setting_parking_mode", this.auxRearSettingParkingMode);
		_param(v, "aux_lcd_screensaver", this.auxLcdScreensaver);
		_param(v, "aux_parking_surveillance_notice", this.auxParkingSurveillanceNotice);

		_param(v, "audio_mic_volume", this.audioMicVolume);
		_param(v, "audio_enable_hourly_alarm", this.audioEnableHourlyAlarm);
		_param(v, "audio_speaker_volume", this.audioSpeakerVolume);

		_param(v, "motion_front_sensitivity", this.motionFrontSensitivity);
		_param(v, "motion_rear_sensitivity", this.motionRearSensitivity);
		_param(v, "motion_front_block", this.motionFrontBlock);
		_param(v, "motion_rear_block", this.motionRearBlock);


		if(App.instance().getBlackBoxSystemId() == 101) {

			_param(v, "ongps_flag", this.gpsSafeDrive);

			_param(v, "adas_ldws_sens", this.ldwsSensitivity);
			_param(v, "adas_ldws_speed", this.ldwsSpeed);
			_param(v, "adas_fcws_sens", this.fcasSensitivity);
			_param(v, "adas_fcws_speed", this.fcasSpeed);
			_param(v, "adas_fcmd_enable", this.fcmdEnable);
			_param(v, "adas_fcmd_sens", this.fcmdSensitivity);

			_param(v, "parking_nightvision", this.nightVision);
			_param(v, "parking_mode", this.parkRecordDisplayUnit);

			// On system 101 the device's language key carries the stored _CH200 code, such as 13,
			// not the list position that getAudioVoiceGuidanceLanguage_CH200 returns.
			_param(v, "audio_voice_guidance_language", this.audioVoiceGuidanceLanguage_CH200);
		} else {

			_param(v, "audio_voice_guidance_language", this.audioVoiceGuidanceLanguage);
		}

		return v;
	}

	/**
	 * Public request builder, which passes straight on to createHttpParameter_SYRINOR and returns
	 * a new HashMap on each call.
	 */
	public Map<String, Object> createHttpParameter() {

		Log.e(LOG_TAG, "createHttpParameter");

		Map<String, Object> result = null;

		result = createHttpParameter_SYRINOR();

		return result;
	}
	

	/**
	 * Builds a new one-entry map naming a firmware file. A null filename is stored as a null
	 * value, which HashMap accepts.
	 */
	public Map<String, Object> postFirmwareName(String filename) {

		Log.e(LOG_TAG, "createHttpParameter");

		Map<String, Object> v = new HashMap<String, Object>();
		_param(v, "firmwareFilename", filename);
		
		return v;
	}

	/**
	 * Shared conversion for request values: a Boolean becomes "1" for true or "0" for false, and
	 * other values are stored unchanged. Boolean fields are autoboxed on the way in, so every
	 * boolean setting goes out in the 1/0 form.
	 */
	private void _param(Map<String, Object> map, String name, Object value) {
		Log.e(LOG_TAG, "_param : "+name+" : "+value);
		if(value instanceof Boolean) {
			Boolean b = (Boolean)value;
			map.put(name, b ? "1" : "0");
		} else {
			map.put(name, value);
		}
	}
	
	/**
	 * Returns 0 when the values are equal and 1 otherwise, so summing the results counts differing
	 * fields. Primitive arguments are autoboxed, so ints compare by value through Integer.equals.
	 * A null first argument throws NullPointerException, while a null second argument just counts
	 * as a difference.
	 */
	private int _cmp(Object a, Object b) {
		return a.equals(b) ? 0 : 1;
	}
	
	/**
	 * Same 0-or-1 contract as _cmp, applied to unboxed booleans and, in _cmpInt below, to ints.
	 */
	private int _cmpBoolean(boolean a, boolean b) {
		return (a == b) ? 0 : 1;
	}
	
	private int _cmpInt(int a, int b) {
		return (a == b) ? 0 : 1;
	}
	

	/**
	 * Counts differing settings and reports equality only when the count stays 0. For example, two
	 * entities that differ only in videoBrightness, 2 against 3, give a count of 1 and a result of
	 * false. A null f gives false. The model argument chooses between the ADAS block and the plain
	 * language field, while App's OBD flag chooses which duration fields are compared.
	 * gpsSafeDrive, the variable-name set and fields reached only through accessors, such as
	 * wifiChannel, are not compared.
	 */
	public boolean isSame_SYRINOR(ConfigEntity f, int model) {
		
		Log.e(LOG_TAG,"isSame_VENDOR");
		
		Log.e(LOG_TAG, " **********************  isSame start ************************");
		boolean ret_isSame = true;
		// The count only grows, so one mismatch anywhere makes the result false.
		int ret = 0;
		
		if (f == null) {
			ret_isSame = false;
			Log.e(LOG_TAG, "ConfigEntity == null");
		} else {
			
			ret += _cmp(this.configVersion,f.configVersion);														   
			Log.e(LOG_TAG, " configVersion  : ret = " + ret);
			ret += _cmp(this.videoEncodingBitrate,f.videoEncodingBitrate);										   
			Log.e(LOG_TAG, " videoEncodingBitrate  : ret = " + ret);
			ret += _cmp(this.videoBrightness,f.videoBrightness);												   
			Log.e(LOG_TAG, "  videoBrightness : ret = " + ret);
			ret += _cmp(this.videoEncodingBitrateRear,f.videoEncodingBitrateRear);								   
			Log.e(LOG_TAG, "  videoEncodingBitrateRear : ret = " + ret);
			ret += _cmp(this.videoBrightnessRear,f.videoBrightnessRear);										   
			Log.e(LOG_TAG, " videoBrightnessRear  : ret = " + ret);
			ret += _cmp(this.videoFlipRearVideo,f.videoFlipRearVideo);											   
			Log.e(LOG_TAG, " videoFlipRearVideo  : ret = " + ret);
			ret += _cmp(this.videoRearFps,f.videoRearFps);														   
			Log.e(LOG_TAG, " videoRearFps  : ret = " + ret);
			ret += _cmp(this.basicSegmentDisplayMode,f.basicSegmentDisplayMode);								   
			Log.e(LOG_TAG, " basicSegmentDisplayMode  : ret = " + ret);
			ret += _cmp(this.basicAlwaysModeTimeout,f.basicAlwaysModeTimeout);									   
			Log.e(LOG_TAG, "  basicAlwaysModeTimeout : ret = " + ret);
			ret += _cmp(this.basicGsensorEnable,f.basicGsensorEnable);											   
			Log.e(LOG_TAG, " basicGsensorEnable  : ret = " + ret);
			ret += _cmp(this.basicGsensorXThreshold,f.basicGsensorXThreshold);									   
			Log.e(LOG_TAG, "  basicGsensorXThreshold : ret = " + ret);
			ret += _cmp(this.basicGsensorYThreshold,f.basicGsensorYThreshold);									   
			Log.e(LOG_TAG, "  basicGsensorYThreshold : ret = " + ret);
			ret += _cmp(this.basicGsensorZThreshold,f.basicGsensorZThreshold);									   
			Log.e(LOG_TAG, " basicGsensorZThreshold  : ret = " + ret);
			ret += _cmp(this.basicParkmodeXThreshold,f.basicParkmodeXThreshold);								   
			Log.e(LOG_TAG, "  basicParkmodeXThreshold : ret = " + ret);
			ret += _cmp(this.basicParkmodeYThreshold,f.basicParkmodeYThreshold);								   
			Log.e(LOG_TAG, "  basicParkmodeYThreshold : ret = " + ret);
			ret += _cmp(this.basicParkmodeZThreshold,f.basicParkmodeZThreshold);								   
			Log.e(LOG_TAG, " basicParkmodeZThreshold  : ret = " + ret);
			ret += _cmp(this.basicLedOff,f.basicLedOff);														   
			Log.e(LOG_TAG, "  basicLedOff : ret = " + ret);
			ret += _cmp(this.basicRearLedOff,f.basicRearLedOff);												   
			Log.e(LOG_TAG, " basicRearLedOff  : ret = " + ret);
			ret += _cmp(this.basicSafeTemperatureModeOn,f.basicSafeTemperatureModeOn);							   
			Log.e(LOG_TAG, " basicSafeTemperatureModeOn  : ret = " + ret);
			// basicPlateNumber is the one String compared, so this is where a null value reaches
			// _cmp.
			ret += _cmp(this.basicPlateNumber,f.basicPlateNumber);												   
			Log.e(LOG_TAG, " basicPlateNumber  : ret = " + ret);
			Log.e(LOG_TAG, "*********  this.basicPlateNumber ,  f.basicPlateNumber  = "	+ this.basicPlateNumber	+ " , " + f.basicPlateNumber);
			ret += _cmp(this.basicPowerVoltage,f.basicPowerVoltage);											   
			Log.e(LOG_TAG, " basicPowerVoltage  : ret = " + ret);
			ret += _cmp(this.basicPowerTime,f.basicPowerTime);													   
			Log.e(LOG_TAG, " basicPowerTime  : ret = " + ret);
			ret += _cmp(this.basicUseExternalPower,f.basicUseExternalPower);									   
			Log.e(LOG_TAG, " basicUseExternalPower  : ret = " + ret);
			ret += _cmp(this.basicCableVoltageLoss,f.basicCableVoltageLoss);									   
			Log.e(LOG_TAG, " basicCableVoltageLoss  : ret = " + ret);
			ret += _cmp(this.gpsWeeklyAlarm,f.gpsWeeklyAlarm);													   
			Log.e(LOG_TAG, " gpsWeeklyAlarm  : ret = " + ret);
			ret += _cmp(this.gpsSpeedDisplayUnit,f.gpsSpeedDisplayUnit);										   
			Log.e(LOG_TAG, " gpsSpeedDisplayUnit  : ret = " + ret);
			ret += _cmp(this.gpsOsdSpeedFlag,f.gpsOsdSpeedFlag);												   
			Log.e(LOG_TAG, " gpsOsdSpeedFlag  : ret = " + ret);
			ret += _cmp(this.gpsTimeGmt,f.gpsTimeGmt);															   
			Log.e(LOG_TAG, " gpsTimeGmt  : ret = " + ret);
			ret += _cmp(this.gpsSummerTime,f.gpsSummerTime);													   
			Log.e(LOG_TAG, " gpsSummerTime  : ret = " + ret);
			
			ret += _cmp(this.gpsUseGpsParking,f.gpsUseGpsParking);												   
			Log.e(LOG_TAG, " gpsUseGpsParking  : ret = " + ret);

			// OBD-enabled systems compare the packed saveDuration and the eco values, and other
			// systems compare gpsSaveDuration instead. If reading the OBD flag throws, the
			// exception is logged and neither group is compared, so the result rests on the
			// remaining fields.
			try{						
				if(App.instance().getSystemInitEntity().getSystemEnableObd() == 1) 
				{
					Log.e(LOG_TAG, ">>> OBD Model <<< ");
					ret += _cmp(this.saveDuration,f.saveDuration);									
					Log.e(LOG_TAG, "  saveDuration : ret = " + ret);
					Log.e(LOG_TAG, "********* this.saveDuration ,  f.saveDuration  = "
									+ this.saveDuration
									+ " , "
									+ f.saveDuration);
					ret += _cmp(this.obdUseEcoDrive,f.obdUseEcoDrive);						
					Log.e(LOG_TAG, " obdUseEcoDrive  : ret = " + ret);
					Log.e(LOG_TAG, "********* this.obdUseEcoDrive ,  f.obdUseEcoDrive  = "
									+ this.obdUseEcoDrive
									+ " , "
									+ f.obdUseEcoDrive);
					ret += _cmp(this.obdEcoLowValue,f.obdEcoLowValue);						
					Log.e(LOG_TAG, " obdEcoLowValue  : ret = " + ret);
					Log.e(LOG_TAG, "*********  this.obdEcoLowValue ,  f.obdEcoLowValue  = "
									+ this.obdEcoLowValue	
									+ " , "
									+ f.obdEcoLowValue);
					ret += _cmp(this.obdEcoHighValue,f.obdEcoHighValue);										   
					Log.e(LOG_TAG, "  obdEcoHighValue : ret = " + ret);
					Log.e(LOG_TAG, "*********  this.obdEcoHighValue ,  f.obdEcoHighValue  = "	
									+ this.obdEcoHighValue
									+ " , "
									+ f.obdEcoHighValue);
				} 
				else
				{
					Log.e(LOG_TAG, ">>> Not OBD Model <<< ");
					ret += _cmp(this.gpsSaveDuration,f.gpsSaveDuration);									   
					Log.e(LOG_TAG, " gpsSaveDuration  : ret = " + ret);
					Log.e(LOG_TAG, "********* this.gpsSaveDuration ,  f.gpsSaveDuration  = "
									+ this.gpsSaveDuration
									+ " , "
									+ f.gpsSaveDuration);
				}
			} catch(Exception e) 
			{
				Log.e(LOG_TAG, "Exception --> isSame() ->  getSystemEnableObd() ");
			}				
			
			ret += _cmp(this.auxSdmemAlwaysRatio,f.auxSdmemAlwaysRatio);										
			Log.e(LOG_TAG, "  auxSdmemAlwaysRatio : ret = " + ret);
			ret += _cmp(this.auxSdmemEventRatio,f.auxSdmemEventRatio);											
			Log.e(LOG_TAG, "  auxSdmemEventRatio : ret = " + ret);
			ret += _cmp(this.auxSdmemMotionRatio,f.auxSdmemMotionRatio);										
			Log.e(LOG_TAG, " auxSdmemMotionRatio  : ret = " + ret);
			ret += _cmp(this.auxAlwaysmodeRecordingTime,f.auxAlwaysmodeRecordingTime);							
			Log.e(LOG_TAG, " auxAlwaysmodeRecordingTime  : ret = " + ret);
			ret += _cmp(this.auxAeSetting,f.auxAeSetting);														
			Log.e(LOG_TAG, "  auxAeSetting : ret = " + ret);
			ret += _cmp(this.auxLcdAutoPowerOff,f.auxLcdAutoPowerOff);											
			Log.e(LOG_TAG, " auxLcdAutoPowerOff  : ret = " + ret);
			ret += _cmp(this.auxAcPowerFrequency,f.auxAcPowerFrequency);										
			Log.e(LOG_TAG, " auxAcPowerFrequency  : ret = " + ret);
			ret += _cmp(this.auxLcdBrightness,f.auxLcdBrightness);												
			Log.e(LOG_TAG, " auxLcdBrightness  : ret = " + ret);
			ret += _cmp(this.auxRearSettingParkingMode,f.auxRearSettingParkingMode);							
			Log.e(LOG_TAG, " auxRearSettingParkingMode  : ret = " + ret);
			ret += _cmp(this.auxLcdScreensaver,f.auxLcdScreensaver);											
			Log.e(LOG_TAG, " auxLcdScreensaver  : ret = " + ret);
			ret += _cmp(this.auxParkingSurveillanceNotice,f.auxParkingSurveillanceNotice);						
			Log.e(LOG_TAG, " auxParkingSurveillanceNotice  : ret = " + ret);
			
	
			// The caller's model decides this split, so isSame_SYRINOR can compare as a different
			// system than the one running.
			if (model == 101) 
			{
			ret += _cmp(this.ldwsSensitivity,f.ldwsSensitivity);												   
			Log.e(LOG_TAG, "  ldwsSensitivity : ret = " + ret);
			ret += _cmp(this.ldwsSpeed,f.ldwsSpeed);															   
			Log.e(LOG_TAG, "  ldwsSpeed : ret = " + ret);
			
			ret += _cmp(this.fcasSensitivity,f.fcasSensitivity);												   
			Log.e(LOG_TAG, "  fcasSensitivity : ret = " + ret);
			ret += _cmp(this.fcasSpeed,f.fcasSpeed);															   
			Log.e(LOG_TAG, "  fcasSpeed : ret = " + ret);
			
			ret += _cmp(this.fcmdEnable,f.fcmdEnable);															   
			Log.e(LOG_TAG, "  fcmdEnable : ret = " + ret);
			ret += _cmp(this.fcmdSensitivity,f.fcmdSensitivity);												   
			Log.e(LOG_TAG, "  fcmdSensitivity : ret = " + ret);
			
			ret += _cmp(this.nightVision,f.nightVision);														   
			Log.e(LOG_TAG, "  nightVision : ret = " + ret);
			
			ret += _cmp(this.parkRecordDisplayUnit,f.parkRecordDisplayUnit);									   
			Log.e(LOG_TAG, "  parkRecordDisplayUnit : ret = " + ret);
			ret += _cmp(this.audioVoiceGuidanceLanguage_CH200,f.audioVoiceGuidanceLanguage_CH200);				   
			Log.e(LOG_TAG, "  audioVoiceGuidanceLanguage_CH200 : ret = " + ret);
			}
			else
			{
				ret += _cmp(this.audioVoiceGuidanceLanguage,f.audioVoiceGuidanceLanguage);							   
				Log.e(LOG_TAG, " audioVoiceGuidanceLanguage  : ret = " + ret);
				
			}
			

			
			// common
			ret += _cmp(this.audioMicVolume,f.audioMicVolume);													   
			Log.e(LOG_TAG, "  audioMicVolume : ret = " + ret);
			ret += _cmp(this.audioEnableHourlyAlarm,f.audioEnableHourlyAlarm);									   
			Log.e(LOG_TAG, "  audioEnableHourlyAlarm : ret = " + ret);
			ret += _cmp(this.audioSpeakerVolume,f.audioSpeakerVolume);											   
			Log.e(LOG_TAG, " audioSpeakerVolume  : ret = " + ret);
			
			
			ret += _cmp(this.motionFrontSensitivity,f.motionFrontSensitivity);									   
			Log.e(LOG_TAG, " motionFrontSensitivity  : ret = " + ret);
			ret += _cmp(this.motionRearSensitivity,f.motionRearSensitivity);									   
			Log.e(LOG_TAG, " motionRearSensitivity  : ret = " + ret);
			ret += _cmp(this.motionFrontBlock,f.motionFrontBlock);												   
			Log.e(LOG_TAG, "  motionFrontBlock : ret = " + ret);
			ret += _cmp(this.motionRearBlock,f.motionRearBlock);												   
			Log.e(LOG_TAG, "  motionRearBlock : ret = " + ret);
			
			if(ret != 0) {
				ret_isSame = false;
			}
			Log.e(LOG_TAG, " **********************  isSame end ************************");
		}
		return ret_isSame;
	}


	/**
	 * Uses App's current system id as the model, as the save, restore and copy methods do when
	 * they choose their blocks.
	 */
	public boolean isSame(ConfigEntity f) {
		int model = App.instance().getBlackBoxSystemId();
		return isSame_SYRINOR(f, model);
	}


	/**
	 * Stores the caller's set itself, not a copy, so a change made through either reference is
	 * seen through both. A null argument is assigned first and then throws from toString in the
	 * log call.
	 */
	public void _cpVariablesFieldSet(Set<String> vf) {
		
		variablesFieldSet = vf;
		Log.e(LOG_TAG, "_cpVariablesFieldSet = " + variablesFieldSet.toString());
	}
	
	// Resets the fields of this instance to their defaults; the returned entity is a new, untouched one.
	public ConfigEntity _reset_Syrinor() {
		
		ConfigEntity defaultConfigEntity = new ConfigEntity();
		
		// The reset values are fixed numbers, and some depend on the system id. Fields not
		// assigned below keep their current values: auxLcdAutoPowerOff, auxLcdBrightness,
		// auxLcdScreensaver, auxParkingSurveillanceNotice, gpsSafeDrive, nightVision and
		// variablesFieldSet.
		this.configVersion = 22310;
		
		// System 101 keeps its current front and rear bitrates.
		if(App.instance().getBlackBoxSystemId() != 101) {
			this.videoEncodingBitrate = 1;
		}
		this.videoBrightness = 2;
		if(App.instance().getBlackBoxSystemId() != 101) {
			this.videoEncodingBitrateRear = 1;
		}
		this.videoBrightnessRear = 2;
		this.videoFlipRearVideo = false;
		this.videoRearFps = 0;
		this.basicSegmentDisplayMode = 1;
		this.basicAlwaysModeTimeout = 10;
		this.basicGsensorEnable = true;
		
		// G-sensor thresholds differ by system: 50/45/45 on 101 and 55/70/50 elsewhere. The
		// park-mode thresholds below are 8 on every system.
		if(App.instance().getBlackBoxSystemId() == 101) {
			this.basicGsensorXThreshold = 50;
			this.basicGsensorYThreshold = 45;
			this.basicGsensorZThreshold = 45;
		} else {
			this.basicGsensorXThreshold = 55;
			this.basicGsensorYThreshold = 70;
			this.basicGsensorZThreshold = 50;
		}
		
		
		this.basicParkmodeXThreshold = 8;
		this.basicParkmodeYThreshold = 8;
		this.basicParkmodeZThreshold = 8;
		this.basicLedOff = false;
		this.basicRearLedOff = false;
		this.basicSafeTemperatureModeOn = true;
		this.basicPlateNumber = "DashCam";
		this.basicPowerVoltage = 12000;
		this.basicPowerTime = 0;
		this.basicUseExternalPower = false;
		this.basicCableVoltageLoss = 4;

		this.gpsSaveDuration = 7;
		this.gpsWeeklyAlarm = 0;
		this.gpsSpeedDisplayUnit = 0;
		this.gpsOsdSpeedFlag = true;
		
		// gpsTimeGmt is reset only on system 100, and other systems keep their current value.
		if(App.instance().getBlackBoxSystemId() == 100) {
			this.gpsTimeGmt = 27;
		}
		
		this.gpsSummerTime = false;
		this.gpsUseGpsParking = false;
		
		if(App.instance().getBlackBoxSystemId() == 101) {
		}
		
		// OBD defaults apply only when the OBD flag is 1. saveDuration 18 is 0x12: bit 0x10 is
		// set, so isObdUseInParking reports false, and the low nibble is 2, the value
		// setObdSaveDuration writes for position 1.
		if(App.instance().getSystemInitEntity().getSystemEnableObd() == 1) {
			this.obdUseEcoDrive = false;
			this.saveDuration = 18;
			this.obdEcoLowValue = 60;
			this.obdEcoHighValue = 20;
		}

		// These three values are reset everywhere except system 101, which keeps its current ones.
		if(App.instance().getBlackBoxSystemId() != 101) {
			
			this.auxSdmemAlwaysRatio = 70;
			this.auxSdmemEventRatio = 10;
			this.auxSdmemMotionRatio = 20;
		}
		
		this.auxAlwaysmodeRecordingTime = 1;
		this.auxAeSetting = 1;
		this.auxAcPowerFrequency = 0;
		this.auxRearSettingParkingMode = false;
		
		this.audioMicVolume = 3;
		this.audioEnableHourlyAlarm = true;
		this.audioSpeakerVolume = 2;
		this.audioVoiceGuidanceLanguage = 0;
		
		this.motionFrontSensitivity = 3;
		this.motionRearSensitivity = 3;
		this.motionFrontBlock = 96;
		this.motionRearBlock = 96;
		
		// adas
		if(App.instance().getBlackBoxSystemId() == 101) {
			
			// The mph defaults match the km/h ones: setLdwsSpeedMph and setFcasSpeedMph at
			// position 2 both store 20 mph with 30 km/h, the same pairs set here.
			this.ldwsSensitivity = 2;
			this.ldwsSpeed = 30;
			this.ldwsSpeedMph = 20;
			
			this.fcasSensitivity = 2;
			this.fcasSpeed = 30;
			this.fcasSpeedMph = 20;
			this.fcmdEnable = true;
			this.fcmdSensitivity = 2;
			
			this.parkRecordDisplayUnit = 0;
		}
		
		return defaultConfigEntity;
	}
	/**
	 * The reset values end up in the receiver. The returned entity is the untouched one from
	 * _reset_Syrinor.
	 */
	public ConfigEntity _reset() { 
		
		ConfigEntity result = null;

		result = _reset_Syrinor();

		return result;
	}
	
	private int configVersion;
	private int videoEncodingBitrate;
	private int videoBrightness;
	private int videoEncodingBitrateRear;
	private int videoBrightnessRear;
	private boolean videoFlipRearVideo;
	private int videoRearFps;
	private int basicSegmentDisplayMode;
	private int basicAlwaysModeTimeout;
	private boolean basicGsensorEnable;
	private int basicGsensorXThreshold;
	private int basicGsensorYThreshold;
	private int basicGsensorZThreshold;
	private int basicParkmodeXThreshold;
	private int basicParkmodeYThreshold;
	private int basicParkmodeZThreshold;
	private boolean basicLedOff;
	private boolean basicRearLedOff;
	private boolean basicSafeTemperatureModeOn;
	/**
	 * The only String setting. It stays null until it is parsed, restored, copied or reset, and
	 * _reset_Syrinor sets it to "DashCam".
	 */
	private String  basicPlateNumber;
	private int basicPowerVoltage;
	private int basicPowerTime;
	private boolean basicUseExternalPower;
	private int basicCableVoltageLoss;
	private int gpsSaveDuration;
	private int gpsWeeklyAlarm;
	private int gpsSpeedDisplayUnit;
	private boolean gpsOsdSpeedFlag;
	private int gpsTimeGmt;
	private boolean gpsSummerTime;
	private boolean gpsUseGpsParking;
	/**
	 * Read from the ongps_flag key, and persisted, copied and sent only on system 101.
	 */
	private int gpsSafeDrive;
	private int wifiChannel;
	private int recordingMode;
	private int wifiAntenna;
	private int revertVideo;
	private int videoSharpness;
	/**
	 * The frame rate is kept in the upper byte: setVideoFps stores 0x1800 or 0x1E00, and shifting
	 * right by 8 gives 24 or 30.
	 */
	private int videoFps;
	private int videoResolution;
	private int auxSaveDuration;
	private int autoFormat;
	private int videoNoiseFilter;
	private int basicComposite;
	private int obdEcoLowValue;
	private int obdEcoHighValue;
	private boolean obdUseEcoDrive;
	/**
	 * Packed value: the low nibble is the duration code from setObdSaveDuration (1 to 4), and a
	 * set bit 0x10 makes isObdUseInParking report false.
	 */
	private int saveDuration;
	private int auxSdmemAlwaysRatio;
	private int auxSdmemEventRatio;
	private int auxSdmemMotionRatio;
	private int auxAlwaysmodeRecordingTime;
	private int auxAeSetting;
	private int auxLcdAutoPowerOff;
	private int auxAcPowerFrequency;
	private int auxLcdBrightness;
	private boolean auxRearSettingParkingMode;
	private int auxLcdScreensaver;
	private boolean auxParkingSurveillanceNotice;
	private int audioMicVolume;
	private boolean audioEnableHourlyAlarm;
	private int audioSpeakerVolume;
	private int audioVoiceGuidanceLanguage;
	private int motionFrontSensitivity;
	private int motionRearSensitivity;
	private int motionFrontBlock;
	private int motionRearBlock;
	private int carType;
	private int ldwsSensitivity;
	private int ldwsSpeed;
	/**
	 * Starts at 0, which makes getLdwsSpeedMph fall back to the km/h position. setLdwsSpeedMph and
	 * _reset_Syrinor are what set it.
	 */
	private int ldwsSpeedMph;
	private int fcasSensitivity;
	private int fcasSpeed;
	private int fcasSpeedMph;
	private boolean fcmdEnable;
	private int fcmdSensitivity;
	private boolean nightVision;
	private int parkRecordDisplayUnit;
	/**
	 * Holds a device language code (the setter writes 0, 1, 5, 7, 13, 14 or 17), not a list
	 * position.
	 */
	private int audioVoiceGuidanceLanguage_CH200;


	public int getAuxAlwaysmodeRecordingTime() {
		Log.e(LOG_TAG, "getAuxAlwaysmodeRecordingTime = "+this.auxAlwaysmodeRecordingTime);
		return auxAlwaysmodeRecordingTime;
	}

	public void setAuxAlwaysmodeRecordingTime(int val) {
		Log.e(LOG_TAG, "setAuxAlwaysmodeRecordingTime = "+this.auxAlwaysmodeRecordingTime);
		this.auxAlwaysmodeRecordingTime = val;
	}
	
	public int getMotionRearBlock() {
		return motionRearBlock;
	}

	public void setMotionRearBlock(int motionRearBlock) {
		this.motionRearBlock = motionRearBlock;
	}

	public int getConfigVersion() {
		return configVersion;
	}

	public void setConfigVersion(int configVersion) {
		this.configVersion = configVersion;
	}

	public int getVideoEncodingBitrate() {
		Log.e(LOG_TAG, "getVideoEncodingBitrate = "+this.videoEncodingBitrate);
		return videoEncodingBitrate;
	}

	public void setVideoEncodingBitrate(int videoEncodingBitrate) {
		Log.e(LOG_TAG, "videoEncodingBitrate = "+videoEncodingBitrate);
		this.videoEncodingBitrate = videoEncodingBitrate;
	}

	/**
	 * Maps the stored bitrate to a list position: 1000, 2000 and 3000 give 0, 1 and 2, and any
	 * other value gives 1, the 2000 slot. So a device value of 1500 shows as position 1, and
	 * saving that position back through the setter writes 2000.
	 */
	public int getVideoEncodingBitrate_cctv() {
		int index = 0;
		
		switch(videoEncodingBitrate) {
		case 1000:
			index = 0;
			break;
		case 2000:
			index = 1;
			break;
		case 3000:
			index = 2;
			break;

		default:
			index = 1;
			break;
		}
		Log.e(LOG_TAG, "getVideoEncodingBitrate_cctv : index, val = "+index+" , "+videoEncodingBitrate);
		return index;
	}

	/**
	 * Reverses the mapping above. A position outside 0 to 2 stores 2000, so set(0) followed by get
	 * returns 0, but set(7) followed by get returns 1.
	 */
	public void setVideoEncodingBitrate_cctv(int index) {
		int val = 0;
		 
		switch(index) {
		case 0:
			val = 1000;
			break;
		case 1:
			val = 2000;
			break;
		case 2:
			val = 3000;
			break;

		default:
			val = 2000;
			break;
		}
		Log.e(LOG_TAG, "setVideoEncodingBitrate_cctv : index, val = "+index+" , "+val);
		this.videoEncodingBitrate = val;
	}

	public int getVideoBrightness() {
		return videoBrightness;
	}

	public void setVideoBrightness(int videoBrightness) {
		this.videoBrightness = videoBrightness;
	}

	/**
	 * Brightness from 124 to 140 in steps of 4 maps to positions 0 to 4, so 132 gives 2. Any other
	 * stored value, including the reset default 2, gives 0.
	 */
	public int getVideoBrightness_cctv() {
		int index = 0;
		if(videoBrightness == 124) {
			index = 0;
		} else if(videoBrightness == 128) {
			index = 1;
		} else if(videoBrightness == 132) {
			index = 2;
		} else if(videoBrightness == 136) {
			index = 3;
		} else if(videoBrightness == 140) {
			index = 4;
		}
		Log.e(LOG_TAG, "getVideoBrightness_cctv : index, val = "+index+" , "+videoBrightness);
		return index;
	}

	/**
	 * A position outside 0 to 4 stores 0, which the getter also reports as position 0.
	 */
	public void setVideoBrightness_cctv(int index) {
		Log.e(LOG_TAG, "setVideoBrightness : index = "+index);
		
		int val = 0;
		if(index==0) {
			val = 124;
		} else if(index==1) {
			val = 128;
		} else if(index==2) {
			val = 132;
		} else if(index==3) {
			val = 136;
		} else if(index==4) {
			val = 140;
		}
		Log.e(LOG_TAG, "getVideoBrightness_cctv : index, val = "+index+" , "+val);
		this.videoBrightness = val;
	}

	public int getVideoEncodingBitrateRear() {
		Log.e(LOG_TAG, "getVideoEncodingBitrateRear = "+this.videoEncodingBitrateRear);
		return videoEncodingBitrateRear;
	}

	public void setVideoEncodingBitrateRear(int videoEncodingBitrateRear) {
		this.videoEncodingBitrateRear = videoEncodingBitrateRear;
		Log.e(LOG_TAG, "setVideoEncodingBitrateRear = "+this.videoEncodingBitrateRear);
	}

	public int getVideoBrightnessRear() {
		return videoBrightnessRear;
	}

	public void setVideoBrightnessRear(int videoBrightnessRear) {
		this.videoBrightnessRear = videoBrightnessRear;
	}

	public boolean getVideoFlipRearVideo() {
		Log.e(LOG_TAG, "getVideoFlipRearVideo = "+this.videoFlipRearVideo);
		return videoFlipRearVideo;
	}

	public void setVideoFlipRearVideo(boolean videoFlipRearVideo) {
		this.videoFlipRearVideo = videoFlipRearVideo;
		Log.e(LOG_TAG, "setVideoFlipRearVideo = "+this.videoFlipRearVideo);
	}

	public int getVideoRearFps() {
		Log.e(LOG_TAG, "getVideoRearFps = "+this.videoRearFps);
		return videoRearFps;
	}

	public void setVideoRearFps(int videoRearFps) {
		this.videoRearFps = videoRearFps;
		Log.e(LOG_TAG, "setVideoRearFps = "+this.videoRearFps);
	}

	public int getBasicSegmentDisplayMode() {
		return basicSegmentDisplayMode;
	}

	public void setBasicSegmentDisplayMode(int basicSegmentDisplayMode) {
		Log.e(LOG_TAG, "setBasicSegmentDisplayMode = "+basicSegmentDisplayMode);
		this.basicSegmentDisplayMode = basicSegmentDisplayMode;
	}

	public int getBasicAlwaysModeTimeout() {
		return basicAlwaysModeTimeout;
	}

	public void setBasicAlwaysModeTimeout(int basicAlwaysModeTimeout) {
		this.basicAlwaysModeTimeout = basicAlwaysModeTimeout;
	}

	public boolean isBasicGsensorEnable() {
		return basicGsensorEnable;
	}

	public void setBasicGsensorEnable(boolean basicGsensorEnable) {
		this.basicGsensorEnable = basicGsensorEnable;
	}

	public int getBasicGsensorXThreshold() {
		return basicGsensorXThreshold;
	}

	public void setBasicGsensorXThreshold(int basicGsensorXThreshold) {
		this.basicGsensorXThreshold = basicGsensorXThreshold;
	}

	public int getBasicGsensorYThreshold() {
		return basicGsensorYThreshold;
	}

	public void setBasicGsensorYThreshold(int basicGsensorYThreshold) {
		this.basicGsensorYThreshold = basicGsensorYThreshold;
	}

	public int getBasicGsensorZThreshold() {
		return basicGsensorZThreshold;
	}

	public void setBasicGsensorZThreshold(int basicGsensorZThreshold) {
		this.basicGsensorZThreshold = basicGsensorZThreshold;
	}

	public int getBasicParkmodeXThreshold() {
		return basicParkmodeXThreshold;
	}

	public void setBasicParkmodeXThreshold(int basicParkmodeXThreshold) {
		this.basicParkmodeXThreshold = basicParkmodeXThreshold;
	}

	public int getBasicParkmodeYThreshold() {
		return basicParkmodeYThreshold;
	}

	public void setBasicParkmodeYThreshold(int basicParkmodeYThreshold) {
		this.basicParkmodeYThreshold = basicParkmodeYThreshold;
	}

	public int getBasicParkmodeZThreshold() {
		return basicParkmodeZThreshold;
	}

	public void setBasicParkmodeZThreshold(int basicParkmodeZThreshold) {
		this.basicParkmodeZThreshold = basicParkmodeZThreshold;
	}

	public boolean isBasicLedOff() {
		Log.e(LOG_TAG, "basicLedOff : "+basicLedOff);
		return basicLedOff;
	}

	public boolean isBasicRearLedOff() {
		Log.e(LOG_TAG, "isBasicRearLedOff : "+basicRearLedOff);
		return basicRearLedOff;
	}

	public void setBasicLedOff(boolean basicLedOff) {
		Log.e(LOG_TAG, "setBasicLedOff : "+basicLedOff);
		this.basicLedOff = basicLedOff;
	}
	
	public void setBasicRearLedOff(boolean basicRearLedOff) {
		Log.e(LOG_TAG, "setBasicRearLedOff : "+basicRearLedOff);
		this.basicRearLedOff = basicRearLedOff;
	}

	public boolean isBasicSafeTemperatureModeOn() {
		Log.e(LOG_TAG, "isBasicSafeTemperatureModeOn = "+basicSafeTemperatureModeOn);
		return basicSafeTemperatureModeOn;
	}

	public void setBasicSafeTemperatureModeOn(boolean basicSafeTemperatureModeOn) {
		Log.e(LOG_TAG, "setBasicSafeTemperatureModeOn = "+basicSafeTemperatureModeOn);
		this.basicSafeTemperatureModeOn = basicSafeTemperatureModeOn;
	}

	public String getBasicPlateNumber() {
		return basicPlateNumber;
	}

	public void setBasicPlateNumber(String basicPlateNumber) {
		this.basicPlateNumber = basicPlateNumber;
		Log.e(LOG_TAG, "setBasicPlateNumber = "+this.basicPlateNumber);
	}

	public int getBasicPowerVoltage() {
		Log.e(LOG_TAG, "getBasicPowerVoltage = "+this.basicPowerVoltage);
		return basicPowerVoltage;
	}

	public void setBasicPowerVoltage(int basicPowerVoltage) {
		this.basicPowerVoltage = basicPowerVoltage;
	}

	/**
	 * On system 101 the stored values 0, 3, 6, 12, 24 and 48 map to positions 0 to 5, so 12 gives
	 * 3, and unknown values give 0. Other systems store the position itself, so this field means
	 * different things on different systems.
	 */
	public int getBasicPowerTime() {
		int index;
		if(App.instance().getBlackBoxSystemId() == 101) {
			switch(basicPowerTime) {
			case 0:
				index = 0;
				break;
			case 3:
				index = 1;
				break;
			case 6:
				index = 2;
				break;
			case 12:
				index = 3;
				break;
			case 24:
				index = 4;
				break;
			case 48:
				index = 5;
				break;
			default:
				index = 0;
				break;
			}
		} else {
			index = basicPowerTime;
		}
		return index;
	}

	/**
	 * Reverses the mapping for system 101: position 4 stores 24, and an unknown position stores 0.
	 * On other systems the argument is stored as given.
	 */
	public void setBasicPowerTime(int index) {
		if(App.instance().getBlackBoxSystemId() == 101) {
			switch(index) {
			case 0:
				basicPowerTime = 0;
				break;
			case 1:
				basicPowerTime = 3;
				break;
			case 2:
				basicPowerTime = 6;
				break;
			case 3:
				basicPowerTime = 12;
				break;
			case 4:
				basicPowerTime = 24;
				break;
			case 5:
				basicPowerTime = 48;
				break;
			default:
				basicPowerTime = 0;
				break;
			}
		} else {
			basicPowerTime = index;
		}
	}

	public boolean isBasicUseExternalPower() {
		return basicUseExternalPower;
	}
	
	public int getGpsSaveDuration() {
		return gpsSaveDuration;
	}

	public void setGpsSaveDuration(int gpsSaveDuration) {
		this.gpsSaveDuration = gpsSaveDuration;
	}
	
	public void setBasicUseExternalPower(boolean basicUseExternalPower) {
		this.basicUseExternalPower = basicUseExternalPower;
	}

	public int getGpsWeeklyAlarm() {
		return gpsWeeklyAlarm;
	}

	public void setGpsWeeklyAlarm(int gpsWeeklyAlarm) {
		this.gpsWeeklyAlarm = gpsWeeklyAlarm;
	}

	public int getGpsSpeedDisplayUnit() {
		return gpsSpeedDisplayUnit;
	}

	public void setGpsSpeedDisplayUnit(int gpsSpeedDisplayUnit) {
		this.gpsSpeedDisplayUnit = gpsSpeedDisplayUnit;
	}

	public boolean isGpsOsdSpeedFlag() {
		return gpsOsdSpeedFlag;
	}

	public void setGpsOsdSpeedFlag(boolean gpsOsdSpeedFlag) {
		this.gpsOsdSpeedFlag = gpsOsdSpeedFlag;
	}

	public int getGpsTimeGmt() {
		return gpsTimeGmt;
	}
	
	public int getGpsSafeDrive() {
		return gpsSafeDrive;
	}

	public void setGpsTimeGmt(int gpsTimeGmt) {
		this.gpsTimeGmt = gpsTimeGmt;
	}

	public boolean isGpsSummerTime() {
		return gpsSummerTime;
	}

	public void setGpsSummerTime(boolean gpsSummerTime) {
		this.gpsSummerTime = gpsSummerTime;
	}
	
	public boolean isGpsUseGpsParking() {
		return gpsUseGpsParking;
	}
	

	public void setGpsUseGpsParking(boolean gpsUseGpsParking) {
		this.gpsUseGpsParking = gpsUseGpsParking;
	}
	

	public void setGpsSafeDrive(int gpsSafeDrive) {
		this.gpsSafeDrive = gpsSafeDrive;
		Log.e(LOG_TAG, "safeDrive = "+this.gpsSafeDrive);
	}

	public int getObdEcoLowValue() {
		Log.e(LOG_TAG, "getObdEcoLowValue = "+obdEcoLowValue);
		return obdEcoLowValue;
	}

	public void setObdEcoLowValue(int obdEcoLowValue) {
		Log.e(LOG_TAG, "setObdEcoLowValue = "+obdEcoLowValue);
		this.obdEcoLowValue = obdEcoLowValue;
	}

	public int getObdEcoHighValue() {
		Log.e(LOG_TAG, "getObdEcoHighValue = "+obdEcoHighValue);
		return obdEcoHighValue;
	}

	public void setObdEcoHighValue(int obdEcoHighValue) {
		Log.e(LOG_TAG, "setObdEcoHighValue = "+obdEcoHighValue);
		this.obdEcoHighValue = obdEcoHighValue;
	}

	public int getAuxSdmemAlwaysRatio() {
		return auxSdmemAlwaysRatio;
	}

	public void setAuxSdmemAlwaysRatio(int auxSdmemAlwaysRatio) {
		this.auxSdmemAlwaysRatio = auxSdmemAlwaysRatio;
	}

	public int getAuxSdmemEventRatio() {
		return auxSdmemEventRatio;
	}

	public void setAuxSdmemEventRatio(int auxSdmemEventRatio) {
		this.auxSdmemEventRatio = auxSdmemEventRatio;
	}

	public int getAuxSdmemMotionRatio() {
		return auxSdmemMotionRatio;
	}

	public void setAuxSdmemMotionRatio(int auxSdmemMotionRatio) {
		this.auxSdmemMotionRatio = auxSdmemMotionRatio;
	}
	
	public int getAuxAeSetting() {
		return auxAeSetting;
	}

	public void setAuxAeSetting(int auxAeSetting) {
		this.auxAeSetting = auxAeSetting;
	}

	public int getAuxLcdAutoPowerOff() {
		return auxLcdAutoPowerOff;
	}

	public void setAuxLcdAutoPowerOff(int auxLcdAutoPowerOff) {
		this.auxLcdAutoPowerOff = auxLcdAutoPowerOff;
	}

	public int getAuxAcPowerFrequency() {
		return auxAcPowerFrequency;
	}
	
	public void setAuxAcPowerFrequency(int auxAcPowerFrequency) {
		this.auxAcPowerFrequency = auxAcPowerFrequency;
	}

	public int getAuxLcdBrightness() {
		return auxLcdBrightness;
	}

	public void setAuxLcdBrightness(int auxLcdBrightness) {
		this.auxLcdBrightness = auxLcdBrightness;
	}

	public boolean isAuxRearSettingParkingMode() {
		Log.e(LOG_TAG, "isAuxRearSettingParkingMode = "+auxRearSettingParkingMode);
		return auxRearSettingParkingMode;
	}

	public void setAuxRearSettingParkingMode(boolean auxRearSettingParkingMode) {
		this.auxRearSettingParkingMode = auxRearSettingParkingMode;
	}
	
	public int getAuxLcdScreensaver() {
		return auxLcdScreensaver;
	}

	public void setAuxLcdScreensaver(int auxLcdScreensaver) {
		this.auxLcdScreensaver = auxLcdScreensaver;
	}

	public boolean isAuxParkingSurveillanceNotice() {
		return auxParkingSurveillanceNotice;
	}

	public void setAuxParkingSurveillanceNotice(boolean auxParkingSurveillanceNotice) {
		this.auxParkingSurveillanceNotice = auxParkingSurveillanceNotice;
	}

	public int getAudioMicVolume() {
		return audioMicVolume;
	}

	public void setAudioMicVolume(int audioMicVolume) {
		this.audioMicVolume = audioMicVolume;
	}

	public boolean isAudioEnableHourlyAlarm() {
		return audioEnableHourlyAlarm;
	}

	public void setAudioEnableHourlyAlarm(boolean audioEnableHourlyAlarm) {
		this.audioEnableHourlyAlarm = audioEnableHourlyAlarm;
	}

	public int getAudioSpeakerVolume() {
		return audioSpeakerVolume;
	}

	public void setAudioSpeakerVolume(int audioSpeakerVolume) {
		this.audioSpeakerVolume = audioSpeakerVolume;
	}

	public int getAudioVoiceGuidanceLanguage() {
		return audioVoiceGuidanceLanguage;
	}

	public void setAudioVoiceGuidanceLanguage(int audioVoiceGuidanceLanguage) {
		this.audioVoiceGuidanceLanguage = audioVoiceGuidanceLanguage;
	}
	
	/**
	 * Converts the stored device code to a list position: 0, 1, 5, 7, 13, 14 and 17 become 0 to 6,
	 * so 13 gives 4. Unknown codes give 0.
	 */
	public int getAudioVoiceGuidanceLanguage_CH200() {
		int i = 0;
		switch (audioVoiceGuidanceLanguage_CH200) {
    		case 0:
    			i=0;
    			break;
    		case 1:
    			i=1;
    			break;
    		case 5:
    			i=2;
    			break;
    		case 7:
    			i=3;
    			break;
    		case 13:
    			i=4;
    			break;
    		case 14:
    			i=5;
    			break;
    		case 17:
    			i=6;
    			break;
    		default:
    			i=0;
    			break;
		}
		return i;
	}

	public void setAudioVoiceGuidanceLanguage_CH200(int position) {
		Log.e(LOG_TAG, "setAudioVoiceGuidanceLanguage_CH200 : position = "+position);
		
		switch (position) {
		case 0:
			audioVoiceGuidanceLanguage_CH200=0;
			break;
		case 1:
			audioVoiceGuidanceLanguage_CH200=1;
			break;
		case 2:
			audioVoiceGuidanceLanguage_CH200=5;
			break;
		case 3:
			audioVoiceGuidanceLanguage_CH200=7;
			break;
		case 4:
			audioVoiceGuidanceLanguage_CH200=13;
			break;
		case 5:
			audioVoiceGuidanceLanguage_CH200=14;
			break;
		case 6:
			audioVoiceGuidanceLanguage_CH200=17;
			break;
		// Unlike the other position setters in this class, an unknown position leaves the stored
		// code unchanged.
		default:
			break;
		}
		
	}

	public int getMotionFrontSensitivity() {
		return motionFrontSensitivity;
	}

	public void setMotionFrontSensitivity(int motionFrontSensitivity) {
		this.motionFrontSensitivity = motionFrontSensitivity;
	}

	public int getMotionRearSensitivity() {
		return motionRearSensitivity;
	}

	public void setMotionRearSensitivity(int motionRearSensitivity) {
		this.motionRearSensitivity = motionRearSensitivity;
	}
	
	/**
	 * Front sensitivity values 50, 60, 75, 100 and 150 map to positions 0 to 4. Unknown values
	 * show as position 3, the 100 slot, and the reset default 3 is one of those.
	 */
	public int getMotionFrontSensitivity_cctv() {
		int index = 0;
		
		switch(motionFrontSensitivity) {
		case 50:
			index = 0;
			break;
		case 60:
			index = 1;
			break;
		case 75:
			index = 2;
			break;
		case 100:
			index = 3;
			break;
		case 150:
			index = 4;
			break;
			
		default:
			index = 3;
			break;
		}
		
		Log.e(LOG_TAG, "getMotionFrontSensitivity : index = "+index);
		return index;
	}

	public void setMotionFrontSensitivity_cctv(int position) {
		Log.e(LOG_TAG, "setMotionFrontSensitivity : position = "+position);
		
		// An unknown position stores 100, so it reads back as position 3.
		switch(position) {
		case 0:
			motionFrontSensitivity = 50;
			break;
		case 1:
			motionFrontSensitivity = 60;
			break;
		case 2:
			motionFrontSensitivity = 75;
			break;
		case 3:
			motionFrontSensitivity = 100;
			break;
		case 4:
			motionFrontSensitivity = 150;
			break;
			
		default:
			motionFrontSensitivity = 100;
			break;
		}
	}
	

	public int getMotionRearSensitivity_cctv() {
		int index = 0;
		
		// Both 60 and 65 map to position 0, but the setter writes 60 for position 0, so a stored
		// 65 becomes 60 after a round trip through the list.
		switch(motionRearSensitivity) {
		case 60:
		case 65:
			index = 0;
			break;
		case 70:
			index = 1;
			break;
		case 90:
			index = 2;
			break;
		case 100:
			index = 3;
			break;
		case 130:
			index = 4;
			break;
			
		default:
			index = 3;
			break;
		}
		
		Log.e(LOG_TAG, "getMotionRearSensitivity : motionRearSensitivity, index = "+motionRearSensitivity+" , "+index);
		
		return index;
	}

	public void setMotionRearSensitivity_cctv(int position) {
		// A position outside 0 to 4 stores 100, which the getter reports as position 3.
		switch(position) {
		case 0:
			motionRearSensitivity = 60;
			break;
		case 1:
			motionRearSensitivity = 70;
			break;
		case 2:
			motionRearSensitivity = 90;
			break;
		case 3:
			motionRearSensitivity = 100;
			break;
		case 4:
			motionRearSensitivity = 130;
			break;
			
		default:
			motionRearSensitivity = 100;
			break;
		}
		
		Log.e(LOG_TAG, "getMotionRearSensitivity : motionRearSensitivity, index = "+motionRearSensitivity+" , "+position);
	}

	public int getMotionFrontBlock() {
		return motionFrontBlock;
	}

	public void setMotionFrontBlock(int motionFrontBlock) {
		this.motionFrontBlock = motionFrontBlock;
	}
	
	
	
	/************* OBD Eco Drive ****************************/
	
	public int getObdWeeklyAlarm() {
		// The OBD accessors in this group are aliases: each one reads or writes the GPS or basic
		// field it calls, so OBD and GPS screens edit the same stored values.
		return this.getGpsWeeklyAlarm();
	}

	public void setObdWeeklyAlarm(int WeeklyAlarm) {
		this.setGpsWeeklyAlarm(WeeklyAlarm);
	}

	public boolean isObdSummerTime() {
		return this.isGpsSummerTime();
	}

	public void setObdSummerTime(boolean SummerTime) {
		this.setGpsSummerTime(SummerTime);
	}

	public int getObdTimeGmt() {
		return this.getGpsTimeGmt();
	}

	public void setObdTimeGmt(int TimeGmt) {
		this.setGpsTimeGmt(TimeGmt);
	}

	public boolean isObdUseExternalPower() {
		return this.isBasicUseExternalPower();
	}

	public void setlExternalPowerUse(boolean saveDuration) {
		this.setBasicUseExternalPower(saveDuration);
	}

	public boolean isObdUseEcoDrive() {
		return this.obdUseEcoDrive;
	}

	public void setObdUseEcoDrive(boolean obdUseEcoDrive) {
		this.obdUseEcoDrive = obdUseEcoDrive;
	}

	public boolean isObdUseInParking() {

		boolean chk = true;
		
		// Parking use is on when bit 0x10 of saveDuration is clear: 18 (0x12) gives false, and 2
		// gives true.
		if ((this.saveDuration & 0x10) == 0 ) { 
			chk = true;
		} else {
			chk = false;
		}
		
		Log.e(LOG_TAG, "chk = "+chk);
		
		return chk;
	}

	public void setObdUseObdParking(boolean UseParking) {
		Log.e(LOG_TAG, "setObdUseObdParking ="+UseParking);
		// true keeps only the low nibble, clearing bit 0x10 and every bit above it, so 0x12
		// becomes 0x02. false sets bit 0x10 and keeps the rest, so 0x02 becomes 0x12.
		if(UseParking == true) {
			Log.e(LOG_TAG, "UseParking == true");
			this.saveDuration = this.saveDuration & 0xF;
		} else {
			this.saveDuration = this.saveDuration | 0x10;
		}
		Log.e(LOG_TAG, " this.saveDuration ="+this.saveDuration);		
	}	
	
	/**
	 * Returns the whole packed value with the flag bit included, not just the duration code.
	 */
	public int getObdSaveDuration() {
		Log.e(LOG_TAG, "getObdSaveDuration ="+this.saveDuration);
		
		return this.saveDuration;
	}

	public void setObdSaveDuration(int position) {
		Log.e(LOG_TAG, "setObdSaveDuration ="+position);
		
		// Keeps bits 0x10 to 0x80, the parking flag among them, and clears the low nibble and
		// every bit above 0xFF before the position is added. Position p from 0 to 3 writes p + 1,
		// and any other position writes 4. Starting from 18 (0x12), position 0 gives 0x11, which
		// is 17.
		this.saveDuration = this.saveDuration & 0xF0;
		
		switch(position){
			case 0 :
				this.saveDuration = this.saveDuration | 0x01; 
				break;
			case 1 :
				this.saveDuration = this.saveDuration | 0x02; 
				break;
			case 2 :
				this.saveDuration = this.saveDuration | 0x03; 
				break;
			case 3 :
				this.saveDuration = this.saveDuration | 0x04; 
				break;
			default : 
				this.saveDuration = this.saveDuration | 0x04; 
				break;
		}
		
		Log.e(LOG_TAG, "this.saveDuration ="+this.saveDuration);
	}
	
	/**
	 * Overwrites the packed value as a whole, flag and duration together, as the parse and restore
	 * paths do.
	 */
	public void setObdSaveDuration2(int value) {
		Log.e(LOG_TAG, "setObdSaveDuration2 = "+value);
		this.saveDuration = value;
	}


	public boolean isObdSpeedDisplay() {
		return this.isGpsOsdSpeedFlag();
	}

	public void setObdOsdSpeedDisplay(boolean OsdSpeedFlag) {
		this.setGpsOsdSpeedFlag(OsdSpeedFlag);
	}

	/**
	 * The cut-off voltage is stored in basicPowerVoltage, the same setting that
	 * _useBasicPowerVoltage gates.
	 */
	public int getObdCutOffVoltageLoss() {
		return this.getBasicPowerVoltage();
	}

	public void setObdCutOffVoltageLoss(int pwerVoltage) {
		this.setBasicPowerVoltage(pwerVoltage);
	}	
	/********************************************************/	

	public int getVideoNoiseFilter() {
		return videoNoiseFilter;
	}

	public void setVideoNoiseFilter(int videoNoiseFilter) {
		this.videoNoiseFilter = videoNoiseFilter;
	}
	
	public int getBasicComposite() {
		return basicComposite;
	}

	public void setBasicComposite(int basicComposite) {
		this.basicComposite = basicComposite;
	}	
	

	public int getWifiChannel() {
		Log.e(LOG_TAG, "getWifiChannel = "+wifiChannel);
		return wifiChannel;
	}

	public void setWifiChannel(int wifiChannel) {
		Log.e(LOG_TAG, "setWifiChannel = "+wifiChannel);
		this.wifiChannel = wifiChannel;
	}

	public int getRecordingMode() {
		return recordingMode;
	}
	
	public void setRecordingMode(int recordingMode) {
		this.recordingMode = recordingMode;
	}

	public int getWifiAntenna() {
		return wifiAntenna;
	}

	public void setWifiAntenna(int wifiAntenna) {
		this.wifiAntenna = wifiAntenna;
	}

	public int getRevertVideo() {
		return revertVideo;
	}

	public void setRevertVideo(int revertVideo) {
		this.revertVideo = revertVideo;
	}

	public int getVideoSharpness() {
		return videoSharpness;
	}

	public void setVideoSharpness(int videoSharpness) {
		this.videoSharpness = videoSharpness;
	}

	public int getVideoFps() {
		int i = 1;
		Log.e(LOG_TAG, "getVideoBrightness ");
		
		// Reads the frame rate from the upper byte: 0x1800 gives 24 and position 0, and 0x1E00
		// gives 30 and position 1. Any other value, including the initial 0, gives 1.
		if (videoFps >> 8 == 24 ) {
			i=0;
		} else if (videoFps >> 8 == 30 ) {
			i=1;
		}
		
		return i;
	}

	public void setVideoFps(int position) {
		Log.e(LOG_TAG, "setVideoBrightness : position = "+position);
		
		switch(position){
		case 0 : // "24 FPS"	
				videoFps = 0x1800; 
				break;
		case 1 : // "30 FPS"
				videoFps = 0x1E00; 
				break;
		// Any position other than 0 or 1 stores the same value as position 1.
		default : 	
				videoFps = 0x1E00; 	
				break;
		}
	}

	public int getVideoResolution() {
		return videoResolution;
	}

	public void setVideoResolution(int videoResolution) {
		this.videoResolution = videoResolution;
	}

	public int getAuxSaveDuration() {
		return auxSaveDuration;
	}

	public void setAuxSaveDuration(int position) {
		auxSaveDuration = position;

	}


	public int getAutoFormat() {
		return autoFormat;
	}

	public void setAutoFormat(int autoFormat) {
		this.autoFormat = autoFormat;
	}
	
	
	public boolean getNightVision() {
		Log.e(LOG_TAG, "getNightVision = "+this.nightVision);
		return nightVision;
	}

	public void setNightVision(boolean nightVision) {
		this.nightVision = nightVision;
		Log.e(LOG_TAG, "setNightVision = "+this.nightVision);
	}
	/********************************************************/	
	// adas
	public int getCarType() {
		return carType;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}


	public int getLdwsSensitivity() {
		return ldwsSensitivity;
	}

	public void setLdwsSensitivity(int ldwsSensitivity) {
		this.ldwsSensitivity = ldwsSensitivity;
	}

	public int getLdwsSpeed() {
		int index = 0;
		
		Log.e(LOG_TAG, "getLdwsSpeed [km/h] = "+ldwsSpeed);
		
		// km/h values 0, 10, and 30 to 100 in steps of 10 map to positions 0 to 9, so 30 gives 2
		// and 40 gives 3. 20 and any other unlisted value give 0.
		switch(ldwsSpeed) {
		case 0:
			index = 0;
			break;
		case 10:
			index = 1;
			break;
		case 30:
			index = 2;
			break;
		case 40:
			index = 3;
			break;
		case 50:
			index = 4;
			break;
		case 60:
			index = 5;
			break;
		case 70:
			index = 6;
			break;
		case 80:
			index = 7;
			break;
		case 90:
			index = 8;
			break;
		case 100:
			index = 9;
			break;
		}
		
		return index;
	}

	public void setLdwsSpeed(int ldwsSpeed) {
		Log.e(LOG_TAG, "setLdwsSpeed [km/h] = "+ldwsSpeed);
		
		// The argument is a position, not a speed, so 3 stores 40. A position outside 0 to 9
		// leaves ldwsSpeed unchanged. ldwsSpeedMph is not touched, so a non-zero mph value keeps
		// deciding what getLdwsSpeedMph returns.
		switch(ldwsSpeed) {
		case 0:
			this.ldwsSpeed = 0;
			break;
		case 1:
			this.ldwsSpeed = 10;
			break;
		case 2:
			this.ldwsSpeed = 30;
			break;
		case 3:
			this.ldwsSpeed = 40;
			break;
		case 4:
			this.ldwsSpeed = 50;
			break;
		case 5:
			this.ldwsSpeed = 60;
			break;
		case 6:
			this.ldwsSpeed = 70;
			break;
		case 7:
			this.ldwsSpeed = 80;
			break;
		case 8:
			this.ldwsSpeed = 90;
			break;
		case 9:
			this.ldwsSpeed = 100;
			break;
		}
	}
	
	/**
	 * When ldwsSpeedMph is 0, this returns the index that ldwsSpeed maps to, for example 2 for 30
	 * km/h. Mph values not listed give 0.
	 */
	public int getLdwsSpeedMph() {
		int index = 0;
		
		Log.e(LOG_TAG, "getLdwsSpeedMph [Mi/h] = "+ldwsSpeedMph);
		
		switch(ldwsSpeedMph) {
		case 0:
			index = getLdwsSpeed();
			break;
		// mph values 10, 20, 25, 30, 40, 45, 50, 55 and 60 give positions 1 to 9, the same
		// positions their paired km/h values get.
		case 10:
			index = 1;
			break;
		case 20:
			index = 2;
			break;
		case 25:
			index = 3;
			break;
		case 30:
			index = 4;
			break;
		case 40:
			index = 5;
			break;
		case 45:
			index = 6;
			break;
		case 50:
			index = 7;
			break;
		case 55:
			index = 8;
			break;
		case 60:
			index = 9;
			break;
		}
		
		return index;
	}

	public void setLdwsSpeedMph(int ldwsSpeedMph) {
		Log.e(LOG_TAG, "setLdwsSpeed [Mi/h] = "+ldwsSpeed);
		
		// Sets the mph and km/h speeds together from one position so both stay on the same list
		// row: position 3 stores 25 mph and 40 km/h. An unknown position changes neither.
		switch(ldwsSpeedMph) {
		case 0:
			this.ldwsSpeedMph = 0;
			ldwsSpeed = 0;
			break;
		case 1:
			this.ldwsSpeedMph = 10;
			ldwsSpeed = 10;
			break;
		case 2:
			this.ldwsSpeedMph = 20;
			ldwsSpeed = 30;
			break;
		case 3:
			this.ldwsSpeedMph = 25;
			ldwsSpeed = 40;
			break;
		case 4:
			this.ldwsSpeedMph = 30;
			ldwsSpeed = 50;
			break;
		case 5:
			this.ldwsSpeedMph = 40;
			ldwsSpeed = 60;
			break;
		case 6:
			this.ldwsSpeedMph = 45;
			ldwsSpeed = 70;
			break;
		case 7:
			this.ldwsSpeedMph = 50;
			ldwsSpeed = 80;
			break;
		case 8:
			this.ldwsSpeedMph = 55;
			ldwsSpeed = 90;
			break;
		case 9:
			this.ldwsSpeedMph = 60;
			ldwsSpeed = 100;
			break;
		}
	}

	public int getFcasSensitivity() {
		return fcasSensitivity;
	}

	public void setFcasSensitivity(int fcasSensitivity) {
		this.fcasSensitivity = fcasSensitivity;
	}

	public int getFcasSpeed() {
		int index = 0;
		
		// fcasSpeed values 0, 10, 30, 50, 70 and 90 map to positions 0 to 5, and any other value
		// gives 0.
		switch(fcasSpeed) {
		case 0:
			index = 0;
			break;
		case 10:
			index = 1;
			break;
		case 30:
			index = 2;
			break;
		case 50:
			index = 3;
			break;
		case 70:
			index = 4;
			break;
		case 90:
			index = 5;
			break;
		}
		
		return index;
	}

	public void setFcasSpeed(int fcasSpeed) {
		// The argument is a position: 3 stores 50. A position outside 0 to 5 leaves fcasSpeed
		// unchanged, and fcasSpeedMph is not touched.
		switch(fcasSpeed) {
		case 0:
			this.fcasSpeed = 0;
			break;
		case 1:
			this.fcasSpeed = 10;
			break;
		case 2:
			this.fcasSpeed = 30;
			break;
		case 3:
			this.fcasSpeed = 50;
			break;
		case 4:
			this.fcasSpeed = 70;
			break;
		case 5:
			this.fcasSpeed = 90;
			break;
		}
	}
	
	/**
	 * When fcasSpeedMph is 0, this gives the index that fcasSpeed maps to, for example 2 for 30
	 * km/h. Other unlisted values give 0.
	 */
	public int getFcasSpeedMph() {
		int index = 0;
		
		switch(fcasSpeedMph) {
		case 0:
			index = getFcasSpeed();
			break;
		// mph values 10, 20, 30, 45 and 55 give positions 1 to 5, the positions their paired km/h
		// values get.
		case 10:
			index = 1;
			break;
		case 20:
			index = 2;
			break;
		case 30:
			index = 3;
			break;
		case 45:
			index = 4;
			break;
		case 55:
			index = 5;
			break;
		}
		
		return index;
	}

	public void setFcasSpeedMph(int fcasSpeedMph) {
		// Stores mph and km/h as a pair for each position, so 4 gives 45 mph and 70 km/h. An
		// unknown position changes neither.
		switch(fcasSpeedMph) {
		case 0:
			this.fcasSpeedMph = 0;
			fcasSpeed = 0;
			break;
		case 1:
			this.fcasSpeedMph = 10;
			fcasSpeed = 10;
			break;
		case 2:
			this.fcasSpeedMph = 20;
			fcasSpeed = 30;
			break;
		case 3:
			this.fcasSpeedMph = 30;
			fcasSpeed = 50;
			break;
		case 4:
			this.fcasSpeedMph = 45;
			fcasSpeed = 70;
			break;
		case 5:
			this.fcasSpeedMph = 55;
			fcasSpeed = 90;
			break;
		}
	}
	
	public boolean getFcmdEnable() {
		return fcmdEnable;
	}

	public void setFcmdEnable(boolean fcmdEnable) {
		this.fcmdEnable = fcmdEnable;
	}

	public int getFcmdSensitivity() {
		return fcmdSensitivity;
	}

	public void setFcmdSensitivity(int fcmdSensitivity) {
		this.fcmdSensitivity = fcmdSensitivity;
	}

	public int getParkRecordDisplayUnit() {
		return parkRecordDisplayUnit;
	}

	public void setParkRecordDisplayUnit(int parkRecordDisplayUnit) {
		this.parkRecordDisplayUnit = parkRecordDisplayUnit;
	}
}
