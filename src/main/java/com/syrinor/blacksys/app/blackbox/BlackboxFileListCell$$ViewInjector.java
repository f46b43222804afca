/*
 * Binds the cell's seven view fields to views found by id in the inflated layout, and clears them
 * again. inject uses findRequiredView, which fails when an id is missing and puts the given field
 * description into that error.
 */
package com.syrinor.blacksys.app.blackbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class BlackboxFileListCell$$ViewInjector {
  /**
   * Each found view is cast to the field's type, so each layout id must point to the TextView or
   * ImageView the field declares.
   */
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.blackbox.BlackboxFileListCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_yymmdd, "field 'mTxtviewYyyymmdd'");
    target.mTxtviewYyyymmdd = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_hhmiss, "field 'mTxtviewHhmiss'");
    target.mTxtviewHhmiss = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_fileSize, "field 'mTxtviewFileSize'");
    target.mTxtviewFileSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_recordingType, "field 'mImgviewRecordingType'");
    target.mImgviewRecordingType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_cameraDirection, "field 'mImgviewCameraDirection'");
    target.mImgviewCameraDirection = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_duration, "field 'mTxtviewDuration'");
    target.mTxtviewDuration = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_resolution, "field 'mTxtviewResolution'");
    target.mTxtviewResolution = (TextView) view;
  }

  /**
   * Sets every bound field back to null so the cell no longer holds its views.
   */
  public static void reset(com.syrinor.blacksys.app.blackbox.BlackboxFileListCell target) {
    target.mTxtviewYyyymmdd = null;
    target.mTxtviewHhmiss = null;
    target.mTxtviewFileSize = null;
    target.mImgviewRecordingType = null;
    target.mImgviewCameraDirection = null;
    target.mTxtviewDuration = null;
    target.mTxtviewResolution = null;
  }
}
