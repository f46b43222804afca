/*
 * Converts strings to Date, boolean and numeric values without throwing: text that is null or
 * fails to parse yields a default instead. Each one-argument overload passes false, 0 or 0.0 as
 * the default to its two-argument form.
 */
package framework.support;

import framework.TRStringBundle;
import framework.utils.TRDateUtils;
import framework.utils.TRStringUtils;

import java.util.Date;

/**
 * Primitive  타입 변환 유틸 예외 발생하지 않고 부적정시 기본값 처리 
 * 
 * 
 */
public class TRStringTypeConvertUtils {
	/**
	 * The map argument is never read; only the length of str picks the parser.
	 */
	public static Date date(TRStringBundle map, String str) {
		if(str == null || str.length() == 0) {
			return null;
		}
		Date dt = null;
		// An 8-character string goes to the yyyymmdd parser and a 14-character one to the
		// yyyymmddhhmiss parser; any other length, such as 10, returns null.
		if(str.length() == 8) {
			dt = TRDateUtils.dateFromYyyymmdd(str);
		}else if(str.length() == 14) {
			dt = TRDateUtils.dateFromYyyymmddhhmiss(str);
		}else {
			// Not support yet
		}
		
		return dt;
	}
	
	
	/**
	 * String to boolean. TRUE 의미를 갖는 TEXT 인지 확인
	 * @param val string value
	 * @param defaultValue 기본값
	 * @return true or false
	 */
	public static boolean b(String val, boolean defaultValue) {
		// Null or blank text gives false even when defaultValue is true; only text matching
		// neither list keeps the caller's default.
		if(!TRStringUtils.hasText(val)) {
			defaultValue = false;
		}else {
			// Lowercasing lets "YES" or "True" match the lists below.
			val = val.toLowerCase();
			if( "true".equals(val) || 
				"yes".equals(val)  || "y".equals(val) ||
				"t".equals(val) || "1".equals(val)
			) {
				defaultValue = true;
			}else if(
				"false".equals(val) || "no".equals(val) ||
				"n".equals(val) || "f".equals(val) || "0".equals(val)
			){
				defaultValue =  false;
			}
		}
		
		return defaultValue;
	}
	
	public static boolean b(String value) {
		return b(value,false);
	}
	
	/**
	 * Int 
	 * 
	 */
	public static int i(String value) {
		return i(value,0);
	}
	
	/**
	 * Int
	 * @return value
	 */
	public static int i(String value, int defaultValue) {
		if(value != null) {
			try {
				// Any parse failure, such as "12a" or a number beyond int range, leaves
				// defaultValue as passed.
				defaultValue = Integer.parseInt(value.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	public static long l(String value) {
		return l( value,0);
	}
	
	/**
	 * Long 
	 * @return Value
	 */
	public static long l(String value,long defaultVal) {
		if(value != null) {
			try {
				defaultVal = Long.parseLong(value.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultVal;
	}
	
	/**
	 * Float 
	 */
	public static float f(String value, float defaultValue) {
		if(value != null) {
			try {
				defaultValue = Float.parseFloat(value.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	/**
	 * Float 
	 */
	public static float f(String str) {
		return f(str, 0.0f);
	}
	
	/**
	 * Double 
	 */
	public static double d(String value, double defaultValue) {
		// Non-numeric text such as "abc" makes parseDouble throw, so defaultValue is returned.
		if(value != null) {
			try {
				defaultValue = Double.parseDouble(value);
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	
	public static double d(String value) {
		return d(value,0.0);
	}
    
	
	
}
