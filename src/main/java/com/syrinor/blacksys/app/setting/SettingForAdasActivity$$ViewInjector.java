/*
 * Binds the view with id layout_scrollContent to the activity's mLayoutBoxContainer in inject, and
 * sets that field back to null in reset.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

// Generated code from Butter Knife. Do not modify!
public class SettingForAdasActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.SettingForAdasActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  /**
   * Only the field reference is cleared; the view hierarchy itself is left as it is.
   */
  public static void reset(SettingForAdasActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
