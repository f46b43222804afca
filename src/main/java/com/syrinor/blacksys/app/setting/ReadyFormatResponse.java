/*
 * Parses an XML response body into a ReadyFormatEntity. The network framework hands the body
 * either as bytes to processResponse or as a stream to processResponseStream, and both paths end
 * in parseXml. parseXml finds each "format" element, gathers its child elements' text into a map
 * keyed by tag name, and passes that map to ReadyFormatEntity.parseData. Results are left in the
 * public fields success, exception and readyFormatEntity for the caller to read after processing.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.ReadyFormatEntity;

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
import java.util.Set;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadyFormatResponse implements ITTURLResponse {	
	private static final String LOG_TAG = ReadyFormatResponse.class.getSimpleName();
	
	private int typeCode;	
    public int getTypeCode() {return typeCode;}
    public void setTypeCode(int value) { typeCode = value; }
	
	public boolean success = false;
	public String errorCode;
	public Exception exception;
	public ReadyFormatEntity readyFormatEntity;
	

	@Override
	public boolean isPreferResponseAsStream() {
		Log.e(LOG_TAG,"isPreferResponseAsStream");
		return true;
	}

	private InputStream logStream(InputStream instream) {
			return instream;
	}
	
	@Override
	public TTError processResponseStream(InputStream instream, TTURLRequest urlRequest) {
		Log.e(LOG_TAG,"processResponseStream");

		new TRXmlParser();
		try {
			parseXml(instream);
			return null;
		
		} catch (Exception e) {
			e.printStackTrace();
			return new TTError(e);
		}
	}

	@Override
	public TTError processResponse(Object response, TTURLRequest urlRequest) {
		Log.e(LOG_TAG,"processResponse");		
		// A null response yields a TTError. Any other value must be a byte array, since the cast
		// happens outside a try.
		if (null==response) {
			return new TTError(new Exception("No response"));
		} else {
			byte[] obj=(byte[])response;
			Log.e(LOG_TAG,"RES:"+new String((byte[]) obj));
			return processResponseStream(new ByteArrayInputStream((byte[])obj), urlRequest);
		}
	}
	
	
	
	public void parseXml(InputStream is) {
		Log.e(LOG_TAG,"parseXml");
		// Set to true up front, so only the catch blocks below can clear it.
		success = true;
		try {
			// Xml 파서 생성
			XmlPullParser xmlPullParser = new KXmlParser();
			xmlPullParser.setInput(is, null);
			xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			
            String tag;
            // Each "format" element replaces readyFormatEntity, so the last one wins. With none,
            // the field keeps its earlier value.
            while(xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {
                if(xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    tag = xmlPullParser.getName();

                    // format 체크
                    if("format".equals(tag)) {
                    	Map<String, String> readyFormatEntityMap = parseReadyFormatEntity(xmlPullParser, "format");
                    	Log.e(LOG_TAG,"RES\n"+mapToString(readyFormatEntityMap));
                        readyFormatEntity = ReadyFormatEntity.parseData(readyFormatEntityMap);
                    }
                }
            }
		} catch(IOException e) {
			success = false;
			exception = e;
		} catch(XmlPullParserException e) {
			success = false;
			exception = e; 
		} finally {
			// Closes the stream in every outcome and ignores any failure to close.
			try { is.close(); } catch(Exception e) { }
		}

		// Clears errorCode and exception left over from an earlier call on the same object.
		if (success) {
			errorCode = null;
			exception = null;
		}
	
	}

	/**
	 * Reads from just after the opening tag up to the closing tag named end. A start tag whose
	 * very next event is text maps its name to the trimmed text. For example, <format><a> x
	 * </a><b/></format> gives {a="x"}, and b is skipped because END_TAG follows it. A repeated tag
	 * name overwrites the earlier value.
	 */
	private Map<String, String> parseReadyFormatEntity(XmlPullParser xpp, String end) throws IOException, XmlPullParserException {
		Log.e(LOG_TAG,"parseReadyFormatEntity");
		Map<String, String> data = new HashMap<String, String>(); 


        String tag = "";
        while (xpp.next() != XmlPullParser.END_DOCUMENT) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {
            				tag = xpp.getName();
                        	if(xpp.next() == KXmlParser.TEXT) {
                        		if (null!=xpp.getText()) {
                        			Log.e(LOG_TAG,tag+" : "+xpp.getText().trim());
                        			data.put(tag, xpp.getText().trim());
                        		} else {
                        			data.put(tag, "");
                        		}
	                    	}
            } else if (xpp.getEventType() == XmlPullParser.END_TAG) {
            			tag = xpp.getName();
            	        if(end.equals(tag)) {
                            break;
                        }
            }            
        }
		return data;
	}	

	
    /**
     * Writes one 'key'=[value] line per entry, in the map's iteration order. An empty map gives
     * "".
     */
    public static String mapToString(Map<String, String> param) {
    	Log.e(LOG_TAG,"mapToString");	
        StringBuilder sb = new StringBuilder();

        Set<String> keys = param.keySet();
        Iterator<String> iter = keys.iterator();

		while (iter.hasNext()) {
			String key = iter.next();
			Object val = param.get(key);
			sb.append("'"+key + "'=" + "[" + val + "]\n");
		}
		Log.e(LOG_TAG,"\n"+sb.toString());	
		return sb.toString();
	}      


}
