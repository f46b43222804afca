/*
 * Binds the SD card capacity cell's three percentage text views, its message text and the
 * container that will hold the range seek bar, and nulls them in reset. SdcardCapacityCell reaches
 * inject through ButterKnife.inject in its inflateView.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class SdcardCapacityCell$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syrinor.blacksys.lib.setting.SdcardCapacityCell target, Object source) {
    View view;
    // The ids and field names differ (txtview_always_ratio fills mTxtviewAlwaysPercent,
    // txtview_event_range fills mTxtviewEventPercent), so match by id when editing the layout.
    view = finder.findRequiredView(source, R.id.txtview_always_ratio, "field 'mTxtviewAlwaysPercent'");
    target.mTxtviewAlwaysPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_event_range, "field 'mTxtviewEventPercent'");
    target.mTxtviewEventPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_motion_range, "field 'mTxtviewMotionPercent'");
    target.mTxtviewMotionPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_msg, "field 'mTxtviewMsg'");
    target.mTxtviewMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_seekbarContainer, "field 'mLayoutSeekBarContainer'");
    target.mLayoutSeekBarContainer = (ViewGroup) view;
  }

  /**
   * Clears the five references; the seek bar itself is held separately by the cell.
   */
  public static void reset(com.syrinor.blacksys.lib.setting.SdcardCapacityCell target) {
    target.mTxtviewAlwaysPercent = null;
    target.mTxtviewEventPercent = null;
    target.mTxtviewMotionPercent = null;
    target.mTxtviewMsg = null;
    target.mLayoutSeekBarContainer = null;
  }
}
