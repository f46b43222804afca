/*
 * Parses an XML network response into a WifiInfoEntity, reporting the outcome through public
 * fields and a returned TTError. Byte responses enter through processResponse, which wraps them in
 * a stream for processResponseStream. That method runs parseXml, which walks the document and, for
 * each wifi element, gathers child tag texts into a map with parseWifiInfoEntity before passing it
 * to WifiInfoEntity.parseData. Callers read success, exception and wifiinfoEntity after
 * processing, since parseXml sets them as it goes.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.WifiInfoEntity;

import framework.network.TRXmlParser;
import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WifiInfoResponse implements ITTURLResponse {

	private static final String LOG_TAG = WifiInfoResponse.class.getSimpleName();
	public boolean success = false;
	public String errorCode;
	public Exception exception;
	public WifiInfoEntity wifiinfoEntity;

	@Override
	public boolean isPreferResponseAsStream() {
		return true;
	}

	private InputStream logStream(final InputStream instream) {
		return instream;

	}

	@Override
	public TTError processResponseStream(final InputStream instream, final TTURLRequest request) {
		Log.e(LOG_TAG, "processResponseStream");
		new TRXmlParser();
		TTError error = null;
		// IO and XML errors are caught inside parseXml, so they leave success false and exception
		// set but still return a null TTError here. Only other exceptions, such as one thrown by
		// WifiInfoEntity.parseData, become a TTError.
		try {
			parseXml(instream);
			error = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = new TTError(ex);
		}

		return error;
	}

	@Override
	public TTError processResponse(final Object aData, final TTURLRequest request) {
		Log.e(LOG_TAG, "processResponse");
		TTError error = null;
		// A null payload becomes a "No response" error without any parsing.
		if ( aData == null ) {
			error = new TTError(new Exception("No response"));
		} else {
			byte[] data = (byte[]) aData;
			error = processResponseStream ( new ByteArrayInputStream(data), request );
		}

		return error;
	}

	public void parseXml(final InputStream in) {
		Log.e(LOG_TAG, "parseXml");
		// Success starts as true and only the catch blocks clear it. The check at the end then
		// decides whether errorCode and exception are reset.
		success = true;
		try {
			XmlPullParser parser = new KXmlParser();
			parser.setInput(in, null);
			// With namespace processing on, getName returns the local name, so a prefixed wifi
			// element still matches "wifi".
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String tagName = parser.getName();
				// Each wifi element replaces wifiinfoEntity, so the last one wins. A document with
				// no wifi element leaves the field unchanged.
				if ("wifi".equals(tagName)) {
					Map<String, String> map = parseWifiInfoEntity(parser, "wifi");
					Log.e(LOG_TAG, "RES\n" + mapToString(map));
					this.wifiinfoEntity = WifiInfoEntity.parseData(map);
				}

			}
		} catch (IOException e) {
			success = false;
			exception = e;
		} catch (XmlPullParserException e) {
			success = false;
			exception = e;
		} finally {
			// Errors while closing the stream are swallowed, so they cannot override the parse
			// outcome already recorded.
			try {
				in.close() ;
			} catch ( Exception ex ) {
		
			}
		}

		if (success) {
			errorCode = null;
			exception = null;
		}
	}

	/**
	 * Consumes events up to the closing tag named entityName. For each start tag whose next event
	 * is text, it stores the tag name with the trimmed text. For example, <wifi><ssid> home
	 * </ssid><key/></wifi> yields {ssid=home}. The empty key is skipped because an END_TAG follows
	 * its start tag. A repeated child name keeps the later value.
	 */
	private Map<String, String> parseWifiInfoEntity(final XmlPullParser parser, final String entityName) throws IOException, XmlPullParserException {
		Log.e(LOG_TAG, "parseWifiInfoEntity");
		Map<String, String> entity = new HashMap<String, String>();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				if (parser.getEventType() == XmlPullParser.END_TAG && entityName.equals(parser.getName())) {
					break;
				}
				continue;
			}
			String body = parser.getName();
			if (parser.next() == XmlPullParser.TEXT) {
				if (parser.getText() != null) {
					entity.put(body, parser.getText().trim());
				} else {
					entity.put(body, "");
				}
			}

		}
		return entity;
	}

	/**
	 * Writes one "'key'=[value]" line per entry, in HashMap iteration order. For example,
	 * {ssid=home} gives "'ssid'=[home]\n", and an empty map gives "".
	 */
	public static String mapToString(final Map<String, String> param) {
		Log.e(LOG_TAG, "mapToString");
		StringBuilder sb = new StringBuilder();
		Iterator<String> iter = param.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object val = param.get(key);
			sb.append("'" + key + "'=[" + val + "]\n");
		}
		return sb.toString();
	}

}
