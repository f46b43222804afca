/*
 * Static helpers that read values out of a resultData map like the one TRXmlParser builds,
 * substituting empty maps or lists for absent keys. They also turn entity maps into TREntity
 * objects by creating an instance through its no-argument constructor and calling createFromMap.
 * parseList and parseArrayList do this for each map in a list; parseEntity does it for a single
 * map.
 */
package framework.network;

import framework.entity.TREntity;
import framework.utils.TRStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRXmlUtils {
	
		public static Map<String, String> getEntityFromMap(String key, Map<String,Object> resultData) {
			if(resultData == null || key == null) return null;
			// Unchecked cast: a value under key that is not a Map, such as the fileId String,
			// fails with ClassCastException.
			Map<String, String> map = (Map<String, String>) resultData.get(key);
			if(map == null) map = new HashMap<String, String>(0);
			return map;
		}
		
		public static String getStringFromMap(String key, Map<String,Object> resultData) {
			if(resultData == null || key == null) return null;
			String value = (String)resultData.get(key);
			return TRStringUtils.nullSafe(value);
		}
		
		public static List<Map<String, String>> getListFromMap(String key, Map<String,Object> resultData) {
			if(resultData == null || key == null) return new ArrayList<Map<String, String>>(0);
			List<Map<String, String>> list = (List<Map<String, String>>) resultData.get(key);
            if(list == null) list = new ArrayList<Map<String, String>>(0);
            return list;
		}
		
		public static <T extends TREntity> ArrayList<T> parseArrayList(Map<String, Object> resultData, String key, Class<T> clazz) {
			// The cast holds because parseList always builds an ArrayList.
			return (ArrayList<T>)parseList(resultData, key, clazz);
		}
		
		public static <T extends TREntity> List<T> parseList(Map<String, Object> resultData, String key, Class<T> clazz) {
			List<T> list = new ArrayList<T>();
			try {
				List<Map<String, String>> xmlList = TRXmlUtils.getListFromMap(key, resultData);
				for( Map<String, String> info : xmlList) {
					T e = clazz.newInstance();
					e.createFromMap(info);
					list.add(e);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}	
			return list;
		}
		
		@SuppressWarnings("unchecked")
		public static <T extends TREntity> T parseEntity(Map<String, Object> resultData, String key, Class<T> clazz) {
			try {
				T e = clazz.newInstance();
				// When key is absent createFromMap receives an empty map; when resultData or key
				// is null it receives null.
				e.createFromMap(TRXmlUtils.getEntityFromMap(key, resultData));
				return e;
			} catch (InstantiationException e1) {
				// Creation failures are only printed, so the caller gets null instead of an
				// exception, unlike parseList.
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			return null;
		}
}
