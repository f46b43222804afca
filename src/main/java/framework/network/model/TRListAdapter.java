/*
 * Base list adapter that mirrors a TRListModel's entities as TRListItem rows and relays load start
 * and finish events to registered TRListAdapterLoadListeners. Model callbacks may arrive on any
 * thread, and the subclass-supplied runOnUiThread moves row changes and listener calls onto the UI
 * thread. The cancel flag is checked both before posting and inside each posted task, so work
 * queued before cancel() is dropped; clear() resets the flag.
 */
package framework.network.model;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;

import framework.TRListItem;
import framework.entity.TREntity;
import framework.network.TRError;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter abstract class 정의.
 * 
 * 리스트 데이터 모델을 통해 핸들링 되는 코드를 공통적으로 처리함. 
 * 
 *
 */
public  abstract  class TRListAdapter<T extends TREntity> extends BaseAdapter implements TRListModelListener {
	
	private static final String LOG_TAG = TRListAdapter.class.getSimpleName();

	protected List<TRListItem> dataList;
	protected Context context;
	protected boolean cancel;
	protected ArrayList<TRListAdapterLoadListener> listeners;

	public TRListAdapter(Context context) {
		
		Log.e(LOG_TAG,"create TRListAdapter");
		this.context = context;
		listeners = new ArrayList<TRListAdapterLoadListener>();

		dataList = new ArrayList<TRListItem>();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	};

	@Override
	public int getItemViewType(int position) {
		TRListItem item = (TRListItem) getItem(position);
		return (item instanceof TRListItem ? 0 : 1);
	};
	
	public List<TRListItem> getDataList(){
		return dataList;
	}

	/**
	 * Does nothing after cancel() until clear() resets the flag, and a null model is ignored.
	 */
	public void load(boolean more) {
		Log.e(LOG_TAG, "load");
		if (cancel) {
			Log.e(LOG_TAG, "candeled !!");
		} else if (getModel() != null) {
			getModel().load(more);
		}
	}

	public void loadRefresh() {
		Log.e(LOG_TAG, "loadRefresh");
		load(false);
	}

	public boolean isHasMoreData() {
		return getModel() != null ? getModel().isHasMoreData() : false;
	}

	/**
	 * The cancel flag is checked again inside the task, because cancel may be set after posting
	 * but before the task runs.
	 */
	public void removeObject(final TREntity entity) {
		if (!cancel) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					
					Log.e(LOG_TAG, "Runnable -> run");
					
					if(!cancel){
						dataList.remove(entity);
						
						notifyDataSetChanged();
					}

				}
			});
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position < dataList.size() ? dataList.get(position) : null;
	}

	
	/**
	 * Out-of-range positions are ignored; this removes on the calling thread and does not notify
	 * the view.
	 */
	public void remove(int position){
		if (position >= 0 && position < dataList.size()) {
			dataList.remove(position);
		}
	}

	@Override
	public void modelWillStartListLoad(TRListModel model) {
		Log.e(LOG_TAG,"TRListAdapter : modelWillStartListLoad");
		
		if(cancel){ Log.e(LOG_TAG,"canceled !!"); return ; }
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				Log.e(LOG_TAG,"Runnable -> run");
				
				if (!cancel) {
					notifyListAdapterWillStartLoad();
				}
			}
		});
		
	}

	@Override
	public void modelDidFinishListLoad(final TRListModel listModel, final TRError error) {
		
		Log.e(LOG_TAG,"TRListAdapter -> modelDidFinishListLoad");
				
		if(cancel){ Log.e(LOG_TAG,"canceled !!"); return ; }
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				Log.e(LOG_TAG,"Runnable -> run");
				if(cancel){ Log.e(LOG_TAG,"canceled !!"); return ; }
			
				List<TRListItem> listData = getDataList();
				
				boolean refreshed = listModel.isRefreshLoading();
				if (refreshed) {
					listData.clear();
				}
				List<? extends TREntity> entities = listModel.getEntityList();
				
				// On a refresh the rows were just cleared, so every entity is rebuilt; otherwise
				// only entities past the current row count are appended. For example, with 20 rows
				// and 30 entities, entities 20 to 29 become rows at positions 20 to 29 and
				// changedCount is 10.
				int changedCount = 0;
				for (int i = listData.size(); i < entities.size(); i++) {
					changedCount++;

					TREntity ett = entities.get(i);
					TRListItem item = new TRListItem();
					item.setEntity(ett);

					item.setPosition(listData.size());
					listData.add(item);
				}

				notifyListAdapterDidFinishLoad(changedCount, error);
				
				// The model is marked ready for its next load only after its entities have been
				// copied into rows.
				listModel.readyToNextLoad();

				// An empty refresh still notifies the view, since the cleared rows must disappear.
				if (changedCount > 0 || refreshed) {
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void modelDidInsertObject(TRListModel model, TREntity entity) {
		
	}

	@Override
	public void modelDidUpdateObject(TRListModel model, TREntity entity) {
		
	}

	@Override
	public void modelDidDeleteObject(TRListModel model, TREntity entity) {
		
	}

	/**
	 * Null and duplicate listeners are ignored.
	 */
	public void addListAdapterLoadListener(TRListAdapterLoadListener l){

        if(l != null && !listeners.contains(l)){
            listeners.add(l);
        }
    }

    public void removeListAdapterLoadListener(TRListAdapterLoadListener l){
    	
       if(l != null && listeners.contains(l)){
           listeners.remove(l);
       }
    }

    public void removeAllListAdapterLoadListener() {
    	listeners.clear();
    }
    
    public void notifyListAdapterWillStartLoad(){

    	Log.e(LOG_TAG,"TRListAdapter : notifyListAdapterWillStartLoad");
    	
    	if(cancel){ Log.e(LOG_TAG,"canceled !!"); return ; }
    	
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(LOG_TAG,"Runnable -> run");
				
				// Iterating over a copy lets listeners add or remove listeners during dispatch,
				// and cancel stops delivery part-way through.
				Object[] tempListeners = listeners.toArray();
		        for(Object obj : tempListeners){

		        	if(cancel){ break; }
		        	
		            TRListAdapterLoadListener l = (TRListAdapterLoadListener)obj;
		            
		            l.listAdapterWillStartLoad(TRListAdapter.this);
		        }
			}
		});
        
	 }

    public void notifyListAdapterDidFinishLoad(final int changedRowCount, final TRError error){
    	
    	Log.e(LOG_TAG,"TRListAdapter -> notifyListAdapterDidFinishLoad");

    	if(cancel){ Log.e(LOG_TAG,"canceled !!"); return ; }
    	
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.e(LOG_TAG,"Runnable -> run");
				
		        Object[] tempListeners = listeners.toArray();
		        for(Object obj : tempListeners){
		        	if(cancel){ break; }
		        	
		            TRListAdapterLoadListener l = (TRListAdapterLoadListener)obj;
		            
		            l.listAdapterDidFinishLoad(TRListAdapter.this, changedRowCount, error);
		        }
			}
		});
    }
	
    /**
     * Sets the flag that blocks further loads and UI updates, and cancels the model's pending
     * load.
     */
    public void cancel(){
    	
    	Log.e(LOG_TAG,"cancel");
    	
    	cancel = true;
    	
    	if(getModel() != null){
    		getModel().cancel();
    	}
    }
    
    /**
     * Clears the rows and lifts the cancel flag so the adapter can load again; registered
     * listeners are kept.
     */
    public void clear() {
    	if(dataList != null){
    		dataList.clear();
    	}
    	if(listeners != null){
    		dataList.clear();
    	}
    	cancel = false;
    }
    
	/**
	 * May return null; load and isHasMoreData tolerate that.
	 */
	public abstract TRListModel getModel();

	/**
	 * Must run the action on the UI thread, since every row change and listener call goes through
	 * it.
	 */
	public abstract void runOnUiThread(Runnable action);

	protected abstract int getLoadedViewMaxPosition();

}
