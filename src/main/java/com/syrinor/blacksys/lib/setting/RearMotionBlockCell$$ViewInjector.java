/*
 * Binds the twelve ImageButtons bt_0 to bt_11 of the rear motion-block layout into fields bt0 to
 * bt11, and nulls them in reset. RearMotionBlockCell reaches inject through ButterKnife.inject and
 * then gathers these fields into an array in the same order.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class RearMotionBlockCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.RearMotionBlockCell target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing. The cast fails with
    // ClassCastException if the view is not an ImageButton.
    view = finder.findRequiredView(source, R.id.bt_0, "field 'bt0'");
    target.bt0 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_1, "field 'bt1'");
    target.bt1 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_2, "field 'bt2'");
    target.bt2 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_3, "field 'bt3'");
    target.bt3 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_4, "field 'bt4'");
    target.bt4 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_5, "field 'bt5'");
    target.bt5 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_6, "field 'bt6'");
    target.bt6 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_7, "field 'bt7'");
    target.bt7 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_8, "field 'bt8'");
    target.bt8 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_9, "field 'bt9'");
    target.bt9 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_10, "field 'bt10'");
    target.bt10 = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.bt_11, "field 'bt11'");
    target.bt11 = (ImageButton) view;
  }

  /**
   * Clears all twelve references, so the cell no longer holds buttons from a discarded layout.
   */
  public static void reset(com.syrinor.blacksys.lib.setting.RearMotionBlockCell target) {
    target.bt0 = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.bt5 = null;
    target.bt6 = null;
    target.bt7 = null;
    target.bt8 = null;
    target.bt9 = null;
    target.bt10 = null;
    target.bt11 = null;
  }
}
