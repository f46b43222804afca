/*
 * Implements the network framework's response callback without reading any payload. It asks for
 * the response as a stream, and both processing callbacks only log and return null, so every
 * response, including a missing body, comes back with no TTError.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;

import java.io.InputStream;

public class CommandResponse implements ITTURLResponse {
    private static final String LOG_TAG = CommandResponse.class.getSimpleName();

    @Override
    public boolean isPreferResponseAsStream()
    {
        Log.e(LOG_TAG, "isPreferResponseAsStream");
        return true;
    }

    @Override
    public TTError processResponseStream(InputStream instream, TTURLRequest request)
    {
        Log.e(LOG_TAG, "processResponseStream");
        return null;
    }

    @Override
    public TTError processResponse(Object data, TTURLRequest request)
    {
        Log.e(LOG_TAG, "processResponse");
        return null;
    }

}
