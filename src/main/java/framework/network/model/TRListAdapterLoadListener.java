/*
 * Receives a list adapter's load start and load finish, with the number of rows added and any
 * error.
 */
package framework.network.model;

import framework.network.TRError;

/**
 * List adapter 리스너
 * 
 * See {@link TRListAdapter#addListAdapterLoadListener(TRListAdapterLoadListener)}
 * 
 */
public interface TRListAdapterLoadListener {
	public void listAdapterWillStartLoad(Object adapter);
	public void listAdapterDidFinishLoad(Object adapter, int changedRowCount, TRError error);
}
