/*
 * Binds the label/value cell's indicator image and its two text views into the cell's fields, and
 * clears them again in reset. LabelValueCell reaches inject through ButterKnife.inject(this, v) in
 * its inflateView.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class LabelValueCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.LabelValueCell target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so the layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.imgview_indicator, "field 'mImgviewIndicator'");
    target.mImgviewIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_value, "field 'mTxtviewValue'");
    target.mTxtviewValue = (TextView) view;
  }

  /**
   * Nulling the fields drops the cell's references to the old view tree.
   */
  public static void reset(com.syrinor.blacksys.lib.setting.LabelValueCell target) {
    target.mImgviewIndicator = null;
    target.mTxtviewLabel = null;
    target.mTxtviewValue = null;
  }
}
