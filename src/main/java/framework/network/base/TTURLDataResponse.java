/*
 * Keeps the raw response body as a byte array in the public data field and asks for the body as
 * bytes rather than as a stream.
 */
package framework.network.base;

import android.util.Log;

import java.io.InputStream;

public class TTURLDataResponse implements ITTURLResponse {

	private static final String LOG_TAG = TTURLDataResponse.class.getSimpleName();

	public byte[] data;
	
	public boolean isPreferResponseAsStream() {
		return false;
	}

	private static final byte[] ZERO_BYTE_ARRAY =  new byte[0];
	
	/**
	 * Reads, in a single call, only as many bytes as available() reports, then closes the stream.
	 * If reading throws, an empty array is used instead, so processResponse stores it and reports
	 * no error.
	 */
	public TTError processResponseStream(InputStream responseStream, TTURLRequest request) {
		Log.e(LOG_TAG, "TTURLDataResponse : processResponseStream");
		byte[] data = null;
		boolean thrownExceptionDuringReadingStream = false;
		try {
			int len = responseStream.available();
			data = new byte[len];
			responseStream.read(data);
		} catch (Exception e) {
			Log.e(LOG_TAG, "responseStream read Exception");
			thrownExceptionDuringReadingStream = true;
		} finally {
			try {
				responseStream.close();
			} catch (Exception e) {
				Log.e(LOG_TAG, "responseStream close Exception");
			}
		}
		
		if(thrownExceptionDuringReadingStream){
			data = ZERO_BYTE_ARRAY;
		}
		
		return processResponse(data,  request);
	}

	/**
	 * Null gives TT_DATA_EMPTY, and a value that is not a byte[] fails the cast and comes back as
	 * a TTError.
	 */
	public TTError processResponse(Object data, TTURLRequest request) {
		try {
			if (data == null) {
				return new TTError("TT_DATA_EMPTY");
			}
			this.data = (byte[]) data;

			Log.e("TTURLDataResponse", "processResponse data:" + new String(this.data));
		} catch (Exception e) {
			return new TTError(e);
		}

		return null;
	}
}
