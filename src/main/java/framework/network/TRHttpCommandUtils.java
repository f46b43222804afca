/*
 * Static shortcuts that fetch the TRHttpCommandBuilder from the application's static config and
 * forward each call to it. TRDefaultHttpCommand.ready builds its URL through getFullUrl here, so
 * the URL format is whatever the configured builder returns.
 */
package framework.network;

import android.util.Log;

import framework.TRApplication;
import framework.network.base.ITTURLResponse;

import java.util.Map;

/**
 * TRHttpCommand 생성 헬퍼 클래스
 */
public class TRHttpCommandUtils {
	public static final String LOG_TAG = TRHttpCommandUtils.class.getSimpleName();
	
	public static TRHttpCommandBuilder getCommandBuilder() {
		// Looked up on every call, not cached, and needs TRApplication._INSTANCE to be initialized
		// first.
		return TRApplication._INSTANCE.getAppStaticConfig().getHttpCommandBuilder();
	}
	
	public static TRHttpCommand createForFileUpload(String commandName, 
			Map<String, Object> paramMap)
	{
		return getCommandBuilder().createForFileUpload(commandName, paramMap);
	}
	
	public static TRHttpCommand createForXmlGet(String commandName, Map<String, Object> paramMap){
		return getCommandBuilder().createForXmlGet(commandName, paramMap);
	}

	public static TRHttpCommand createForRawPost(String commandName, 
			Map<String, Object> paramMap, 
			ITTURLResponse response)
	{
		return getCommandBuilder().createForRawPost(commandName, paramMap, response);
	}

	public static TRHttpCommand createForRawGet(String commandName, 
			Map<String, Object> paramMap, ITTURLResponse response)
	{
		return getCommandBuilder().createForRawGet(commandName, paramMap, response);
	}

	public static TRHttpCommand createForXmlPost(String commandName, Map<String, Object> paramMap)
	{
		Log.e(LOG_TAG, "createForXmlPost ");
		return getCommandBuilder().createForXmlPost(commandName, paramMap);
	}

	public static String getFullUrl(String commandName, Map<String, Object> paramMap){
		Log.e(LOG_TAG, "getFullUrl ");
		return getCommandBuilder().getFullUrl(commandName, paramMap);
	}
		
}
