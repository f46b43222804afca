/*
 * Binds the view with id layout_scrollContent to the activity's mLayoutBoxContainer field through
 * ButterKnife's finder on inject, and clears that field again on reset.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForObdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingForObdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(SettingForObdActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
