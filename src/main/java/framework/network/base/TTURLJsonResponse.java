/*
 * Asks for the body as a stream, runs it through TRXmlParser and copies the parser's resultData,
 * exception, success and errorCode into public fields.
 */
package framework.network.base;

import android.util.Log;

import framework.network.TRXmlParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class TTURLJsonResponse implements ITTURLResponse {
	public boolean success = false;
	public Map<String, Object> resultData;
	public Exception exception;
	public String errorCode;
	private static final String LOG_TAG = TTURLJsonResponse.class.getSimpleName();
	public boolean isPreferResponseAsStream(){
		return true;
	}

	@SuppressWarnings("unused")
	private InputStream logStream(InputStream instream) {
		return instream;
	}

	/**
	 * Only a thrown exception becomes a TTError. A failure that the parser records in its own
	 * fields returns null here and is left in exception, success and errorCode.
	 */
	public TTError processResponseStream(InputStream instream, TTURLRequest request){
		
		TRXmlParser parser = new TRXmlParser();
        try { 
            parser.parseXml(instream);
            resultData = parser.resultData;
            exception = parser.exception;
            success = parser.success;
            errorCode = parser.errorCode;
            
        } catch (Exception e) {
            e.printStackTrace();
            return new TTError(e);
        }
        return null;
	}

	/**
	 * Wraps the bytes in a stream so both entry points share one parsing path; null data gives a
	 * "No response" error.
	 */
	public TTError processResponse(Object data, TTURLRequest request) {
		if (data == null) {
			return new TTError(new Exception("No response"));
		}

		byte[] bytes = ((byte[]) data);
		Log.e(LOG_TAG, "RES:" + new String(bytes));
		return processResponseStream(new  ByteArrayInputStream(bytes), request);
	}

}
