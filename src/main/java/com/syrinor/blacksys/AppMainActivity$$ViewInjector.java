/*
 * Binds AppMainActivity's layout to the activity. inject looks up each view by id through the
 * given finder, stores the four widget fields, and attaches listeners that forward to the
 * activity's handler methods; reset clears those fields again. Each quoted description names the
 * field or method a view serves, so the finder can report it if the view is missing. inject must
 * run after the layout is in place, because every lookup is required.
 */
package com.syrinor.blacksys;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AppMainActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final AppMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtview_version, "field 'mTxtviewVersion'");
    target.mTxtviewVersion = (TextView) view;
    view = finder.findRequiredView(source, R.id.imgview_blackbox, "field 'mImgviewBlackBox'");
    target.mImgviewBlackBox = (ImageView) view;
    // The switch listeners ignore the button and the new state they receive, so the activity reads
    // isChecked itself.
    view = finder.findRequiredView(source, R.id.switch_realDevice, "field 'mSwitchRealDevice' and method 'onRealFakeCheckedChange'");
    target.mSwitchRealDevice = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onRealFakeCheckedChange();
        }
      });
    view = finder.findRequiredView(source, R.id.switch_vodPlayer, "field 'mSwitchVodPlayer' and method 'onVodPlayerCheckedChange'");
    target.mSwitchVodPlayer = (Switch) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onVodPlayerCheckedChange();
        }
      });
    // The four layout panels are not stored in fields; only click listeners are attached, and each
    // passes the clicked view to its handler.
    view = finder.findRequiredView(source, R.id.layout_blackbox, "method 'onClickBlackBoxButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickBlackBoxButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_storage, "method 'onClickStorageButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickStorageButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting, "method 'onClickSettingButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickSettingButton(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_etc, "method 'onClickEtcButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickEtcButton(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to their views and still reference
   * the target.
   */
  public static void reset(AppMainActivity target) {
    target.mTxtviewVersion = null;
    target.mImgviewBlackBox = null;
    target.mSwitchRealDevice = null;
    target.mSwitchVodPlayer = null;
  }
}
