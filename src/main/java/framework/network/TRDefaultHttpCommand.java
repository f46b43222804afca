/*
 * Wraps one HTTP request to a command URL and turns the request's delegate events into calls on a
 * TRHttpCommandCallback. The constructor builds the URL and the TTURLRequest at once through
 * ready(), so a builder can attach a response object before start() supplies the callback and
 * sends. The finish, fail and cancel handlers each pick the XML or the raw-data callback by
 * whether the request's response is a TTURLXmlResponse. Error codes and network errors become
 * TRError values through TRErrorGenerator. cancel() clears the callback, so events after it are
 * ignored.
 */
package framework.network;

import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.framework_interface.AppError;

import framework.network.base.ITTURLResponse;
import framework.network.base.TRRequestQueue;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;
import framework.network.base.TTURLXmlResponse;
import framework.utils.TRStringUtils;

import java.util.Map;

public class TRDefaultHttpCommand implements TRHttpCommand {	
	private static final String LOG_TAG = TRDefaultHttpCommand.class.
			getSimpleName();
	
	/** 생성시에 집어넣는 command name */
	protected String commandName;
	/** 생성시에 집어넣는 http method */
	protected int httpMethod;
	/** 생성시에 집어넣는 param map */
	protected Map<String, Object> paramMap;
	/** 실제 요청할 url */
	protected String urlPath;
	/** Multipart 여부 */
	protected boolean isMultipart = false;
	
	/** 캐시키 */
	private String cacheKey;
	/** 실제 http request */
	private TTURLRequest request;
	/** 콜백 핸들러 */
	protected TRHttpCommandCallback callbackHandler;
	
	/** 태그 */
	public Object tag;
	
    /**
     * Don't use this constructor
     */
    public TRDefaultHttpCommand() 
    {
        // Always throws, so every command is made through the four-argument constructor, which
        // runs ready() and guarantees a non-null request.
        throw new RuntimeException( "not use this constructor" );
    }
    
    /** 
     * 생성자
     */
    public TRDefaultHttpCommand(int httpMethod, String commandName, 
    			boolean isMultipart, Map<String, Object> paramMap) {
    	Log.e(LOG_TAG, "create TRDefaultHttpCommand ");
    	
    	this.commandName = commandName;
    	this.paramMap = paramMap;
    	this.httpMethod = httpMethod;
    	this.isMultipart = isMultipart; 
    	
		// Runs last because it reads every field assigned above.
		ready();
    }
    
    public TTURLRequest getRequest() {
    	return this.request;
    }
    
    public String getUrlPath() {
    	return this.urlPath;
    }
    
    public void setTag(Object tag) {
    	this.tag = tag;
    }
    
    public Object getTag() {
    	return this.tag;
    }
    
    /**
     * 커맨드 준비
     */
	protected void ready() {
		Log.e(LOG_TAG, "ready");
		
		// 1 = POST: parameters go in the body, otherwise they are put into the url
		if(httpMethod == 1) {
			Log.e(LOG_TAG, "HTTP_METHOD_POST");
			urlPath  = TRHttpCommandUtils.getFullUrl(this.commandName, null);
		} else{
			Log.e(LOG_TAG, "Not HTTP_METHOD_POST");
			urlPath  = TRHttpCommandUtils.getFullUrl(this.commandName, this.paramMap);
			// For non-POST methods the parameters are already encoded into urlPath, so nulling the
			// map keeps addParameters from also putting them in the body. For example, GET with
			// {id=7} yields a URL ending in "id=7" and no body parameters.
			paramMap = null;
		}
		
		Log.e(LOG_TAG , "urlPath = "+urlPath);
		
		request  = new TTURLRequest(this.urlPath, this);
		// cacheKey is still null here on a fresh command; setCacheKey later pushes a value into
		// the already built request.
		request.setCacheKey(this.cacheKey);
		request.setMultipart(this.isMultipart);
		request.setHttpMethod(this.httpMethod);
		request.addParameters(this.paramMap);
	}
	
	public boolean isMultipart() {
		return this.isMultipart;
	}
	
	public int getHttpMethod() {
		return this.httpMethod;
	}
    
    public void start(TRHttpCommandCallback callbackHandler) {
    	// Replaces any earlier callback; the request was built in the constructor, so send() can
    	// always be called here.
    	this.callbackHandler = callbackHandler;
    	
    	// 요청
    	request.send();
    }
    
    public void onCommandStart() {
    	if(this.callbackHandler != null) {
    		this.callbackHandler.commandWillStart(this);
    	}
    }
    
    public void requestDidStartLoad(TTURLRequest request) {
    	// The isResending check means wrapCommandWillStart fires only on the first load of a
    	// request, not again when it is resent.
    	if(callbackHandler != null && 
    			!request.isResending()) {
        	this.callbackHandler.wrapCommandWillStart(this);
    	}
    }
    
    public void requestDidFinishLoad(TTURLRequest request) {
    	Log.e(LOG_TAG, "TRDefaultHttpCommand : requestDidFinishLoad");
    	if(this.callbackHandler != null) {
    		ITTURLResponse response = request.getResponse();
    		
    		TRError err = null;
    		
    		if( response instanceof TTURLXmlResponse ) {
    			Log.e(LOG_TAG, "TTURLXmlResponse");
    			TTURLXmlResponse resp = (TTURLXmlResponse)response;
    			
        		// A non-empty errorCode means the server reported an error, and the handler then
        		// gets null result data with the error instead.
        		if( TRStringUtils.hasText(resp.errorCode) ) 
        		{
        			try 
        			{
        				err = TRErrorGenerator.getInstance().generate(resp.errorCode);
        			} 
        			catch (Exception e) 
        			{
        				// If generating fails, the handler still receives a non-null error.
        				Log.e(LOG_TAG, "TRErrorGenerator Exception");
        				err = new AppError(resp.errorCode, R.string.E1_UNKNOWN);
        			}
        			
        			callbackHandler.wrapCommandDidFinishLoadXml(this, null, err);
        		}
        		else 
        		{
        			callbackHandler.wrapCommandDidFinishLoadXml(this, resp.resultData, null);
        		}
    		} 
    		else 
    		{
    			// err is still null on this path: non-XML responses are handed over unchanged,
    			// with no error-code check.
    			callbackHandler.wrapCommandDidFinishLoadData(this, response, err);
    		}
    	}
    }
    
    public void requestDidFailWithError(TTURLRequest request,TTError error) {
    	Log.e(LOG_TAG, "requestDidFailWithError : " + request.getUrlPath() + " , error = " + error);
    	if(this.callbackHandler == null) {
    		Log.e(LOG_TAG, "request의 callbackHandler없음 : " + request.getUrlPath());
    	} else {
    		ITTURLResponse response = request.getResponse();
    		
    		TRError err = null;
    		
			try {
    			// If the factory throws, the handler still gets a non-null error, the cancellation
    			// code.
    			err = TRErrorGenerator.getInstance().generate(error);
    		} catch (Exception e) {
    			Log.e(LOG_TAG, "TRErrorGenerator Exception");
    			err = new AppError(TRError.E1_REQUEST_CANCELLED, R.string.E1_REQUEST_CANCELLED);
    		}
			if( response instanceof TTURLXmlResponse ) {
				callbackHandler.wrapCommandDidFinishLoadXml(this, null, err);
    		} else {
    			callbackHandler.wrapCommandDidFinishLoadData(this, response, err);
    		}
    	}
    }
    
    public void requestDidCancelLoad(TTURLRequest request)
    {
    	if(this.callbackHandler != null) 
    	{
    		// Unlike the two handlers above, this call is not wrapped in try, so a failing
    		// generator propagates to the caller.
    		TRError err = TRErrorGenerator.getInstance().generate(TRError.E1_REQUEST_CANCELLED);
    		 			
    		ITTURLResponse response = request.getResponse();
    		if( response instanceof TTURLXmlResponse ) 
    		{
    			callbackHandler.wrapCommandDidFinishLoadXml(this, null, err);
    		} 
    		else 
    		{
    			callbackHandler.wrapCommandDidFinishLoadData(this, response, err);
    		}
    	}
    }
    
    /**
     * 취소한다.
     */
    public void cancel() {
    	if(this.request != null) {
    		TRRequestQueue.mainQueue().cancelRequest(this.request);
    	}
    	// After this, every delegate method above finds a null callback and does nothing.
    	this.callbackHandler = null;
    }
    
    public void setCacheKey(String cacheKey) {
    	this.cacheKey = cacheKey;
    	if(this.request != null) {
    		// Keeps the request's cache key in step when the key is set after construction.
    		this.request.setCacheKey(this.cacheKey);
    	}
    }
}
