/*
 * Turns error-code strings into AppError objects through two tables filled on first use. errMap
 * maps application codes (E1_*) to string resource ids, and ttMap maps framework codes (TT_*) to
 * application codes. getError(String) accepts a code from either vocabulary: it tries errMap
 * directly, then ttMap followed by errMap. It throws a RuntimeException when neither matches.
 * Every lookup calls loadAllErrors before reading the maps.
 */
package com.syrinor.blacksys.framework_interface;

import android.util.Log;

import com.syrinor.blacksys.R;

import java.util.HashMap;
import java.util.Map;

public class AppErrorMapping {
	private static final String LOG_TAG = AppErrorMapping.class.getSimpleName();
	/**
	 * Volatile so that a thread seeing true also sees both fully filled maps. The maps are only
	 * written while the lock is held.
	 */
	private volatile boolean isLoaded = false;
	private Map<String, Integer> errMap = new HashMap<String, Integer>();

	private Map<String, String> ttMap = new HashMap<String, String>();

	public static final String E1_FILE_SAVE_FAIL = "E1_FILE_SAVE_FAIL";
	public static final String E1_NO_SUCH_DATA = "E1_NO_SUCH_DATA";
	public static final String E1_NO_EXTERNAL_STORAGE = "E1_NO_EXTERNAL_STORAGE";
	public static final String E1_NOT_ENOUGH_STORAGE_SPACE = "E1_NOT_ENOUGH_STORAGE_SPACE";
	public static final String E1_UNKNOWN = "E1_UNKNOWN";
	public static final String E1_HTTP_STATUS_404 = "E1_HTTP_STATUS_404";
	public static final String E1_HTTP_STATUS_UNKNOWN = "E1_HTTP_STATUS_UNKNOWN";
	public static final String E1_CONNECTION_TIMEOUT = "E1_CONNECTION_TIMEOUT";
	public static final String E1_NETWORK_ERROR = "E1_NETWORK_ERROR";
	public static final String E1_LOCAL_FILE_NOT_EXISTS = "E1_LOCAL_FILE_NOT_EXISTS";
	public static final String E1_DATA_EMPTY = "E1_DATA_EMPTY";
	public static final String E1_EXCEPTION_ERROR = "E1_EXCEPTION_ERROR";
	public static final String E1_CONNECTION_REFUSED = "E1_CONNECTION_REFUSED";
	public static final String E1_SOCKET_TIMEOUT_ERROR = "E1_SOCKET_TIMEOUT_ERROR";
	public static final String E1_SOCKET_ERROR = "E1_SOCKET_ERROR";

	/**
	 * Double-checked loading: the flag is set only after both tables are filled, so no reader sees
	 * a half-loaded state as loaded.
	 */
	private void loadAllErrors() {
		Log.e(LOG_TAG, "loadAllErrors");
		if (!isLoaded) {
			synchronized (this) {
				if (!isLoaded) {
					loadErrors();
					loadTTErrorsMappings();
					isLoaded = true;
				}
			}
		}
	}

	/**
	 * Returns null for a null code or one absent from errMap, leaving the fallback to the caller.
	 */
	private AppError _getErrorFromMapping(final String errorCode) {
		AppError e = null;

		Log.e(LOG_TAG, "_getErrorFromMapping");
		loadAllErrors();
		if (errorCode != null) {
			Integer errorNumber = errMap.get(errorCode);
			Log.e(LOG_TAG, "errorNumber = " + errorNumber);
			if (errorNumber!=null) {
				e = new AppError(errorCode, errorNumber);
			}
		}
		return e;
	}

	/**
	 * For example, "TT_HTTP_STATUS_404" maps to "E1_HTTP_STATUS_404", which then resolves to
	 * R.string.E1_HTTP_STATUS_404. An unmapped code gives null from ttMap, and
	 * _getErrorFromMapping then returns null.
	 */
	private AppError _getErrorFromTTError(final String errorCode) {
		loadAllErrors();
		String ret = ttMap.get(errorCode);
		return _getErrorFromMapping(ret);
	}

	/**
	 * For example, "TT_SOCKET_ERROR" misses errMap, then resolves through ttMap to
	 * E1_SOCKET_ERROR.
	 */
	public AppError getError(final String errorCode) {
		Log.e(LOG_TAG, "getError: errorCode = " + errorCode);
		loadAllErrors();
		AppError error = _getErrorFromMapping(errorCode);
		if (error==null) {
			error = _getErrorFromTTError(errorCode);
		}
		// Callers must pass a code known to one of the tables, because an unknown code ends in
		// this exception rather than a null.
		if (error == null) {
			throw new RuntimeException("Unknown Error = " + errorCode);
		}
		return error;
	}
	
	public AppError getError(final Throwable throwable) {
		loadAllErrors();
		return new AppError(throwable);
	}

	/**
	 * Sixteen entries. E1_REQUEST_CANCELLED has no constant and no TT_ code leads to it.
	 * FILE_SAVE_FAIL, NO_SUCH_DATA, NO_EXTERNAL_STORAGE and NOT_ENOUGH_STORAGE_SPACE are also
	 * reachable only by their own E1_ code.
	 */
	private void loadErrors() {
		errMap.put(E1_FILE_SAVE_FAIL, R.string.E1_FILE_SAVE_FAIL);
		errMap.put(E1_NO_SUCH_DATA, R.string.E1_NO_SUCH_DATA);
		errMap.put(E1_NO_EXTERNAL_STORAGE, R.string.E1_NO_EXTERNAL_STORAGE);
		errMap.put(E1_NOT_ENOUGH_STORAGE_SPACE, R.string.E1_NOT_ENOUGH_STORAGE_SPACE);
		errMap.put(E1_UNKNOWN, R.string.E1_UNKNOWN);

		errMap.put(AppErrorMapping.E1_HTTP_STATUS_404, R.string.E1_HTTP_STATUS_404);
		errMap.put(AppErrorMapping.E1_HTTP_STATUS_UNKNOWN, R.string.E1_HTTP_STATUS_UNKNOWN);
		errMap.put(AppErrorMapping.E1_CONNECTION_TIMEOUT, R.string.E1_CONNECTION_TIMEOUT);
		errMap.put(AppErrorMapping.E1_NETWORK_ERROR, R.string.E1_NETWORK_ERROR);
		errMap.put(AppErrorMapping.E1_LOCAL_FILE_NOT_EXISTS, R.string.E1_LOCAL_FILE_NOT_EXISTS);
	    errMap.put(AppErrorMapping.E1_DATA_EMPTY, R.string.E1_DATA_EMPTY);
	    errMap.put(AppErrorMapping.E1_EXCEPTION_ERROR, R.string.E1_EXCEPTION_ERROR);
	    errMap.put(AppErrorMapping.E1_CONNECTION_REFUSED, R.string.E1_CONNECTION_REFUSED);
	    errMap.put(AppErrorMapping.E1_SOCKET_TIMEOUT_ERROR, R.string.E1_SOCKET_TIMEOUT_ERROR);
	    errMap.put(AppErrorMapping.E1_SOCKET_ERROR, R.string.E1_SOCKET_ERROR);
	    errMap.put("E1_REQUEST_CANCELLED", R.string.E1_REQUEST_CANCELLED);

	}

	// Maps framework error codes to application error codes
	private void loadTTErrorsMappings() {
		// Each of the eleven targets is a key loaded by loadErrors. A target missing from errMap
		// would make getError throw for that TT_ code.
		ttMap.put("TT_HTTP_STATUS_404", AppErrorMapping.E1_HTTP_STATUS_404);
		ttMap.put("TT_HTTP_STATUS_UNKNOWN", AppErrorMapping.E1_HTTP_STATUS_UNKNOWN);
		ttMap.put("TT_DATA_EMPTY", AppErrorMapping.E1_DATA_EMPTY);
		ttMap.put("TT_EXCEPTION_ERROR", AppErrorMapping.E1_EXCEPTION_ERROR);
		ttMap.put("TT_UNKNOWN_ERROR", AppErrorMapping.E1_UNKNOWN);
		ttMap.put("TT_CONNECTION_TIMEOUT", AppErrorMapping.E1_CONNECTION_TIMEOUT);
		ttMap.put("TT_CONNECTION_REFUSED", AppErrorMapping.E1_CONNECTION_REFUSED);
		ttMap.put("TT_NETWORK_ERROR", AppErrorMapping.E1_NETWORK_ERROR);
		ttMap.put("TT_SOCKET_TIMEOUT_ERROR", AppErrorMapping.E1_SOCKET_TIMEOUT_ERROR);
		ttMap.put("TT_SOCKET_ERROR", AppErrorMapping.E1_SOCKET_ERROR);
		ttMap.put("TT_LOCAL_FILE_NOT_EXISTS", AppErrorMapping.E1_LOCAL_FILE_NOT_EXISTS);
		
	}
}
