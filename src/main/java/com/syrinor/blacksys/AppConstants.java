/*
 * App-wide constants: a key string for encryption, the clause versions for the terms and privacy
 * agreement, the request codes activities pass to startActivityForResult, and a debug flag.
 */
package com.syrinor.blacksys;

public class AppConstants {

    /**
     * any value for encrypt/decrypt.
     */
    public final static String ENC_KEY = "ENC_KEY_PLACEHOLDER_0123456789AB";

    /**
     * 이용약관 및 개인정보보호에 관한 클라우즈 버전을 결정하는 상수.
     */
    public static final String CURRENT_CLAUSE_VERSION = "20140403";
    public static final String FIRST_CLAUSE_VERSION = "20140401";
    
	/**
	 * Every request code here is distinct (1022 is not used), so onActivityResult can branch on
	 * them without ambiguity.
	 */
	public interface ActivityRequest {
		int REO_ETC_HOME_WEB_VIEW = 1006;
		int REO_ETC_VIEW = 1005;
		int REO_SETTING_VIEW = 1004;
		int REQ_BLACKBOX_VIEW = 1002;
		int REQ_CLAUSE_AGREE = 1001;
		int REQ_STORAGE_VIEW = 1003;

		int REQ_SETTING_GPS = 1011;
		int REQ_SETTING_ADDED = 1012;
		int REQ_SETTING_MOTIONDETECT = 1013;
		int REQ_SETTING_AUDIO = 1014;
		int REQ_SETTING_BASIC = 1010;
		int REQ_SETTING_IMAGE = 1009;
		/**
		 * AppMainActivity passes this code when it launches the system Wi-Fi picker.
		 */
		int REQ_WIFI_SETTING = 1008;
		int REQ_SETTING_RESET = 1015;
		int REQ_SETTING_TIME_SYNCHRONIZATION = 1016;
		int REO_ETC_YOUTUBE_WEB_VIEW = 1007;
		int REQ_SETTING_SDCARD_FORMAT = 1017;
		int REQ_SETTING_WIFI_SETTING = 1018;
		int REQ_SETTING_FIRMWARE_UPDATE = 1019;
		int REQ_SETTING_OBD_DRIVE_INFO = 1020;
		int REQ_SETTING_OBD = 1021;
		int REQ_SETTING_ADAS = 1023;
	}
    
    /*
     * Debuging Option 
     */

    public static boolean IS_DEVELOPER = false;
}
