/*
 * Callback the adapter runs with each row's position and item just before binding it to a cell.
 */
package framework.network.model;

import framework.TRListItem;

public interface TRListItemDisplayBeforeDelegate {
	void preDisplay(int Position, TRListItem item);
}
