/*
 * Shows and edits a connected device's basic settings, all held in the one ConfigEntity that App
 * returns from getConfigEntity. onCreate builds a fixed list of sections, then hides sections and
 * cells by system model id: 13 takes the CCTV path and every other id takes the WIFI path. Each
 * _refreshUI call copies config values into the cells. Cell taps and switch changes write straight
 * into that shared config and then call _refreshUI(true), while onResume and ConfigEvent.OnLoaded
 * refresh with fromUser false. Saving POSTs the config's HTTP parameters to the device and, on
 * success, stores a copy as App's old snapshot. Back navigation compares the config against that
 * snapshot and, when they differ, asks whether to save or to restore it.
 */
package com.syrinor.blacksys.app.setting;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
import com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment;
import com.syrinor.blacksys.lib.setting.GsensorSensitivityCell;
import com.syrinor.blacksys.lib.setting.GsensorSensitivityInputDialogFragment;
import com.syrinor.blacksys.lib.setting.InputDialogCallback;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
import com.syrinor.blacksys.lib.setting.SwitchCell;
import com.syrinor.blacksys.lib.setting.TRSettingCell;
import com.syrinor.blacksys.lib.setting.TextInputCallback;
import com.syrinor.blacksys.lib.util.AppPopupUtils;

import de.greenrobot.event.EventBus;

import framework.entity.TREntity;
import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.base.ITTURLResponse;
import framework.network.model.TRListActionHandler;
import framework.ui.dialog.TRDialogHelper;
import framework.ui.dialog.TRSingleChoiceListDialogFragment;
import framework.ui.dialog.TRToast;

import java.util.Map;

public class SettingForBasicActivity extends AppActivity {
    private static final String LOG_TAG = SettingForBasicActivity.class.getSimpleName();
    private static final int ACTION_ID_SAVE = 1;

	/**
	 * These keys are given to each Section constructor and again to Sections.sectionGone, so the
	 * two uses of each key must stay equal.
	 */
	private static String _SECTION_ALWAYS_MODE_TIMEOUT = "autoParkingSwitchStanby";
	private static String _SECTION_G_SENSOR_SETTING = "gSensorSetting";
	private static String _SECTION_SEGMENT_MODE_SETTING = "segmentMode" ;
	private static String _SECTION_ALWAYS_POWER_SETTING = "alwaysPowerSetting";
	private static String _SECTION_ETC = "etc";
	private static String _SECTION_CAR_NUMBER = "carNumber";
	private static String _SECTION_LOSS_CABLE_VOLTAGE = "lossCableVoltage";
	private static String _SECTION_VIDEO_OUT = "videoOut";
    /**
     * The sections are inflated into this group, so the view must be bound before _inflateViews
     * runs.
     */
    @InjectView(R.id.layout_scrollContent) ViewGroup mLayoutBoxContainer;

	/**
	 * The cells are kept so that the click and checked-change listeners can match a tapped cell by
	 * identity, and so that refresh can update or hide each cell.
	 */
	private LabelValueCell mCellAlwaysModeTimeout;
	private LabelValueCell mCellSegmentDiplayMode;
	private GsensorSensitivityCell mCellDrivingGSensor;
	private SwitchCell mCellSafeLEDUse;
    private SwitchCell mCellSafeLEDUseRear;
	private SwitchCell mCellGSensorEnable;
	private LabelValueCell mCellAlwysPowerVoltageSetting;
	private GsensorSensitivityCell mCellParkingGSensor;
	private SwitchCell mCellExternalPowerUse;
	private LabelValueCell mCellAlwaysPowerTimeSetting;
	private LabelValueCell mCellCarNumber;
    private LabelValueCell mCellLossCableVoltage;
    private LabelValueCell mCellVideoOut;
    private SwitchCell mCellHighTemperatureSafeModeUse;

    /**
     * The section references let refresh hide or show single cells through setCellVisible without
     * rebuilding anything.
     */
    private Sections mSections;
	private Section mSectionForAlwaysModeTimeout ;
	private Section mSectionForGSensorSetting ;
	private Section mSectionForSegmentModeSetting ;
	private Section mSectionForAlwaysPowerSetting ;
	private Section mSectionForEtc ;
	private Section mSectionForCarNumber;
    private Section mSectionForLossCableVoltage;
    private Section mSectionForVideoOut;

	private ConfigEntity mConfigEntity;
	/**
	 * Created in onCreate on the main thread, so event refreshes and the 50 ms delayed device
	 * calls posted here run on that thread.
	 */
	private Handler mHandler;

    /**
     * mCheckedChangeListener checks this flag and ignores every switch change while it is false;
     * _refreshUI sets it to its argument for the length of one refresh and then sets it back to
     * true.
     */
    public boolean mfromUser = true;
	/**
	 * Both are reloaded from App by _hasAnyuChangedSetting and the save paths before they are
	 * read, so the values set by _mapping only hold until then.
	 */
	public ConfigEntity mNewSettingConfigEntity;
	public ConfigEntity mOrginalConfigEntity;
    /**
     * Read in onCreate before the views are built, because the g-sensor cells and the
     * model-dependent hiding both depend on it.
     */
    private int system_model_id = 0;
    /**
     * checkConfigCount is reset and incremented by the read-back path and is compared with
     * LimitCountNumber there.
     */
    private int checkConfigCount = 0;
    private int LimitCountNumber = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_setting);
        // Binds mLayoutBoxContainer, which _inflateViews needs, so this call must come before it.
        ButterKnife.inject(this);

        mHandler = new Handler();
        // Set before _inflateViews because GsensorSensitivityCell.create and _changeMenuAsModel
        // both read it.
        system_model_id = App.instance().getBlackBoxSystemId();

        Log.e(LOG_TAG, "system_model_id = " + system_model_id);
        ActionBar actionBar = getActionBar();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.label_settings_basic);
        LayoutInflater inflater = getLayoutInflater();
        // The views only get values later, in onResume's _refreshUI(false); here they are built
        // and pruned for the model.
        _inflateViews(inflater);

        _mapping();
        _init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {

            // Home goes through onBackPressed, so the unsaved-changes prompt applies to it as
            // well.
            case android.R.id.home:
                this.onBackPressed(); // 이전 엑티비티 가기.
                break;
            // Both save menu ids ask for confirmation first and do not send anything on their own.
            case R.id.ACTION_ID_SAVE:
            case R.id.ACTION_ID_SAVE2:
                _confirmSaveConfig();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // When there are changes, the prompt takes over and the dialog's own finish() closes the
        // activity, so super is skipped here.
        if (_hasAnyuChangedSetting()) {
            _confirmSaveAndFinish();
            return;
        }

        super.onBackPressed();
    }

	/**
	 * Returns true only when both App configs exist and isSame reports a difference; if either one
	 * is null the settings count as unchanged, and back leaves without asking.
	 */
	private boolean _hasAnyuChangedSetting() {
		boolean result = false ;
		mNewSettingConfigEntity = App.instance().getConfigEntity() ;
		mOrginalConfigEntity = App.instance().getOldConfigEntity() ;
		if (mOrginalConfigEntity != null && mNewSettingConfigEntity != null) {
			boolean f = mOrginalConfigEntity.isSame( mNewSettingConfigEntity ) ;
			if( !f ) {
				result = true ;
			}
		}	
		return result ;
	}

    /**
     * finish() runs after either branch for any button, whether or not the save request has
     * completed.
     */
    private void _confirmSaveAndFinish() {
        TRDialogHelper.newYesNoDialog(self(),
                getString(R.string.msg_do_you_want_setting_save),
                null,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // A yes saves the live config, and a no restores the old snapshot into App
                        // before the screen closes.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Log.e(LOG_TAG, "BUTTON_POSITIVE");
                            _doSaveConfig() ;
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            Log.e(LOG_TAG, "BUTTON_NEGATIVE");
                            _doSaveCancel() ;
                        }
                        finish();
                    }
                });
    }

    /**
     * The connection is checked before asking, and _doSaveConfig checks it again when it sends; a
     * negative answer leaves the edits in memory.
     */
    private void _confirmSaveConfig() {
        if (!App.instance().getDeviceContext().isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
            return;
        }

        TRDialogHelper.newYesNoDialog(this, R.string.label_save, R.string.msg_do_you_want_setting_save,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            _doSaveConfig();
                        }
                    }
                });
    }
	/**
	 * Discards the edits by copying the old snapshot into a new entity and installing that entity
	 * as the current config, so later edits do not touch the snapshot object.
	 */
	private void _doSaveCancel() {
		Log.e(LOG_TAG, "_doSaveCancel");
        ConfigEntity cfg = new ConfigEntity() ;
        mOrginalConfigEntity = App.instance().getOldConfigEntity() ;
        cfg.copyFrom( mOrginalConfigEntity );
        App.instance().setConfigEntity( cfg );
    }
    /**
     * Opens a progress dialog, POSTs the live config as XML parameters, and the callback closes
     * the dialog on both the error path and the success path.
     */
    private void _doSaveConfig() {
        Log.e(LOG_TAG, "_doSaveConfig");

		final DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}
		TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);
		// The snapshot is installed only once the device accepts the POST, so a failed save still
		// counts as unsaved on back.
		mNewSettingConfigEntity = App.instance().getConfigEntity() ;
		// The copy is taken before sending, so edits made while the request is out do not change
		// the snapshot that is installed on success.
		final ConfigEntity cfg = new ConfigEntity() ;
		cfg.copyFrom( mNewSettingConfigEntity );

		// The parameters come from the live config object and not from the copy; both hold the
		// same values at this point.
		Map<String,Object> params = mNewSettingConfigEntity.createHttpParameter();
		Log.e(LOG_TAG, "params = "+params.toString());
		String url = devctx.getConfigSaveUrl();
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart" );
			}
			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml" );
				// On error only the dialog is closed and the error code is logged; no message is
				// shown to the user.
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					return;
				} else {
					App.instance().setOldConfigEntity(cfg);
					boolean forDataCheckTest = false;
					if (forDataCheckTest == false ) {
						TRDialogHelper.closeLastProgressDialog();
						TRToast.showLong(self(), R.string.msg_setting_saved);
					}
					else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkConfigCount = 0;
								_getConfigBlackBox() ;
							}
						}, 50);
					}
				}
			}
		});
    }


    /**
     * Reads the device config back with a raw GET into a ConfigResponse and compares it with App's
     * current config. Every outcome closes the progress dialog except a lost connection, which
     * shows the not-connected message instead.
     */
    private void _getConfigBlackBox() {
		checkConfigCount++;
        Log.e(LOG_TAG, "_getConfigBlackBox = "+checkConfigCount);

        final DeviceContext devctx = App.instance().getDeviceContext();

        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
            return;
        } else {
            ConfigResponse response = new ConfigResponse();
            TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);
            cmd.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");
                }

                @Override
                public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadData");
                    ConfigResponse configResponse = (ConfigResponse) response;
                    if (error != null) {
                        TRDialogHelper.closeLastProgressDialog();
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                    } else {
                        try {
                            // When no entity was parsed there is nothing to compare, so the dialog
                            // is closed and the case is only logged.
                            if (configResponse.configEntity != null) {
								ConfigEntity nowConfig = App.instance().getConfigEntity();
								if (!nowConfig.isSame(configResponse.configEntity)) {
									boolean display_pop_up = true;
									if (display_pop_up == true) {
										TRDialogHelper.closeLastProgressDialog();
										TRToast.showLong(self(), R.string.msg_setting_saved);
									}
									else {
										Log.e(LOG_TAG, "##########  try sending again  #########");
										if (checkConfigCount < LimitCountNumber) {
											mHandler.postDelayed(new Runnable() {
												@Override
												public void run() {
													_sendConfigAgain();
												}
											}, 50);
										}
										else {
											Log.e(LOG_TAG, "Fail : Count Over ");
											TRToast.showLong(self(), R.string.msg_wifi_signal_msg2);
											TRDialogHelper.closeLastProgressDialog();
										}
									}
								} else {
									Log.e(LOG_TAG, "Success !! ");
									TRToast.showLong(self(), R.string.msg_setting_saved);
									TRDialogHelper.closeLastProgressDialog();
								}
                            } else {
                                TRDialogHelper.closeLastProgressDialog();
                                Log.e(LOG_TAG, "error :  configEntity == null ");
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, "Exception !! ");
                            TRDialogHelper.closeLastProgressDialog();
                        }
                    }
                }
            });
        }
    }



	/**
	 * POSTs App's current config object itself, not a copy. On success it schedules another
	 * read-back through _getConfigBlackBox after 50 ms, and on error it closes the progress
	 * dialog.
	 */
	private void _sendConfigAgain() {
		Log.e(LOG_TAG, "_sendConfigAgain");
		final DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

        final ConfigEntity config = App.instance().getConfigEntity();
		Map<String,Object> params = config.createHttpParameter();
		Log.e(LOG_TAG, "params = "+params.toString());
		String url = devctx.getConfigSaveUrl();
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart" );
			}
			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml" );
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					TRDialogHelper.closeLastProgressDialog();
					return;
				} else {
					try {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								_getConfigBlackBox() ;
							}
						}, 50);
					} catch (Exception e) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "Exception !!! ");
					}
				}
			}
		});
	}

	/**
	 * These are placeholders: every reader of the two fields reloads them from App first.
	 */
	private void _mapping() {
		mOrginalConfigEntity = new ConfigEntity() ;
		mNewSettingConfigEntity = new ConfigEntity() ;
    }

    private void _init() {
        Log.e(LOG_TAG, "_init");

    }

    /**
     * Sections are added in this order, inflated into the container, filled by updateAllView and
     * then pruned for the model, so hiding happens only after they are inflated.
     */
    private void _inflateViews(LayoutInflater inflater) {
        mSections = new Sections();

        mSections.addSection(_mSectionForAlwaysModeTimeout());
		mSections.addSection(_mSectionForGSensorSetting());
		mSections.addSection(_mSectionForSegmentModeSetting());
		mSections.addSection(_mSectionForAlwaysPowerSetting());

		mSections.addSection(_mSectionForEtc());
        mSections.addSection(_mSectionForCarNumber());

        mSections.addSection(_mSectionLossCableVoltage());
		mSections.addSection(_mSectionVideoOut());

		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView();
        _changeMenuAsModel();
    }

    /**
     * Each builder stores its section and cells in fields before returning them, and every section
     * shares mListActionHandler for taps.
     */
    private Section _mSectionForAlwaysModeTimeout() {
        Log.e(LOG_TAG, "_mSectionForAlwaysModeTimeout");
        Section section;

        section = new Section(_SECTION_ALWAYS_MODE_TIMEOUT);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.label_settings_basic_auto_parking_waiting_time).toUpperCase());
        section.setFooterText("");

        section.addCell(mCellAlwaysModeTimeout = LabelValueCell.create(this.getString(R.string.label_settings_basic_auto_parking_waiting_time_1)));

        mSectionForAlwaysModeTimeout = section ;

        return section;
    }

    private Section _mSectionForGSensorSetting() {
        Log.e(LOG_TAG, "_mSectionForGSensorSetting");
		Section section;

		section = new Section(_SECTION_G_SENSOR_SETTING);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(this.getString(R.string.label_settings_basic_gsensor_setting).toUpperCase());
		section.setFooterText("");
		// Every switch cell in the builders shares mCheckedChangeListener, which tells the
		// switches apart by the cell in the view tag.
		section.addCell(mCellGSensorEnable = SwitchCell.create(this.getString(R.string.label_settings_basic_gsensor_enable), false, mCheckedChangeListener));
		// The boolean matches the one given to the input dialog opened for this cell: true for
		// driving, false for parking.
		section.addCell(mCellDrivingGSensor = GsensorSensitivityCell.create(true, this.getString(R.string.label_settings_basic_gsensor_driving_impact_sensitivity), system_model_id));
		section.addCell(mCellParkingGSensor = GsensorSensitivityCell.create(false, this.getString(R.string.label_settings_basic_gsensor_parking_impact_sensitivity), system_model_id));

		mSectionForGSensorSetting = section ;

		return section;
    }

    private Section _mSectionForSegmentModeSetting() {
        Section section;

        section = new Section(_SECTION_SEGMENT_MODE_SETTING);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.label_settings_basic_display_mode).toUpperCase());
        section.setFooterText("");

        section.addCell(mCellSegmentDiplayMode = LabelValueCell.create(this.getString(R.string.label_settings_basic_display_mode)));

        mSectionForSegmentModeSetting = section ;

        return section;
    }

    private Section _mSectionForAlwaysPowerSetting() {
        Log.e(LOG_TAG, "_mSectionForAlwaysPowerSetting");
        Section section;

        section = new Section(_SECTION_ALWAYS_POWER_SETTING);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.label_settings_basic_cutoff_voltage_setting).toUpperCase());
        section.setFooterText("");
        section.addCell(mCellExternalPowerUse = SwitchCell.create(this.getString(R.string.label_settings_basic_use_extenal_power), false, mCheckedChangeListener));
        section.addCell(mCellAlwysPowerVoltageSetting = LabelValueCell.create(this.getString(R.string.label_settings_basic_set_voltage)));
        section.addCell(mCellAlwaysPowerTimeSetting = LabelValueCell.create(this.getString(R.string.label_settings_basic_set_timer)));

        mSectionForAlwaysPowerSetting = section ;

        return section;
    }

    private Section _mSectionForEtc() {
        Log.e(LOG_TAG, "_mSectionForEtc");

        Section section;
        section = new Section(_SECTION_ETC);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.label_settings_basic_others).toUpperCase());
        section.setFooterText("");
        section.addCell(mCellSafeLEDUse = SwitchCell.create(this.getString(R.string.label_settings_basic_others_enable_security_led), false, mCheckedChangeListener));
        section.addCell(mCellSafeLEDUseRear = SwitchCell.create(this.getString(R.string.label_settings_basic_others_enable_security_led_rear), false, mCheckedChangeListener));
        section.addCell(mCellHighTemperatureSafeModeUse = SwitchCell.create(this.getString(R.string.label_settings_basic_others_enable_high_temperature_safety_mode), false, mCheckedChangeListener));

        mSectionForEtc = section ;

        return section;
    }

	private Section _mSectionForCarNumber() {
		Section section;

		section = new Section(_SECTION_CAR_NUMBER);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(this.getString(R.string.label_settings_basic_others_car_number_input).toUpperCase());
		section.setFooterText("");

		section.addCell(mCellCarNumber = LabelValueCell.create(this.getString(R.string.label_settings_basic_others_car_number)));

		mSectionForCarNumber = section ;

		return section;
	}

    private Section _mSectionLossCableVoltage() {
        Log.e(LOG_TAG, "_mSectionForAlwaysModeTimeout");
        Section section;

        section = new Section(_SECTION_LOSS_CABLE_VOLTAGE);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.msg_loss_cable_voltage).toUpperCase());
        section.setFooterText("");

        section.addCell(mCellLossCableVoltage = LabelValueCell.create(this.getString(R.string.msg_voltage_setting)));

        mSectionForLossCableVoltage = section ;

        return section;
    }

    private Section _mSectionVideoOut() {
        Log.e(LOG_TAG, "_mSectionLossVideoOut");
        Section section;

        section = new Section(_SECTION_VIDEO_OUT);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(this.getString(R.string.msg_video_out).toUpperCase());
        section.setFooterText("");

        section.addCell(mCellVideoOut = LabelValueCell.create(this.getString(R.string.msg_video_out)));

        mSectionForVideoOut = section ;

        return section;
    }
    // ----------------------------- CCTV ----------------------------------
    private void _changeMenuAsModel_CCTV() {
        // Hides five sections and keeps video out, which the WIFI path always hides. It hides the
        // driving g-sensor cell and gives the parking cell a CCTV label, so that one cell edits
        // the parking thresholds.
        Log.e(LOG_TAG, "_changeMenuAsModel_CCTV");

        mSections.sectionGone(_SECTION_ALWAYS_MODE_TIMEOUT);
        mSections.sectionGone(_SECTION_SEGMENT_MODE_SETTING);
        mSections.sectionGone(_SECTION_ALWAYS_POWER_SETTING);
        mSections.sectionGone(_SECTION_CAR_NUMBER);
        mSections.sectionGone(_SECTION_LOSS_CABLE_VOLTAGE);

        mSectionForGSensorSetting.setCellVisible(mCellDrivingGSensor, false);
        mSectionForEtc.setCellVisible(mCellSafeLEDUseRear, false);
        mSectionForEtc.setCellVisible(mCellHighTemperatureSafeModeUse, false);


        mCellParkingGSensor.setLabel(this.getString(R.string.label_settings_basic_gsensor_cctv_impact_sensitivity));
        // The label changes after the cell has been inflated, so the view is redrawn.
        mCellParkingGSensor.updateView();
    }

    /**
     * Refreshes only the g-sensor switch and parking thresholds, the front LED switch and video
     * out. The parking cell is shown only while the g-sensor is enabled.
     */
    private void _refreshUI_CCTV(boolean fromUser) {
        Log.e(LOG_TAG, "_refreshUI_CCTV");

        final ConfigEntity cfg = _cfg();

		if (cfg != null) {
			mCellGSensorEnable.updateChecked(cfg.isBasicGsensorEnable());
            if (cfg.isBasicGsensorEnable()) {
                mSectionForGSensorSetting.setCellVisible(mCellParkingGSensor, true);
                mCellParkingGSensor.updateValue(cfg.getBasicParkmodeXThreshold(), cfg.getBasicParkmodeYThreshold(), cfg.getBasicParkmodeZThreshold());
            } else {
                mSectionForGSensorSetting.setCellVisible(mCellParkingGSensor, false);
            }
			// The switch shows that the LED is in use, so it is the inverse of the LED-off flag:
			// isBasicLedOff() true shows as unchecked.
			mCellSafeLEDUse.updateChecked(cfg.isBasicLedOff() ? false : true) ; 
 			if (cfg._useVideoOut(system_model_id)) {
				// Video out is read back by table index: a stored 0 shows the text of the first
				// videoOutCodes entry.
				TRCodeEntity videoCode = SettingInfo.videoOutCodes.findByIndex(cfg.getBasicComposite());
				mCellVideoOut.updateValue(videoCode.getText());
			}
		}
    }
    // ----------------------------- WIFI ----------------------------------

    private void _changeMenuAsModel_WIFI() {
        // Hides each section the config reports as unsupported for this model, plus the
        // always-power section when the system init entity's OBD value is 1. Video out is hidden
        // for every model on this path.
        Log.e(LOG_TAG, "_changeMenuAsModel_WIFI");

        // Used without a null check, so App must hold a config before onCreate reaches this point.
        final ConfigEntity cfg = _cfg();

        if (!cfg._useBasicAlwaysModeTimeout(system_model_id)) {
            mSections.sectionGone(_SECTION_ALWAYS_MODE_TIMEOUT);
        }
        if (!cfg._useBasicSegmentDisplayMode(system_model_id)) {
            mSections.sectionGone(_SECTION_SEGMENT_MODE_SETTING);
        }

		// in OBD case, always power section is hide
		if (App.instance().getSystemInitEntity().getSystemEnableObd() == 1) {
			mSections.sectionGone(_SECTION_ALWAYS_POWER_SETTING);
		}

        if (!cfg._useBasicCarNumber(system_model_id)) {
            mSections.sectionGone(_SECTION_CAR_NUMBER);
        }

        mSections.sectionGone(_SECTION_VIDEO_OUT);
    }

    /**
     * Visibility follows the current values, so every call applies it again. The g-sensor cells
     * follow the enable flag, and the power time and voltage cells are hidden while external power
     * is in use and shown when it is not.
     */
    private void _refreshUI_WIFI(boolean fromUser) {
        Log.e(LOG_TAG, "_refreshUI_WIFI");

        final ConfigEntity cfg = _cfg();

        if (cfg != null) {
            if (cfg._useBasicAlwaysModeTimeout(system_model_id)) {
                // The timeout is stored as a code value and looked up by its string; the list
                // handler stores the parsed code of the chosen row, so both sides stay in step.
                TRCodeEntity code = SettingInfo.alwaysModeTimeoutCodes.findByCode(
                    String.valueOf(cfg.getBasicAlwaysModeTimeout())
                );
                mCellAlwaysModeTimeout.updateValue(code.getText());
            }
            mCellGSensorEnable.updateChecked(cfg.isBasicGsensorEnable());
            if (!cfg.isBasicGsensorEnable()) {
                mSectionForGSensorSetting.setCellVisible(mCellDrivingGSensor, false);
                mSectionForGSensorSetting.setCellVisible(mCellParkingGSensor, false);
            } else {
                mSectionForGSensorSetting.setCellVisible(mCellDrivingGSensor, true);
                mSectionForGSensorSetting.setCellVisible(mCellParkingGSensor, true);
                mCellDrivingGSensor.updateValue(cfg.getBasicGsensorXThreshold(), cfg.getBasicGsensorYThreshold(), cfg.getBasicGsensorZThreshold());
                mCellParkingGSensor.updateValue(cfg.getBasicParkmodeXThreshold(), cfg.getBasicParkmodeYThreshold(), cfg.getBasicParkmodeZThreshold());

				// Checked after both cells were made visible, so a model without parking sensing
				// hides the parking cell again.
				if (!cfg._useParkingGSensor(system_model_id)) {
					mSectionForGSensorSetting.setCellVisible(mCellParkingGSensor, false);
				}
            }

            if (cfg._useBasicSegmentDisplayMode(system_model_id)) {
                // The segment mode is stored as a plain row index, which the list handler writes
                // straight from its which argument.
                TRCodeEntity segmentCode = SettingInfo.segmentDisplayModeCodes.findByIndex(cfg.getBasicSegmentDisplayMode());
                Log.e(LOG_TAG, "updateValue = " + segmentCode.getText()) ;

                mCellSegmentDiplayMode.updateValue(segmentCode.getText());
            }

			// in OBD case, always power section is hide
			if (App.instance().getSystemInitEntity().getSystemEnableObd() != 1) {
				if (cfg._useBasicExternalPower(system_model_id)) {
					mCellExternalPowerUse.updateChecked(cfg.isBasicUseExternalPower());
				}
				// External power in use hides the timer and voltage cells; otherwise each one the
				// model supports is shown and filled.
				if (cfg.isBasicUseExternalPower()) {
					if (cfg._useBasicPowerTime(system_model_id)) {
						mSectionForAlwaysPowerSetting.setCellVisible(mCellAlwaysPowerTimeSetting, false);
					}
					if (cfg._useBasicPowerVoltage(system_model_id)) {
						mSectionForAlwaysPowerSetting.setCellVisible(mCellAlwysPowerVoltageSetting, false);
					}
				} else {
					if (cfg._useBasicPowerTime(system_model_id)) {
						mSectionForAlwaysPowerSetting.setCellVisible(mCellAlwaysPowerTimeSetting, true);
						// The power time is also stored as a row index, so its stored value
						// selects the table entry directly.
						TRCodeEntity powerTimeCode = SettingInfo.powerTimeSettingCodes.findByIndex(cfg.getBasicPowerTime());
						mCellAlwaysPowerTimeSetting.updateValue(powerTimeCode.getText());
					}
					if (cfg._useBasicPowerVoltage(system_model_id)) {
						mSectionForAlwaysPowerSetting.setCellVisible(mCellAlwysPowerVoltageSetting, true);
						String temp = String.valueOf(cfg.getBasicPowerVoltage()) ;
						Log.e(LOG_TAG, "PowerVoltage =  " + temp);

						int i = Integer.parseInt(temp) ;
						Log.e(LOG_TAG, "i =  " + i);
						// unknown values fall back to 12000
						if (  i == 0
							|| i == 1
							|| i == 11800 	// 11.8v
							|| i == 12000 	// 12v
							|| i == 12200 	// 12.2v
							|| i == 12400 	// 12.4v
						) {
						}
						else {
							// The fallback is written into the shared config, so a refresh alone
							// can make it differ from the snapshot and bring up the save prompt on
							// back. Example: a stored 13000 becomes 12000, and then code "12000"
							// is looked up.
							cfg.setBasicPowerVoltage( 12000 );
						}

						TRCodeEntity powerVoltageCode = SettingInfo.powerVoltageSettingCodes_syrinor.findByCode(String.valueOf(cfg.getBasicPowerVoltage()));
						mCellAlwysPowerVoltageSetting.updateValue(powerVoltageCode.getText());

					}
				}
			}
            switch (system_model_id) {
                case 13: // CCTV model
				{
					Log.e(LOG_TAG, "case 13:" );
				}
                break;
                default:
				{
					Log.e(LOG_TAG, "switch default" );

					// WIFI
					if (cfg._useBasicCarNumber(system_model_id)) {
						mCellCarNumber.updateValue(cfg.getBasicPlateNumber());
					}
				}
                break;
            }

			// Same inversion as the CCTV path: LED off shows as unchecked. The rear switch below
			// follows the same rule.
			mCellSafeLEDUse.updateChecked(cfg.isBasicLedOff() ? false : true) ; 
			if (!cfg._useBasicRearLedOff(system_model_id)) {
				mSectionForEtc.setCellVisible(mCellSafeLEDUseRear, false);
			} else {
				mCellSafeLEDUseRear.updateChecked(cfg.isBasicRearLedOff() ? false : true);
			}

			// Unsupported models hide the cell; supported ones show the stored on/off state
			// directly, without inversion.
			if (!cfg._useBasicHighTemperatureSafeMode(system_model_id)) {
				mSectionForEtc.setCellVisible(mCellHighTemperatureSafeModeUse, false);
			} else {
                Log.e(LOG_TAG, "Temperature - uirefresh : updateChecked");
				mCellHighTemperatureSafeModeUse.updateChecked(cfg.isBasicSafeTemperatureModeOn());
			}

            if (cfg._useBasicLossCableVoltage(system_model_id)) {

                // Stored values start at 1 while table indexes start at 0, so a stored 1 reads
                // entry 0 and a stored 3 reads entry 2.
                TRCodeEntity lossCode = SettingInfo.lossCableVoltageCordes.findByIndex(cfg.getBasicCableVoltageLoss() - 1);
                mCellLossCableVoltage.updateValue(lossCode.getText());
            }

        }
    }

    private void _changeMenuAsModel() {
        Log.e(LOG_TAG, "_changeMenuAsModel");

        // Model 13 uses the CCTV layout and every other id uses the WIFI one; _refreshUI below
        // branches the same way, so the two must stay matched.
        switch (system_model_id) {
            case 13: // CCTV model
                _changeMenuAsModel_CCTV();
                break;
            default:
                _changeMenuAsModel_WIFI();
                break;
        }
    }

    /**
     * mfromUser ends as true on both branches, so only refreshes started with false silence the
     * switch listener, and only while they run.
     */
    private void _refreshUI(boolean fromUser) {
        Log.e(LOG_TAG, "_refreshUI");
        mfromUser = fromUser ;

        switch (system_model_id) {
            case 13: // CCTV model
                _refreshUI_CCTV(fromUser);
                break;
            default:
                _refreshUI_WIFI(fromUser);
                break;
        }
        mfromUser = true ;
    }

    /**
     * Gets the tapped cell from the view tag and matches it by identity; most branches also
     * require the model to support the setting. Each accepted choice writes into the shared config
     * and re-renders with _refreshUI(true), and nothing is sent until save.
     */
    private TRListActionHandler mListActionHandler = new TRListActionHandler() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onClick(View view) {
            Log.e(LOG_TAG, "ONCLICK @@@@@@@@@@@@@@@@@@@@@ ");
            final ConfigEntity cfg = _cfg();

            // With no config loaded the tap is ignored and no dialog opens.
            if (cfg == null) {
                return;
            }

            // The view tag must hold the TRSettingCell that was built for this row.
            TRSettingCell cell = (TRSettingCell) view.getTag();
            Log.e(LOG_TAG, "cell = "+cell.getKey());

            if (cfg._useBasicAlwaysModeTimeout(system_model_id) && cell == mCellAlwaysModeTimeout) {

                AppPopupUtils.openAlwaysModeTimeout(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int which, TREntity what) {

                        ValueEntity entity = (ValueEntity)what ;

                        // The row index picks the code entry, and its code string is parsed to an
                        // int and stored.
                        TRCodeEntity code = SettingInfo.alwaysModeTimeoutCodes.findByIndex(which);
                        cfg.setBasicAlwaysModeTimeout(Integer.parseInt(code.getCode()));
                        _refreshUI(true);
                    }
                });
            } else if (cell == mCellDrivingGSensor) {

                GsensorSensitivityInputDialogFragment dialog = GsensorSensitivityInputDialogFragment.create(true);
                dialog.setWindowTitle(App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_driving_impact_sensitivity));

                int x = cfg.getBasicGsensorXThreshold();
                int y = cfg.getBasicGsensorYThreshold();
                int z = cfg.getBasicGsensorZThreshold();
                Log.e(LOG_TAG, "mCellDrivingGSensor x, y, z = "+x+", "+y+", "+z);
                dialog.setXYZ(x, y, z);
                // The dialog is shown before its callback is set. validate always accepts, and
                // onFinish writes all three axes at once.
                dialog.show(getSupportFragmentManager(), null);

                dialog.setTextInputCallback(new InputDialogCallback() {
                    @Override
                    public String validate(DialogFragment dialog) {
                        Log.e(LOG_TAG,"mCellDrivingGSensor : validate");

                        return null;
                    }

                    @Override
                    public void onFinish(DialogFragment dialog) {
                        Log.e(LOG_TAG,"mCellDrivingGSensor : onFinish");
                        GsensorSensitivityInputDialogFragment dig = (GsensorSensitivityInputDialogFragment) dialog;
                        // The config is fetched again when the dialog finishes instead of reusing
                        // the one captured at click time.
                        final ConfigEntity cfg = _cfg();
                        int x = dig.getX();
                        int y = dig.getY();
                        int z = dig.getZ();
                        Log.e(LOG_TAG, "x="+x+", y="+y+", z="+z);

                        cfg.setBasicGsensorXThreshold(x);
                        cfg.setBasicGsensorYThreshold(y);
                        cfg.setBasicGsensorZThreshold(z);
                        _refreshUI(true);
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {

                    }
                });
            } else {
                Log.e(LOG_TAG,"switch default");

				if (cell == mCellParkingGSensor) {

					GsensorSensitivityInputDialogFragment dialog = GsensorSensitivityInputDialogFragment.create(false);
					dialog.setWindowTitle(App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_parking_impact_sensitivity));

					int x = cfg.getBasicParkmodeXThreshold();
					int y = cfg.getBasicParkmodeYThreshold();
					int z = cfg.getBasicParkmodeZThreshold();

					Log.e(LOG_TAG, "mCellParkingGSensor x, y, z = "+x+", "+y+", "+z);
					dialog.setXYZ(x, y, z);

					dialog.show(getSupportFragmentManager(), null);

					dialog.setTextInputCallback(new InputDialogCallback() {
						@Override
						public String validate(DialogFragment dialog) {
							Log.e(LOG_TAG,"validate");
							return null;
						}

						@Override
						public void onFinish(DialogFragment dialog) {
							Log.e(LOG_TAG,"onFinish");
							GsensorSensitivityInputDialogFragment dig = (GsensorSensitivityInputDialogFragment) dialog;
							final ConfigEntity cfg = _cfg();
							int x = dig.getX();
							int y = dig.getY();
							int z = dig.getZ();
							Log.e(LOG_TAG, "x="+x+", y="+y+", z="+z);

							// Same flow as the driving dialog, but it writes the parking
							// thresholds instead.
							cfg.setBasicParkmodeXThreshold(x);
							cfg.setBasicParkmodeYThreshold(y);
							cfg.setBasicParkmodeZThreshold(z);
							_refreshUI(true);
						}

						@Override
						public void onCancel(DialogFragment dialog) {

						}
					});

				} else if (cfg._useBasicPowerVoltage(system_model_id) && cell == mCellAlwysPowerVoltageSetting) {
					AppPopupUtils.openVoltageSetting(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int which, TREntity what) {

							ValueEntity entity = (ValueEntity)what ;

							final TRCodeEntity code = SettingInfo.powerVoltageSettingCodes_syrinor.findByIndex(which);
							// The voltage is stored as the parsed code, which the WIFI refresh
							// looks up by code; values outside its list are reset to 12000 there.
							cfg.setBasicPowerVoltage(Integer.parseInt(code.getCode()));

							_refreshUI(true);
						}
					});

				} else if (cfg._useBasicSegmentDisplayMode(system_model_id) && cell == mCellSegmentDiplayMode) {
					Log.e(LOG_TAG,"mCellSegmentDiplayMode");
					AppPopupUtils.openSegmentModeSetting(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int which, TREntity what) {

							ValueEntity entity = (ValueEntity)what ;

							// Segment mode and power time store the row index itself, unlike the
							// settings that store a parsed code.
							cfg.setBasicSegmentDisplayMode(which);
							_refreshUI(true);
						}
					});
				} else if (cfg._useBasicPowerTime(system_model_id) && cell == mCellAlwaysPowerTimeSetting) {

					AppPopupUtils.openTimeSetting(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int which, TREntity what) {

							ValueEntity entity = (ValueEntity)what ;

							cfg.setBasicPowerTime(which);
							_refreshUI(true);
						}
					});
				}
				else if (cfg._useBasicCarNumber(system_model_id) && cell == mCellCarNumber) {
					Log.e(LOG_TAG,"mCellCarNumber");
					AppTextInputDialogFragment textInputFragment = AppTextInputDialogFragment.create();
					textInputFragment.setWindowTitle(App.getAppContext().getResources().getString(R.string.label_settings_basic_others_car_number_input));
					textInputFragment.setFooterText(App.getAppContext().getResources().getString(R.string.msg_car_number_validation));
					// Capital letters with the visible-password variation; the dialog caps the
					// input at 8 characters and validate checks the length again.
					textInputFragment.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
					textInputFragment.setKeyboardShowFirst(true);
					textInputFragment.setMaxLength(8);
					// Prefilled with the text the cell currently shows, which the refresh took
					// from the config.
					textInputFragment.setValue(mCellCarNumber.getValue());
					textInputFragment.show(getSupportFragmentManager(), null);
					textInputFragment.setTextInputCallback(new TextInputCallback() {
						@Override
						public String validate(String text) {
							Log.e(LOG_TAG,"validate = "+text);
							// Carnumber

							if (text.length() > 8) {
								return getResources().getString(R.string.msg_car_number_validation);
							}
							// only printable ASCII characters without space are allowed
							if ( isValid(text).booleanValue() == false ) {
								return getResources().getString(R.string.msg_car_number_validation);
							}
							return null;
						}

						@Override
						public void onFinish(String text) {
							// Stores the text exactly as validate accepted it; an empty entry
							// passes both checks.
							cfg.setBasicPlateNumber(text);
							_refreshUI(true);
						}

						@Override
						public void onCancel() {

						}
					});
				}
				// This if is evaluated after the chain above for every cell that reached this
				// branch; a cell is a single object, so at most one handler opens.
				if (cell == mCellLossCableVoltage) {
					Log.e(LOG_TAG,"mCellLossCableVoltage");
					AppPopupUtils.openLossCableVoltage(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int which, TREntity what) {

							ValueEntity entity = (ValueEntity)what ;

							// Stores the parsed code, which the WIFI refresh reads back at index
							// value minus one.
							final TRCodeEntity code = SettingInfo.lossCableVoltageCordes.findByIndex( which );
							cfg.setBasicCableVoltageLoss(Integer.parseInt(code.getCode()));

							_refreshUI(true);
						}
					});
				}
				else if (cell == mCellVideoOut) {
					Log.e(LOG_TAG, "mCellVideoOut");
					AppPopupUtils.openVideoOut(SettingForBasicActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int which, TREntity what) {

							// Video out stores the parsed code of the chosen row, while the CCTV
							// refresh reads its stored value back as a row index.
							final TRCodeEntity code = SettingInfo.videoOutCodes.findByIndex( which );
							cfg.setBasicComposite(Integer.parseInt(code.getCode()));
							_refreshUI(true);
						}
					});

				}
            }
        }
    };

    @Override
    public void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();
        // Registers before refreshing, so a config load arriving from here on triggers another
        // refresh.
        EventBus.getDefault().register(this);
        // Refreshes with false so that switch updates made during the refresh are not taken as
        // user edits.
        _refreshUI(false);
    }

    @Override
    public void onPause() {
        Log.e(LOG_TAG, "onPause");
        super.onPause();
        // Unregistering here means ConfigEvent is handled only while the screen is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches the switch's cell from the button's tag, writes the new state into the shared config
     * and re-renders; it only acts while mfromUser is true.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.e(LOG_TAG, "onCheckedChanged");
            if( mfromUser ) {
				final ConfigEntity cfg = _cfg();

				if (cfg == null) {
					return;
				}
				TRSettingCell cell = (TRSettingCell) buttonView.getTag();

				if (cell == mCellGSensorEnable) {
					Log.e(LOG_TAG, "OnClick mCellGSensorEnable: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					cfg.setBasicGsensorEnable(isChecked);
					_refreshUI(true);
				}
				else if ((App.instance().getSystemInitEntity().getSystemEnableObd() != 1) &&
					cfg._useBasicExternalPower(system_model_id) && cell == mCellExternalPowerUse ) {
					Log.e(LOG_TAG, "OnClick mCellExternalPowerUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					cfg.setBasicUseExternalPower(isChecked);
					_refreshUI(true);
				}
				else if (cell == mCellSafeLEDUse) {
					Log.e(LOG_TAG, "OnClick mCellSafeLEDUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					// Inverted: checking the switch stores LED off as false.
					cfg.setBasicLedOff( isChecked ? false : true );
					_refreshUI(true);
				}
                else if (cell == mCellSafeLEDUseRear) {
                    Log.e(LOG_TAG, "OnClick mCellSafeLEDUseRear: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
                    cfg.setBasicRearLedOff(isChecked ? false : true);
                    _refreshUI(true);
                }
				else if (cfg._useBasicHighTemperatureSafeMode(system_model_id) && cell == mCellHighTemperatureSafeModeUse ) {
					Log.e(LOG_TAG, "OnClick mCellHighTemperatureSafeModeUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					cfg.setBasicSafeTemperatureModeOn(isChecked);
					
					// Shows the guidance for the new state, either on or off, before re-rendering.
					if (cfg.isBasicSafeTemperatureModeOn() == true)  {
						TRDialogHelper.newMessageDialog(self(), R.string.msg_high_temperature_guide_on);
					}
					else {
						TRDialogHelper.newMessageDialog(self(), R.string.msg_high_temperature_guide_off);
					}

					_refreshUI(true);
				}
            }
        }


    };

    /**
     * Returns false at the first character outside the range. Space is 32, so "AB 12" fails, while
     * "AB12" passes. An empty string has no characters and returns true.
     */
    private Boolean isValid(String txt) {
        Log.e(LOG_TAG, "isValid");
        int len = txt.length();

        for ( int i = 0 ; i < len ; i++ ) {
            Character one = txt.charAt( i ) ;
            // allowed range: '!' (33) to '~' (126)
            if ( one < 33 || one > 126 ) {
                Log.e(LOG_TAG, "isValid -> false ");
                return false;
            }

        }
        return true ;
    }

    public ConfigEntity getConfigEntity() {
        Log.e(LOG_TAG, "ConfigEntity");
        return mConfigEntity;
    }

    /**
     * Each call returns App's current config object, so edits made through it change the shared
     * instance that save posts and back compares.
     */
    private ConfigEntity _cfg() {
        Log.e(LOG_TAG, "ConfigEntity");
        return App.instance().getConfigEntity();
    }

    /**
     * EventBus calls this for ConfigEvent.OnLoaded while the screen is registered. Posting to
     * mHandler runs the refresh on the main thread where onCreate created the handler, with
     * fromUser false so the switches do not write back.
     */
    public void onEvent(ConfigEvent.OnLoaded event) {
        Log.e(LOG_TAG, "onEvent");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                _refreshUI(false);
            }
        });
    }

}
