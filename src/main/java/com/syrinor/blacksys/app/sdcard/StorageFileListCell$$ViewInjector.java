/*
 * Binds the eight view fields of StorageFileListCell to views found by resource id under a source,
 * and clears them again. inject looks each id up with findRequiredView and casts the result to the
 * field's type; the description string names the field being filled. reset sets the same eight
 * fields back to null, so the cell stops holding its views.
 */
package com.syrinor.blacksys.app.sdcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class StorageFileListCell$$ViewInjector {
  /**
   * The finder decides how source is searched, so one method serves any root the caller passes. A
   * missing id makes findRequiredView throw here, so a field is never left null.
   */
  public static void inject(ButterKnife.Finder finder, final StorageFileListCell target, Object source) {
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
    view = finder.findRequiredView(source, R.id.txtview_fileName, "field 'mTxtviewFileName'");
    target.mTxtviewFileName = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_cellCheck, "field 'mImgViewCellCheck'");
    target.mImgViewCellCheck = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_trash, "field 'mLayoutTrash'");
    target.mLayoutTrash = (ViewGroup) view;
  }

  public static void reset(StorageFileListCell target) {
    target.mTxtviewYyyymmdd = null;
    target.mTxtviewHhmiss = null;
    target.mTxtviewFileSize = null;
    target.mImgviewRecordingType = null;
    target.mImgviewCameraDirection = null;
    target.mTxtviewFileName = null;
    target.mImgViewCellCheck = null;
    target.mLayoutTrash = null;
  }
}
