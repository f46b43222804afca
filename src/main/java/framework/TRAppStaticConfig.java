package framework;

import framework.network.TRErrorFactory;
import framework.network.TRHttpCommandBuilder;

/**
 * 타 어플리케이션 프로젝트에서 일반 클래스에서 어플리케이션 특성에 따라 설정 된 정적 클래스 <br/>
 * 어플리케이션 별 설정의 차이점이 발생한 경우 해당 어플리케이션에서 정적 클래스를 구현한다.
 * 
 */
public interface TRAppStaticConfig {

	/**
	 * Each application supplies its own command builder and error factory.
	 */
	public TRHttpCommandBuilder getHttpCommandBuilder();

	public TRErrorFactory getErrorFactory();
}
