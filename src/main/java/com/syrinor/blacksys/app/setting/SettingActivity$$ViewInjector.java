/*
 * Binds the scroll-content view from SettingActivity's layout into its container field as a
 * ViewGroup, and reset nulls it again; findRequiredView throws when the id is not in the layout.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(com.syrinor.blacksys.app.setting.SettingActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
