/*
 * Turns an XML response into a success flag, an optional error code and a map of result values,
 * then serves typed lookups from that map. parseXml walks the stream with a pull parser. A result
 * element supplies the errorCode attribute and thus success. A resultData or data element resets
 * resultData and hands the rest of the document to parseResultData. There, elements whose names
 * end in List become lists of string maps, fileId becomes a trimmed string, and any other element
 * becomes one string map of its child elements' text. The public fields hold the outcome of the
 * last parseXml call and are read directly or through the getters.
 */
package framework.network;

import framework.utils.TRStringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TRXmlParser {
	/**
	 * Keys are element names under the data element; values are a String for fileId, a List of
	 * Maps for names ending in List, and a Map otherwise. Stays null until a data element is seen.
	 */
	public Map<String, Object> resultData;
	public boolean success = false;
	public String errorCode;
	public Exception exception;
	
	public String getString(String name) {
		String value;
		if (resultData == null) {
			return null;
		}
		
		Object data = resultData.get(name);
		if (data == null) {
			return null;
		}
		// Only fileId is stored as a String, so asking for an entity or list name here throws
		// rather than returning null.
		if ((data instanceof String) == false) {
			throw new RuntimeException("<" + name + "> is not scalar data");
		}
		value = (String) data;
		return value;
	}

	public Map<String, String> getEntity(String name) {
		Map<String, String> value;
		if (resultData == null) {
			return null;
		}
		
		Object data = resultData.get(name);
		if (data == null) {
			return null;
		}
		
		if( !(data instanceof Map)) {
			throw new RuntimeException("<" + name + "> is not entity data");
		}
		
		value = (Map<String, String>)data;
		return value;
	}
	
	public List<Map<String, String>> getEntityList(String name) {
		List<Map<String, String>> list;
		if (resultData == null) {
			list = new ArrayList<Map<String, String>>(0);
			return list;
		}
		
		// Unlike getEntity, a name absent from the map also throws, because a null value fails the
		// instanceof List check; only a null resultData yields an empty list.
		Object data = resultData.get(name);
		if( !(data instanceof List)) {
			throw new RuntimeException("<" + name + "> is not list data");
		}
		
		list = (List<Map<String, String>>) data;
		return list;
	}

	public void parseXml(InputStream  in) {
		XmlPullParser parser = new KXmlParser();
		// Starts true so a document without a result element counts as successful;
		// parseResultStatus may turn it false, and a read or parse failure always does.
		success = true;
		try {
			parser.setInput(in, null);
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if("result".equals(name)) {
					parseResultStatus(parser);
				} else if("resultData".equals(name) || "data".equals(name)) {
					// A fresh map per data element, so a later data element replaces what an
					// earlier one stored.
					resultData = new HashMap<String, Object>();
					// parseResultData reads up to the end of the document, so a result element
					// placed after the data element is stored as an entity and never updates
					// errorCode or success.
					parseResultData(parser);
				}
			} // end while()
		} catch (IOException ioe) {
			success = false;
			exception = ioe;
		} catch (XmlPullParserException pe) {
			success = false;
			exception = pe;
		} finally {
			// The stream is closed here in every case, including after a parse failure, so callers
			// must not reuse it.
			try {
				in.close();
			} catch (Exception ee) {
			}
		}
		// On success any errorCode or exception left from an earlier call is cleared; on failure
		// they are kept, so a non-empty errorCode stays readable next to success == false.
		if (success) {
			errorCode = null;
			exception = null;
		}
	}
	
	private void parseResultStatus(XmlPullParser parser) {
		for( int i = 0 ; i < parser.getAttributeCount() ; i++ ) {
			String attributeName = parser.getAttributeName(i);
			if("errorCode".equals(attributeName)) {
				this.errorCode = parser.getAttributeValue(i);
			}
		}
		
		// An absent or empty errorCode attribute means success.
		this.success = TRStringUtils.isEmpty(errorCode);
	}

	private Map<String, Object> parseResultData(XmlPullParser parser) 
			throws IOException, XmlPullParserException {
		
		while(parser.next() != XmlPullParser.END_DOCUMENT ) {
			if( parser.getEventType() != XmlPullParser.START_TAG ) {
				continue;
			}
			String name = parser.getName();
			// For example, a userList element becomes a List under the key "userList", with one
			// map per child element.
			if( name.endsWith("List")) {
				List<Map<String, String>> list = parseListEntity(parser, name);
				resultData.put(name, list);
			}else if( name.equals("fileId")) {
				// Only text that directly follows the fileId start tag is stored; an empty fileId
				// element adds no entry.
				if( parser.next() == XmlPullParser.TEXT) {
					if( parser.getText() != null ) {
						resultData.put(name, parser.getText().trim());
					} else { 
						resultData.put(name, "");
					}
				}
			}else {
				Map<String, String> entity = parseEntity(parser, name);
				resultData.put(name, entity);
			}
		}
		
		return resultData;
	}

	/**
	 * Collects one map per child element until the closing tag named startTag; each item's own
	 * child elements become that map's entries through parseEntity.
	 */
	private List<Map<String, String>> parseListEntity(XmlPullParser parser, String startTag)
			throws IOException, XmlPullParserException {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		while(parser.next() != XmlPullParser.END_DOCUMENT ) {
			
			if( parser.getEventType() == XmlPullParser.START_TAG ) {

				String name = parser.getName();
        Map<String, String> e = parseEntity(parser, name);
        if( e != null) {
          list.add(e);
        }
			}
			else if ( parser.getEventType() == XmlPullParser.END_TAG ) {

				if(startTag.equals(parser.getName())) {
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Reads until the end tag named startTag, mapping each child element's name to its trimmed
	 * text. A child whose start tag is not directly followed by text, such as an empty element,
	 * gets no entry, and a repeated child name keeps only its last value.
	 */
	private Map<String, String> parseEntity(XmlPullParser parser, String startTag)
			throws IOException, XmlPullParserException {
		Map<String, String> map = new HashMap<String, String>();
		while(parser.next() != XmlPullParser.END_DOCUMENT ) {
			
			if( parser.getEventType() == XmlPullParser.START_TAG ) {

				String name = parser.getName();
				// This extra next() consumes the text event, so the loop's own next() moves on to
				// whatever follows it.
				if( parser.next() == XmlPullParser.TEXT ) {

					if( parser.getText() != null ) {
						String value = parser.getText().trim();
						map.put(name, value);
					}else {
						map.put(name, "");
					}
				}
			}
			else if ( parser.getEventType() == XmlPullParser.END_TAG ) {

				if(startTag.equals(parser.getName())) {
					break;
				}
			}
		}
		return map;
	}
}
