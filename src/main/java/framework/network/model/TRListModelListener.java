/*
 * Receives a TRListModel's load start and finish, with a TRError on failure or null on success,
 * plus per-entity delete, update and insert events.
 */
package framework.network.model;

import framework.entity.TREntity;
import framework.network.TRError;

public interface TRListModelListener {
	void modelWillStartListLoad(TRListModel model);

	void modelDidFinishListLoad(TRListModel model, TRError error);

	void modelDidDeleteObject(TRListModel model, TREntity obj);

	void modelDidUpdateObject(TRListModel model, TREntity obj);

	void modelDidInsertObject(TRListModel model, TREntity obj);
}
