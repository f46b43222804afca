package framework.support;

import framework.TRStringBundle;
import framework.utils.TRDateUtils;
import framework.utils.TRStringUtils;

import java.util.Date;

/**
 * Primitive 기본 값 return type 변환 유틸 : 예외 발생하지 않고 부적정시 기본값 처리
 * 
 *
 */
public class TRBundleStringConvertUtils {
	/**
	 * String getter
	 * @return Value
	 */
	public static String s(TRStringBundle map, String nm, String defaultValue) {
		// A null map or name returns the supplied default untouched.
		if(nm == null || map == null) {
			return defaultValue;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			// A present value wins even when empty, so "" is returned instead of the default.
			defaultValue = vlObject.toString();
		}
		
		return defaultValue;
	}
	
	/**
	 * String getter
	 * @return Value
	 */
	public static String s(TRStringBundle map, String nm) {
		return s(map,nm,"");
	}
	
	public static Date date(TRStringBundle map, String nm) {
		// A null default makes a missing key and an empty value both end as null.
		String str = s(map,nm, null);
		if(str == null || str.length() == 0) {
			return null;
		}
		
		Date dt = null;
		// The length picks the format: 8 characters as yyyyMMdd, 14 as yyyyMMddHHmmss. Any other
		// length yields null.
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
	private static boolean parseBoolean(String val, boolean defaultValue) {
		// Null or blank text gives false, not defaultValue. defaultValue applies only to
		// unrecognised words such as "maybe".
		if(!TRStringUtils.hasText(val)) {
			defaultValue = false;
		}else {
			// Lowercased first, so "YES" and "True" both map to true.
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
	/**
	 * boolean getter
	 * @return value
	 */
	public static boolean b(TRStringBundle map, String nm, boolean defaultValue) {
		if(nm == null || map == null) {
			return defaultValue;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			// A missing key keeps defaultValue. A present but empty value becomes false.
			defaultValue = parseBoolean(vlObject.toString(), defaultValue);
		}
		
		return defaultValue;
	}
	
	/**
	 * boolean
	 * 
	 */
	public static boolean b(TRStringBundle map, String nm) {
		return b(map,nm,false);
	}
	
	/**
	 * Int getter
	 * @return value
	 */
	public static int i(TRStringBundle map, String nm) {
		return i(map,nm,0);
	}
	/**
	 * Int getter
	 * @return value
	 */
	public static int i(TRStringBundle map, String nm, int defaultValue) {
		if(nm == null || map == null) {
			return defaultValue;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			try {
				// Unparsable or out-of-range text, e.g. "12.5" or "3000000000" (above 2147483647),
				// keeps defaultValue.
				defaultValue = Integer.parseInt(vlObject.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	/**
	 * Long getter 
	 * @return  값
	 */
	public static long l(TRStringBundle map, String nm) {
		return l(map, nm, 0);
	}
	
	/**
	 * Long getter
	 * @return Value
	 */
	public static long l(TRStringBundle map, String nm, long defaultVal) {
		if(nm == null || map == null) {
			return defaultVal;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			try {
				// Only decimal digits with an optional sign parse. "1e3" or "0x10" keep
				// defaultVal.
				defaultVal = Long.parseLong(vlObject.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultVal;
	}
	
	/**
	 * Float getter
	 * @return Value
	 */
	public static float f(TRStringBundle map, String nm, float defaultValue) {
		if(nm == null || map == null) {
			return defaultValue;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			try {
				// parseFloat trims whitespace and accepts exponents and "NaN", so "NaN" returns
				// NaN rather than the default.
				defaultValue = Float.parseFloat(vlObject.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	/**
	 * Float getter
	 * @return Value
	 */
	public static float f(TRStringBundle map, String nm) {
		return f(map,nm,0.0f);
	}
	
	/**
	 * Double getter
	 * @return Value
	 */
	public static double d(TRStringBundle map, String nm,double defaultValue) {
		if(nm == null || map == null) {
			return defaultValue;
		}
		
		String  vlObject = map.get(nm);
		if(vlObject != null) {
			try {
				defaultValue = Double.parseDouble(vlObject.toString());
			}catch(Exception ex) {
				// ignore
			}
		}
		
		return defaultValue;
	}
	
	/**
	 * Double getter
	 * @return Value
	 */
	public static double d(TRStringBundle map, String nm) {
		return d(map,nm,0.0);
	}
    

	
	
}
