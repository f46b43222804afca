/*
 * Replaces the framework's default HTTP command builder so that the full request URL for a command
 * name and its parameters comes from AppUrlHelper.createFullUrl.
 */
package com.syrinor.blacksys.framework_interface;

import android.util.Log;

import com.syrinor.blacksys.lib.AppUrlHelper;

import framework.network.TRDefaultHttpCommandBuilder;

import java.util.Map;

public class AppHttpCommandBuilder extends TRDefaultHttpCommandBuilder {
	public static final String LOG_TAG= AppHttpCommandBuilder.class.getSimpleName();
	@Override
	public String getFullUrl(final String cmdName, final Map<String, Object> params) {
		Log.e ( LOG_TAG, "getFullUrl " ) ;
		return AppUrlHelper.createFullUrl(cmdName, params);
	}

}
