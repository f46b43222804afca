package framework;

/**
 * Back 키 인터셉터.<br/>
 * Back키가 눌렸을 때 가로채기 한다.<br/>
 * 
 */
public interface TRBackKeyInterceptor {

	/**
	 * 백키 인터셉트 대상이냐?
	 * 
	 * @return Back키를 가로채야 하려면 true.
	 */
	public boolean shouldInterceptingBackKey();

	/**
	 * 백키 이뱅트 관련 로직 처리.
	 */
	public void interceptBackKey();

}
