package framework.network.model;

import framework.entity.TREntity;

import java.util.List;

/**
 * A list model that loads in pages. load(true) asks for more, refreshLoad starts a new load, and
 * listeners are notified before and after each load.
 */
public interface TRContinuousModel<MODEL_ENTITY extends TREntity> {

	/**
	 * 데이터를 표현하는 객체 타입
	 */
	public List<MODEL_ENTITY> getEntityList();

	/**
	 * 다음 리스트를 위한 이벤트 호출 다음으로 모든 작업이 준비되었음 을 확정지음.
	 */
	public void readyToNextLoad();

	/**
	 * 더 로드를 해야 하는지 여부
	 */
	public boolean isHasMoreData();

	/**
	 * 추가 데이터를 로드함.
	 */
	public void load(boolean isLoadMore);

	/**
	 * 로드 취소
	 */
	public void cancel();

	/**
	 * 새로운 로드를 시작하는 로드.
	 */
	public void refreshLoad();

	/**
	 * 갱신 처리중이냐 여부 (false 인경우엔 더 보기에 의한 것임)
	 */
	public boolean isRefreshLoading();

	/**
	 * 리스트 모델 이벤트 핸들러 추가
	 */
	public void addListModelListener(TRContinuousModelListener<MODEL_ENTITY> listener);

	/**
	 * 리스트 모델 이벤트 핸들러 삭제
	 */
	public void removeListModelListener(TRContinuousModelListener<MODEL_ENTITY> listener);
}
