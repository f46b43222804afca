/*
 * Network response handler that asks for stream delivery and only logs whichever callback the
 * request layer invokes. Both processing methods leave the data unread and return null as their
 * error value.
 */
package com.syrinor.blacksys.app.common;

import android.util.Log;

import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;

import java.io.InputStream;

public class SendConnetionResponse implements ITTURLResponse {
	private static final String LOG_TAG = SendConnetionResponse.class.getSimpleName();

	@Override
	public boolean isPreferResponseAsStream() {
		Log.e(LOG_TAG, "isPreferResponseAsStream");
		return true;
	}

	@Override
	public TTError processResponseStream(InputStream instream, TTURLRequest request) {
		Log.e(LOG_TAG, "processResponseStream");
		return null;
	}

	@Override
	public TTError processResponse(Object data, TTURLRequest request) {
		Log.e(LOG_TAG, "processResponse");
		return null;
	}

}
