/*
 * Provides a header map for HTTP requests and trims the device context's relative storage root
 * from file paths.
 */
package com.syrinor.blacksys.lib.util;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppUrls;

import java.util.HashMap;
import java.util.Map;

public class AppCommonUtils {	
	public static Map<String, String> getDefaultHttpHeader() {
		// A new map is built on every call, so a caller can add headers without affecting other
		// callers.
		Map<String, String> headers = new HashMap<String, String>();
        headers.put( "Referer", AppUrls.URL_HEADER_REFERER );       
        headers.put( "Accept-Charset", "utf-8,windows-949;q=0.7,*;q=0.3" );
        
        return headers;
	}
	
	
	/**
	 * The path is returned unchanged when it does not start with root. For example, root "/a"
	 * turns "/a/b.mp4" into "/b.mp4", keeping the separator.
	 */
	public static String makeRelativeStoragePath(String fullpath){
		String root = App.instance().getDeviceContext().getRelativeStorageRootPath();
		if(fullpath.startsWith(root))
			fullpath = fullpath.substring(root.length());
		
		return fullpath;
	}

}
