/*
 * Copies the label text view and the toggle button of an inflated layout into a
 * ToggleButtonSwitchCell and hooks the button's check changes to the cell's checkedChanged; reset
 * nulls both fields but leaves the listener on the button.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class ToggleButtonSwitchCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ToggleButtonSwitchCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (TextView) view;
    // The listener is set on the button itself, so a change from a tap or from setChecked in code
    // reaches checkedChanged.
    view = finder.findRequiredView(source, R.id.bt_checked, "field 'mBtChecked' and method 'checkedChanged'");
    target.mBtChecked = (ToggleButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.checkedChanged(p0, p1);
      }
    });
  }

  public static void reset(ToggleButtonSwitchCell target) {
    target.mTxtviewLabel = null;
    target.mBtChecked = null;
  }
}
