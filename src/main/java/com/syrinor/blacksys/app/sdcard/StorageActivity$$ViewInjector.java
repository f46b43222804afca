/*
 * Binds the views of StorageActivity's layout to its fields, wires their click listeners, and
 * clears those fields again. inject looks up each id in the source through the finder, casts the
 * view to the field's declared type and stores it on the target. reset nulls the same twenty
 * fields. inject has to run after the layout is in place, because every lookup is required.
 */
package com.syrinor.blacksys.app.sdcard;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

// Generated code from Butter Knife. Do not modify!
public class StorageActivity$$ViewInjector {
  /**
   * Each view is fetched, cast and assigned on its own, so the order of the lookups does not
   * change the result. A lookup that finds no view stops the binding with an error that quotes the
   * description string passed alongside the id.
   */
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.sdcard.StorageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_progressbarOverlay, "field 'mLayoutProgressOverlay'");
    // The cast must match the field's type in StorageActivity. A layout element of another class
    // fails here with a ClassCastException.
    target.mLayoutProgressOverlay = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.layout_noDataOverlay, "field 'mLayoutNoDataOverlay'");
    target.mLayoutNoDataOverlay = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
    // Eight views share onClickFilteringButton: the seven image buttons below and the sort text
    // further on. Each one passes the clicked view, so the target can tell them apart by id.
    view = finder.findRequiredView(source, R.id.bt_front, "field 'mBtFront' and method 'onClickFilteringButton'");
    target.mBtFront = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_rear, "field 'mBtRear' and method 'onClickFilteringButton'");
    target.mBtRear = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_always, "field 'mBtAlways' and method 'onClickFilteringButton'");
    target.mBtAlways = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_event, "field 'mBtEvent' and method 'onClickFilteringButton'");
    target.mBtEvent = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_motion, "field 'mBtMotion' and method 'onClickFilteringButton'");
    target.mBtMotion = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_asc, "field 'mBtAsc' and method 'onClickFilteringButton'");
    target.mBtAsc = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_des, "field 'mBtDes' and method 'onClickFilteringButton'");
    target.mBtDes = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txtview_moveBlackBox, "field 'mTxtViewMoveBlackBox' and method 'onClickMoveBlackBox'");
    target.mTxtViewMoveBlackBox = (android.widget.ImageButton) view;
    // The listener for this button calls onClickMoveBlackBox with no argument, because that method
    // takes none.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickMoveBlackBox();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_sort_text, "field 'mBtSortText' and method 'onClickFilteringButton'");
    target.mBtSortText = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClickFilteringButton(p0);
        }
      });
    // The action texts, the cancel text, the path text and the two option panels are bound without
    // listeners. The activity only changes their visibility or content itself.
    view = finder.findRequiredView(source, R.id.txtview_actionMove, "field 'mTxtViewActionMove'");
    target.mTxtViewActionMove = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_actionRename, "field 'mTxtViewActionRename'");
    target.mTxtViewActionRename = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_actionDelete, "field 'mTxtViewActionDelete'");
    target.mTxtViewActionDelete = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_editingCancel, "field 'mTxtViewEditingCancel'");
    target.mTxtViewEditingCancel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_path, "field 'mTxtViewPath'");
    target.mTxtViewPath = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_leftOptions, "field 'mLayoutLeftOptions'");
    target.mLayoutLeftOptions = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.layout_leftOptionsEditing, "field 'mLayoutLeftOptionsEditing'");
    target.mLayoutLeftOptionsEditing = (android.view.ViewGroup) view;
  }

  /**
   * Nulls every field that inject assigned, so the target holds no view references afterwards. The
   * listeners already set on the views are not removed here.
   */
  public static void reset(com.syrinor.blacksys.app.sdcard.StorageActivity target) {
    target.mLayoutProgressOverlay = null;
    target.mLayoutNoDataOverlay = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mBtFront = null;
    target.mBtRear = null;
    target.mBtAlways = null;
    target.mBtEvent = null;
    target.mBtMotion = null;
    target.mBtAsc = null;
    target.mBtDes = null;
    target.mTxtViewMoveBlackBox = null;
    target.mBtSortText = null;
    target.mTxtViewActionMove = null;
    target.mTxtViewActionRename = null;
    target.mTxtViewActionDelete = null;
    target.mTxtViewEditingCancel = null;
    target.mTxtViewPath = null;
    target.mLayoutLeftOptions = null;
    target.mLayoutLeftOptionsEditing = null;
  }
}
