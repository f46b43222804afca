package framework.network;

import framework.network.base.ITTURLRequestDelegate;
import framework.network.base.TTURLRequest;

/**
 * 서버에 요청하는 커맨드
 */
public interface TRHttpCommand extends ITTURLRequestDelegate{

	/** 실제 request */
	public TTURLRequest getRequest();
	
	/**
	 * Full URL the request was built with; for GET it includes the query parameters.
	 */
	public String getUrlPath();
	
	/** 태그 */
	public void setTag(Object tag);
	public Object getTag();
	
	/** 커맨드 시작전에 실행 */
	public void onCommandStart();
	
	/** Multipart 여부 */
	public boolean isMultipart(); 
	/** 메소드 종류 */
	public int getHttpMethod();
	
	/** command 요청 시작 */
	public void start(TRHttpCommandCallback callbackHandler);
	
	/** command 취소 */
	public void cancel();
	
	/** 캐시 키 설정 */
	public void setCacheKey(String cacheKey);
}
