/*
 * Copies the indicator image and the title and subtitle text views of an inflated layout into a
 * TitleSubtitleCell, and reset nulls all three so the cell drops them.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class TitleSubtitleCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TitleSubtitleCell target, Object source) {
    View view;
    // Each lookup names its field, which ButterKnife reports if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.imgview_indicator, "field 'mImgviewIndicator'");
    target.mImgviewIndicator = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_title, "field 'mTxtviewTitle'");
    target.mTxtviewTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_subtitle, "field 'mTxtviewSubtitle'");
    target.mTxtviewSubtitle = (TextView) view;
  }

  public static void reset(TitleSubtitleCell target) {
    target.mImgviewIndicator = null;
    target.mTxtviewTitle = null;
    target.mTxtviewSubtitle = null;
  }
}
