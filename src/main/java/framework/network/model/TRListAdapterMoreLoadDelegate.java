/*
 * Adds a loading footer to a ListView and triggers the next page load when the adapter's last row
 * is about to appear and the model has more data. It registers itself as a load listener on the
 * adapter at construction. It marks the footer item as loading when a load starts and as not
 * loading when it finishes, and shows a toast when a load fails. View changes are posted to a
 * Handler created on the constructing thread, and cancel() hides the footer and unregisters.
 */
package framework.network.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import framework.TRMoreLoadCell;
import framework.TRMoreLoadListItem;
import framework.entity.TREntity;
import framework.network.TRError;

public class TRListAdapterMoreLoadDelegate implements TRListAdapterLoadListener, TRListAdapterViewDelegate {
	
	private static final String LOG_TAG = TRListAdapterMoreLoadDelegate.class.getSimpleName();
	
	private AbsListView listView;
	private TRSimpleListAdapter<? extends TREntity> listAdapter;
	private Handler handler;
	private View footerViewMoreLoad;
	private boolean cancel;
	private TRMoreLoadCell moreCell;
	private Context context;
	
	/**
	 * Must be constructed on a thread with a Looper, because the Handler binds to it; the footer
	 * is added to the list immediately.
	 */
	public TRListAdapterMoreLoadDelegate(AbsListView listView,TRSimpleListAdapter<? extends TREntity> listAdapter) {
		this.context = listView.getContext();
		this.listView = listView;
		this.listAdapter = listAdapter;
		this.handler = new Handler();
		
		initView();
	}
	
	private void initView(){
		
		if(!cancel){
			moreCell = new TRMoreLoadCell();
			TRMoreLoadListItem moreItem = new TRMoreLoadListItem();
			LayoutInflater li = LayoutInflater.from(context);
			footerViewMoreLoad = moreCell.inflateView(li);
			moreCell.setItem(moreItem);
			if(listView instanceof ListView){
				((ListView)listView).addFooterView(footerViewMoreLoad);
			}else if(listView instanceof GridView){
				// GridView is rejected; other AbsListView types get no footer but still register
				// as listeners.
				throw new RuntimeException("Unsupported view");
			}
			listAdapter.addListAdapterLoadListener(this);
		}
	}

	@Override
	public void willAppearAt(int position) {
	
		Log.e(LOG_TAG, "willAppearAt");

		if(!cancel){
			
			TRListModel model = listAdapter.getModel();
			
			// Only the last adapter row triggers a load: with 20 rows, position 19 calls
			// load(true).
			if(listAdapter.getCount() - 1 == position){
				if(model.isHasMoreData()) {
					model.load(true);
				}
			}
		}
	}

	@Override
	public void listAdapterWillStartLoad(Object adapter) {
		Log.e(LOG_TAG, "listAdapterWillStartLoad");
		if(!cancel){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(!cancel){
						TRMoreLoadListItem moreItem = (TRMoreLoadListItem)moreCell.getItem();
						moreItem.setLoading(true);
						moreCell.setItem(moreItem);
						footerViewMoreLoad.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	@Override
	public void listAdapterDidFinishLoad(Object adapter, int changedCount,
			final TRError error) {
		Log.e(LOG_TAG, "listAdapterDidFinishLoad");
		if(!cancel){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(!cancel){
						TRListModel trModel = listAdapter.getModel();
						trModel.isRefreshLoading();
						
						TRMoreLoadListItem moreItem = (TRMoreLoadListItem)moreCell.getItem();
						// Errors are shown to the user, and the footer's loading state is reset
						// either way.
						if(error != null){
							Toast.makeText(context, error.getMessage(context), Toast.LENGTH_LONG).show();
						}
						moreItem.setLoading(false);
						moreCell.setItem(moreItem);
						footerViewMoreLoad.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	@Override
	public void cancel() {
		cancel = true;
		Log.e(LOG_TAG ,"cancel:" + footerViewMoreLoad);
		if(footerViewMoreLoad != null){
			footerViewMoreLoad.setVisibility(View.GONE);
			footerViewMoreLoad = null;
		}
		listAdapter.removeListAdapterLoadListener(this);
	}
}
