/*
 * Abstract builder that makes TRDefaultHttpCommand objects for five mixes of HTTP method,
 * multipart body and response type; a subclass only supplies getFullUrl. Each factory constructs
 * the command, which builds its request at once, and then attaches a response object: a new
 * TTURLXmlResponse for the XML and upload forms, the caller's own object for the raw forms. That
 * response type later decides whether the command reports through the XML or the raw-data
 * callback.
 */
package framework.network;

import android.util.Log;

import framework.network.base.ITTURLResponse;
import framework.network.base.TTURLXmlResponse;

import java.util.Map;

/**
 * 디폴트 command 빌더
 */
public abstract class TRDefaultHttpCommandBuilder implements TRHttpCommandBuilder {
	private static final String LOG_TAG = TRDefaultHttpCommandBuilder.class.getSimpleName();
	
	// http method: 1 = POST, 0 = GET
	public TRHttpCommand createForFileUpload(String cmdName,
			Map<String, Object> paramMap) {
		Log.e(LOG_TAG, "createForFileUpload");
		// Upload is a POST with multipart set, so the parameters travel in the body rather than
		// the URL.
		TRHttpCommand command = new TRDefaultHttpCommand(1, 
				cmdName, true, paramMap);
		
		ITTURLResponse response = new TTURLXmlResponse();
		command.getRequest().setResponse(response);
		return command;
	}
	
	public TRHttpCommand createForXmlGet(String cmdName, Map<String, Object> paramMap) {
		Log.e(LOG_TAG, "createForXmlGet");
		// Method 0 is not POST, so the command encodes the parameters into the URL.
		TRHttpCommand command = new TRDefaultHttpCommand(0, 
				cmdName, false, paramMap);
		
		ITTURLResponse response = new TTURLXmlResponse();
		command.getRequest().setResponse(response);
		return command;
	}

	public TRHttpCommand createForRawPost(String cmdName, Map<String, Object> paramMap, 
			ITTURLResponse response) {
		Log.e(LOG_TAG, "createForRawPost");
		TRHttpCommand command = new TRDefaultHttpCommand(1, 
				cmdName, false, paramMap);
		// The caller's response is used as given; if it is a TTURLXmlResponse the command still
		// reports through the XML callback.
		command.getRequest().setResponse(response);
		return command;
	}

	public TRHttpCommand createForRawGet(String cmdName, Map<String, Object> paramMap, ITTURLResponse response) {
		Log.e(LOG_TAG, "createForRawGet");
		TRHttpCommand command = new TRDefaultHttpCommand(0, 
				cmdName, false, paramMap);
		command.getRequest().setResponse(response);
		return command;
	}

	public TRHttpCommand createForXmlPost(String cmdName, Map<String, Object> paramMap) {
		Log.e(LOG_TAG, "createForXmlPost ");
		TRHttpCommand command = new TRDefaultHttpCommand(1, 
				cmdName, false, paramMap);
		
		ITTURLResponse response = new TTURLXmlResponse();
		command.getRequest().setResponse(response);
		return command;
	}

	@Override
	public abstract String getFullUrl(String cmdName, Map<String, Object> paramMap);

}
