/*
 * Callbacks a continuously updated model uses to report the start of a list load, its finish with
 * any error, and the insertion, update or deletion of one entity.
 */
package framework.network.model;

import framework.entity.TREntity;
import framework.network.TRError;

/**
 * 지속적으로 업데이트되는 데이터 모델에 대한
 * 이벤트 처리를 위한 인터페이스.
 *
 * @param <MODEL_ENTITY>
 */
public interface TRContinuousModelListener<MODEL_ENTITY extends TREntity> {
	public abstract void modelWillStartListLoad(TRContinuousModel<MODEL_ENTITY> listModel);

	public abstract void modelDidFinishListLoad(TRContinuousModel<MODEL_ENTITY> listModel, TRError error);

	public abstract void modelDidInsertObject(TRContinuousModel<MODEL_ENTITY> listModel, TREntity entity);

	public abstract void modelDidUpdateObject(TRContinuousModel<MODEL_ENTITY> listModel, TREntity entity);

	public abstract void modelDidDeleteObject(TRContinuousModel<MODEL_ENTITY> listModel, TREntity entity);

}
