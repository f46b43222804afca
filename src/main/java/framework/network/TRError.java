/*
 * Error contract: a code plus a message resolved against an Android Context.
 */
package framework.network;

import android.content.Context;

public interface TRError {
	public static final String E1_REQUEST_CANCELLED = "E1_REQUEST_CANCELLED";
	
	public String getErrorCode();
	public String getMessage(Context ctx);
}
