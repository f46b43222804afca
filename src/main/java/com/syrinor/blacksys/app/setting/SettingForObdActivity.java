/*
 * Shows and edits the OBD settings of a connected dashcam, working on the config entity returned
 * by App so that each cell edit changes that object in place. onCreate builds the sections and
 * their cells. onResume and the ConfigEvent.OnLoaded handler repaint every cell from that entity.
 * The click, switch and range-bar listeners write the user's choice back into it and repaint.
 * Saving posts the entity's HTTP parameters to the device's save URL and, on success, stores a
 * copy in App as the old config. Leaving the screen compares that old copy with the live entity
 * and offers to save when they differ.
 */
package com.syrinor.blacksys.app.setting;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.syrinor.blacksys.lib.domain.entity.EcoDriveEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
import com.syrinor.blacksys.lib.setting.EcoDriveCell;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
import com.syrinor.blacksys.lib.setting.SwitchCell;
import com.syrinor.blacksys.lib.setting.TRSettingCell;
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
import framework.widget.ObdRangeSeekBar;

import java.util.Map;

public class SettingForObdActivity extends AppActivity {

    private static final String LOG_TAG = SettingForObdActivity.class.getSimpleName();
    private static final int ACTION_ID_SAVE = 1;

    ////////////////////////////////////////////////////////////////////////// View Cells

    @InjectView(R.id.layout_scrollContent)
    ViewGroup mLayoutBoxContainer;

    /**
     * Ordered set of sections built in _inflateViews; the order of the addSection calls there is
     * the order the sections are inflated in.
     */
    private Sections mSections;

    /**
     * Key strings passed to the Section constructors below, one per section.
     */
    private static String _SECTION_OBD_WEEKLY_ALARM_SETTING = "obdWeeklyAlarmSetting";
    private Section mSectionForObdWeekly;
    private LabelValueCell mCellDayOfWeek;

    private static String _SECTION_OBD_TIME_ZONE = "obdTimeZone";
    private Section mSectionForObdTimeZone;
    private SwitchCell mCellSummerTimeUse;
    private LabelValueCell mCellGMT;

    private static String _SECTION_OBD_DRIVINGINFO_STTING = "obdDrivingInfoSetting";
    private Section mSectionForObdDrivingInfo;
    private LabelValueCell mCellDrivingInfoSavePeriod;
    private SwitchCell mCellParkingObdUse;

    private static String _SECTION_OBD_ECO_DRIVE_SETTING = "obdEcoDriveSetting";
    private Section mSectionForEcoDrive;
    private SwitchCell mCellEcoDriveUse;
    private EcoDriveCell mCellEcoDriveScroll;

    private static String _SECTION_OBD_SPEEDDISPLAY_STTING = "obdSpeedDisplaySetting";
    private Section mSectionForObdSpeedDisplay;
    private SwitchCell mCellObdSpeedDisplay;

    private static String _SECTION_OBD_CUT_OFF_VOLTAGE_STTING = "obdCutOffVoltageSetting";
    private Section mSectionForObdCutOffVoltage;
    private LabelValueCell mCellCutOffVoltage;

    private SwitchCell mCellExternalPowerUse;

    /**
     * Set in _inflateViews only when the GPS flag is on; _refreshUI checks it before touching
     * mCellSafeDrive, which is never created otherwise.
     */
    private boolean m_bUseSafeDrive = false;
    private static String _SECTION_GPS_SAFE_DRIVE ="gpsSafeDrive";
    private Section mSectionForGpsSafeDrive;
    private LabelValueCell mCellSafeDrive;


    ////////////////////////////////////////////////////////////////////////// self state

    public ConfigEntity mNewSettingConfigEntity;
    /**
     * Both fields are reloaded from App on every back press in _hasAnyuChangedSetting; _mapping
     * only gives them empty starting objects.
     */
    public ConfigEntity mOrginalConfigEntity;


    private ConfigEntity mConfigEntity;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run there; used for the 50
     * ms delays between save and read-back and for event-bus refreshes.
     */
    private Handler mHandler;


    ////////////////////////////////////////////////////////////////////////// Ativity overrides.

    @Override protected void onCreate(Bundle savedInstanceState) {

        Log.e(LOG_TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        // Must follow setContentView so that the injected container exists before _inflateViews
        // puts the sections into it.
        ButterKnife.inject(this);
        mHandler = new Handler();

        ///// actionBar.
        final ActionBar actionBar = getActionBar();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.label_settings_obd);

        ///// inflate views.
        final LayoutInflater inflater = getLayoutInflater();
        // Section building reads the ongps_flag field from App's live config, so that config must
        // already exist when the activity is created.
        _inflateViews(inflater);

        _mapping();
        _init();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        Log.e(LOG_TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = true;

        // Home goes through onBackPressed, so the unsaved-change check also applies to the up
        // button; both save ids open the same confirm dialog, and any other item is left to the
        // base class, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.ACTION_ID_SAVE:
            case R.id.ACTION_ID_SAVE2:
                _confirmSaveConfig();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the back press is held and a dialog decides what happens; otherwise
        // the activity closes normally.
        if (_hasAnyuChangedSetting()) {
            _confirmSaveAndFinish();
        } else {
            super.onBackPressed();
        }

    }


    ////////////////////////////////////////////////////////////////////////// private methods.

    private boolean _hasAnyuChangedSetting() {

        boolean ret = false;

        // Reads both entities from App on every call instead of using the objects from _mapping,
        // so the comparison reflects App's current live and saved configs.
        mNewSettingConfigEntity = App.instance().getConfigEntity();
        mOrginalConfigEntity = App.instance().getOldConfigEntity();

        // If App has no old config or no live config, the result stays false and back closes
        // without asking.
        if (mOrginalConfigEntity != null && mNewSettingConfigEntity != null ) {

            boolean isSame = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
            if (isSame == false){
                ret = true;
            }
        }
        return ret;
    }

    private void _confirmSaveAndFinish() {

        // Yes starts a save but leaves the activity open; any other button calls finish, and the
        // edits already written into App's live config stay there.
        TRDialogHelper.newYesNoDialog(self(),
                getString(R.string.msg_do_you_want_setting_save),
                null,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            _doSaveConfig();
                        } else {
                            finish();
                        }
                    }
                }
        );
    }

    private void _confirmSaveConfig() {

        // The device link is checked before asking, so the save prompt only appears while
        // connected; otherwise a plain message dialog is shown instead.
        DeviceContext devctx = App.instance().getDeviceContext();
        if (devctx.isConnected()) {

            TRDialogHelper.newYesNoDialog(this, R.string.label_save, R.string.msg_do_you_want_setting_save,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                _doSaveConfig();
                            }
                        }
                    }
            );

        } else {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        }
    }

    private void _doSaveConfig() {

        Log.e(LOG_TAG, "_doSaveConfig");

        // Checked again here because the back-press dialog reaches this method without going
        // through _confirmSaveConfig.
        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {

            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {

            // The progress dialog stays up until one of the callback paths below calls
            // closeLastProgressDialog.
            TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

            mNewSettingConfigEntity = App.instance().getConfigEntity();
            // A separate entity is filled and stored as the snapshot instead of sharing the live
            // one, so later edits still show up as differences.
            // It becomes the snapshot only once the device accepts the request.
            final ConfigEntity clone = new ConfigEntity();
            clone.copyFrom(mNewSettingConfigEntity);

            // Parameters come from the same live entity that was copied into clone just above, so
            // the stored snapshot matches what was sent.
            Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();
            Log.e(LOG_TAG, "params = " + params.toString() );
            String url = devctx.getConfigSaveUrl();

            // create and start command.
            TRHttpCommand command = TRHttpCommandUtils.createForXmlPost(url, params );
            command.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");

                }

                @Override
                public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadXml");
                    // On error the dialog closes and the code is only logged; the old config is
                    // not replaced, so the screen still counts as changed on back.
                    if (error != null) {
                        TRDialogHelper.closeLastProgressDialog();
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                    } else {
                        // Recording the copy makes _hasAnyuChangedSetting report no change until
                        // the next edit.
                        App.instance().setOldConfigEntity(clone);

                        // With the flag false, success ends here with the saved toast; when true,
                        // checkConfigCount is reset and the config is read back from the device
                        // after 50 ms.
                        boolean forDataCheckTest = false;
                        if (!forDataCheckTest){
                            TRDialogHelper.closeLastProgressDialog();
                            TRToast.showLong(self(), R.string.msg_setting_saved);
                        } else {
                            mHandler.postDelayed( new Runnable() {
                                @Override public void run() {
                                    checkConfigCount = 0;
                                    _getConfigBlackBox();
                                }
                            }, 50);
                        }
                    }
                }
            });
        }
    }

    private void _getConfigBlackBox() {

        // Counts each read-back attempt; the count is compared with LimitCountNumber below before
        // the config is sent again.
        checkConfigCount++;
        Log.e(LOG_TAG, "_getConfigBlackBox = " + checkConfigCount);

        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {

            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {

            // create command.
            ConfigResponse response = new ConfigResponse();
            // Raw GET of the device's current config, parsed into ConfigResponse, whose
            // configEntity field the callback checks.
            TRHttpCommand command = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);
            command.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");
                }

                @Override
                public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadData");

                    ConfigResponse getResponse = (ConfigResponse) response;
                    if (error != null) {
                        TRDialogHelper.closeLastProgressDialog();
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                    } else {

                        try{
                            if (getResponse.configEntity != null) {
                                ConfigEntity nowCFg = App.instance().getConfigEntity();

                                // Compares the config reported by the device with the live entity;
                                // a match logs success and shows the saved toast, as does a
                                // difference while display_pop_up is true.
                                if (!nowCFg.isSame(getResponse.configEntity)) {
                                    boolean display_pop_up = true;
                                    if (display_pop_up) {

                                        TRDialogHelper.closeLastProgressDialog();
                                        TRToast.showLong(self(), R.string.msg_setting_saved);
                                    } else {
                                        Log.e(LOG_TAG, "##########  try sending again  #########");

                                        // Worked limit: after a reset to 0, the first read-back
                                        // raises the count to 1, below 2, so the config is sent
                                        // again; the second read-back reaches 2 and stops with the
                                        // Wi-Fi message.
                                        if (checkConfigCount < LimitCountNumber) {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    _sendConfigAgain();
                                                }
                                            }, 50);
                                        } else {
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
                            }else {
                                TRDialogHelper.closeLastProgressDialog();
                                Log.e(LOG_TAG, "error :  configEntity == null ");
                            }

                        }catch(Exception e){
                            Log.e(LOG_TAG, "Exception !! ");
                            TRDialogHelper.closeLastProgressDialog();
                        }
                    }
                }
            });
        }
    }
    /**
     * Attempt counter for the read-back loop; LimitCountNumber caps how many reads happen before
     * the loop gives up.
     */
    private int checkConfigCount = 0;
    private int LimitCountNumber = 2;

    /**
     * Posts the live config again and, on success, reads it back after 50 ms, so this method and
     * _getConfigBlackBox alternate until _getConfigBlackBox ends the loop.
     */
    private void _sendConfigAgain() {

        Log.e(LOG_TAG, "_sendConfigAgain");

        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {

            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {
            // Unlike _doSaveConfig, no snapshot is stored here, so App's old config is left as it
            // was.
            ConfigEntity config = App.instance().getConfigEntity();

            Map<String, Object> params = config.createHttpParameter();

            Log.e(LOG_TAG, "params = "+ params.toString() );
            String url = devctx.getConfigSaveUrl();
            // create and start command.
            TRHttpCommand command = TRHttpCommandUtils.createForXmlPost(url, params );
            command.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");
                }

                @Override
                public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadXml");
                    if (error != null) {
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                        TRDialogHelper.closeLastProgressDialog();

                    } else {

                        try{
                            // Posted through mHandler so the next read-back runs on the main
                            // thread after this callback has returned.
                            mHandler.postDelayed( new Runnable() {
                                @Override public void run() {
                                    _getConfigBlackBox();
                                }
                            }, 50);
                        }catch(Exception e){
                            TRDialogHelper.closeLastProgressDialog();
                            Log.e(LOG_TAG, "Exception !!! ");
                        }
                    }
                }
            });
        }
    }



    private void _mapping() {
        // Placeholders only; _hasAnyuChangedSetting replaces both with App's entities before
        // anything is compared.
        mOrginalConfigEntity = new ConfigEntity();
        mNewSettingConfigEntity = new ConfigEntity();
    }

    private void _init() {
        Log.e(LOG_TAG, "_init");
    }

    private void _inflateViews(LayoutInflater inflater) {

        // The GPS safe-drive section goes in after the time zone only when the live config's
        // ongps_flag field is true, and m_bUseSafeDrive records this for _refreshUI.
        mSections = new Sections();
        mSections.addSection(_mSectionForObdWeeklyAlarmSetting());
        mSections.addSection(_mSectionForObdTimeZone());

        boolean bUseGpsFlag = App.instance().getConfigEntity().getAdditionalFieldValue("ongps_flag");
        if ( bUseGpsFlag ){
            mSections.addSection(_mSectionForGpsSafeDrive());

            m_bUseSafeDrive = true;
        }

        mSections.addSection(_mSectionForObdSpeedDisplaySetting());
        mSections.addSection(_mSectionForObdDrivingInfoSetting());
        mSections.addSection(_mSectionForObdCutOffVoltage());
        mSections.addSection(_mSectionForEcoDrive());
        // Views are inflated into the injected container only after all sections have been added.
        mSections.inflate(inflater, mLayoutBoxContainer);

        // Real config values are pushed into the cells later by _refreshUI, first from onResume.
        mSections.updateAllView();
    }

    /**
     * Each section builder follows the same steps: a key, the shared click handler, an upper-cased
     * header, a footer, then cells kept in fields so the listeners can recognise them by
     * reference.
     */
    private Section _mSectionForObdWeeklyAlarmSetting() {
        Log.e(LOG_TAG, "_mSectionForObdWeeklyAlarmSetting");
        Section section;

        section = new Section(_SECTION_OBD_WEEKLY_ALARM_SETTING);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_gps_weekly_alarm).toUpperCase());
        section.setFooterText(getString(R.string.msg_settings_obd_guide1));

        // Kept in a field because mListActionHandler picks the popup by comparing the clicked cell
        // with these fields.
        section.addCell(mCellDayOfWeek = LabelValueCell.create(getString(R.string.label_settings_gps_weekly_alarm)));

        mSectionForObdWeekly = section;
        return section;

    }

    private Section _mSectionForObdTimeZone() {

        Log.e(LOG_TAG, "_mSectionForObdTimeZone");
        Section section;
        section = new Section(_SECTION_OBD_TIME_ZONE);

        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(getString(R.string.label_settings_gps_timezone_setting).toUpperCase());
        section.setFooterText(getString(R.string.msg_settings_gps_timezone_guide));

        section.addCell(mCellGMT = LabelValueCell.create(getString(R.string.label_settings_gps_gmt)));
        // Switch cells share mCheckedChangeListener, which tells them apart by the view tag; they
        // start unchecked until _refreshUI sets them from the config.
        section.addCell(mCellSummerTimeUse = SwitchCell.create(getString(R.string.label_settings_gps_summertime), false, mCheckedChangeListener));

        mSectionForObdTimeZone = section;
        return section;
    }


    private Section _mSectionForObdSpeedDisplaySetting() {

        Log.e(LOG_TAG, "_mSectionForObdSpeedDisplaySetting");
        Section section;
        section = new Section(_SECTION_OBD_SPEEDDISPLAY_STTING);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_obd_osd_speed_display).toUpperCase());
        section.setFooterText(getString(R.string.msg_settings_obd_quide3));

        section.addCell(mCellObdSpeedDisplay = SwitchCell.create(getString(R.string.label_settings_obd_osd_speed_display2), false, mCheckedChangeListener));

        mSectionForObdSpeedDisplay = section;
        return section;
    }


    private Section _mSectionForObdDrivingInfoSetting() {

        Log.e(LOG_TAG, "_mSectionForObdAddedSetting");
        Section section;
        section = new Section(_SECTION_OBD_DRIVINGINFO_STTING);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_obd_driving_route_info_saving_interval2).toUpperCase());
        section.setFooterText("");

        section.addCell(mCellDrivingInfoSavePeriod = LabelValueCell.create(getString(R.string.label_settings_obd_driving_route_info_saving_interval)));
        section.addCell(mCellParkingObdUse = SwitchCell.create(getString(R.string.label_settings_obd_enable_parking_mode_obd), false, mCheckedChangeListener));

        mSectionForObdDrivingInfo = section;
        return section;
    }

    private Section _mSectionForObdCutOffVoltage() {

        Log.e(LOG_TAG, "_mSectionForObdCutOffVoltageSetting");
        Section section;
        section = new Section(_SECTION_OBD_CUT_OFF_VOLTAGE_STTING);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_obd_cutoff_voltage).toUpperCase());
        section.setFooterText(getString(R.string.label_settings_obd_cutoff_voltage_guide));

        section.addCell(mCellCutOffVoltage = LabelValueCell.create(getString(R.string.label_settings_obd_cutoff_voltage)));
        // The external power switch sits in the cut-off voltage section; its change is handled in
        // the final else branch of the switch listener.
        section.addCell(mCellExternalPowerUse = SwitchCell.create(getString(R.string.label_settings_basic_use_extenal_power), false, mCheckedChangeListener));

        mSectionForObdCutOffVoltage = section;
        return section;
    }

    /**
     * Built only when the GPS flag is set; unlike most sections it has no footer.
     */
    private Section _mSectionForGpsSafeDrive() {

        Section section;
        section = new Section(_SECTION_GPS_SAFE_DRIVE);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_gps_safe_drive).toUpperCase());

        section.addCell(mCellSafeDrive = LabelValueCell.create(getString(R.string.label_settings_gps_safe_drive)));

        mSectionForGpsSafeDrive = section;

        return section;
    }

    private Section _mSectionForEcoDrive() {

        Section section;
        section = new Section(_SECTION_OBD_ECO_DRIVE_SETTING);
        section.setListActionHandler(mListActionHandler);

        section.setHeaderText(getString(R.string.label_settings_obd_eco_drive).toUpperCase());

        section.addCell(mCellEcoDriveUse = SwitchCell.create(getString(R.string.label_settings_obd_enable_eco_drive), false, mCheckedChangeListener));
        // The range cell reports drags through mEcoDriveChangedListener; _refreshUI makes it
        // visible only while eco drive is on.
        section.addCell(mCellEcoDriveScroll = EcoDriveCell.create(mEcoDriveChangedListener));



        mSectionForEcoDrive = section;
        return section;
    }


    private void checkWifiConnection() {

        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        }

    }

    /**
     * Repaints the cells from the live config. fromUser is true when a listener triggered the
     * refresh, and false from onResume and from the config-loaded event.
     */
    private void _refreshUI(boolean fromUser) {
        Log.e(LOG_TAG, "_refreshUI");

        ConfigEntity cfg = _cfg();
        if (cfg != null) {

            // Weekly Alarm Setting
            TRCodeEntity dayOfWeekCode = SettingInfo.dayOfWeekCodes.findByIndex(cfg.getObdWeeklyAlarm());
            mCellDayOfWeek.updateValue(dayOfWeekCode.getText());

            // GPS Timezone Setting
            TRCodeEntity gmtCode = SettingInfo.gmtCodes.findByIndex(cfg.getObdTimeGmt());
            mCellGMT.updateValue(gmtCode.getText());

            // Save Period of Driving Route
            int checkPeroid = cfg.getObdSaveDuration();
            if ((checkPeroid & 0xF) > 4) {
                checkPeroid = checkPeroid & 0x12;
            }
            int selected = (checkPeroid & 0xF) - 1;
            TRCodeEntity obdInfoSavePeriodCode = SettingInfo.obdInfoSavePeriodCodes.findByIndex(selected);
            mCellDrivingInfoSavePeriod.updateValue(obdInfoSavePeriodCode.getText());

            // CUT-OFF VOLTAGE
            TRCodeEntity CutOffVoltageCode = SettingInfo.CutOffVoltageCordes.findByCode(String.valueOf(cfg.getObdCutOffVoltageLoss()));
            mCellCutOffVoltage.updateValue(CutOffVoltageCode.getText());

            // Switches are set only when the refresh did not come from a user action, so a switch
            // the user just flipped is not written back from inside its own change callback.
            if (fromUser == false) {

                mCellSummerTimeUse.updateChecked(cfg.isObdSummerTime());
                mCellParkingObdUse.updateChecked(cfg.isObdUseInParking());
                mCellObdSpeedDisplay.updateChecked(cfg.isObdSpeedDisplay());
                mCellExternalPowerUse.updateChecked(cfg.isObdUseExternalPower());
                mCellEcoDriveUse.updateChecked(cfg.isObdUseEcoDrive());
            }

            // The safe-drive cell exists only when its section was built, so it is skipped
            // otherwise.
            if ( m_bUseSafeDrive ){
                int enable = cfg.getGpsSafeDrive();

                TRCodeEntity safeDriveCode = SettingInfo.safeDriveCodes.findByIndex(enable);
                mCellSafeDrive.updateValue(safeDriveCode.getText());
            }

            // Eco Drive.
            mSectionForEcoDrive.setCellVisible(mCellEcoDriveScroll, cfg.isObdUseEcoDrive());

            // The config stores eco limits as 100 minus the bar position: a low value of 80 and a
            // high value of 30 put the bar at 20 and 70.
            mCellEcoDriveScroll.setMinValue(100-cfg.getObdEcoLowValue());
            mCellEcoDriveScroll.setMaxValue(100-cfg.getObdEcoHighValue());

            mCellEcoDriveScroll.updateView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume");
        // Listens for ConfigEvent.OnLoaded only while the screen is shown, matching the unregister
        // in onPause, then repaints with fromUser false so the switches match the config.
        EventBus.getDefault().register(this);
        _refreshUI(false);
    }

    @Override
    public void onPause() {
        Log.e(LOG_TAG, "onPause");
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public ConfigEntity getConfigEntity() {
        Log.e(LOG_TAG, "ConfigEntity");
        return mConfigEntity;
    }

    /**
     * All reads and edits in this activity go through App's live entity, not through the
     * activity's own ConfigEntity fields.
     */
    private ConfigEntity _cfg() {
        Log.e(LOG_TAG, "ConfigEntity");
        return App.instance().getConfigEntity();
    }

    ////////////////////////////////////////////////////////////////////////// callbacks
    private TRListActionHandler mListActionHandler = new TRListActionHandler() {

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        // Each clickable cell view carries its TRSettingCell as its tag; the cell is matched by
        // reference against the fields to choose which popup opens.
        @Override public void onClick(View v) {
            Log.e(LOG_TAG, "onClick : @@@@@@@@@@@@@@@@@@@@@ ");

            // cfg is captured here, and the popup callbacks below write their choice into this
            // same object.
            final ConfigEntity cfg = _cfg();
            if (cfg != null) {


                final TRSettingCell cell = (TRSettingCell) v.getTag();
                Log.e(LOG_TAG, "cell = "+cell.getKey());

                if (cell == mCellDayOfWeek) {
                    Log.e(LOG_TAG, "mCellDayOfWeek");

                    AppPopupUtils.openDayOfWeek(SettingForObdActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                        @Override public void onSelected(int position, TREntity selectedEntity) {
                            // The chosen list position is stored as-is and looked up again by
                            // index in _refreshUI.
                            cfg.setObdWeeklyAlarm(position);
                            _refreshUI(true);
                        }
                    });

                } else if (cell == mCellGMT) {
                    Log.e(LOG_TAG, "mCellGMT");

                    AppPopupUtils.openGMT(SettingForObdActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                        @Override public void onSelected(int position, TREntity selectedEntity) {
                            cfg.setObdTimeGmt(position);
                            _refreshUI(true);
                        }
                    });

                } else if (cell == mCellDrivingInfoSavePeriod) {
                    Log.e(LOG_TAG, "mCellDrivingInfoSavePeriod");

                    AppPopupUtils.openObdinfoSavePeriod(SettingForObdActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                        @Override public void onSelected(int position, TREntity selectedEntity) {
                            cfg.setObdSaveDuration(position);
                            _refreshUI(true);
                        }
                    });

                } else if (cell == mCellCutOffVoltage) {
                    Log.e(LOG_TAG, "mSectionForEcoDrive");

                    AppPopupUtils.openCutOffVoltage(SettingForObdActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                        @Override public void onSelected(int position, TREntity selectedEntity) {
                            // The chosen position is turned into that entry's code string and
                            // stored as an integer, which _refreshUI looks up again by code.
                            TRCodeEntity CutOffVoltageCode = SettingInfo.CutOffVoltageCordes.findByIndex(position);
                            cfg.setObdCutOffVoltageLoss(Integer.parseInt(CutOffVoltageCode.getCode()));
                            _refreshUI(true);
                        }
                    });

                }else if (cell == mCellSafeDrive ){
                    AppPopupUtils.openSafeDrive(SettingForObdActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                        @Override public void onSelected(int position, TREntity selectedEntity) {
                            cfg.setGpsSafeDrive(position);
                            _refreshUI(true);

                        }
                    });

                }
            }
        }
    };

    /**
     * Reads the new limits from the cell's EcoDriveEntity rather than from the minValue and
     * maxValue arguments, and stores 100 minus each, the inverse of the mapping in _refreshUI.
     */
    private ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer> mEcoDriveChangedListener = new ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(ObdRangeSeekBar bar, Integer minValue, Integer maxValue) {

            Log.e(LOG_TAG, "onRangeSeekBarValuesChanged : minValue, maxValue = " + minValue + " , " + maxValue);
            final ConfigEntity cfg = _cfg();
            if (cfg != null) {

                EcoDriveEntity ett = (EcoDriveEntity) mCellEcoDriveScroll.getItem().getEntity();

                Log.e(LOG_TAG, "onRangeSeekBarValuesChanged : ett.getMinValue, ett.getMaxValue = " + ett.getMinValue() + " , " + ett.getMaxValue());
                cfg.setObdEcoLowValue((100-ett.getMinValue()));
                cfg.setObdEcoHighValue((100-ett.getMaxValue()));

                _refreshUI(true);

            }
        }
    };

    /**
     * Matches the toggled switch by its tag. Summer time, parking and speed display are separate
     * branches; eco drive and external power are tested one after the other in the last branch,
     * and at most one of them can match.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            final ConfigEntity cfg = _cfg();
            if (cfg != null) {

                TRSettingCell cell = (TRSettingCell) buttonView.getTag();

                if(cell ==  mCellSummerTimeUse){

                    Log.e(LOG_TAG, "OnClick mCellSummerTimeUse: @@@@@@@@@@@@@@@@@@@@@ "+ isChecked);
                    cfg.setObdSummerTime(isChecked);
                    _refreshUI(true);

                }else if(cell ==  mCellParkingObdUse){

                    Log.e(LOG_TAG, "OnClick mCellParkingObdUse: @@@@@@@@@@@@@@@@@@@@@ "+ isChecked);
                    cfg.setObdUseObdParking(isChecked);
                    _refreshUI(true);

                }else if(cell ==  mCellObdSpeedDisplay){

                    Log.e(LOG_TAG, "OnClick mCellObdSpeedDisplay: @@@@@@@@@@@@@@@@@@@@@ "+ isChecked);
                    cfg.setObdOsdSpeedDisplay(isChecked);
                    _refreshUI(true);

                }else {
                    if(cell ==  mCellEcoDriveUse){

                        Log.e(LOG_TAG, "OnClick mCellEcoDriveUse: @@@@@@@@@@@@@@@@@@@@@ "+ isChecked);
                        // The refresh that follows shows or hides the range bar through
                        // setCellVisible.
                        cfg.setObdUseEcoDrive(isChecked);
                        _refreshUI(true);

                    }

                    if( cell ==  mCellExternalPowerUse){
                        Log.e(LOG_TAG, "OnClick mCellEcoDriveUse: @@@@@@@@@@@@@@@@@@@@@ "+ isChecked);
                        cfg.setlExternalPowerUse( isChecked );
                        _refreshUI(true);

                    }
                }
            }
        }
    };


    /**
     * Called by EventBus for each OnLoaded post while registered; the refresh is posted to
     * mHandler so the views update on the main thread, with fromUser false so the switches are
     * reloaded too.
     */
    public void onEvent(ConfigEvent.OnLoaded event) {
        Log.e(LOG_TAG, "onEvent");
        mHandler.post(new Runnable() {
            @Override public void run() {
                _refreshUI(false);
            }
        });
    }

}
