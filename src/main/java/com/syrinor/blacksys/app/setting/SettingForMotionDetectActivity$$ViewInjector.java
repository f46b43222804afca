/*
 * Binds the view with id layout_scrollContent into the settings activity's container field,
 * failing if it is absent. Reset clears that field again so the activity drops the reference.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForMotionDetectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingForMotionDetectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(SettingForMotionDetectActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
