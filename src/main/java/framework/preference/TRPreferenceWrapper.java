package framework.preference;

import android.content.SharedPreferences;

/**
 * 로컬 설정 정보 POJO 를 shared preference 와 연결하는 wrapper interface
 * 
 *
 * @param <T> POJO object
 */
public interface TRPreferenceWrapper<T> {

	/**
	 * 설정 정보 반환
	 * @return 설정 정보
	 */
	public T getObject();
	
	/**
	 * 설정 정보값 저장
	 * @param object 설정정보
	 */
	public void setObject(T object);

	/**
	 * 설정 정보 삭제
	 */
	public void remove();
	/**
	 * 설정 flush
	 */
	public void flush();
	
	/**
	 * Android OS shared preference
	 * @return shared preference
	 */
	public SharedPreferences getPreference();
}
