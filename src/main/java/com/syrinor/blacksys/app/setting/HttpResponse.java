/*
 * Handles a generic XML response without extracting any data. processResponse wraps a byte-array
 * body in a stream for processResponseStream, which calls parseXml. parseXml only attaches the
 * stream to a KXml parser and then closes it, reporting the outcome through the public success and
 * exception fields. The returned TTError covers only a null body or an unchecked exception
 * escaping parseXml.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import framework.network.TRXmlParser;
import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpResponse implements ITTURLResponse {
    private static final String LOG_TAG = HttpResponse.class.getSimpleName();
    /**
     * Only ever assigned null in this class, when parsing succeeds.
     */
    public String errorCode;
    public boolean success = false;
    public Exception exception;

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
            ex.printStackTrace();
            error = new TTError(ex);
        }

        return error;
    }

	@Override
	public TTError processResponse(Object data, TTURLRequest request)
	{
        Log.e(LOG_TAG, "processResponse");

		// A null body becomes an immediate error, and parseXml is not called.
		if (data == null)
			return new TTError(new Exception("No response"));

		return processResponseStream(new ByteArrayInputStream((byte[]) data), request);
	}

    public void parseXml(InputStream in) {
        Log.e(LOG_TAG, "parseXml");

        success = true;

        try {
            // No parser events are pulled, so success stays true for any body unless setInput
            // itself throws.
            new KXmlParser().setInput(in, null);

        } catch (XmlPullParserException e) {
            exception = e;
            success = false;
        } finally {
            try {
                // Closed whether or not setInput failed; errors from close are swallowed.
                in.close();
            } catch (Exception e) {
            }
        }

        if (success) {
            errorCode = null;
            exception = null;
        }
    }

    /**
     * Formats each entry as 'key'=[value] on its own line, in the map's iteration order; an empty
     * map gives "".
     */
    public static String mapToString(Map<String, String> param) {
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
