/*
 * Binds the five views of a seek bar cell layout to SeekBarCell's fields and clears them again.
 * inject looks up each id in source through the ButterKnife finder and casts the result. reset
 * sets every field to null so the cell stops holding the views.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SeekBarCell$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SeekBarCell target, Object source) {
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_value, "field 'mTxtviewValue'");
    target.mTxtviewValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_maxValue, "field 'mTxtviewMaxValue'");
    target.mTxtviewMaxValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_minValue, "field 'mTxtviewMinValue'");
    target.mTxtviewMinValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.seekbar_value, "field 'mSeekBarValue'");
    target.mSeekBarValue = (SeekBar) view;
  }

  public static void reset(SeekBarCell target) {
    target.mTxtviewLabel = null;
    target.mTxtviewValue = null;
    target.mTxtviewMaxValue = null;
    target.mTxtviewMinValue = null;
    target.mSeekBarValue = null;
  }
}
