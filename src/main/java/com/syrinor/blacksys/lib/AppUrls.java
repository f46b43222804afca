/*
 * Holds the base URL prefix and referer header value for requests.
 */
package com.syrinor.blacksys.lib;

public class AppUrls {
	
	public static String URL_HEADER_REFERER = "http://127.0.0.1";
	public static String URL_PREFIX_PROD  = "http://127.0.0.1";

	public static String URL_PREFIX = URL_PREFIX_PROD;
}
