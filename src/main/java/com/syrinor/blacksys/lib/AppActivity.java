/*
 * Base activity that reports to the application object whether the main activity is running. A
 * subclass sets isMainActivity before this class's onCreate runs; onCreate then marks the main
 * activity as launched, and onDestroy clears that mark.
 */
package com.syrinor.blacksys.lib;

import android.os.Bundle;
import android.util.Log;

import com.syrinor.blacksys.AppApplication;

import framework.TRActivity;

abstract public class AppActivity extends TRActivity {
	
	private static final String LOG_TAG = AppActivity.class.getSimpleName();

    /**
     * Read in both onCreate and onDestroy, so it must be set before super.onCreate and keep the
     * same value until destroy, or the launched flag can be left true.
     */
    protected boolean isMainActivity;
	
	final private Object _lock = new Object();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Log.e(LOG_TAG, "onCreate");

        if (isMainActivity)
            AppApplication.getInstance().setMainActivityLaunched(true);
	}
	
	/**
	 * Returns this instance as an AppActivity, logging each call.
	 */
	protected AppActivity self() {
        Log.e(LOG_TAG, "self");
		return this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

        Log.e(LOG_TAG, "onDestroy");

        if (isMainActivity)
            AppApplication.getInstance().setMainActivityLaunched(false);
	}

    @Override
    public boolean isMainActivity() {
        Log.e(LOG_TAG, "isMainActivity " + isMainActivity);
        return isMainActivity;
    }
}
