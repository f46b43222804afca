/*
 * Shows a dialog fragment holding a list whose adapter comes from a TRListAdapterProvider, with an
 * optional header and footer and a loading overlay. onCreateView inflates the layout, binds the
 * views, sets the stored title and arms mNeedLoad. The following onResume builds the list once: it
 * attaches the adapter, wires the shared click handler, registers this fragment for load events
 * and starts a refresh. Load callbacks show the overlay while loading and hide it afterwards. Rows
 * carrying a TRListCell tag go to onSelectListItem, which does nothing here and which subclasses
 * override.
 */
package framework.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.model.TRListActionHandler;
import framework.network.model.TRListAdapterLoadListener;
import framework.network.model.TRListCell;
import framework.network.model.TRSimpleListAdapter;
import framework.utils.TRStringUtils;

public class TRListDialogFragment<ENTITY extends TREntity> extends DialogFragment implements TRListAdapterLoadListener {

    private static final String LOG_TAG = TRListDialogFragment.class.getSimpleName();

    private Handler mHandler;
    private ViewGroup mRootView;

    @InjectView(R.id.txtview_windowTitle)
    TextView mTxtviewWindowTitle;
    @InjectView(R.id.listview)
    ListView mListView;
    @InjectView(R.id.layout_progressbarOverlay)
    ViewGroup	mLayoutProgressOverlay;

    private String mWindowTitle;
    private String mHeaderText;
    private String mFooterText;

    private TRSimpleListAdapter<ENTITY> mListAdapter;
    /**
     * Must be set before the fragment resumes, because _listBuild calls getListAdapter() on it
     * without a null check.
     */
    private TRListAdapterProvider<ENTITY> mListAdapterProvider;
    /**
     * True while the current view has no list built; _refreshUI clears it before building, so each
     * created view gets one build.
     */
    private boolean mNeedLoad = true;

    public void setListAdapterProvider(TRListAdapterProvider<ENTITY> listAdapterProvider) {
        mListAdapterProvider = listAdapterProvider;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns, so this call has to stay in this method.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        mRootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_list_dialog, container, false);
        ButterKnife.inject(this, mRootView);

        mHandler = new Handler();

        _mapping();
        _init();

        // Resetting here means a recreated view, with its new ListView, gets the adapter attached
        // again on the next resume.
        mNeedLoad = true;

        return mRootView;
    }

    private void _mapping() {

    }

    private void _init() {
        // The title is read only here, so setWindowTitle takes effect only when called before the
        // view is created.
        mTxtviewWindowTitle.setText(mWindowTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);

    }

    public void setWindowTitle(String windowTitle) {
        this.mWindowTitle = windowTitle;
    }

    public void setHeaderText(String text) {
        this.mHeaderText = text;
    }

    public void setFooterText(String text) {
        this.mFooterText = text;
    }

    /**
     * Installed as item click, item long-click and adapter action handler; both click methods
     * shown end in onSelectListItem.
     */
    TRListActionHandler mListActionHandler = new TRListActionHandler() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            Log.e(LOG_TAG, "onItemClick: pos=" + pos + ",id=" + id);
            TRListCell cell = (TRListCell) view.getTag();
            if (cell == null) {
                // Header and footer rows carry no cell.
                return;
            }
            onSelectListItem(cell, view);
        }

        @Override
        public void onClick(View view) {
            Log.e(LOG_TAG, "onClick: @@@@@@@@@@@@@@@@@@@@@ ");
            TRListCell cell = (TRListCell) view.getTag();
            cell.getItem().getEntity();

            onSelectListItem(cell, view);
        }
    };

    /**
     * Empty hook called with the tapped row's cell and view; subclasses override it to react to a
     * selection.
     */
    protected void onSelectListItem(TRListCell cell, View clickedView) {
    }

    private void _listBuild() {
        Log.e(LOG_TAG, "_listBuild");
        mListAdapter = mListAdapterProvider.getListAdapter();
        mListView.setAdapter(mListAdapter);

        // Footer and header texts are read only here, so their setters must run before the list is
        // built.
        if (TRStringUtils.hasText(mFooterText)) {
            View footer = getActivity().getLayoutInflater().inflate(R.layout.cell_list_selection_textfooter, null);

            TextView txtview = (TextView) footer.findViewById(R.id.txtview_footerTitle);
            txtview.setText(mFooterText);

            mListView.addFooterView(footer);
        }

        if (TRStringUtils.hasText(mHeaderText)) {
            View header = getActivity().getLayoutInflater().inflate(R.layout.cell_list_selection_textheader, null);

            TextView txtview = (TextView) header.findViewById(R.id.txtview_headerTitle);
            txtview.setText(mHeaderText);

            mListView.addHeaderView(header);
        }

        mListView.setOnItemClickListener(mListActionHandler);
        mListView.setOnItemLongClickListener(mListActionHandler);
        // This fragment is registered as load listener before loadRefresh starts, so the
        // start-of-load callback that shows the overlay can reach it.
        mListAdapter.setListActionHandler(mListActionHandler);
        mListAdapter.addListAdapterLoadListener(this);
        mListAdapter.loadRefresh();
    }

    @OnClick(R.id.bt_close)
    public void onClickCloseButton() {
        dismiss();
    }

    @Override
    public void onStart() {
        Log.e(LOG_TAG, "onStart");
        super.onStart();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void listAdapterWillStartLoad(Object adapter) {
        _showProgressBar(true);
    }

    @Override
    public void listAdapterDidFinishLoad(Object adapter, int changedRowCount, TRError error) {
        Log.e(LOG_TAG, "listAdapterDidFinishLoad");
        _showProgressBar(false);

        TRSimpleListAdapter _adapter = (TRSimpleListAdapter<ENTITY>) adapter;
        // A cancelled load returns only after the overlay is hidden, so the overlay is cleared
        // however a load ends.
        if (_adapter.isCancel()) {
            return;
        }

        // Builds nothing unless mNeedLoad is true; after the first build, that is the case only
        // once a new view has been created.
        _refreshUI();
    }

    private void _refreshUI() {
        if (mNeedLoad) {
            mNeedLoad = false;
            _listBuild();
        }
    }

    @Override
    public void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();
        // The first resume after onCreateView builds the list; later resumes of the same view do
        // nothing here.
        _refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(LOG_TAG, "onPause");
    }

    public static class DismissEvent {
    }

    /**
     * 로딩 오버레이 표시 여부 처리
     */
    private void _showProgressBar(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        mLayoutProgressOverlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


}
