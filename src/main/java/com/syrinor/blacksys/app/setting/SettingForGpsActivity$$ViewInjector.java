/*
 * Binds and clears the view field of SettingForGpsActivity. inject finds the required view with id
 * layout_scrollContent in source, casts it to ViewGroup and stores it in mLayoutBoxContainer, and
 * reset sets that field back to null.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForGpsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.SettingForGpsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (android.view.ViewGroup) view;
  }

  public static void reset(com.syrinor.blacksys.app.setting.SettingForGpsActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
