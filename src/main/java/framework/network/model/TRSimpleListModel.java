/*
 * Paged list model backed by an XML GET to a fixed URL. Each request sends the current nextKey
 * when it has text, listMaxCount, and any default parameters. Each response is parsed into
 * entities of entityClass and appended to entityList, or replaces it on a refresh. The response's
 * search block supplies hasMore and the next key.
 */
package framework.network.model;

import android.os.Bundle;
import android.util.Log;

import framework.entity.TREntity;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandUtils;
import framework.network.TRMapValueUtils;
import framework.network.TRXmlUtils;
import framework.utils.TRStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TRSimpleListModel<T extends TREntity> extends TRListModel {
	private static final String LOG_TAG = TRSimpleListModel.class
			.getSimpleName();

	protected Class<T> entityClass;

	protected String url, entityName;
	protected List<T> entityList;
	protected Map<String, Object> defaultParams;

	public TRSimpleListModel(String entityName, Class<T> entityClass,
			String url) {
		super();

		Log.e(LOG_TAG, "create TRSimpleListModel");
		this.url = url;
		this.entityClass = entityClass;
		this.entityName = entityName;
		this.entityList = new ArrayList<T>();

		// Page size of 20 instead of the base default of 10.
		setListMaxCount(20);
	}

	public void setDefaultParams(Map<String, Object> defaultParams) {
		this.defaultParams = defaultParams;
	}

	/**
	 * Copies only non-null Bundle values, and the result replaces any earlier defaults.
	 */
	public void setDefaultParams(Bundle bundleParameter) {
		Map<String, Object> param = new HashMap<String, Object>();
		Iterator<String> i = bundleParameter.keySet().iterator();
		while (i.hasNext()) {
			String k = i.next();
			Object v = bundleParameter.get(k);
			if (v != null) {
				param.put(k, v);
			}
		}
		this.defaultParams = param;
	}

	@Override
	public TRHttpCommand createCommand() {
		Map<String, Object> params = new HashMap<String, Object>();

		if (TRStringUtils.hasText(getNextKey())) {
			params.put("nextKey", getNextKey());
		}

		params.put("listMaxCount", getListMaxCount());

		// Defaults are put last, so a default named nextKey or listMaxCount overrides the computed
		// value.
		if (defaultParams != null) {
			params.putAll(defaultParams);
		}

		Log.e(LOG_TAG, params.toString());

		return TRHttpCommandUtils.getCommandBuilder().createForXmlGet(url,
				params);
	}

	@Override
	public void processResponse(Object resultObject) {
		Map<String, Object> resultData = (Map<String, Object>) resultObject;
		// Entities are read from the element named entityName plus List, e.g. item gives itemList.
		List<T> list = TRXmlUtils.parseList(resultData, entityName + "List",
				entityClass);
		// A refresh replaces the list and a next-page load appends, which keeps earlier entities
		// at the indices the adapter already copied.
		if (isRefreshLoading()) {
			entityList.clear();
		}
		entityList.addAll(list);

		Map<String, String> srch = TRXmlUtils
				.getEntityFromMap("search", resultData);
		if (srch != null) {
			setHasMoreData(TRMapValueUtils.boolValue(srch, "hasMore", false));
			setNextKey(TRMapValueUtils.stringValue(srch, "nextKey"));
		} else {
			// Without a search block, no further page is reported.
			setHasMoreData(false);
		}
	}

	@Override
	public List<T> getEntityList() {
		return entityList;
	}

}
