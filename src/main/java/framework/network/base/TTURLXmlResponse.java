/*
 * Parses an XML response body with TRXmlParser and copies the parser's success flag, error code,
 * exception and result map into public fields. processResponse wraps a byte array in a stream for
 * processResponseStream. A null body or a thrown parse exception becomes a TTError; otherwise null
 * is returned.
 */
package framework.network.base;

import framework.network.TRXmlParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * 각종 xml 요청을 처리하기 위한 class
 * 
 */
public class TTURLXmlResponse implements ITTURLResponse {

	private static final String LOG_TAG = TTURLXmlResponse.class.getSimpleName();

	public boolean success = false;

	public String errorCode;

	public Exception exception;

	public Map<String, Object> resultData;

	@Override
	public boolean isPreferResponseAsStream() {
		return true;
	}
	
	private InputStream logStream(InputStream instream){
		return instream;
	}

	@Override
	public TTError processResponseStream(InputStream instream,TTURLRequest request) {
		
		TRXmlParser parser = new TRXmlParser();
		
		try {
			parser.parseXml(instream);
			
			resultData = parser.resultData;
			exception = parser.exception;
			// A parse that reports failure still returns null here, so callers must read success
			// and errorCode rather than only the returned TTError.
			success = parser.success;
			errorCode = parser.errorCode;
			
		} catch (Exception e) {
			e.printStackTrace();
			return new TTError(e);
		}
		return null;
	}

	@Override
	public TTError processResponse(Object aData, TTURLRequest request) {

		if (aData == null) {
			return new TTError(new Exception("No response"));
		}

		// byte[]
		byte[] data = (byte[]) aData;

		return processResponseStream(new ByteArrayInputStream(data),request);

	}

}
