package framework.support;

import java.util.Set;

/**
 * put, get, keySet 등의 메소드는 갖는 자료구조
 * @param <K>
 * @param <V>
 */
public interface TRBundlable<K, V> {
	/**
	 * 값 설정
	 * @param nm  Name
	 * @param val Value
	 */
	public void put(K nm, V val);
	
	/**
	 * key 에 해당되는 값 반환
	 * @param nm Name
	 * @return value
	 */
	public String get(K nm);
	
	/**
	 * @return key set
	 */
	public Set<K> keySet();
	
	/**
	 * 다른 bundle 객체와 현재 객체와 merge
	 * @param another to be merged
	 */
	public void putAll(TRBundlable<K, V> another);
}
