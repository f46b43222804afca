/*
 * Reads typed values out of loosely typed maps by calling toString on the stored value and parsing
 * it, returning the supplied default when the map, key or value is null or the parsing fails. It
 * also copies a map into a Bundle as strings.
 */
package framework.network;

import android.os.Bundle;

import java.util.Map;

public class TRMapValueUtils {

	public static void mapToBundle(Map<String, ?> map, Bundle bundle) {
		// The map must be non-null. Null values are stored as empty strings and others as their
		// toString, so the original types are lost.
		for(String key : map.keySet()) {
			Object val = map.get(key);
			
			if(val == null) {
				bundle.putString(key, "");
				continue;
			}
			
			bundle.putString(key, val.toString());
		}
	}
	
	public static String stringValue(Map<String, ?> map, String nm, String defaultValue) {
		if( nm == null || map == null || nm == null ) return defaultValue;
		Object value = map.get(nm);
		if( value != null ) {
			return value.toString();
		}
		return defaultValue;
	}

	public static String stringValue(Map<String, ?> map, String nm) {
		return stringValue(map, nm, "");
	}
	
	private static boolean _boolValue(String val, boolean defaultVal) {
		// Only the exact strings "true"/"Y" and "false"/"N" are recognized, case-sensitively;
		// "yes" or "1" yields the default.
		if( "true".equals(val) || "Y".equals(val) ) {
			return true;
		} else if( "false".equals(val) || "N".equals(val) ) {
			return false;
		}
		return defaultVal;
	}
	
	public static boolean boolValue(Map<String, ?> map, String nm, boolean defaultValue) {
		if( nm == null || map == null || nm == null ) return defaultValue;
		Object value = map.get(nm);
		if( value != null ) {
			defaultValue = _boolValue(value.toString(), defaultValue);
		}
		return defaultValue;
	}
	
	/**
	 * null 이면 0 반환 
	 */
	public static int intValue(Map<String, ?> map, String nm) {
		return intValue(map, nm, 0);
	}
	
	public static int intValue(Map<String, ?> map, String nm, int defaultValue) {
		if( nm == null || map == null || nm == null ) return defaultValue;
		Object value = map.get(nm);
		if( value != null ) {
			try {
				// "42" gives 42, while " 42" or "4.2" throws NumberFormatException, which is
				// swallowed, so the default is returned.
				defaultValue = Integer.parseInt(value.toString());
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	
	/**
	 * null 이면 0 반환 
	 */
	public static long longValue(Map<String, ?> map, String nm) {
		return longValue(map, nm, 0);
	}
	
	public static long longValue(Map<String, ?> map, String nm, long defaultValue) {
		if( nm == null || map == null || nm == null ) return defaultValue;
		Object value = map.get(nm);
		if( value != null ) {
			try {
				// Same as the int version but wider, so "9000000000" parses here though it would
				// fall back to the default in intValue.
				defaultValue = Long.parseLong(value.toString());
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	
}
