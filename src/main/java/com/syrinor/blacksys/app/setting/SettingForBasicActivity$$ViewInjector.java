/*
 * Fills the activity's container field with the required scroll-content view, cast to ViewGroup,
 * and reset sets that field back to null.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

// Generated code from Butter Knife. Do not modify!
public class SettingForBasicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.SettingForBasicActivity target, Object source) {
    View view;
    // findRequiredView fails with this field description if the id is not present in source.
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(com.syrinor.blacksys.app.setting.SettingForBasicActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
