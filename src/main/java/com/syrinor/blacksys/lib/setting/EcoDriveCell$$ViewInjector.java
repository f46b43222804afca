/*
 * Binds the four views EcoDriveCell reads from its inflated row into that cell's fields by
 * resource id. inject fills the three text views and the seek bar container, and reset sets the
 * same four fields back to null.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class EcoDriveCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.EcoDriveCell target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout without one of these ids makes injection fail
    // with an error naming the field. Once inject returns, none of these fields is null.
    view = finder.findRequiredView(source, R.id.txtview_always_ratio, "field 'mTxtviewEcoDriveRange'");
    target.mTxtviewEcoDriveRange = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_event_range, "field 'mTxtviewNormalDriveRange'");
    target.mTxtviewNormalDriveRange = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_motion_range, "field 'mTxtviewUnecoDriveRange'");
    target.mTxtviewUnecoDriveRange = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_seekbarContainer, "field 'mLayoutSeekBarContainer'");
    target.mLayoutSeekBarContainer = (android.view.ViewGroup) view;
  }

  public static void reset(com.syrinor.blacksys.lib.setting.EcoDriveCell target) {
    target.mTxtviewEcoDriveRange = null;
    target.mTxtviewNormalDriveRange = null;
    target.mTxtviewUnecoDriveRange = null;
    target.mLayoutSeekBarContainer = null;
  }
}
