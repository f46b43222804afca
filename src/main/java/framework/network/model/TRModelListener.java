/*
 * Receives a TRModel's load start and its finish with any error.
 */
package framework.network.model;

import framework.network.TRError;

public interface TRModelListener {
	void modelWillStartLoad(TRModel model);

	void modelDidFinishLoad(TRModel model, TRError error);
}
