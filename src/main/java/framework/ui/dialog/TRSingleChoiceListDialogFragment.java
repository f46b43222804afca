/*
 * Narrows the list dialog to a single choice. A tap on a row reports that row's item position and
 * entity to an optional SelectionCallback and then closes the dialog. List building, loading and
 * the overlay all stay in TRListDialogFragment.
 */
package framework.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import framework.TRListItem;
import framework.entity.TREntity;
import framework.network.model.TRListCell;

public class TRSingleChoiceListDialogFragment<ENTITY extends TREntity> extends TRListDialogFragment<ENTITY> {

    private static final String LOG_TAG = TRSingleChoiceListDialogFragment.class.getSimpleName();

    private Handler mHandler;
    private ViewGroup mRootView;
    private SelectionCallback mSelectionCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        return mRootView;
    }

    /**
     * Optional; when it is unset, a selection still closes the dialog but reports nothing.
     */
    public void setSelectionCallback(SelectionCallback selectionCallback) {
        mSelectionCallback = selectionCallback;
    }

    // 선택한 항목을 콜백으로 전달하고 다이얼로그를 닫음
    @Override
    protected void onSelectListItem(TRListCell cell, View clickedView) {

        TRListItem item = cell.getItem();

        TREntity entity = (TREntity) item.getEntity();
        Log.e(LOG_TAG, "SELECTED " + entity);

        if (mSelectionCallback != null) {
            // The index comes from the list item itself, not from the tapped row's position in the
            // ListView.
            mSelectionCallback.onSelected(item.getPosition(), entity);
        }

        // Dismissal follows the callback, so the callback runs while the dialog is still showing.
        dismiss();
    }


    public interface SelectionCallback {
        void onSelected(int index, TREntity foreignObject);
    }
}
