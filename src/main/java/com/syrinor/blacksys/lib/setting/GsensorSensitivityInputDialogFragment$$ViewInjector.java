/*
 * Connects the G-sensor dialog fragment to its inflated layout. inject looks up seven views by id,
 * stores them in the fragment's fields, and attaches click listeners that forward the close and OK
 * buttons to onClickCloseButton and onOkButton. reset clears those seven fields so the fragment
 * holds no view references after teardown. It does not remove the listeners, which live on the
 * button views themselves.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class GsensorSensitivityInputDialogFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails if its id is absent from source, so the layout must contain
   * all nine ids; the string argument only names the target in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.GsensorSensitivityInputDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_windowTitle, "field 'mTxtviewWindowTitle'");
    target.mTxtviewWindowTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_header, "field 'mTxtviewHeader'");
    target.mTxtviewHeader = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_footer, "field 'mTxtviewFooter'");
    target.mTxtviewFooter = (TextView) view;
    view = finder.findRequiredView(source, R.id.edtxt_x, "field 'mEdtxtX'");
    target.mEdtxtX = (EditText) view;
    view = finder.findRequiredView(source, R.id.edtxt_y, "field 'mEdtxtY'");
    target.mEdtxtY = (EditText) view;
    view = finder.findRequiredView(source, R.id.edtxt_z, "field 'mEdtxtZ'");
    target.mEdtxtZ = (EditText) view;
    view = finder.findRequiredView(source, R.id.numberpicker, "field 'mNumberPicker'");
    target.mNumberPicker = (NumberPicker) view;
    // The button views are not stored in fields; only their listeners keep a reference to target.
    view = finder.findRequiredView(source, R.id.bt_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickCloseButton();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_ok, "method 'onOkButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onOkButton();
        }
      });
  }

  public static void reset(com.syrinor.blacksys.lib.setting.GsensorSensitivityInputDialogFragment target) {
    target.mTxtviewWindowTitle = null;
    target.mTxtviewHeader = null;
    target.mTxtviewFooter = null;
    target.mEdtxtX = null;
    target.mEdtxtY = null;
    target.mEdtxtZ = null;
    target.mNumberPicker = null;
  }
}
