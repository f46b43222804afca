/*
 * Handles the reply to a system-init request: processResponse receives the raw bytes, logs them as
 * text and hands them as a stream to processResponseStream, which calls parseXml. parseXml walks
 * the XML, turns the children of each systeminit element into a name-to-text map and builds
 * systemInitEntity from it. The outcome is left in the public fields success, exception and
 * systemInitEntity, so a caller reads those after the call rather than relying only on the
 * returned TTError.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;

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

public class SystemInitResponse implements ITTURLResponse{
	private static final String LOG_TAG = SystemInitResponse.class.getSimpleName();

	public boolean success=false;
	public String errorCode;
	public Exception exception;
	public SystemInitEntity systemInitEntity;
	
	public boolean isPreferResponseAsStream() {
		Log.e(LOG_TAG, "isPreferResponseAsStream");
		return true;
	}

	private InputStream logStream(InputStream instream) {
		return instream;
	}
	
	public TTError processResponseStream(InputStream instream, TTURLRequest req) {
		Log.e(LOG_TAG, "processResponseStream");
		
		TRXmlParser parser = new TRXmlParser();
		TTError retError = null;
		try {
			// IO and XML errors are caught inside parseXml and recorded in success and exception,
			// so retError stays null for them; only other exceptions become a TTError.
			parseXml(instream);
		} catch (Exception ex) {
			ex.printStackTrace();
			retError = new TTError(ex);
		}

		return retError;
	}

	public TTError processResponse(Object retObj, TTURLRequest req) {
		Log.e(LOG_TAG, "processResponse");
		if (retObj == null)
			return new TTError(new Exception("No response"));
		else {
			// Any non-null object that is not a byte array throws ClassCastException here.
			byte[] resData = (byte[]) retObj;

			Log.e(LOG_TAG, "RES:"+new String(resData));
			
			return processResponseStream(new ByteArrayInputStream(resData), req);
		}
	}

	public void parseXml(InputStream in) {
		Log.e(LOG_TAG, "parseXml");
		// Set before parsing so only a caught failure below can clear it.
		success=true;

		try {

			XmlPullParser parser = new KXmlParser();
			parser.setInput(in, null);

			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);

			while(parser.next() != XmlPullParser.END_DOCUMENT){
				if(parser.getEventType() == XmlPullParser.START_TAG){
					String tagName = parser.getName();
					if("systeminit".equals(tagName)){
						Map<String, String> entity = parseSystemInitEntity(parser, "systeminit");

						Log.e(LOG_TAG, "RES\n"+mapToString(entity));
						// If the document holds several systeminit elements, each one replaces the
						// previous entity, so the last wins.
						systemInitEntity = SystemInitEntity.parseData(entity);
					}
				}
			}
		} catch (IOException e) {
			exception = e;
			success=false;
		} catch (XmlPullParserException pe) {
			exception = pe;
			success = false;
		} finally{
			try {
				in.close();
			} catch (Exception e) {}
		}
		if(success){
			errorCode = null;
			exception = null;
		}
	}

	private Map<String, String> parseSystemInitEntity(XmlPullParser parser, String entityName) throws IOException, XmlPullParserException{
		Log.e(LOG_TAG, "parseSystemInitEntity");
		Map<String, String> entity = new HashMap<String, String>();
	
	ROOT:while(parser.next() != XmlPullParser.END_DOCUMENT){
			if(parser.getEventType() == XmlPullParser.START_TAG){
				String tagName = parser.getName();
				// Only text that directly follows a start tag is stored, trimmed; an empty child
				// element gets no entry, and a repeated tag name keeps its last value.
				if(parser.next() == XmlPullParser.TEXT){
					if(parser.getText() != null){
						Log.e(LOG_TAG, tagName + " : " +parser.getText().trim());
						entity.put(tagName, parser.getText().trim());
					}else{
						entity.put(tagName, "");
					}
				}
			}else if(parser.getEventType() == XmlPullParser.END_TAG&& entityName.equals(parser.getName())){
				break ROOT;
			}
		}
		
		return entity;
	}


	public static String mapToString(Map<String, String> param) {
		Log.e(LOG_TAG, "mapToString");

		StringBuilder sb = new StringBuilder();
		for(Iterator<String> it = param.keySet().iterator() ; it.hasNext() ; ) {
			String key = it.next();
			Object val = param.get(key);
			sb.append("'" + key + "'=[" + val + "]"+"\n");
		}
		Log.e(LOG_TAG, "\n"+sb.toString());
		return sb.toString();
	}
}
