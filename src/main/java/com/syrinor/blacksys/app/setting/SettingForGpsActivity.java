/*
 * Lets the user edit the GPS settings held in the app-wide config entity and send them to the
 * connected device over HTTP. onCreate builds four sections of label and switch cells into the
 * injected container, then hides cells based on the device's OBD flag and the config's ongps_flag;
 * onResume and config-loaded events fill the cells from the config. Clicking a label cell opens a
 * single-choice popup whose chosen index is written into the config, and toggling a switch writes
 * its boolean; both then refresh the labels. Saving posts the config's HTTP parameters to the
 * device's save URL and, on success, stores a copy as App's old config. That old config is the
 * baseline that back navigation compares against when deciding whether to ask about saving or
 * reverting.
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
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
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

import java.util.Map;

public class SettingForGpsActivity extends AppActivity {
    // ////////////////////////////////////////////////////////////////////////////
    // / #private & const

    private static final String LOG_TAG = SettingForGpsActivity.class.getSimpleName();
    private static final int ACTION_ID_SAVE = 1;
    /**
     * Section keys are passed to the Section constructors. _SECTION_GPS_SAFE_DRIVE is also the key
     * that sectionGone uses to hide that section, so both uses must keep the same string.
     */
    private static String _SECTION_GPS_SETTING = "gpsSetting";
    private static String _SECTION_GPS_TIME_ZONE = "gpsTimeZone";
    private static String _SECTION_GPS_SAFE_DRIVE = "gpsSafeDrive";
    private static String _SECTION_GPS_ADDED_STTING = "gpsAddedSetting";
    private static String _SECTION_OBD_ECO_DRIVE_SETTING = "obdEcoDriveSetting";

    // ////////////////////////////////////////////////////////////////////////////
    // / #m V

    @InjectView(R.id.layout_scrollContent)
    ViewGroup mLayoutBoxContainer;


    ///////////////////////////////////////////////////////////////////////////////
    // gps cells
    private LabelValueCell mCellGMT;
    /**
     * These fields are assigned by the section builders as the cells are added. The listeners
     * identify the clicked cell by comparing the view's tag with these fields using ==.
     */
    private LabelValueCell mCellDayOfWeek;
    private LabelValueCell mCellMphShow;
    private LabelValueCell mCellDrivingInfoSavePeriod;
    private SwitchCell mCellSummerTimeUse;
    private SwitchCell mCellParkingGpsUse;
    private SwitchCell mCellGpsSpeedDisplay;



    ///////////////////////////////////////////////////////////////////////////////
    private LabelValueCell mCellSafeDrive;  // SAFE DRIVE SETTING

    /**
     * mSections holds all four sections. The per-section fields below are kept so that
     * _changeMenuAsModel can hide single cells after the sections are built.
     */
    private Sections mSections;
    private Section mSectionForGpsSetting;
    private Section mSectionForGpsTimeZone;
    private Section mSectionForGpsSafeDrive;
    private Section mSectionForGpsAddedSetting;




    ///////////////////////////////////////////////////////////////////////////////
    //   setting data
    public ConfigEntity mNewSettingConfigEntity;
    /**
     * Both fields hold references fetched from App when checking for changes or saving. _mapping
     * only seeds them with empty entities.
     */
    public ConfigEntity mOrginalConfigEntity;
    ///////////////////////////////////////////////////////////////////////////////
    private boolean m_bUseSafeDrive = true;
    /**
     * Read from App in onCreate before the views are built, because _mSectionForGpsAddedSetting
     * chooses its footer text from it.
     */
    private int system_model_id = 0;

    // ####
    private int checkConfigCount = 0;
    /**
     * checkConfigCount counts the config reads in one verification round and is reset to 0 before
     * the first read. _getConfigBlackBox allows a resend only while the count is below
     * LimitCountNumber. With a limit of 2, a mismatch at count 1 can resend, and one at count 2
     * stops with the failure notice.
     */
    private int LimitCountNumber = 2;

    ///////////////////////////////////////////////////////////////////////////////
    // ########
    private Handler mHandler;


    // ### for ConfigEntity
    private ConfigEntity mConfigEntity;


    ///////////////////////////////////////////////////////////////////////////////
    // ################################ cycle ##################################
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        Log.e(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);




        // Must run before _inflateViews, which inflates the sections into mLayoutBoxContainer, the
        // field this call sets.
        ButterKnife.inject(this);

        // Created on the thread that runs onCreate, so runnables posted from network callbacks and
        // from onEvent run on that thread. The popups also receive this handler.
        mHandler = new Handler();

        // Read before _inflateViews because the footer of the added-settings section depends on
        // it.
        system_model_id = App.instance().getBlackBoxSystemId();
        
        ActionBar actionBar = getActionBar();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.label_settings_gps);
        ///////////////////////////////////////////////////////////////////////////////
        LayoutInflater inflater = getLayoutInflater();
        // inflate views
        _inflateViews(inflater);
        //
        _mapping();
        // init
        _init();




    }// end of onCreate

    ///////////////////////////////////////////////////////////////////////////////
    //
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.e(LOG_TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.save, menu);

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // ########## option menu ########
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {

            // The up button goes through onBackPressed, so it gets the same unsaved-change prompt
            // as the back key.
            case android.R.id.home:
                onBackPressed();
                break;

            // Both save menu ids lead to the same connection check and confirmation.
            case R.id.ACTION_ID_SAVE:
            case R.id.ACTION_ID_SAVE2:
                _confirmSaveConfig();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {


        // Leaving with unsaved edits asks whether to save, and either answer then finishes the
        // activity. super.onBackPressed is called only when nothing differs.
        if (_hasAnyuChangedSetting()) {
            _confirmSaveAndFinish();
        } else {
            super.onBackPressed();
        }

    } // end of onBackPressed

    /**
     * Reloads both entities from App and reports a change only when both exist and isSame says
     * they differ. If either one is null it returns false, so back navigation leaves without
     * asking.
     */
    private boolean _hasAnyuChangedSetting() {

        boolean hasAnyChanged = false;

        // 현재 데이터를 가져온다.
        mNewSettingConfigEntity = App.instance().getConfigEntity();
        // 기존의 데이터를 가져온다.
        mOrginalConfigEntity = App.instance().getOldConfigEntity();

        if (mOrginalConfigEntity == null || mNewSettingConfigEntity == null) {
            return hasAnyChanged;
        }

        boolean is_same_cfg = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
        if (is_same_cfg == false) {
            hasAnyChanged = true;
        }

        return hasAnyChanged;
    }


    /**
     * Shows a yes/no dialog. Yes starts the asynchronous save, and no rebuilds the current config
     * from the baseline. finish() runs after either button without waiting for the save's
     * callback.
     */
    private void _confirmSaveAndFinish() {
        TRDialogHelper.newYesNoDialog(self(),
                getString(R.string.msg_do_you_want_setting_save),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Log.e(LOG_TAG, "BUTTON_POSITIVE");
                            _doSaveConfig();
                        }
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            Log.e(LOG_TAG, "BUTTON_NEGATIVE");
                            _doSaveCancel();
                        }
                        finish();
                    }
                }
        );  //end of TRDialogHelper
    }

    /**
     * Used by the save menu item. It checks the connection first and offers the yes/no dialog only
     * when connected. Unlike _confirmSaveAndFinish, it stays on the screen, and a no answer
     * changes nothing.
     */
    private void _confirmSaveConfig() {
        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {
            // show dialog, then default os close dialog
            TRDialogHelper.newYesNoDialog(this, R.string.label_save,
                    R.string.msg_do_you_want_setting_save,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                _doSaveConfig();
                            }
                        }
                    }
            );  //end of TRDialogHelper
        }
    } // end of _confirmSaveConfig

    /**
     * Discards the edits by filling a new ConfigEntity from App's old config and making it App's
     * current config, so later reads through _cfg see the baseline values.
     */
    private void _doSaveCancel() {

        Log.e(LOG_TAG, "_doSaveCancel");

        ConfigEntity cfg = new ConfigEntity();

        mOrginalConfigEntity = App.instance().getOldConfigEntity();
        cfg.copyFrom(mOrginalConfigEntity);
        App.instance().setConfigEntity(cfg);
    } // end of _doSaveCancel


    /**
     * Sends the current config to the device. The baseline is replaced only after the post
     * succeeds, so a failed post leaves the edits marked as unsaved.
     */
    private void _doSaveConfig() {

        Log.e(LOG_TAG, "_doSaveConfig");

        // The connection is checked here as well, because _confirmSaveAndFinish calls this method
        // without checking first.
        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {
            // The command callback below closes this dialog when the post ends in an error or in
            // the saved notice.
            TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

            // 1. new -> old 로 변경. 새로운 데이터로 변경한다.
            mNewSettingConfigEntity = App.instance().getConfigEntity();

            // cfg is a separate ConfigEntity filled from the current config before the post. On
            // success it becomes the baseline, rather than the current config object itself.
            final ConfigEntity cfg = new ConfigEntity();
            cfg.copyFrom(mNewSettingConfigEntity);

            // 2. 설정을 블랙박스에 전송한다.

            Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();

            Log.e(LOG_TAG, "params = " + params.toString());
            // saveCfgUrl
            String url = devctx.getConfigSaveUrl();
            // The parameters come from the current config's createHttpParameter and are sent with
            // an XML post command to the device's save URL.
            TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
            cmd.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");
                }

                @Override
                public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadXml");
                    // On a network error the dialog is closed, the error code is logged and the
                    // user is shown a notice.
                    if (error != null) {
                        TRDialogHelper.closeLastProgressDialog();
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                        TRToast.showLong(self(), R.string.msg_wifi_signal_msg2);

                    } else {
                        // From here on, _hasAnyuChangedSetting compares later edits against the
                        // config that was sent.
                        App.instance().setOldConfigEntity(cfg);
                        // 4. 다시 정보를 확인해본다.
                        boolean forDataCheckTest = false;
                        if (forDataCheckTest == false) {
                            TRDialogHelper.closeLastProgressDialog();
                            TRToast.showLong(self(), R.string.msg_setting_saved);

                        } else {
                            // 나중에 블랙박스 데이터를 가져와야한다.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The round starts at 0 because _getConfigBlackBox increments
                                    // the counter before each read.
                                    checkConfigCount = 0;
                                    _getConfigBlackBox();
                                }
                            }, 50);
                        }
                    }
                }
            });


        }
    } // end of _doSaveConfig

    /**
     * Reads the config back from the device with a raw GET whose result is parsed into
     * ConfigResponse, then compares it with App's current config using isSame.
     */
    private void _getConfigBlackBox() {

        // Incremented before the request, so the first read of a round sees a count of 1.
        checkConfigCount++;
        Log.e(LOG_TAG, "_getConfigBlackBox = " + checkConfigCount);

        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {

            // The response object is passed to the command, and the callback casts the response it
            // receives back to ConfigResponse to reach configEntity.
            ConfigResponse response = new ConfigResponse();

            // 2. http로 데이터를 요청한다.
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

                    // A read error closes the progress dialog and only logs the code. No notice is
                    // shown here, unlike a failed post.
                    if (error != null) {
                        TRDialogHelper.closeLastProgressDialog();
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());

                    } else {
                        try {
                            // 이시점에서 비교를 해서 동일한지 체크하자
                            // 현재 설정 페이지의 정보가 설정된 정보와 동일한지 체크하자.

                            if (configResponse.configEntity != null) {

                                ConfigEntity nowConfig = App.instance().getConfigEntity();

                                // 비교
                                boolean is_same_config = nowConfig.isSame(configResponse.configEntity);
                                // On a mismatch display_pop_up is true, so the dialog is closed
                                // and the saved notice is shown, just as on a match.
                                if (is_same_config == false) {
                                    // 실패
                                    boolean display_pop_up = true;
                                    if (display_pop_up) {
                                        TRDialogHelper.closeLastProgressDialog();
                                        TRToast.showLong(self(), R.string.msg_setting_saved);

                                    } else {
                                        Log.e(LOG_TAG, "##########  try sending again  #########");
                                        // A resend waits 50 ms and posts the current config again.
                                        // _sendConfigAgain then schedules another read, which
                                        // increments the counter, so the loop ends once the count
                                        // reaches LimitCountNumber.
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
                                    // 성공
                                    Log.e(LOG_TAG, "Success !! ");
                                    TRToast.showLong(self(), R.string.msg_setting_saved);
                                    TRDialogHelper.closeLastProgressDialog();
                                }


                            } else {
                                TRDialogHelper.closeLastProgressDialog();
                                Log.e(LOG_TAG, "error :  configEntity == null ");

                            }
                        } catch (Exception e) {
                            // Any exception while comparing closes the progress dialog so that it
                            // is not left open.
                            Log.e(LOG_TAG, "Exception !! ");
                            TRDialogHelper.closeLastProgressDialog();
                        }

                    }
                }
            });
        }
    } // end of _getConfigBlackBox

    /**
     * Posts App's current config again, not the baseline, to the save URL. On success it waits 50
     * ms and reads the config back with _getConfigBlackBox, keeping checkConfigCount so that the
     * round continues.
     */
    private void _sendConfigAgain() {

        Log.e(LOG_TAG, "_sendConfigAgain");

        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        } else {

            ConfigEntity config = App.instance().getConfigEntity(); // real current cfg

            Map<String, Object> params = config.createHttpParameter();

            Log.e(LOG_TAG, "params = " + params.toString());
            // saveCfgUrl
            String url = devctx.getConfigSaveUrl();
            TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
            cmd.start(new TRHttpCommandCallback(self(), true) {
                @Override
                public void commandWillStart(TRHttpCommand command) {
                    Log.e(LOG_TAG, "commandWillStart");
                }

                @Override
                public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
                    Log.e(LOG_TAG, "commandDidFinishLoadXml");
                    // An error ends the round by closing the dialog. The counter is left as it is
                    // and is reset only when a new round starts from _doSaveConfig.
                    if (error != null) {
                        Log.e(LOG_TAG, "error = " + error.getErrorCode());
                        TRDialogHelper.closeLastProgressDialog();

                    } else {
                        // 세팅성공!
                        try {
                            // 나중에 블랙박스 데이터를 가져와야한다.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    _getConfigBlackBox();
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
    } // end of _sendConfigAgain


    ///////////////////////////////////////////////////////////////////////////////
    // ############### init ########################################################
    //
    private void _mapping() {

        // old config
        mOrginalConfigEntity = new ConfigEntity();
        // new config
        mNewSettingConfigEntity = new ConfigEntity();

    } // end of _mapping


    /**
     * Only logs. onCreate calls it last, after the views and entities are set up.
     */
    private void _init() {

        Log.e(LOG_TAG, "_init");

    } // end of _init


    /**
     * Builds the four sections in this order, inflates them into the injected container, updates
     * their views and then hides cells by model. The hiding must come after the builders, because
     * it uses the section and cell fields they assign.
     */
    private void _inflateViews(LayoutInflater inflater) {
        // init sections
        mSections = new Sections();
        // gps setting
        mSections.addSection(_mSectionForGpsSetting());
        mSections.addSection(_mSectionForGpsTimeZone());
        mSections.addSection(_mSectionForGpsAddedSetting());
        mSections.addSection(_mSectionForGpsSafeDrive());
        // inflate
        mSections.inflate(inflater, mLayoutBoxContainer);
        // update
        mSections.updateAllView();

        _changeMenuAsModel();
    } // end of _inflateViews


    /**
     * Hides what the device or config does not support. OBD-enabled devices lose the save-period
     * cell, and a false ongps_flag hides the safe-drive section by its key and hides its cell.
     */
    private void _changeMenuAsModel() {

        Log.e(LOG_TAG, "_changeMenuAsModel = " + system_model_id);

        // The flag is compared with 1, so any other value keeps the save-period cell visible.
        if( App.instance().getSystemInitEntity().getSystemEnableObd() == 1) {
            Log.e(LOG_TAG, "Obd Model -> disapble savePeriod ..");
            mSectionForGpsAddedSetting.setCellVisible( mCellDrivingInfoSavePeriod, false);
        }

        // safe drive
        if( App.instance().getConfigEntity().getAdditionalFieldValue("ongps_flag") == false) {
            // delete !
            Log.e(LOG_TAG, "safe drive delete");
            mSections.sectionGone( _SECTION_GPS_SAFE_DRIVE );
            mSectionForGpsSafeDrive.setCellVisible(mCellSafeDrive, false);

            // Cleared so that _refreshUI stops filling the hidden safe-drive cell.
            m_bUseSafeDrive = false;
        }
    } // end of _changeMenuAsModel

    // gps //////////////////////////////////////////////////////////////////////
    // gps setting
    private Section _mSectionForGpsSetting() {

        Log.e(LOG_TAG, "_mSectionForGpsSetting");
        Section section = new Section(_SECTION_GPS_SETTING);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(getString(R.string.msg_settings_gps_guide1));
        section.setFooterText(getString(R.string.msg_settings_gps_guide2));
        // Assigning each cell field inside addCell makes the field and the added cell the same
        // object, which the == checks in the listeners depend on.
        section.addCell(mCellDayOfWeek = LabelValueCell.create(getString(R.string.label_settings_gps_weekly_alarm)));
        section.addCell(mCellMphShow = LabelValueCell.create(getString(R.string.label_settings_gps_speed_display)));

        mSectionForGpsSetting = section;
        return section;
    }
    // gps time zone
    private Section _mSectionForGpsTimeZone() {

        Log.e(LOG_TAG, "_mSectionForGpsTimeZone");
        Section section = new Section(_SECTION_GPS_TIME_ZONE);
        section.setListActionHandler(mListActionHandler);
        // This header is upper-cased, while the first section's header text is used as stored.
        section.setHeaderText(getString(R.string.label_settings_gps_timezone_setting).toUpperCase());
        section.setFooterText(getString(R.string.msg_settings_gps_timezone_guide));
        section.addCell(mCellGMT = LabelValueCell.create(getString(R.string.label_settings_gps_gmt)));
        // The switch starts unchecked and gets its state from _refreshUI(false) in onResume.
        section.addCell(mCellSummerTimeUse = SwitchCell.create(getString(R.string.label_settings_gps_summertime), false, mCheckedChangeListener));

        mSectionForGpsTimeZone = section;
        return section;
    }

    // safe drive
    private Section _mSectionForGpsSafeDrive() {

        // No footer is set for this section, unlike the other three.
        Section section = new Section(_SECTION_GPS_SAFE_DRIVE);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(getString(R.string.label_settings_gps_safe_drive).toUpperCase());
        section.addCell(mCellSafeDrive = LabelValueCell.create(getString(R.string.label_settings_gps_safe_drive)));

        mSectionForGpsSafeDrive = section;
        return section;
    }


    // gps added
    private Section _mSectionForGpsAddedSetting() {

        Log.e(LOG_TAG, "_mSectionForGpsAddedSetting");
        Section section = new Section(_SECTION_GPS_ADDED_STTING);
        section.setListActionHandler(mListActionHandler);
        section.setHeaderText(getString(R.string.label_settings_basic_others).toUpperCase()); // 창이름
        // Model 101 gets only the guide text. Any other id also gets a second message appended
        // after a newline.
        if( system_model_id == 101) {
            section.setFooterText(getString(R.string.msg_settings_gps_quide3));
        } else {
            section.setFooterText(getString(R.string.msg_settings_gps_quide3) + "\n" + getString(R.string.msg_cofig_need_turnedoff_msg_2));
        }

        // This cell is always added here and filled by _refreshUI, even on devices where
        // _changeMenuAsModel later hides it.
        section.addCell(mCellDrivingInfoSavePeriod = LabelValueCell.create(getString(R.string.label_settings_gps_driving_route_info_saving_interval)));
        section.addCell(mCellParkingGpsUse = SwitchCell.create(getString(R.string.label_settings_gps_enable_parking_mode_gps), false, mCheckedChangeListener));
        section.addCell(mCellGpsSpeedDisplay = SwitchCell.create(getString(R.string.label_settings_gps_osd_speed_display), false, mCheckedChangeListener));


        mSectionForGpsAddedSetting = section;
        return section;
    }
    ///////////////////////////////////////////////////////////////////////////////
    // ###################################### event ############################
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            // Reads App's current config on each toggle. With no config, the toggle is ignored and
            // nothing is written.
            ConfigEntity cfg = _cfg();

            if ( cfg == null) {
                return;
            }

            // The view tag is expected to be the TRSettingCell and is compared with == against the
            // switch fields to pick the setting.
            TRSettingCell cell = (TRSettingCell) compoundButton.getTag();

            // Summer time also shows a notice after the refresh. Refreshing with true leaves the
            // switches untouched, because they already show the new state.
            if (cell == mCellSummerTimeUse) {
                Log.e(LOG_TAG,"OnClick mCellSummerTimeUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked );
                cfg.setGpsSummerTime( isChecked );
                // 변경된 설정 값을 다시 셋팅한다.
                // 화면에 반영된다.
                _refreshUI(true);
                // 10. 설정 변경 후 처리.
                TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg_1);
            } else if ( cell == mCellParkingGpsUse) {
                Log.e(LOG_TAG,"OnClick mCellParkingGpsUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked );
                cfg.setGpsUseGpsParking( isChecked );
                // 변경된 설정 값을 다시 셋팅한다.
                // 화면에 반영된다.
                _refreshUI(true);

            } else if ( cell == mCellGpsSpeedDisplay) {
                Log.e(LOG_TAG,"OnClick mCellGpsSpeedDisplay: @@@@@@@@@@@@@@@@@@@@@ " + isChecked );
                cfg.setGpsOsdSpeedFlag(isChecked);
                // 변경된 설정 값을 다시 셋팅한다.
                // 화면에 반영된다.
                _refreshUI(true);
            }
        }
    };
    // list action handler
    private TRListActionHandler mListActionHandler = new TRListActionHandler() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // switch cell has no event
        }


        @Override
        public void onClick(View v) {

            Log.e( LOG_TAG , "onClick : @@@@@@@@@@@@@@@@@@@@@ ");

            // cfg is fetched at click time and captured by the selection callbacks, so the chosen
            // index is written into this object when the popup returns.
            ConfigEntity cfg = _cfg();
            if ( cfg == null) {
                return;
            }
            TRSettingCell cell = (TRSettingCell) v.getTag();
            Log.e(LOG_TAG, "cell = " + cell.getKey());

            // create fragment as action of clicked cell
            if (cell == mCellMphShow ) {

                Log.e(LOG_TAG, "mCellMphShow");

                AppPopupUtils.openMphShow(SettingForGpsActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int position, TREntity selectedEntity) {
                        // The popup position is stored as-is. _refreshUI later looks the same
                        // index up in SettingInfo.mphShowCodes to get the label text.
                        cfg.setGpsSpeedDisplayUnit(position); // TRCode
                        // ref UI ( from data model )
                        _refreshUI(true);
                    }
                });

            }   else if (cell == mCellDayOfWeek) {
                Log.e(LOG_TAG, "mCellDayOfWeek");

                AppPopupUtils.openDayOfWeek(SettingForGpsActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int position, TREntity selectedEntity) {
                        cfg.setGpsWeeklyAlarm(position); // TRCode
                        _refreshUI(true);
                    }
                });

            } else if (cell == mCellGMT) {
                Log.e(LOG_TAG, "mCellGMT");

                AppPopupUtils.openGMT(SettingForGpsActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int position, TREntity selectedEntity) {
                        // As with summer time, a notice follows the change; here it appears only
                        // after a selection is made.
                        cfg.setGpsTimeGmt(position); // TRCode
                        _refreshUI(true);
                        // 10. 설정 변경 후 처리.
                        TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg_1);
                    }
                });

            }
            else if (cell == mCellDrivingInfoSavePeriod) {
                Log.e(LOG_TAG, "mCellDrivingInfoSavePeriod");

                // Unlike the GMT case, the notice for this cell is shown right after the popup is
                // opened, whether or not a selection follows.
                AppPopupUtils.openDrivinginfoSavePeriod(SettingForGpsActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int position, TREntity selectedEntity) {
                        cfg.setGpsSaveDuration(position); // TRCode
                        _refreshUI(true);
                    }
                });
                // 10. 설정 변경 후 처리.
                TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_turnedoff_msg);
            }
            else if (cell == mCellSafeDrive) {
                AppPopupUtils.openSafeDrive(SettingForGpsActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
                    @Override
                    public void onSelected(int position, TREntity selectedEntity) {
                        // The stored index is turned back into text through
                        // SettingInfo.safeDriveCodes, and only while m_bUseSafeDrive is true.
                        cfg.setGpsSafeDrive(position); // TRCode
                        _refreshUI(true);
                    }
                });
            }
        } // end of onClick
    }; // end of mListActionHandler



    /**
     * Shows the not-connected message when the device is disconnected, and otherwise does nothing.
     */
    private void checkWifiConnection() {
        // 먼저 접속상태를 확인한다.
        DeviceContext devctx = App.instance().getDeviceContext();
        if (!devctx.isConnected()) {
            TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    // ################################## set data #############
    //
    private void _refreshUI(boolean fromUser) {

        // With fromUser true only the label cells are refreshed. With false the three switches are
        // also set from the config, as happens on resume and after a config load.
        Log.e(LOG_TAG, "_refreshUI");
        ConfigEntity cfg = _cfg();
        if (cfg == null) {

            return;
        }


        TRCodeEntity dayOfWeekCode;
        TRCodeEntity gmtCode;
        TRCodeEntity savePeriodCode;
        TRCodeEntity mphShowCode;

        // Each label turns a stored index into text through its SettingInfo code table. For
        // example, a weekly-alarm value of 2 shows the text of the entry that
        // dayOfWeekCodes.findByIndex(2) returns.
        dayOfWeekCode = SettingInfo.dayOfWeekCodes.findByIndex( cfg.getGpsWeeklyAlarm() );
        mCellDayOfWeek.updateValue( dayOfWeekCode.getText());

        gmtCode = SettingInfo.gmtCodes.findByIndex(cfg.getGpsTimeGmt());
        mCellGMT.updateValue(gmtCode.getText());

        savePeriodCode = SettingInfo.drivingInfoSavePeriodCodes.findByIndex(cfg.getGpsSaveDuration());
        mCellDrivingInfoSavePeriod.updateValue( savePeriodCode.getText());

        mphShowCode = SettingInfo.mphShowCodes.findByIndex(cfg.getGpsSpeedDisplayUnit());
        mCellMphShow.updateValue(mphShowCode.getText());

        // Skipped once _changeMenuAsModel has hidden safe drive, so its value is not looked up.
        if( m_bUseSafeDrive == true) {

            int nSafeDrive  = cfg.getGpsSafeDrive();
            TRCodeEntity safeDriveCode = null;
            safeDriveCode = SettingInfo.safeDriveCodes.findByIndex(nSafeDrive);
            mCellSafeDrive.updateValue(safeDriveCode.getText());
        }

        // Switch states are pushed from the config only when the refresh did not come from a user
        // action, so a toggle is not written back onto the switch that caused it.
        if (!fromUser) {
            // update switches
            // gps summer time
            mCellSummerTimeUse.updateChecked(cfg.isGpsSummerTime());
            // parking
            mCellParkingGpsUse.updateChecked(cfg.isGpsUseGpsParking());
            // osd display
            mCellGpsSpeedDisplay.updateChecked(cfg.isGpsOsdSpeedFlag());
        }

    }

    ///////////////////////////////////////////////////////////////////////////////
    // ###################################### life cycle #######################
    @Override
    public void onResume() {
        
        // Registering before the refresh means that any ConfigEvent.OnLoaded delivered after this
        // point reaches onEvent and refreshes the cells again.
        super.onResume();
        Log.e(LOG_TAG, "onResume");
        // enable events
        EventBus.getDefault().register(this);
        // view
        _refreshUI(false);
    }

    @Override
    public void onPause() {

        Log.e(LOG_TAG, "onPause");

        // The unregister pairs with the register in onResume, so each resume registers once and no
        // events reach this screen while it is paused.
        super.onPause();
        // disable events : 다른 액티비즘 호출시 여기서 down
        EventBus.getDefault().unregister(this);
    }

    public ConfigEntity getConfigEntity() {
        Log.e(LOG_TAG, "ConfigEntity");
        return mConfigEntity;
    }

    /**
     * Every read and write on this screen goes through App's current config, so edits change the
     * app-wide entity directly, and App's old config serves as the baseline.
     */
    private ConfigEntity _cfg() {
        Log.e(LOG_TAG, "ConfigEntity");
        return App.instance().getConfigEntity();
    }

    // ###################################### network event  ########################
    public void onEvent(ConfigEvent.OnLoaded event) {

        Log.e(LOG_TAG, "onEvent");

        // The refresh is posted to mHandler, whose thread is the one that ran onCreate, so the
        // cells are updated there whichever thread delivers the event. Passing false also updates
        // the switches.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                _refreshUI(false);
            }
        });
    }


} // end of Activicty
