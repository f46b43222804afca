/*
 * Process-wide singleton serving as the framework's TRErrorFactory. It delegates every lookup to
 * one lazily created AppErrorMapping. A TTError with a code goes through the code tables; one
 * without a code is wrapped around its exception.
 */
package com.syrinor.blacksys.framework_interface;

import android.util.Log;

import framework.network.TRError;
import framework.network.TRErrorFactory;
import framework.network.base.TTError;
import framework.utils.TRStringUtils;

public class AppErrorFactory implements TRErrorFactory {
	private static final String LOG_TAG= AppErrorFactory.class.getSimpleName();
	private static volatile AppErrorFactory _INSTANCE=null;
	
	private boolean         isLoaded=false;
	private AppErrorMapping errorMappings;

	private AppErrorFactory() {
	}
	
    /**
     * The volatile field with a second check inside the lock ensures only one instance is created,
     * even when threads race on first use.
     */
    public static AppErrorFactory getInstance() {
        if ( _INSTANCE == null ) {
            synchronized ( AppErrorFactory.class ) {
                if ( _INSTANCE == null ) {
                	AppErrorFactory temp = new AppErrorFactory();
                    _INSTANCE=temp;
                }
            }
        }
        return _INSTANCE;
    }


	/**
	 * The mapping is created on first use and then reused, so its tables load only once per
	 * factory.
	 */
	public AppErrorMapping getErrorMappings() {
		if (errorMappings==null) {
			errorMappings = new AppErrorMapping();
		}
		return errorMappings;
	}
	
	@Override
	public TRError getError(final String errorCode) {
		Log.e(LOG_TAG, "getError: errorCode = " + errorCode);
		return getErrorMappings().getError(errorCode);
	}
	
	@Override
	public TRError getError(final Throwable throwable) {
		return getErrorMappings().getError(throwable);
	}
	
	@Override
	public TRError getError(final TTError error) {
		Log.e(LOG_TAG, "getError: TTError = " + error);
		TRError total;
		// The code path wins whenever the code has text. An unknown code makes the mapping throw a
		// RuntimeException rather than fall back to the exception.
		if (TRStringUtils.hasText(error.getErrorCode())) {
			Log.e(LOG_TAG, "getErrorCode = " + error.getErrorCode());
			total=getError(error.getErrorCode());
		} else {
			// If the TTError has no exception either, the AppError holds null, and its getMessage
			// later throws "ErrorNumber is null".
			total=getError(error.getException());
		}
		return total;
	}
}
