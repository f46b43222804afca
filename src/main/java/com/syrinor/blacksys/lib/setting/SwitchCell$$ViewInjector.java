/*
 * Binds the label and switch views of a switch cell layout to SwitchCell's fields and routes the
 * switch's checked changes to checkedChanged. reset nulls both fields but leaves the listener on
 * the switch.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SwitchCell$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SwitchCell target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_label, "field 'mTxtviewLabel'");
    target.mTxtviewLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.switch_value, "field 'mSwitchValue' and method 'checkedChanged'");
    target.mSwitchValue = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Passes the button and the new state unchanged, so checkedChanged sees the same arguments
        // as the platform callback.
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.checkedChanged(p0, p1);
        }
      });
  }

  public static void reset(SwitchCell target) {
    target.mTxtviewLabel = null;
    target.mSwitchValue = null;
  }
}
