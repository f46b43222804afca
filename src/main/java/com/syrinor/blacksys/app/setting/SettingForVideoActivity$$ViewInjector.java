/*
 * Binds the view with id layout_scrollContent into the activity's mLayoutBoxContainer field on
 * inject, with findRequiredView failing when the view is absent, and nulls that field again on
 * reset.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingForVideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(SettingForVideoActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
