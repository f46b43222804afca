/*
 * Base for paged list data fetched through a TRHttpCommand. load resets or advances the page,
 * notifies listeners, starts the command from createCommand, and on success passes the result to
 * processResponse before announcing the finish. The loading flag blocks overlapping loads until
 * readyToNextLoad clears it, which the adapter does after copying the entities. cancel stops the
 * running command and silences later loads and notifications. Most accessors and both notify
 * methods are synchronized on the instance.
 */
package framework.network.model;

import android.util.Log;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.base.ITTURLResponse;
import framework.network.base.TTURLDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TRListModel {
	private static final String LOG_TAG = TRListModel.class.getSimpleName();

	/**
	 * Set to 1 on a refresh and incremented on each load(true).
	 */
	protected int pageNumber;
	/**
	 * Cleared at the start of each base load, so processResponse has to set it again for more
	 * pages to be reported.
	 */
	protected boolean hasMoreData = true;
	protected int listMaxCount = 10;
	/**
	 * Paging cursor; emptied on a refresh so the first page is requested without one.
	 */
	protected String nextKey = "";

	protected ArrayList<TRListModelListener> listeners;
	protected boolean loading = false;
	protected boolean refreshLoading = false;
	protected TRHttpCommand runningCommand = null;
	/**
	 * No code here resets it, so once set the model stays inert.
	 */
	protected boolean cancel = false;

	public TRListModel() {
		Log.e(LOG_TAG, "create TRListModel");
		listeners = new ArrayList<TRListModelListener>();
	}

	protected void processResponse(Object resultData) {
	};

	protected TRHttpCommand createCommand() {
		return null;
	}

	public abstract List<? extends TREntity> getEntityList();

	protected synchronized void resetEntityList() {
		getEntityList().clear();
	};

	public synchronized void addListModelListener(TRListModelListener l) {
		Log.e(LOG_TAG, "addListModelListener");
		if (l != null) {
			if (!listeners.contains(l)) {
				this.listeners.add(l);
			}
		}
	}

	public synchronized void removeListModelListener(TRListModelListener l) {
		if (l != null) {
			if (listeners.contains(l)) {
				this.listeners.remove(l);
			}
		}
	}

	public synchronized void notifyWillStartLoad() {
		Log.e(LOG_TAG, "notifyWillStartLoad");
		if (!cancel) {
			// The listeners are copied first, so a callback that adds or removes listeners cannot
			// disturb the loop. Cancel is rechecked before each call, so a listener that cancels
			// stops the remaining ones.
			Object[] tempListeners = listeners.toArray();

			for (final Object obj : tempListeners) {
				if (cancel) {
					Log.e(LOG_TAG, "canceled!!");
					return;
				}

				TRListModelListener l = (TRListModelListener) obj;
				l.modelWillStartListLoad(this);
			}
		} else {
			Log.e(LOG_TAG, "canceled!!");
		}
	}

	public synchronized void notifyModelDidFinishLoad(TRError error) {
		Log.e(LOG_TAG, "notifyModelDidFinishLoad");
		if (!cancel) {
			Object[] tempListeners = listeners.toArray();

			for (final Object obj : tempListeners) {
				if (cancel) {
					Log.e(LOG_TAG, "canceled!!");
					return;
				}
				TRListModelListener l = (TRListModelListener) obj;
				l.modelDidFinishListLoad(this, error);
			}
		} else {
			Log.e(LOG_TAG, "canceled!!");
		}
	}

	/**
	 * Ends a load cycle; until it runs, isLoading stays true and load returns early.
	 */
	public synchronized void readyToNextLoad() {
		refreshLoading = false;
		runningCommand = null;
		setLoading(false);
	}

	public synchronized boolean isLoading() {
		return loading;
	}

	protected synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}

	public synchronized boolean isRefreshLoading() {
		return refreshLoading;
	}

	protected synchronized void setRefreshLoading(boolean refreshLoading) {
		this.refreshLoading = refreshLoading;
	}

	public synchronized void refreshLoad() {
		load(false);
	}

	/**
	 * more true requests the following page and keeps refreshLoading false so results are
	 * appended. False restarts at page 1 with an empty nextKey and sets refreshLoading so the old
	 * list is replaced. After a refresh and two load(true) calls, pageNumber is 3.
	 */
	public synchronized void load(boolean more) {
		Log.e(LOG_TAG, "load = " + more);
		if (cancel) {
			Log.e(LOG_TAG, "canceled !!");
			return;
		}
		if (isLoading()) {
			Log.e(LOG_TAG, "isLoading");
			return;
		}

		setLoading(true);
		setHasMoreData(false);

		if (more) {
			pageNumber++;
			refreshLoading = false;
		} else {
			pageNumber = 1;
			refreshLoading = true;
			setNextKey("");
		}

		notifyWillStartLoad();

		// The base createCommand returns null, so subclasses that use this load have to return a
		// command from it.
		runningCommand = createCommand();

		// The callback may run after load returns. Both paths end in notifyModelDidFinishLoad, and
		// the error path skips processResponse, leaving the entity list unchanged.
		runningCommand.start(new TRHttpCommandCallback() {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command,
					Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml");

				if (error != null) {
					Log.e(LOG_TAG, "receive response fail");
					notifyModelDidFinishLoad(error);
				} else {
					Log.e(LOG_TAG, "receive response success");
					processResponse(resultData);
					notifyModelDidFinishLoad(null);
				}
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command,
					ITTURLResponse response, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");
				if (error != null) {
					Log.e(LOG_TAG, "commandDidFinishLoadData response fail");
					notifyModelDidFinishLoad(error);
				} else {
					Log.e(LOG_TAG, "commandDidFinishLoadData response success");
					TTURLDataResponse resp = (TTURLDataResponse) response;
					processResponse(resp);
					notifyModelDidFinishLoad(null);
				}
			}
		});

	}

	public synchronized int getPageNumber() {
		return pageNumber;
	}

	public synchronized boolean isHasMoreData() {
		return hasMoreData;
	}

	public synchronized int getListMaxCount() {
		return listMaxCount;
	}

	public synchronized String getNextKey() {
		return nextKey;
	}

	protected synchronized void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	protected synchronized void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	protected synchronized void setListMaxCount(int listMaxCount) {
		Log.e(LOG_TAG, "setListMaxCount = " + listMaxCount);
		this.listMaxCount = listMaxCount;
	}

	protected synchronized void setNextKey(String nextKey) {
		this.nextKey = nextKey;
	}

	public synchronized void cancel() {
		cancel = true;
		if (runningCommand != null) {
			runningCommand.cancel();
			runningCommand = null;
		}
	}
}
