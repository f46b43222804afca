/*
 * Wires an adapter and model to a ListView for in-memory data. build gives the adapter the action
 * handler, and if one is set, also makes it the list's click and long-click listener. It then sets
 * the adapter and fills it through loadIfStaticModel. setListView has to be called before build.
 */
package framework.network.model;

import android.view.View;
import android.widget.ListView;

import framework.entity.TREntity;

public class TRStaticListBuilder<T extends TREntity> {
    private TRSimpleListAdapter<T> listAdapter;
    private TRListModel model;
    private ListView listView;
    private TRListActionHandler listActionHandler;

    public void cancel() {
    }

    public void build(TRSimpleListAdapter<T> adapter, TRListModel model) {
        cancel();

        this.model = model;
        this.listAdapter = adapter;

        // Clears any loading flag so the model is not left blocking loads.
        model.readyToNextLoad();
        listAdapter.setListActionHandler(listActionHandler);

        if (listActionHandler != null) {
            // The same handler serves as both item click and long-click listener.
            getListView().setOnItemClickListener(listActionHandler);
            getListView().setOnItemLongClickListener(listActionHandler);
        }

        listView.setAdapter(adapter);
        listAdapter.loadIfStaticModel();
    }

    public ListView getListView() {
        return listView != null ? listView : listView;
    }

    /**
     * Only ListView instances are accepted; any other view throws.
     */
    public void setListView(View listView) {
        if (!(listView instanceof ListView)) {
            throw new IllegalArgumentException(
                    "ListView or PullToRefreshListView allowed:" + listView);
        }
        this.listView = (ListView) listView;
    }

    public TRSimpleListAdapter<T> getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(TRSimpleListAdapter<T> listAdapter) {
        this.listAdapter = listAdapter;
    }

    public TRListModel getModel() {
        return model;
    }

    public void setModel(TRListModel model) {
        this.model = model;
    }

    public TRListActionHandler getListActionHandler() {
        return listActionHandler;
    }

    public void setListActionHandler(TRListActionHandler listActionHandler) {
        this.listActionHandler = listActionHandler;
    }
}
