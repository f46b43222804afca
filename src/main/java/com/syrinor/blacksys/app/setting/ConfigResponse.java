/*
 * Turns an XML reply into a ConfigEntity. A byte-array body given to processResponse is wrapped in
 * a stream and passed to processResponseStream, which calls parseXml. parseXml walks the document
 * with a KXml pull parser, and for each config element it gathers the child texts into a map
 * through parseConfigEntity and hands that map to ConfigEntity.parseData. Results stay in the
 * public fields success, exception, errorCode and configEntity. Because parseXml records I/O and
 * XML errors in those fields itself, only other exceptions escaping it become the returned
 * TTError.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;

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

public class ConfigResponse implements ITTURLResponse {
    private static final String LOG_TAG = ConfigResponse.class.getSimpleName();

    public String errorCode;
    /**
     * Set true at the start of each parseXml and set back to false when an I/O or XML parse error
     * is caught.
     */
    public boolean success = false;
    public Exception exception;
    /**
     * Holds the entity from the last config element parsed; a document with none leaves the
     * previous value in place.
     */
    public ConfigEntity configEntity;

    @Override
    public boolean isPreferResponseAsStream()
    {
        Log.e(LOG_TAG, "isPreferResponseAsStream");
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
            // Malformed XML does not reach this catch, since parseXml stores it in exception and
            // success. Only unchecked errors do, for example one thrown by ConfigEntity.parseData.
            parseXml(instream);
        }
        catch (Exception ex)
        {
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

		// The body is assumed to be a byte array; any other type throws ClassCastException here,
		// outside any catch.
		return processResponseStream(new ByteArrayInputStream((byte[]) data), request);
	}

    public void parseXml(InputStream in) {
        Log.e(LOG_TAG, "parseXml");

        success = true;

        try {
            XmlPullParser parser = new KXmlParser();
            // A null encoding lets the parser work out the encoding from the document itself.
            parser.setInput(in, null);

            // Set before the first next() call so that getName returns local names without
            // namespace prefixes.
            parser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String node_name = parser.getName();

                    if ("config".equals(node_name)) {
                        String TAG = "config";
                        // parseConfigEntity consumes events up to the closing config tag, so this
                        // loop resumes after that element. For example, <config><a>1</a><b> x
                        // </b></config> yields {a=1, b=x}.
                        Map<String, String> configParams = parseConfigEntity(parser, TAG);
                        Log.e(LOG_TAG, "RES\n" + mapToString(configParams));
                        configEntity = ConfigEntity.parseData(configParams);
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
                // The stream is closed on both success and failure; an error from close is ignored
                // and does not change success.
                in.close();
            } catch (Exception e) {
            }
        }

        // Clearing these on success keeps an error from an earlier parse with the same object from
        // lingering. On failure, exception keeps the cause.
        if (success) {
            errorCode = null;
            exception = null;
        }
    }

    /**
     * Reads events until the END_TAG named entityName or the end of the document. A child is
     * recorded only when the event right after its start tag is TEXT. A later child with the same
     * name overwrites the earlier one. A child with no text, such as <a/>, is not stored.
     */
    private Map<String, String> parseConfigEntity(XmlPullParser parser, String entityName) throws
            IOException, XmlPullParserException {
        Log.e(LOG_TAG, "parseConfigEntity");

        Map<String, String> map;
        map = new HashMap<String, String>();

        while (parser.next() != XmlPullParser.END_DOCUMENT) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String node_name = parser.getName();
                if (parser.next() == XmlPullParser.TEXT) {
                    if (parser.getText() != null) {
                        Log.e(LOG_TAG, node_name + " : " + parser.getText().trim());
                        // Trimming drops indentation and newlines around the value, so " 5\n" is
                        // stored as "5".
                        map.put(node_name, parser.getText().trim());
                    }
                    else {
                        map.put(node_name, "");
                    }
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG) {
                // A nested element with the same name as entityName also ends collection at its
                // closing tag.
                if (entityName.equals(parser.getName()) == true)
                    break;
            }
        }
        return map;
    }

    /**
     * Builds one line per entry in the form 'key'=[value]; {a=1} gives "'a'=[1]\n", and an empty
     * map gives "". Line order follows HashMap iteration, so it is unspecified.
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
        Log.e(LOG_TAG, "\n" + sb.toString());
        return sb.toString();
    }

}
