package framework.network.model;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import framework.entity.TREntity;

import java.util.List;
import java.util.Map;

/**
 * List 빌더.
 */
public class TRListBuilder<T extends TREntity> {
	/**
	 * Builds a model and a TRSimpleListAdapter for a ListView, from either a static entity list or
	 * a URL. The entity list wins when both are set.
	 */
	private static final String LOG_TAG = TRListBuilder.class.getSimpleName();

	private Map<String, Object> defaultParams;
	private String url;
	private String entityName;
	private Class<T> entityClass;
	private List<T> entityList;
	private Class<? extends TRListCell> cellClass;
	private Handler handler;
	private TRSimpleListAdapter<T> listAdapter;
	private ListView listView;
	private TRListModel model;
	private TRListItemDisplayBeforeDelegate itemDisplayBeforeDelegate;
	private TRListActionHandler listActionHandler;

	/**
	 * Constructor
	 */
	public TRListBuilder(Handler handler) {
		this.handler = handler;
	}

	/**
	 * list build 를 취소한다.
	 */
	public void cancel() {
		// Detaches the adapter from the list view. Once an adapter exists, setListView must have
		// been called, because getListView is used without a null check.
		if (getListAdapter() != null) {
			getListAdapter().cancel();
			getListView().setAdapter(null);
		}
	}
	
	private void _clear() {
		if (getListAdapter() != null) {
			getListAdapter().clear();
		}
	}

	/**
	 * list adapter 를 동적으로 생성한다.
	 */
	public void build() {
		Log.e(LOG_TAG, "build");
		// Cancels any previous adapter so it stops handling callbacks before a new one replaces
		// it.
		cancel();
		// An existing model is reused, so changing url or entityList after the first build has no
		// effect unless setModel(null) is called.
		if (model == null) {
			model = _buildModel();
		}
		build(_buildAdapter(), model);
	}

	/**
	 * list adapter 를 동적으로 빌드하며, 초기 데이터를 설정한다.
	 */
	public void build(TRSimpleListAdapter<T> adapter, TRListModel model) {
		// Also cancels the old adapter when called directly, then replaces both model and adapter.
		cancel();
		this.model = model;
		listAdapter = adapter;

		model.readyToNextLoad();
		
		listAdapter.setListActionHandler(listActionHandler);
		if(listActionHandler != null){
			getListView().setOnItemClickListener(listActionHandler);
			getListView().setOnItemLongClickListener(listActionHandler);
		}
		getListView().setAdapter(listAdapter);
		listAdapter.listView = getListView();
		
		listAdapter.loadIfStaticModel();
	}

	/**
	 * Returns null when neither an entity list nor a URL is set. _buildAdapter then throws.
	 */
	private TRListModel _buildModel() {
		Log.e(LOG_TAG, "_buildModel");
		TRListModel model = null;
		if (entityList != null) {
			Log.e(LOG_TAG, "entityList != null");
			model = new TRStaticListModel<T>(entityList);
		} else if (url != null) {
			model = new TRSimpleListModel<T>(entityName, entityClass, url);
			((TRSimpleListModel) model).setDefaultParams(defaultParams);
		}
		return model;
	}

	private TRSimpleListAdapter<T> _buildAdapter() {
		
		ListView listView = getListView();
		TRSimpleListAdapter<T> adapter;
		
		if (model != null) {
			adapter = new TRSimpleListAdapter<T>(listView.getContext(), handler, (TRListModel) model, cellClass);

			// Static models get no load-more footer and no item-display delegate. Any other model
			// gets both.
			if (!(model instanceof TRStaticListModel)) {
				TRListAdapterMoreLoadDelegate loadDelegate = new TRListAdapterMoreLoadDelegate(listView, adapter);
				adapter.setListAdapterViewDelegate(loadDelegate);
				adapter.setItemDisplayBeforeDelegate(itemDisplayBeforeDelegate);
			}

		} else if (entityList != null) {

			adapter = new TRSimpleListAdapter<T>(listView.getContext(), handler, (List<T>) entityList, cellClass);
		} else {
			throw new RuntimeException("need url or entity list");
		}
		return adapter;
		
	}

	/**
	 * 빌드에 사용될 ListView 를 반환
	 */
	public ListView getListView() {
		return listView != null ? (ListView) listView : listView;
	}

	/**
	 * 빌드에 사용될 ListView 를 설정
	 * 
	 * @param listView
	 *            ListView or PullToRefreshListView allowed
	 */
	public void setListView(View listView) {
		// Anything that is not a ListView or a subclass of it is rejected.
		if (!(listView instanceof ListView)) {
			throw new IllegalArgumentException("ListView or PullToRefreshListView allowed:" + listView);
		}
		this.listView = (ListView) listView;
	}
	
	/**
	 * 아이템 그리기 전 호출되는 이벤트 핸들러 반환
	 * 
	 * @return {@link TRListItemDisplayBeforeDelegate}
	 */
	public TRListItemDisplayBeforeDelegate getItemDisplayBeforeDelegate() {
		return itemDisplayBeforeDelegate;
	}

	/**
	 * 아이템 그리기 전 호출되는 이벤트 핸들러 설정
	 * 
	 * @param itemDisplayBeforeDelegate
	 *            TRListItemDisplayBeforeDelegate 객체
	 */
	public void setItemDisplayBeforeDelegate(TRListItemDisplayBeforeDelegate itemDisplayBeforeDelegate) {
		// Read only when build() creates an adapter for a non-static model.
		this.itemDisplayBeforeDelegate = itemDisplayBeforeDelegate;
	}

	/**
	 * 해당 List Builder 객체에서 생성된 {@link TRSimpleListAdapter} 반환.
	 * 
	 * @return {@link TRSimpleListAdapter}<T> 객체 or null
	 */
	public TRSimpleListAdapter<T> getListAdapter() {
		return listAdapter;
	}

	/**
	 * 해당 List Builder 객체를 통해 생성되는 Adpater 객체를 설정.
	 * 
	 * @param listAdapter
	 *            {@link TRSimpleListAdapter} 객체
	 */
	public void setListAdapter(TRSimpleListAdapter<T> listAdapter) {
		// build() replaces this with the adapter it creates.
		this.listAdapter = listAdapter;
	}

	/**
	 * 해당 List Builder 객체로 생성되는 Adapter에 설정될 ListCell 클래스 반환
	 * 
	 * @return {@link TRListCell} Class 객체
	 */
	public Class<? extends TRListCell> getCellClass() {
		return cellClass;
	}

	/**
	 * 해당 List Builder 객체로 생성되는 Adapter에 설정될 ListCell 클래스를 설정
	 * 
	 * @param cellClass
	 *            {@link TRListCell} Class 객체
	 */
	public void setCellClass(Class<? extends TRListCell> cellClass) {
		this.cellClass = cellClass;
	}

	/**
	 * 해당 List Builder로 생성된 Model 객체 반환.
	 * 
	 * @return {@link TRListModel} 객체
	 */
	public TRListModel getModel() {
		return model;
	}

	/**
	 * 해당 List Builder 에서 사용될 TRListModel 객체 설정
	 * 
	 * @param model
	 *            {@link TRListModel} 객체
	 */
	public void setModel(TRListModel model) {
		// The next build() uses this model instead of creating one.
		this.model = model;
	}

	/**
	 * 해당 List Builder의 요청 url 반환
	 * 
	 * @return 요청 url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 해당 List Builder 에서 리스트 데이터를 가져오기 위한 요청 URL
	 * 
	 * @param url
	 *            URL
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 해당 Builder 에서 URL로부터 처리되고 리스트에서 사용되는 데이터 엔터티
	 * 
	 * @return Entity Name
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * 해당 Builder 에서 URL로부터 처리되고 리스트에서 사용되는 데이터 엔터티
	 * 
	 * @param entityName
	 *            String 값
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * 해당 List Builder에서 엔터이 처리를 위한 Entity Class.
	 * 
	 * @return {@link TREntity} Class 객체
	 */
	public Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * 해당 List Builder에서 엔터이 처리를 위한 Entity Class.
	 * 
	 * @param entityClass
	 *            {@link TREntity} Class 객체
	 */
	public void setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * URL 없이 리스트 데이터를 채울 경우, 해당 객체를 반환
	 * 
	 * @return 리스트 데이터
	 */
	public List<T> getEntityList() {
		return entityList;
	}

	/**
	 * URL 없이 리스트 데이터를 채울 경우, 해당 객체를 설정
	 * 
	 * @param entityList
	 *            List 객체
	 */
	public void setEntityList(List<T> entityList) {
		this.entityList = entityList;
	}

	/**
	 * 해당 List Builder를 사용하여, 서버로 URL 요청시 전송될 Default 파라미터 값 반환
	 * 
	 * @return 기본 Parameter Map
	 */
	public Map<String, Object> getDefaultParams() {
		return defaultParams;
	}

	/**
	 * 해당 List Builder를 사용하여, 서버로 URL 요청시 전송될 Default 파라미터 값을 설정
	 * 
	 * @param defaultParams
	 *            기본 Parameter Map
	 */
	public void setDefaultParams(Map<String, Object> defaultParams) {
		// Used only when build() creates a TRSimpleListModel from the URL, as are entityName and
		// entityClass.
		this.defaultParams = defaultParams;
	}
	
	/**
	 * 현재 List Builder를 통해 생성된 List에 아이템 이벤트 핸들러 반환
	 * 
	 * @return {@link TRListActionHandler} 객체
	 */
	public TRListActionHandler getListActionHandler() {
		return listActionHandler;
	}

	/**
	 * 현재 List Builder를 통해 생성된 List에 아이템 이벤트  핸들러 설정
	 * 
	 * @param listActionHandler {@link TRListActionHandler} 객체
	 */
	public void setListActionHandler(TRListActionHandler listActionHandler) {
		// Applied at build time as both the click and the long-click listener. A change takes
		// effect at the next build.
		this.listActionHandler = listActionHandler;
	}
}
