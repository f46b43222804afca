/*
 * Appends a map's entries to a URL as a UTF-8 form-encoded query string.
 */
package framework.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class TRHttpUtils {
	private static final String LOG_TAG = TRHttpUtils.class.getSimpleName();
	
	public static String createGetUrl(String url, Map<String, ?> param) 
	{
		Log.e(LOG_TAG, "createGetUrl ");
		
		if( param == null || param.size() == 0 ) 
		{
			Log.e(LOG_TAG, "param == null");
			return url;
		}
		
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		for( Map.Entry<String, ?> item : param.entrySet() ) 
		{
			String key = item.getKey();
			Object val = item.getValue();
			
			// Entries with a null key or value are skipped rather than encoded as empty.
			if( val == null || key == null ) 
				continue;
			
			paramList.add(new BasicNameValuePair(key, val.toString()));
		}
		
		String paramStr = URLEncodedUtils.format(paramList, "UTF-8");
		
		String fullUrl;
		if( url.contains("?") ) 
		{
			fullUrl = String.format("%s&%s", url, paramStr);
		} 
		else 
		{
			fullUrl = String.format("%s?%s", url, paramStr);
		}
		
		Log.e(LOG_TAG, "createGetUrl = " + url);
		
		return fullUrl;
	}
}
