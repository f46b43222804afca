/*
 * Converts raw data into a TRExpandableListData.
 */
package framework.network.model;

import framework.TRExpandableListData;

public interface TRExpandableListDataBuilder<T> {
	TRExpandableListData buildData(Object data);
}
