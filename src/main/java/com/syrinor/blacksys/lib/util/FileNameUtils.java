/*
 * Works out the recording mode and the camera direction from the names of recorded media files,
 * using the name's prefix, its underscore-separated fields and its suffix.
 */
package com.syrinor.blacksys.lib.util;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.code.CodeEnumCameraDirection;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingMode;

import framework.utils.TRStringUtils;

public class FileNameUtils {
	private static final String LOG_TAG = FileNameUtils.class.getSimpleName();
	
	/**
	 * Only the prefix is checked: "alwa_" maps to always, "event_" to event and "motion_" to
	 * motion. Empty input and any other prefix both map to always.
	 */
	public static CodeEnumRecordingMode getRecordingModeFromMediaName( String fileName ) {
		Log.e(LOG_TAG, "getRecordingModeFromMediaName");

		if( TRStringUtils.isEmpty(fileName) )
			return CodeEnumRecordingMode.always;
		
		if( fileName.startsWith("alwa_") )
			return CodeEnumRecordingMode.always;
		else if( fileName.startsWith("event_") )
			return CodeEnumRecordingMode.event;
		else if( fileName.startsWith("motion_") )
			return CodeEnumRecordingMode.motion;
		else
			return CodeEnumRecordingMode.always;
	}
	
	
	/**
	 * The extension is removed and the rest is split on "_". Only 4 or 5 fields are accepted; any
	 * other count leaves result null. A 5-field "alwa" name whose last field is "M" is motion. For
	 * example, "alwa_171027154400_171027154430_R_M.avi" gives motion, while
	 * "alwa_171027154400_171027154430_R.avi" (4 fields) falls through to the prefix check and
	 * gives always.
	 */
	public static CodeEnumRecordingMode getRecordingModeFromMediaName_CCTV( String fileName ) {
		Log.e(LOG_TAG, "getRecordingModeFromMediaName_CCTV = " + fileName);
		CodeEnumRecordingMode result = null;

		if( TRStringUtils.isEmpty(fileName) ) {
			result = CodeEnumRecordingMode.always;
		} else {
			// Expects an extension. With no dot, lastIndexOf returns -1 and substring(0, -1)
			// throws StringIndexOutOfBoundsException.
			String mediaName = fileName.substring(0, fileName.lastIndexOf("."));
	    	Log.e(LOG_TAG, "mediaName = " + mediaName);
			String[] arr = mediaName.split("_");
			boolean isLengthGood = arr.length == 4 || arr.length == 5;
			if( isLengthGood == false ) {
		    	Log.e(LOG_TAG, "length is wrong !!");
				
			} else {
				//alwa_120918143700_120918144000_R_H
				String direction = arr[arr.length-1];
				if (arr.length == 5 && arr[0].equals("alwa") && direction.equals("M")) 
				{
					// ** 모션검색파일
			    	//alwa_171027154400_171027154430_R_M
			    	//alwa, startTime, endTime, _R, M
			        result = CodeEnumRecordingMode.motion;
				} 
				else 
				{
					if( fileName.startsWith("alwa_") ) {
				    	//alwa_171027154400_171027154430_R
				    	//alwa, startTime, endTime, _R, 없음
						result = CodeEnumRecordingMode.always;
					} else if( fileName.startsWith("event_") ) {
						//event_171027154400_171027154430_R
						result = CodeEnumRecordingMode.event;
					} else if( fileName.startsWith("motion_") ) {
						
						//** 모션검색파일
						//motion_171027154400_171027154430_R
				    	//motion, startTime, endTime, _R, 없음
						result = CodeEnumRecordingMode.motion;
					} else {
						result = CodeEnumRecordingMode.always;
					}
				}
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * Follows the same rules as the CCTV version, except that any count of 4 or more fields is
	 * accepted. A 6-field name therefore reaches the prefix check here, while the CCTV version
	 * returns null for it. Fewer than 4 fields still returns null.
	 */
	public static CodeEnumRecordingMode getRecordingModeFromMediaName_default( String fileName ) {
		Log.e(LOG_TAG, "getRecordingModeFromMediaName_default");
		CodeEnumRecordingMode result = null;

		if( TRStringUtils.isEmpty(fileName) ) {
			result = CodeEnumRecordingMode.always;
		} else {
			String mediaName = fileName.substring(0, fileName.lastIndexOf("."));
	    	Log.e(LOG_TAG, "mediaName = " + mediaName);
			String[] arr = mediaName.split("_");
			boolean isLengthGood = arr.length >= 4;
			if( isLengthGood == false ) {
		    	Log.e(LOG_TAG, "length is wrong !!");
				
			} else {
				//alwa_120918143700_120918144000_R_H
				String direction = arr[arr.length-1];
				if (arr.length == 5 && arr[0].equals("alwa") && direction.equals("M")) 
				{
					// ** 모션검색파일
			    	//alwa_171027154400_171027154430_R_M
			    	//alwa, startTime, endTime, _R, M
			        result = CodeEnumRecordingMode.motion;
				} 
				else 
				{
					if( fileName.startsWith("alwa_") ) {
				    	//alwa_171027154400_171027154430_R
				    	//alwa, startTime, endTime, _R, 없음
						result = CodeEnumRecordingMode.always;
					} else if( fileName.startsWith("event_") ) {
						//event_171027154400_171027154430_R
						result = CodeEnumRecordingMode.event;
					} else if( fileName.startsWith("motion_") ) {
						
						//** 모션검색파일
						//motion_171027154400_171027154430_R
				    	//motion, startTime, endTime, _R, 없음
						result = CodeEnumRecordingMode.motion;
					} else {
						result = CodeEnumRecordingMode.always;
					}
				}
				
				
			}
		}
		
		return result;
	}

	/**
	 * The match is case-sensitive. For example, "x_R.MP4" is rear but "x_R.mp4" is front, as is
	 * any name without one of these three suffixes.
	 */
	public static CodeEnumCameraDirection getCameraDirectionFromFileName( String fileName ) {
		if( fileName.endsWith("_R") || fileName.endsWith("_R.avi") || fileName.endsWith("_R.MP4") )
			return CodeEnumCameraDirection.rear;
		else
			return CodeEnumCameraDirection.front;
	}
}
