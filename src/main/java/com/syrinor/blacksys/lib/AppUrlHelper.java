/*
 * Builds request URLs by putting the configured prefix in front of relative paths and then
 * appending query parameters through TRHttpUtils.
 */
package com.syrinor.blacksys.lib;

import android.util.Log;

import framework.network.TRHttpUtils;
import framework.utils.TRStringUtils;

import java.util.Map;

public class AppUrlHelper {

	public static final String LOG_TAG = AppUrlHelper.class.getSimpleName();
	
	// Prefixes relative paths with AppUrls.URL_PREFIX; absolute http(s) URLs are returned unchanged
	public static String getUrl(String url) {
        Log.e(LOG_TAG, "getUrl");
		if (TRStringUtils.isEmpty(url)) {
            url = "";
        }
		else if (!url.startsWith("http://") && !url.startsWith("https://")) {
			// Example: "api/list" becomes "/api/list" here, then URL_PREFIX + "/api/list", so no
			// double or missing slash appears.
			if (!url.startsWith("/"))
				url = "/" + url;
			
			url = String.format("%s%s", AppUrls.URL_PREFIX, url);
		}
		return url;
	}
	
	/**
	 * url must not be null, since startsWith is called on it before any check; empty input still
	 * passes through getUrl.
	 */
	public static String createFullUrl(String url, Map<String, ?> param) {
        Log.e(LOG_TAG, "createFullUrl ");
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		{
			url = getUrl(url);
		}
		return TRHttpUtils.createGetUrl(url, param);
	}
	
	public static String createFullUrl(String url) {
		// Passes null parameters, so the result is the prefixed URL with no query added.
		return createFullUrl(url, null);
	}
}
