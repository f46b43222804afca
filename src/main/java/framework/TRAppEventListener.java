package framework;

/**
 * 어플리케이션 이벤트 피드백.
 * 
 */
public interface TRAppEventListener {
	
	/**
	 * Called with an event name and its accompanying data object.
	 */
	public void onAppEvent(String event, Object data);
}
