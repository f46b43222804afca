/*
 * Connects the activity's layout views to its fields and hooks up the back button. `inject` looks
 * up each view by its layout id, casts it to `ImageView` or `TextView`, and stores it in the
 * matching field on the target. `reset` sets the same twenty fields back to null. `inject` can
 * only succeed after the target's content view has been set, because the ids are looked up in that
 * view tree. `ObdDriveInfoActivity.onCreate` keeps that order by calling `ButterKnife.inject`
 * right after `setContentView`.
 */
package com.syrinor.blacksys.app.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class ObdDriveInfoActivity$$ViewInjector {
  /**
   * Every lookup uses `findRequiredView`. If an id is missing from the layout, ButterKnife fails
   * at once and puts the quoted description string in its error, so a missing view is caught here
   * and never left as a null field. If the view exists but is the wrong widget type, the cast on
   * the next line throws `ClassCastException`.
   */
  public static void inject(final ButterKnife.Finder finder, final com.syrinor.blacksys.app.setting.ObdDriveInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgview_rmp_point, "field 'mImgViewRpmPoint'");
    target.mImgViewRpmPoint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_rpm, "field 'mTxtViewRpm'");
    target.mTxtViewRpm = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_accel_percent, "field 'mTxtViewAccelPercent'");
    target.mTxtViewAccelPercent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_km_point, "field 'mImgViewKmPoint'");
    target.mImgViewKmPoint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_km, "field 'mTxtViewKm'");
    target.mTxtViewKm = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_mileage, "field 'mTxtViewMileage'");
    target.mTxtViewMileage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_gear_d, "field 'mImgViewGearDrive'");
    target.mImgViewGearDrive = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_gear_p, "field 'mImgViewGearParking'");
    target.mImgViewGearParking = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_gear_n, "field 'mImgViewGearNormal'");
    target.mImgViewGearNormal = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_gear_r, "field 'mImgViewGearRear'");
    target.mImgViewGearRear = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_turn_signal_left, "field 'mImgViewTurnSignalLeft'");
    target.mImgViewTurnSignalLeft = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_turn_signal_right, "field 'mImgViewTurnSignalRight'");
    target.mImgViewTurnSignalRight = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_brake, "field 'mImgViewBrake'");
    target.mImgViewBrake = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.imgview_handle, "field 'mImgViewHandle'");
    target.mImgViewHandle = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_handle_direction_L, "field 'mTxtViewHandelDirection_L'");
    target.mTxtViewHandelDirection_L = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_handle_direction_R, "field 'mTxtViewHandelDirection_R'");
    target.mTxtViewHandelDirection_R = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_ecodrive, "field 'mImgViewEcoDrive'");
    target.mImgViewEcoDrive = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.txtview_ecodrive_level, "field 'mTxtViewEcoDriveLevel'");
    target.mTxtViewEcoDriveLevel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_obd_version, "field 'mTxtViewObdVersion'");
    target.mTxtViewObdVersion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtview_obd_voltage, "field 'mTxtViewObdVoltage'");
    target.mTxtViewObdVoltage = (android.widget.TextView) view;
    // The back image is not kept in a field. The listener only forwards the clicked view to
    // `onBackImg`, so `reset` has nothing to clear for it and the listener stays attached.
    view = finder.findRequiredView(source, R.id.imgview_back, "method 'onBackImg'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackImg(p0);
        }
      });
  }

  /**
   * Drops the activity's references to its views so that a stale view tree is not held. The click
   * listener set up in `inject` is not removed here.
   */
  public static void reset(com.syrinor.blacksys.app.setting.ObdDriveInfoActivity target) {
    target.mImgViewRpmPoint = null;
    target.mTxtViewRpm = null;
    target.mTxtViewAccelPercent = null;
    target.mImgViewKmPoint = null;
    target.mTxtViewKm = null;
    target.mTxtViewMileage = null;
    target.mImgViewGearDrive = null;
    target.mImgViewGearParking = null;
    target.mImgViewGearNormal = null;
    target.mImgViewGearRear = null;
    target.mImgViewTurnSignalLeft = null;
    target.mImgViewTurnSignalRight = null;
    target.mImgViewBrake = null;
    target.mImgViewHandle = null;
    target.mTxtViewHandelDirection_L = null;
    target.mTxtViewHandelDirection_R = null;
    target.mImgViewEcoDrive = null;
    target.mTxtViewEcoDriveLevel = null;
    target.mTxtViewObdVersion = null;
    target.mTxtViewObdVoltage = null;
  }
}
