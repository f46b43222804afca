/*
 * Binds the download dialog's views and buttons to a BlackBoxFileDownloadDialogFragment instance.
 * inject looks up each view by id in the given source, casts it and stores it in the fragment's
 * matching field. It then attaches click listeners that forward the close, finish, continue and
 * stop buttons to the fragment's handler methods. reset clears the stored view fields so the
 * fragment no longer holds those views; the button listeners stay on the views.
 */
package com.syrinor.blacksys.app.blackbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class BlackBoxFileDownloadDialogFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is absent from source, and its description string
   * names the field or method that needed it in that error. The casts assume the layout uses a
   * TextView or ViewGroup for each id.
   */
  public static void inject(ButterKnife.Finder finder, final BlackBoxFileDownloadDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_title, "field 'mTxtviewTitle'");
    target.mTxtviewTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_downloadCancel, "field 'mLayoutDownloadCancel'");
    target.mLayoutDownloadCancel = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.txtview_downloadedPercent, "field 'mTxtviewDownloadedPerecent'");
    target.mTxtviewDownloadedPerecent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_downloadedLength, "field 'mTxtviewDownloadedLength'");
    target.mTxtviewDownloadedLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_fileLength, "field 'mTxtviewFileLength'");
    target.mTxtviewFileLength = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_speed, "field 'mTxtviewSpeed'");
    target.mTxtviewSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_fileName, "field 'mTxtviewFileName'");
    target.mTxtviewFileName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_finishMsg, "field 'mTxtviewFinishMessage'");
    target.mTxtviewFinishMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_finish, "field 'mLayoutFinish'");
    target.mLayoutFinish = (ViewGroup) view;
    // The four buttons are not kept in fields. Each listener holds the final target and calls its
    // package-private handler on click, ignoring the clicked view.
    view = finder.findRequiredView(source, R.id.bt_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClickCloseButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_finish, "method 'onClickFinishButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClickFinishButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_continueDownload, "method 'onClickContinueDownload'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClickContinueDownload();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_stopDownload, "method 'onClickStopDownload'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClickStopDownload();
        }
      });
  }

  /**
   * Nulls the nine view fields that inject sets, one for one; the listeners set on the buttons are
   * not removed.
   */
  public static void reset(BlackBoxFileDownloadDialogFragment target) {
    target.mTxtviewTitle = null;
    target.mLayoutDownloadCancel = null;
    target.mTxtviewDownloadedPerecent = null;
    target.mTxtviewDownloadedLength = null;
    target.mTxtviewFileLength = null;
    target.mTxtviewSpeed = null;
    target.mTxtviewFileName = null;
    target.mTxtviewFinishMessage = null;
    target.mLayoutFinish = null;
  }
}
