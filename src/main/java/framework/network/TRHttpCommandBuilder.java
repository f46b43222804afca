/*
 * Contract for making commands: one URL builder plus five factories that differ in HTTP method,
 * multipart body and whether the caller supplies the response object.
 */
package framework.network;

import framework.network.base.ITTURLResponse;

import java.util.Map;

/**
 * TRHttpCommand를 생성한다.
 */
public interface TRHttpCommandBuilder {

	/**
	 * TRDefaultHttpCommand reaches this through TRHttpCommandUtils to form its request URL.
	 */
	public String getFullUrl(String commandName, Map<String, Object> paramMap);
	
	public TRHttpCommand createForFileUpload(String commandName, 
			Map<String, Object> paramMap);
	
	public TRHttpCommand createForRawPost(String commandName, 
			Map<String, Object> paramMap, 
			ITTURLResponse response); 

	public TRHttpCommand createForRawGet(String commandName, 
			Map<String, Object> paramMap, ITTURLResponse response);
	
	public TRHttpCommand createForXmlPost(String commandName, 
			Map<String, Object> paramMap);
	
	public TRHttpCommand createForXmlGet(String commandName, 
			Map<String, Object> paramMap);
}
