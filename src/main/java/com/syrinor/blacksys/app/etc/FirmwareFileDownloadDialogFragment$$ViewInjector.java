/*
 * Binds the download dialog's layout to the fragment. inject looks up each required view by
 * resource id in source, casts it to the field's type and stores it on target. It also attaches
 * listeners that forward taps on four buttons to the fragment's handler methods. reset clears the
 * stored view fields so the fragment stops holding views after its view is torn down.
 */
package com.syrinor.blacksys.app.etc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class FirmwareFileDownloadDialogFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, and the quoted text
   * names the field or method in the failure message. Each cast fails in the same way if an id
   * points at a view of a different type.
   */
  public static void inject(ButterKnife.Finder finder, final FirmwareFileDownloadDialogFragment target, Object source) {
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
    // The buttons are never kept in fields; each gets only a listener, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.bt_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.onClickCloseButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_finish, "method 'onClickFinishButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.onClickFinishButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_continueDownload, "method 'onClickContinueDownload'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.onClickContinueDownload();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_stopDownload, "method 'onClickStopDownload'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.onClickStopDownload();
        }
      });
  }

  /**
   * Only the nine view fields are set to null; the listeners that inject attached stay on the
   * button views themselves.
   */
  public static void reset(FirmwareFileDownloadDialogFragment target) {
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
