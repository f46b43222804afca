/*
 * List model over an entity list supplied up front. load makes no request and announces start and
 * finish at once, leaving the adapter to copy the entities. It neither sets the loading flag nor
 * checks cancel itself, though the notify methods still respect cancel.
 */
package framework.network.model;

import android.os.Handler;
import android.util.Log;

import framework.entity.TREntity;
import framework.network.TRHttpCommand;

import java.util.List;

public class TRStaticListModel<T extends TREntity> extends TRListModel {
	private static final String LOG_TAG = TRStaticListModel.class
			.getSimpleName();

	protected Handler handler;

	protected List<T> entityList;

	public TRStaticListModel(List<T> entityList) {
		super();
		Log.e(LOG_TAG, "create TRStaticListModel");
		this.entityList = entityList;
	}

	@Override
	public List<? extends TREntity> getEntityList() {
		return entityList;
	}

	// Static data needs no request; listeners are notified right away
	@Override
	public synchronized void load(boolean more) {
		notifyWillStartLoad();
		notifyModelDidFinishLoad(null);
	};

	@Override
	public TRHttpCommand createCommand() {
		return null;
	}

	@Override
	public void processResponse(Object resultObject) {
		setHasMoreData(false);
	};
}
