/*
 * Adapts a TRListModel, or a fixed entity list, to a ListView by wrapping each entity in a
 * TRListItem and drawing it through a cell of the given TRListCell class. The adapter registers as
 * the model's listener, and finish events are posted through the given Handler. There, new
 * entities are appended, or the list is replaced after a refresh, before readyToNextLoad lets the
 * model load again. Cells are created by reflection, stored as the row view's tag, and reused for
 * recycled views. Edit and check state live on the items.
 */
package framework.network.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import framework.TRListItem;
import framework.entity.TREntity;
import framework.network.TRError;

import java.util.ArrayList;
import java.util.List;

public class TRSimpleListAdapter<T extends TREntity> extends TRListAdapter<T> {
	private static final String LOG_TAG = TRSimpleListAdapter.class
			.getSimpleName();

	protected Class<? extends TRListCell> cellClass;
	protected TRListModel model;
	protected TRListItemDisplayBeforeDelegate itemDisplayBeforeDelegate;
	protected TRListActionHandler listActionHandler;
	protected TRListAdapterViewDelegate listAdapterViewDelegate;
	private Handler handler;
	private int lastViewPosition;
	/**
	 * Highest position getView has been asked for; it only grows.
	 */
	private int loadedViewMaxPosition;
	/**
	 * Has to be assigned before updateCell is called, since both overloads read it to find visible
	 * children.
	 */
	public ListView listView;
	protected boolean isEditMode;

	@Override
	public void clear() {
		super.clear();
		isEditMode = false;
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	/**
	 * The flag is pushed to every item, and the list redraws, only when the value actually
	 * changes.
	 */
	public void setEditMode(boolean isEditMode) {
		if (this.isEditMode != isEditMode) {
			this.isEditMode = isEditMode;

			for (TRListItem item : getDataList()) {
				TRListItem itm = item;
				itm.setEditMode(isEditMode);
			}

			redraw();
		}
	}

	public void checkAll(boolean isCheck) {
		for (TRListItem item : getDataList()) {
			TRListItem itm = item;
			itm.setChecked(isCheck);
		}
		redraw();
	}

	/**
	 * Returns the checked items in list order.
	 */
	public List<TRListItem> getCheckedItems() {
		List<TRListItem> list = new ArrayList<TRListItem>();
		for (TRListItem item : getDataList()) {
			TRListItem itm = item;
			if (itm.isChecked()) {
				list.add(itm);
			}
		}
		return list;
	}

	public TRSimpleListAdapter(Context context, Handler handler,
							   TRListModel model, Class<? extends TRListCell> cellClass) {
		super(context);
		Log.e(LOG_TAG, "create TRSimpleListAdapter");
		this.handler = handler;
		this.cellClass = cellClass;

		setModel(model);
	}

	/**
	 * Items are built once, with positions 0, 1, 2 and so on. No model is attached, so load events
	 * never touch this list.
	 */
	public TRSimpleListAdapter(Context context, Handler handler,
							   List<T> entityList, Class<? extends TRListCell> cellClass) {
		super(context);
		this.handler = handler;
		this.cellClass = cellClass;
		List<TRListItem> listData = getDataList();
		for (T ett : entityList) {
			TRListItem item = new TRListItem();
			item.setPosition(listData.size());
			item.setEntity(ett);
			listData.add(item);
		}
	}

	/**
	 * Jobs run on the looper the given Handler is bound to.
	 */
	@Override
	public void runOnUiThread(Runnable job) {
		handler.post(job);
	}

	public TRListItemDisplayBeforeDelegate getItemDisplayBeforeDelegate() {
		return itemDisplayBeforeDelegate;
	}

	public void setItemDisplayBeforeDelegate(
			TRListItemDisplayBeforeDelegate itemDisplayBeforeDelegate) {
		this.itemDisplayBeforeDelegate = itemDisplayBeforeDelegate;
	}

	public TRListAdapterViewDelegate getListAdapterDelegate() {
		return listAdapterViewDelegate;
	}

	public void setListAdapterViewDelegate(
			TRListAdapterViewDelegate listAdapterDelegate) {
		this.listAdapterViewDelegate = listAdapterDelegate;
	}

	public void setListActionHandler(TRListActionHandler listActionHandler) {
		this.listActionHandler = listActionHandler;
	}

	@Override
	public TRListModel getModel() {
		return model;
	}

	/**
	 * Only the new model gets this adapter as a listener; nothing is removed from a previous
	 * model.
	 */
	public void setModel(TRListModel model) {
		Log.e(LOG_TAG, "create setModel");
		if (this.model != model) {
			this.model = model;
			if (model != null) {
				this.model.addListModelListener(this);
			}
		}
	}

	@Override
	public int getLoadedViewMaxPosition() {
		return loadedViewMaxPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TRListItem item = dataList.get(position);
		TRListCell customCell;

		lastViewPosition = position;
		// Tracks the furthest row drawn, e.g. scrolling to position 40 and back leaves the value
		// at 40.
		if (loadedViewMaxPosition < position) {
			loadedViewMaxPosition = position;
		}

		View cellView;
		item.setPosition(position);

		if (!(item instanceof TRListItem)) {
			throw new RuntimeException("Unsupported class for ListItem"
					+ String.valueOf(item.getClass()));
		}

		// Reuse the recycled view's cell, or create and inflate a new one
		if (convertView != null) {
			customCell = (TRListCell) convertView.getTag();
			cellView = convertView;
		} else {
			try {
				LayoutInflater li = LayoutInflater.from(context);
				// newInstance needs an accessible no-argument constructor on cellClass; reflection
				// failures are rethrown unchecked.
				customCell = cellClass.newInstance();
				cellView = customCell.inflateView(li);
				customCell.setActionHandler(listActionHandler);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			}
		}
		// The cell is stored in the tag so a recycled convertView returns it on the next getView.
		cellView.setTag(customCell);

		customCell.setCellView(cellView);

		if (itemDisplayBeforeDelegate != null) {
			itemDisplayBeforeDelegate.preDisplay(position, item);
		}

		// With updateView true, the item is always stored and the cell redrawn, changed or not.
		customCell.setItem(item);

		// The view delegate hears about appearing rows only outside edit mode.
		if (!isEditMode && getListAdapterDelegate() != null) {
			getListAdapterDelegate().willAppearAt(position);
		}

		return cellView;
	}

	/**
	 * Cancel is checked both before posting and when the job runs, so a cancel in between still
	 * skips notifyDataSetChanged.
	 */
	public void redraw() {
		if (!cancel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e(LOG_TAG, "Runnable -> run");
					if (!cancel) {
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the items from a TRStaticListModel. listData was just cleared, so the loop copies
	 * every entity, e.g. 3 entities become items at positions 0, 1 and 2. Other model types are
	 * left alone.
	 */
	public void loadIfStaticModel() {
		if (this.model instanceof TRStaticListModel<?>) {
			List<TRListItem> listData = getDataList();
			List<? extends TREntity> modelEntities = model.getEntityList();
			listData.clear();
			notifyDataSetChanged();
			for (int i = listData.size(); i < modelEntities.size(); i++) {
				TREntity ett = modelEntities.get(i);
				TRListItem item = new TRListItem();
				item.setPosition(listData.size());
				item.setEntity(ett);
				listData.add(item);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void modelDidFinishListLoad(final TRListModel listModel,
									   final TRError error) {
		Log.e(LOG_TAG, " TRSimpleListAdapter : modelDidFinishListLoad");
		if (!cancel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e(LOG_TAG, "Runnable -> run");
					modelDidFinishLoadInternal(listModel, error);
				}
			});
		}
	}

	/**
	 * Only entities past the current item count are added, so the model has to keep earlier pages
	 * in place; 20 items and 35 entities add 15, and changedCount is 15. A refresh clears the
	 * items first, so every entity is copied. On error nothing is copied, but readyToNextLoad
	 * still runs so a later load can proceed.
	 */
	public void modelDidFinishLoadInternal(TRListModel listModel, TRError error) {
		if (!cancel) {
			int changedCount = 0;
			if (error != null) {
				Log.e(LOG_TAG, "modelDidFinishLoadInternal:" + error);
			} else {
				List<TRListItem> listData = getDataList();
				if (listModel.isRefreshLoading()) {
					listData.clear();
				}
				List<? extends TREntity> modelEntities = listModel
						.getEntityList();
				for (int i = listData.size(); i < modelEntities.size(); i++) {
					changedCount++;
					TREntity ett = modelEntities.get(i);
					TRListItem item = new TRListItem();
					item.setPosition(listData.size());
					item.setEntity(ett);
					listData.add(item);
				}
			}
			notifyDataSetChanged();
			listModel.readyToNextLoad();

			notifyListAdapterDidFinishLoad(changedCount, error);
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		Log.e(LOG_TAG, "cancel:" + getListAdapterDelegate());
		if (getListAdapterDelegate() != null) {
			getListAdapterDelegate().cancel();
		}
	}

	/**
	 * Maps an adapter index to a visible child by adding header views and subtracting the first
	 * visible position. With 1 header, index 5 and first visible 3, this gives child 3. Off-screen
	 * rows yield null and are skipped.
	 */
	public void updateCell(int itemIndex, TRListItem item){
		int listChildIndex = listView.getHeaderViewsCount() + itemIndex
				- listView.getFirstVisiblePosition();
		View v = listView.getChildAt(listChildIndex);
		if (v != null) {
			TRListCell cell = (TRListCell) v.getTag();
			cell.setItem(item);
		}
	}

	public void updateCell(int itemIndex) {
		updateCell(itemIndex, false);
	}

	/**
	 * force calls setDirty first, resetting the cell's recorded version to zero before updateView
	 * runs.
	 */
	public void updateCell(int itemIndex, boolean force) {
		int listChildIndex = listView.getHeaderViewsCount() + itemIndex
				- listView.getFirstVisiblePosition();
		View v = listView.getChildAt(listChildIndex);
		if (v != null) {
			TRListCell cell = (TRListCell) v.getTag();
			if (force) {
				cell.setDirty();
			}
			cell.updateView();
		}
	}

	public boolean isCancel() {
		return cancel;
	}
}
