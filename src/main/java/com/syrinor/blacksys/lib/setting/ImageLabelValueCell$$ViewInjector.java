/*
 * Binds the four views of an image-label-value cell from its inflated layout into the cell's
 * fields. inject fails on any missing id, and reset clears the same four fields so the cell no
 * longer holds the views.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class ImageLabelValueCell$$ViewInjector {
  /**
   * No click listeners are set here; the cell attaches its own in prepareActionHandler.
   */
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.ImageLabelValueCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgview_icon, "field 'mImgviewIcon'");
    target.mImgviewIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_indicator, "field 'mImgviewIndicator'");
    target.mImgviewIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_value, "field 'mTxtviewValue'");
    target.mTxtviewValue = (TextView) view;
  }

  public static void reset(com.syrinor.blacksys.lib.setting.ImageLabelValueCell target) {
    target.mImgviewIcon = null;
    target.mImgviewIndicator = null;
    target.mTxtviewLabel = null;
    target.mTxtviewValue = null;
  }
}
