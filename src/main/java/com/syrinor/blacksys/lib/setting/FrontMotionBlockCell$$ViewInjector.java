/*
 * Binds the eight image buttons of the front motion block row, ids bt_0 through bt_7, to the
 * FrontMotionBlockCell fields bt0 through bt7. reset sets all eight back to null.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class FrontMotionBlockCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.FrontMotionBlockCell target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name. The bit each button
    // stands for is assigned later, when FrontMotionBlockCell packs the buttons into its array.
    view = finder.findRequiredView(source, R.id.bt_0, "field 'bt0'");
    target.bt0 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_1, "field 'bt1'");
    target.bt1 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_2, "field 'bt2'");
    target.bt2 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_3, "field 'bt3'");
    target.bt3 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_4, "field 'bt4'");
    target.bt4 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_5, "field 'bt5'");
    target.bt5 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_6, "field 'bt6'");
    target.bt6 = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_7, "field 'bt7'");
    target.bt7 = (android.widget.ImageButton) view;
  }

  /**
   * Only the eight field references are cleared. The cell's mMotionBlockButtons array is left as
   * it is.
   */
  public static void reset(com.syrinor.blacksys.lib.setting.FrontMotionBlockCell target) {
    target.bt0 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.bt5 = null;
    target.bt6 = null;
    target.bt7 = null;
  }
}
