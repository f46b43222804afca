/*
 * Binds one list row's view to a TRListItem and remembers the item's dirty version at the last
 * draw, so redundant updates can be skipped. Subclasses inflate the row and extend updateView, and
 * the adapter keeps each cell as its row view's tag.
 */
package framework.network.model;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import framework.TRListItem;

public abstract class TRListCell {
	private static final String LOG_TAG = TRListCell.class.getSimpleName();

	protected View cellView;

	protected TRListItem item;
	protected boolean dirty;
	private int version;
	protected TRListActionHandler actionHandler;

	public boolean isInflated() {
		return cellView != null;
	}

	public abstract View inflateView(LayoutInflater li);

	public void setActionHandler(TRListActionHandler actionHandler) {
		if (this.actionHandler != actionHandler) {
			this.actionHandler = actionHandler;
			prepareActionHandler();
		}
	}

	protected void prepareActionHandler() {

	}

	public void setItem(TRListItem item) {
		setItem(item, true);
	}

	/**
	 * With updateView false, the item is stored only when isDirty reports a change, and no redraw
	 * happens. With true, the item is always stored and updateView records its version.
	 */
	public void setItem(TRListItem item, boolean updateView) {
		if (updateView || isDirty(item)) {
			this.item = item;
			if (updateView) {
				updateView();
			}
		} else {
			Log.e(LOG_TAG, "IGNORED");
		}
	}

	/**
	 * The base only records the item's current version; an override that skips super leaves
	 * isDirty reporting the cell as changed.
	 */
	public void updateView() {
		clearDirty();
	}

	public View getCellView() {
		return cellView;
	}

	public void setCellView(View cellView) {
		if (this.cellView != cellView) {
			this.cellView = cellView;
		}
	}

	public TRListItem getItem() {
		return item;
	}

	public void clearDirty() {
		if (item != null) {
			version = item.getDirtyVersion();
		}
	}

	/**
	 * Zero makes isDirty true until the next clearDirty, because a version at or below zero counts
	 * as dirty.
	 */
	public void setDirty() {
		version = 0;
	}

	// A cell is dirty when it shows another item or the item changed since the last draw
	protected boolean isDirty(TRListItem newItem) {
		return (item == null || item != newItem)
				|| (version <= 0 || version != newItem.getDirtyVersion());
	}
}
