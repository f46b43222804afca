/*
 * Binds the indicator image and the five text views of a G-sensor sensitivity row (label, value
 * and the x, y and z readouts) into GsensorSensitivityCell. reset sets all six back to null.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class GsensorSensitivityCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.GsensorSensitivityCell target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the inflated layout lacks the id,
    // so every one of these views is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.imgview_indicator, "field 'mImgviewIndicator'");
    target.mImgviewIndicator = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_value, "field 'mTxtviewValue'");
    target.mTxtviewValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_x, "field 'mTxtviewX'");
    target.mTxtviewX = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_y, "field 'mTxtviewY'");
    target.mTxtviewY = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_z, "field 'mTxtviewZ'");
    target.mTxtviewZ = (android.widget.TextView) view;
  }

  public static void reset(com.syrinor.blacksys.lib.setting.GsensorSensitivityCell target) {
    target.mImgviewIndicator = null;
    target.mTxtviewLabel = null;
    target.mTxtviewValue = null;
    target.mTxtviewX = null;
    target.mTxtviewY = null;
    target.mTxtviewZ = null;
  }
}
