/*
 * Parses an XML reply into a list of LukasModelEntity objects. processResponse wraps a byte-array
 * body in a stream for processResponseStream, which calls parseXml. parseXml creates a new list
 * and scans the document with a KXml pull parser. Each lukasModel element is reduced to a
 * tag-to-text map by parseFileInfoEntity, converted with LukasModelEntity.parseData and appended
 * to the list. The outcome is left in the public fields: success, exception, errorCode,
 * lukasModelEntity and lukasModelEntityList. I/O and XML errors are stored in those fields, so the
 * returned TTError reflects only a null body or an unchecked exception escaping parseXml.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.LukasModelEntity;

import framework.network.TRXmlParser;
import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ModelListResponse implements ITTURLResponse {
    private static final String LOG_TAG = ModelListResponse.class.getSimpleName();

    public String errorCode;
    public boolean success = false;
    public Exception exception;

    /**
     * Refers to the most recently parsed entity, which is also the last item in
     * lukasModelEntityList.
     */
    public LukasModelEntity lukasModelEntity;
    /**
     * Replaced with a new list on every parseXml call, and filled in document order.
     */
    public List<LukasModelEntity> lukasModelEntityList;
    @Override
    public boolean isPreferResponseAsStream()
    {
        return true;
    }

	private InputStream logStream(InputStream instream)
	{
		return instream;
	}

    @Override
    public TTError processResponseStream(InputStream instream, TTURLRequest request)
    {
        Log.e(LOG_TAG, "processResponseStream");

        TRXmlParser parser = new TRXmlParser();
        TTError error = null;
        try
        {
            parseXml(instream);
        }
        catch (Exception ex)
        {
            // Only unchecked exceptions arrive here, such as one from LukasModelEntity.parseData,
            // because parseXml catches IOException and XmlPullParserException itself.
            Log.e(LOG_TAG, "Exception");
            ex.printStackTrace();
            error = new TTError(ex);
        }

        return error;
    }

	@Override
	public TTError processResponse(Object data, TTURLRequest request)
	{
        Log.e(LOG_TAG, "processResponse");

		if (data == null)
			return new TTError(new Exception("No response"));

		// Assumes the body is a byte array; any other type fails with ClassCastException outside
		// any catch.
		return processResponseStream(new ByteArrayInputStream((byte[]) data), request);
	}

    public void parseXml(InputStream in) {
        Log.e(LOG_TAG, "parseXml");
        // Created before parsing, so after an error part-way through the document, the list keeps
        // the entities read before the failure.
        lukasModelEntityList = new ArrayList<LukasModelEntity>();
        success = true;

        try {
            XmlPullParser parser = new KXmlParser();
            parser.setInput(in, null);

            // Must be set before the first next() call. With it, getName yields local names
            // without prefixes, so the "lukasModel" comparison works on prefixed tags too.
            parser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String node_name = parser.getName();
                    Log.e(LOG_TAG, "tagName = " + node_name);
                    if ("lukasModel".equals(node_name)) {
                        String TAG = "lukasModel";
                        // The helper consumes events through the closing lukasModel tag. Two
                        // sibling lukasModel elements therefore produce two list entries; for
                        // example, <lukasModel><id>3</id></lukasModel> gives the map {id=3}.
                        Map<String, String> modelParams = parseFileInfoEntity(parser, TAG);
                        Log.e(LOG_TAG, "RES\n" + mapToString(modelParams));
                        lukasModelEntity = LukasModelEntity.parseData(modelParams);
                        lukasModelEntityList.add(lukasModelEntity);
                    }
                }
            }

        } catch (IOException e) {
            exception = e;
            success = false;
        } catch (XmlPullParserException e) {
            exception = e;
            success = false;
        } finally {
            try {
                // Closed on every path; a failing close is ignored.
                in.close();
            } catch (Exception e) {
            }
        }

        // Resets error state left over from an earlier parse on the same object. A failed parse
        // keeps the cause in exception.
        if (success) {
            errorCode = null;
            exception = null;
        }
    }

    /**
     * Collects children until the END_TAG named entityName or the end of the document. A child is
     * kept only if a TEXT event directly follows its start tag. Duplicate child names keep the
     * last value, and an empty element such as <a/> is not stored.
     */
    private Map<String, String> parseFileInfoEntity(XmlPullParser parser, String entityName) throws
            IOException, XmlPullParserException {
        Log.e(LOG_TAG, "parseWifiInfoEntity");
        Map<String, String> map;
        map = new HashMap<String, String>();

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String node_name = parser.getName();
                Log.e(LOG_TAG, "tagName = " + node_name);
                if (parser.next() == XmlPullParser.TEXT) {
                    Log.e(LOG_TAG, "Parser.TEXT");
                    if (parser.getText() != null) {
                        Log.e(LOG_TAG, "entity.put : tagName , data  = " + node_name + " , " + parser.getText().trim());
                        // Stored trimmed, so surrounding whitespace and line breaks are removed
                        // from each value.
                        map.put(node_name, parser.getText().trim());
                    }
                    else {
                        map.put(node_name, "");
                    }
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                if (entityName.equals(parser.getName()) == true)
                break;
            }
        }

        return map;
    }

    /**
     * Produces lines of the form 'key'=[value] in unspecified HashMap order; {id=3} gives
     * "'id'=[3]\n".
     */
    public static String mapToString(Map<String, String> param) {
        Log.e(LOG_TAG, "mapToString");

        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object val = param.get(key);
            sb.append("'" + key + "'=[" + val + "]\n");
        }
        return sb.toString();
    }
}
