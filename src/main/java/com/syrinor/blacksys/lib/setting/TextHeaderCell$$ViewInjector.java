/*
 * Copies the header title view found in an inflated layout into a TextHeaderCell's field, and
 * reset nulls that field so the cell drops the view.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class TextHeaderCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextHeaderCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_headerTitle, "field 'mTxtviewTitle'");
    target.mTxtviewTitle = (TextView) view;
  }

  public static void reset(TextHeaderCell target) {
    target.mTxtviewTitle = null;
  }
}
