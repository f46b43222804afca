/*
 * Non-paged model base with a duplicate-free listener list and a plain loading flag; subclasses
 * set loading and call the notify methods themselves. Notifications loop over an array copy, so
 * listeners may add or remove themselves while being called. Unlike TRListModel, none of these
 * methods is synchronized.
 */
package framework.network.model;

import framework.network.TRError;

import java.util.ArrayList;

public class TRModel {
	private static final String LOG_TAG = TRModel.class.getSimpleName();

	protected ArrayList<TRModelListener> listeners;
	protected boolean loading = false;

	public TRModel() {
		listeners = new ArrayList<TRModelListener>();
	}

	public void addModelListener(TRModelListener l) {
		if (l != null) {
			if (!listeners.contains(l)) {
				this.listeners.add(l);
			}
		}
	}

	public void removeModelListener(TRModelListener l) {
		if (l != null) {
			if (listeners.contains(l)) {
				this.listeners.remove(l);
			}
		}
	}

	public void notifyWillStartLoad() {
		TRModelListener[] tempListeners = new TRModelListener[listeners.size()];
		listeners.toArray(tempListeners);
		for (TRModelListener l : tempListeners) {
			l.modelWillStartLoad(this);
		}
	}

	public void notifyModelDidFinishLoad(TRError error) {
		TRModelListener[] tempListeners = new TRModelListener[listeners.size()];
		listeners.toArray(tempListeners);
		for (TRModelListener l : tempListeners) {
			l.modelDidFinishLoad(this, error);
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	/**
	 * Uses the runtime subclass name, so a loading subclass named Foo prints Foo<loading=true>.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + "<loading=" + loading + ">";
	}

}
