/*
 * Copies the footer text view found in an inflated layout into a TextFooterCell's field, and reset
 * nulls that field so the cell drops the view.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class TextFooterCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextFooterCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_footerTitle, "field 'mTxtviewFooter'");
    target.mTxtviewFooter = (TextView) view;
  }

  public static void reset(TextFooterCell target) {
    target.mTxtviewFooter = null;
  }
}
