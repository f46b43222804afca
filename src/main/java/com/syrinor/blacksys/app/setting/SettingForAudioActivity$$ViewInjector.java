/*
 * Connects the audio settings activity to its layout: inject looks up the view with id
 * layout_scrollContent in the source and stores it, cast to ViewGroup, in the activity's container
 * field, and reset clears that field.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SettingForAudioActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.SettingForAudioActivity target, Object source) {
    View view;
    // The description string names the target field when the required view cannot be found.
    view = finder.findRequiredView(source, R.id.layout_scrollContent, "field 'mLayoutBoxContainer'");
    target.mLayoutBoxContainer = (ViewGroup) view;
  }

  public static void reset(com.syrinor.blacksys.app.setting.SettingForAudioActivity target) {
    target.mLayoutBoxContainer = null;
  }
}
