/*
 * Holds an error either as a code paired with an Android string resource id or as a Throwable, and
 * turns it into a user-facing message. When a Throwable is present it takes priority. Otherwise
 * the resource text is used, with the code appended for the unknown-error resource.
 */
package com.syrinor.blacksys.framework_interface;

import android.content.Context;
import android.util.Log;

import com.syrinor.blacksys.R;

import framework.network.TRError;

public class AppError implements TRError {
	private static final String LOG_TAG = AppError.class.getSimpleName();
	private String errorCode;
	private Integer errorNumber;
	private Throwable exception;

	public AppError(final String errorCode, final int errorNumber) {
		Log.e(LOG_TAG, "AppError : errorCode, errorNumber  = " + errorCode + " , " + errorNumber);
		this.errorCode = errorCode;
		this.errorNumber = errorNumber;
	}

	public AppError(final Throwable exception) {
		// A Throwable that is not an Exception is stored without being logged.
		if (exception instanceof Exception) {
			Exception ex = (Exception) exception;
			Log.e(LOG_TAG, ex.getClass().getCanonicalName());
		}
		this.exception = exception;
	}

	@Override
	public String getMessage(final Context context) {
		return localizedErrorMessage(context);
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	private String localizedErrorMessage(final Context context) {
		String msg;
		if (exception != null) {
			msg = exception.getLocalizedMessage();
		} else {
			// The int constructor always sets errorNumber, so this throw is reached only when the
			// Throwable constructor was given null.
			if (errorNumber == null) {
				throw new RuntimeException("ErrorNumber is null");
			} else {
				msg = context.getResources().getString(errorNumber);
				// For example, code "E1_UNKNOWN" paired with this resource gives "<resource
				// text>(E1_UNKNOWN)".
				if (errorNumber == R.string.E1_UNKNOWN) {
					msg = msg + "(" + errorCode + ")";
				}
			}
		}

		return msg;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + "errorCode:" + errorCode + "," + "exception:" + exception;
	}
}
