/*
 * Finds the four views of an AppTextInputDialogFragment by id in the inflated layout and assigns
 * them to the fragment's package-visible fields. It also attaches click listeners that forward the
 * close and OK buttons to the fragment's handlers. ButterKnife.inject in onCreateView reaches this
 * code. reset clears the field references again.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class AppTextInputDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each id must exist in the layout.
    view = finder.findRequiredView(source, R.id.txtview_windowTitle, "field 'mTxtviewWindowTitle'");
    target.mTxtviewWindowTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_header, "field 'mTxtviewHeader'");
    target.mTxtviewHeader = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_footer, "field 'mTxtviewFooter'");
    target.mTxtviewFooter = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edtxt_input, "field 'mEdtxtInput'");
    target.mEdtxtInput = (android.widget.EditText) view;
    // The buttons are not stored in fields; each listener holds the target and calls its handler
    // on click.
    view = finder.findRequiredView(source, R.id.bt_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickCloseButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_ok, "method 'onOkButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onOkButton();
        }
      });
  }
  /**
   * Only the fields are nulled; the button listeners stay attached to their views.
   */
  public static void reset(com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment target) {
    target.mTxtviewWindowTitle = null;
    target.mTxtviewHeader = null;
    target.mTxtviewFooter = null;
    target.mEdtxtInput = null;
  }
}
