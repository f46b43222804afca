package framework;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.model.TRListActionHandler;
import framework.network.model.TRListAdapterLoadListener;
import framework.network.model.TRListCell;
import framework.network.model.TRListModel;
import framework.network.model.TRListModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView에서 사용하는 ListAdapter 헬퍼 클래스
 */
public abstract class TRExpandableListAdapter
		<EXPAN_DATA extends TRExpandableListData, MODEL_ENTITY extends TREntity>
		extends BaseExpandableListAdapter implements TRListModelListener {

	private static final String LOG_TAG = TRExpandableListAdapter.class.getSimpleName();
	
	protected Context context;
	protected Handler handler;
	protected ExpandableListView listView;
	protected TRListModel model;
	private List<MODEL_ENTITY> entityList;
	protected ArrayList<TRListAdapterLoadListener> listeners;
	protected TRListActionHandler listActionHandler;
	protected boolean cancel;
	
	public TRExpandableListAdapter(Context context, Handler handler, ExpandableListView listView, TRListModel model) {
		this.context = context;
		this.listeners = new ArrayList<TRListAdapterLoadListener>();
		this.handler = handler;
		this.listView = listView;
		this.model = model;
		// The adapter registers itself so the model's load callbacks below reach it. In this mode
		// entityList stays null.
		model.addListModelListener(this);
	}
	
	public TRExpandableListAdapter(Context context, Handler handler, ExpandableListView listView, List<MODEL_ENTITY> entityList) {
		this.context = context;
		this.listeners = new ArrayList<TRListAdapterLoadListener>();
		this.handler = handler;
		this.listView = listView;
		// With no model, load, isHasMoreData and cancel fall back to the list-backed path.
		this.model = null;
		this.entityList = entityList;
	}

	/**
	 * 다음의 Runnable을 UI 스레드에서 실행 시킨다.
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> job </li> UI스레드에서 실행되야할 Runnable 객체 
	 * </ul>
	 */
	public void runOnUiThread(Runnable job) {
		// The job is always posted, even from the handler's own thread, so it runs on a later turn
		// of that handler's looper.
		handler.post(job);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child with no item reports id 0.
		TRListItem item = getChild(groupPosition, childPosition);
		if(item == null)
			return 0;
		else		
			return (long)GROUP_ID_WEIGHT*groupPosition + childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (long)GROUP_ID_WEIGHT*groupPosition;
	}
	
	/**
	 * Ids come only from positions, so the same position always reports the same id.
	 */
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public TRListModel getModel() {
		return model;
	}
	
	/**
	 * Group ids are groupPosition * 1000000 and child ids add childPosition, so group 2, child 5
	 * gets 2000005. Ids stay distinct only while a group has fewer than 1000000 children.
	 */
	private final static int GROUP_ID_WEIGHT = 1000000;
	
	/** 리스트에 보여지는 그룹 셀을 만드는 메소드 */
	protected abstract TRListCell createGroupCell();

	/** 리스트에 보여지는 자식 셀을 만드는 메소드 */
	protected abstract TRListCell createChildCell();
		
	/** 
	 * 데이터 리스트를 반환한다.
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 데이터 리스트 </li>
	 * </ul>
	 */
	protected abstract List<TRListItem> getData();
	
	/**
	 * 지정한 모델 리스트를 이용해 리스트뷰 데이터를 생성한다.
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 리스트뷰 데이터 생성 여부 </li>
	 * </ul>
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> listView </li> 리스트뷰 
	 * <li> modelList </li> 모델 리스트 
	 * </ul>
	 */
	protected abstract boolean buildExpandableListData(ExpandableListView listView, List<MODEL_ENTITY> modelList);
	
	/**
	 * 지정한 콜랙션 뷰에서 지정한 섹션의 뷰를 반환한다. 
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 콜랙션 뷰에서 지정한 섹션의 뷰 </li>
	 * </ul>
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> groupPosition </li> 콜랙션 뷰 지정한 섹션
	 * <li> isExpanded </li> 콜랙션 뷰 확장 여부
	 * <li> cellView </li> 콜랙션 뷰에서 지정한 섹션의 뷰
	 * <li> parent </li> 부모 뷰 그룹
	 * </ul>
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View cellView, ViewGroup parent) {
		
		TRListItem groupItem = getGroup(groupPosition);
		TRListCell customCell;
		if (cellView != null)
		{			
			// A recycled view carries its cell in its tag, which is set on every bind below.
			customCell = (TRListCell) cellView.getTag();							
		} 
		else
		{
			LayoutInflater li = LayoutInflater.from(context);
			customCell = createGroupCell();
			cellView = customCell.inflateView(li);
			// The action handler is given to a cell only when the cell is created. Calling
			// setListActionHandler later does not reach cells that already exist.
			customCell.setActionHandler(listActionHandler);
		}				
		
		cellView.setTag(customCell);
		customCell.setCellView(cellView);
		customCell.setItem(groupItem);
		
		return cellView;
	}
	
	/**
	 * 지정한 콜랙션 뷰에서 지정한 열 아이템의 뷰를 반환한다. 
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 콜랙션 뷰에서 지정한 열 아이템의 뷰 </li>
	 * </ul>
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> groupPosition </li> 콜랙션 뷰 지정한 그룹 아이템
	 * <li> childPosition </li> 콜랙션 뷰 지정한 열 아이템
	 * <li> isLastChild </li> 마지막 열 인지 여부
	 * <li> cellView </li> 콜랙션 뷰에서 지정한 열 아이템의 뷰
	 * <li> parent </li> 부모 뷰 그룹
	 * </ul>
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cellView, ViewGroup parent)
	{
		TRListItem item = getChild(groupPosition, childPosition);
		TRListCell customCell;
		if (cellView != null)
		{			
			customCell = (TRListCell) cellView.getTag();							
		} 
		else
		{
			LayoutInflater li = LayoutInflater.from(context);
			customCell = createChildCell();
			cellView = customCell.inflateView(li);
			customCell.setActionHandler(listActionHandler);
		}				
		
		cellView.setTag(customCell);
		customCell.setCellView(cellView);
		customCell.setItem(item);
		
		return cellView;
	}
	
	/**
	 * 지정한 그룹아이탬의 데이터를 반환한다.
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 지정한 그룹 아이템</li>
	 * </ul>
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> groupPosition </li> 콜랙션 뷰 지정한 그룹 아이템
	 * </ul>
	 */
	public EXPAN_DATA getGroupData(int groupPosition) {
		List<TRListItem> data = getData();
		// An out-of-range position fails in get(). A null entry yields null here and zero
		// children.
		TRListItem itemList = data.get(groupPosition);
		if(itemList == null)
			return null;	
		else		
			return (EXPAN_DATA) itemList.getEntity();		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		EXPAN_DATA groupData = getGroupData(groupPosition);
		return (groupData == null)? 0 : groupData.getRowItemCount();
	}
	
	@Override
	public TRListItem getGroup(int groupPosition) {
		List<TRListItem> groupList = getData();
		TRListItem itemList = groupList.get(groupPosition);
		return itemList;
	}

	@Override
	public int getGroupCount() {
		List<TRListItem> groupList = getData();
		// A null data list counts as zero groups, but getGroup and getGroupData still call get()
		// on it.
		return (groupList == null)? 0 : groupList.size();
	}
	
	public void setListActionHandler(TRListActionHandler actionhandler)
	{
		listActionHandler = actionhandler;
	}

	@Override
	public TRListItem getChild(int groupPosition, int childPosition) {
		EXPAN_DATA groupData = getGroupData(groupPosition);		
		return (groupData == null)? null : groupData.getRowItem(childPosition);		
	}

	/**
	 * ExpandableListModel이 리로드되면 리스트뷰 로딩을 시작한다.
	 * 만일 데이터 소스가 Model이 아닌 리스트에서 제공되었다면 로딩 없이 렌더링 한다.
	 * <br><br>
	 * @see framework.network.model.TRListModel#load(boolean)
	 */
	public void load(boolean isSyncRequired) {
		Log.e(LOG_TAG, "load");
		// Nothing in this class clears cancel, so after cancel() every later load is ignored.
		if(cancel)
			return;
		
		if(getModel() != null)
			getModel().load(isSyncRequired);
		else {
			// List-backed data is built only while the adapter has no data yet. Nothing here calls
			// notifyDataSetChanged.
			if(entityList != null && getData().size() == 0) {
				buildExpandableListData(listView, entityList);
			}
		}
		
	}
	
	public void loadRefresh()
	{
		// This clears the adapter's data, so the build in load runs again from the entity list.
		if(entityList != null) {
			getData().clear();			
		}	
		load(false);
	}

	/**
	 * 추가적으로 로드해야할 데이터가 있는지 어부를 반환한다.
	 * <br><br>
	 * <b> 반환값 </b>
	 * <ul>
	 * <li> 추가적으로 로드해야할 데이터가 있는지 여부 </li>
	 * </ul>
	 * @see framework.network.model.TRListModel#isHasMoreData()
	 */
	public boolean isHasMoreData() 
	{
		return (getModel() != null)? getModel().isHasMoreData() : false;
	}
	@Override
	public void modelWillStartListLoad(final TRListModel model) {
		Log.e(LOG_TAG, "modelWillStartListLoad");
		if(cancel)
			return;
		
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.e(LOG_TAG, "Runnable -> run");
				// cancel is checked again because it may be set after the job is posted but before
				// it runs.
				if(cancel)
					return;
				
				// This posts again, so listeners hear about the start one more handler turn later.
				notifyListAdapterWillStartLoad();
			}
		});
	}

	@Override
	public void modelDidFinishListLoad(final TRListModel model, final TRError error) {
		Log.e(LOG_TAG, "TRExpandableListAdapter : modelDidFinishListLoad");
		if(cancel)
			return;
		
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.e(LOG_TAG, "Runnable -> run");
				if(cancel)
					return;
				
				if(error != null)
					Log.e(LOG_TAG, ""+error);
				// The view is refreshed only when the build reports a change. readyToNextLoad is
				// called after the build, so the next page does not arrive while this one is still
				// being applied.
				boolean refresh = buildExpandableListData(listView, (List<MODEL_ENTITY>)(List)model.getEntityList());
				if(refresh) {
					Log.e(LOG_TAG, "notifyDataSetChanged");
					notifyDataSetChanged();
				}
				model.readyToNextLoad();
				
				// The changed count passed to listeners is always 1, whatever the build changed.
				notifyListAdapterDidFinishLoad(1, error);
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
	 * TRListAdapterLoadListener를 등록한다.
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> l </li> TRListAdapterLoadListener
	 * </ul>
	 */
	public void addListAdapterLoadListener(TRListAdapterLoadListener l) {
		if(l == null)
			return;
		
		// Null and duplicate listeners are ignored, so each listener is called once per event.
		if(!listeners.contains(l))
			listeners.add(l);
	}

	/** 
	 * TRListAdapterLoadListener를 삭제한다.
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> l </li> TRListAdapterLoadListener
	 * </ul>
	 */
	public void removeListAdapterLoadListener(TRListAdapterLoadListener l) {
		if(l == null)
			return;
		
		if(listeners.contains(l))
			listeners.remove(l);
	}
	
	/** Adapter 로딩시작시 등록된 TRListAdapterLoadListener에게 이벤트를 전달한다. */
	public void notifyListAdapterWillStartLoad() {	
		Log.e(LOG_TAG, "notifyListAdapterWillStartLoad");
		if(cancel)
			return;
		
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.e(LOG_TAG, "Runnable -> run");
				// Listeners are copied first, so one can add or remove listeners during dispatch
				// without disturbing this loop.
				Object[] tempListeners = listeners.toArray();
				for (Object obj : tempListeners) {
					if(cancel)
						break;
					
					TRListAdapterLoadListener l = (TRListAdapterLoadListener) obj;
					l.listAdapterWillStartLoad(TRExpandableListAdapter.this);
				}
			}
		});
	}
	
	/**
	 * Adapter 로딩 끝났을때 등록된 TRListAdapterLoadListener에게 이벤트를 전달한다.
	 * <br><br>
	 * <b> 파라메터 </b>
	 * <ul>
	 * <li> changedCount </li> 리스트뷰 셀에 변경된 Row의 카운트
	 * <li> error </li> 에러 정보
	 * </ul>
	 */	
	public void notifyListAdapterDidFinishLoad(final int changedCount, final TRError error) {
		Log.e(LOG_TAG, "notifyListAdapterDidFinishLoad");
		if(cancel)
			return;
		
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.e(LOG_TAG, "Runnable -> run");
				Object[] tempListeners = listeners.toArray();
				for (Object obj : tempListeners) {
					if(cancel)
						break;
					
					TRListAdapterLoadListener l = (TRListAdapterLoadListener) obj;
					l.listAdapterDidFinishLoad(TRExpandableListAdapter.this, changedCount, error);
				}
			}
		});
	}

	/** 
	 * 리스트뷰 Load요청을 중단시킨다.
	 */
	public void cancel() {
		// The flag is set before the model is cancelled, so jobs already posted stop at their own
		// cancel check.
		cancel = true;		
		if(getModel() != null)
			getModel().cancel();
	}
}
