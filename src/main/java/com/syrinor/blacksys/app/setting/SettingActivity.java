/*
 * Drives the top-level settings screen for a connected dash camera. On create it clears the shared
 * config, fetches the device config and wifi info over HTTP, and builds two lists of setting cells
 * only once the wifi info arrives; the cells and icons depend on the model id. App holds the
 * fetched config twice: a live entity, and a separate copy marking what the device last held. Back
 * and up compare the two and offer to save, and a save POSTs the live values and then makes its
 * copy the new baseline. Other cells run one-shot device commands (reset to defaults, clock sync,
 * SD card format through the static handler, and a wifi SSID and password change), and a firmware
 * path sends a local file over FTP in a background task, between HTTP requests that turn the
 * device's FTP server on and off. Each method that sends an HTTP request checks the device
 * connection first and shows a message instead when it is down.
 */
package com.syrinor.blacksys.app.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.syrinor.blacksys.lib.domain.entity.WifiInfoEntity;
import com.syrinor.blacksys.lib.setting.AppTextInputTwoLineDialogFragment;
import com.syrinor.blacksys.lib.setting.ImageLabelValueCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
import com.syrinor.blacksys.lib.setting.TRSettingCell;
import com.syrinor.blacksys.lib.setting.TextInputTwoLineCallback;
import com.syrinor.blacksys.lib.util.AppActivityUtils;
import com.syrinor.blacksys.lib.util.AppPopupUtils;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.videolan.vlc.util.WeakHandler;

@SuppressWarnings("unused")
public class SettingActivity extends AppActivity {
	private static final String LOG_TAG = SettingActivity.class.getSimpleName();

	private static final int ACTION_ID_SAVE = 0x1;

	/**
	 * Cell fields are assigned while the sections are built, so they stay null until _makeMenu
	 * runs; the click handler tells cells apart by comparing the clicked cell with these
	 * references.
	 */
	private ImageLabelValueCell 	mCellImageSetting;
	private ImageLabelValueCell 	mCellBasicSetting;
	private ImageLabelValueCell 	mCellGpsSetting;
	private ImageLabelValueCell 	mCellObdSetting;
	private ImageLabelValueCell 	mCellMotionDetectSetting;
	/**
	 * Created only for model 101, so it stays null on other models and _init sets its icon only in
	 * that case.
	 */
	private ImageLabelValueCell 	mCellAdasSetting;
	private ImageLabelValueCell 	mCellAudioSetting;
	private ImageLabelValueCell 	mCellAddedSetting;
	private ImageLabelValueCell     mCellSettingReset;
	private ImageLabelValueCell 	mCellSdcardFormat;
	private ImageLabelValueCell     mCellTimeSynchronization;
	private ImageLabelValueCell     mCellWifiSetting;

	/**
	 * Section names passed to the Section constructor for the two lists.
	 */
	private static final String _SECTION_SETTING_1 = "settingList_1";
	private Section mSectionForSetting_1;
	private static final String _SECTION_SETTING_2 = "settingList_2";
	private Section mSectionForSetting_2;

	private Sections mSections;

	private ConfigEntity mCheckConfigEntity;
	/**
	 * Working entities for the change check and reset; _mapping starts them as blank entities, and
	 * _hasAnyuChangedSetting and _doSaveConfig repoint them at App's entities.
	 */
	private ConfigEntity mNewSettingConfigEntity;
	private ConfigEntity mOrginalConfigEntity;
	public SystemInitEntity mOrginalSystemInitEntity;

	/**
	 * Index of the option checked in the firmware action dialog; 0 is upload and 1 is delete.
	 */
	private int selectedOption = 0;

	/**
	 * Shared between the activity and UploadTask: created in onPreExecute and dismissed when the
	 * task finishes or is cancelled.
	 */
	private ProgressDialog progressDlg;
	/**
	 * The latest upload task, kept so the progress dialog's cancel button can cancel it.
	 */
	private UploadTask uploadTask;

	private boolean mNeedLoad = false;

	/**
	 * Container the two setting sections inflate into; ButterKnife fills it in onCreate, before
	 * any section is built.
	 */
	@InjectView(R.id.layout_scrollContent)
	ViewGroup mLayoutBoxContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_setting);

		// Must run after setContentView so the container view can be found, and before _makeMenu
		// inflates cells into it.
		ButterKnife.inject(this);

		// mHandler is static, so each new instance of this screen replaces it; the weak handler
		// type lets a finished activity be collected.
		mHandler = new NewHandler(this);

		ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.label_settings);


		// The model id decides which cells are built and hidden and which reset warning is shown.
		system_model_id = App.instance().getBlackBoxSystemId();

		// Clearing the shared config first means _isConfigMissing blocks the config-based screens
		// and the change check finds nothing until the fresh fetch lands.
		App.instance().setConfigEntity(null);
		// Both fetches run at once. The menu is built from the wifi callback, not here, so the
		// list stays empty until wifi info arrives.
		_loadConfigData();
		_loadWifiInfo();
	}


	/**
	 * Runs from the wifi-info callback. It re-reads the model id so the sections match the id App
	 * holds at that moment, and it inflates the cells before _init sets their icons.
	 */
	private void _makeMenu(){
		LayoutInflater inflater = getLayoutInflater();
		system_model_id = App.instance().getBlackBoxSystemId();
		Log.e(LOG_TAG, "_makeMenu = "+system_model_id);

		_inflateViews(inflater);


		// Each menu build replaces the working config entities with blank ones.
		_mapping();
		_init();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// true marks the item as handled; other ids return whatever the superclass reports.
		boolean result = true;
		Log.e(LOG_TAG,"onOptionsItemSelected @@@@@@@@@@@@@@");
		final int id = item.getItemId();
		switch(id) {
			// Up goes through onBackPressed, so the unsaved-changes prompt also guards it.
			case android.R.id.home:
				onBackPressed();
				break;
			// Both menu save ids lead to the same confirm dialog.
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
		Log.e(LOG_TAG, "onBackPressed");
		// With unsaved edits, the dialog decides and finishes the activity itself, so
		// super.onBackPressed is not called in that case.
		if(_hasAnyuChangedSetting()) {
			Log.e(LOG_TAG, "_hasAnyuChangedSetting == true");
			_confirmSaveAndFinish();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.e(LOG_TAG, "onCreateOptionsMenu");
		// Adds the save action items that onOptionsItemSelected handles.
		getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	protected void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();
		// Re-checks the connection each time the screen returns to the foreground.
		_refreshUI();
	}


	private boolean _hasAnyuChangedSetting() {
		boolean changed = false;
		Log.e(LOG_TAG, "_hasAnyuChangedSetting");

		// Both entities are read fresh from App on each call. If either is null, for example
		// before the first config fetch has completed, the result is false and back closes the
		// screen without asking.
		mNewSettingConfigEntity = App.instance().getConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();

		if(mOrginalConfigEntity != null && mNewSettingConfigEntity != null) {
			boolean same = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
			if(same == false) {
				changed = true;
			}
		}
		return changed;
	}

	private void _confirmSaveAndFinish() {
		Log.e(LOG_TAG, "_confirmSaveAndFinish");
		TRDialogHelper.newYesNoDialog(self(),
				getResources().getString(R.string.msg_do_you_want_setting_save), null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (which ==DialogInterface.BUTTON_POSITIVE) {
							Log.e(LOG_TAG, "BUTTON_POSITIVE");
							_doSaveConfig();
						}

						if (which ==DialogInterface.BUTTON_NEGATIVE) {
							Log.e(LOG_TAG, "BUTTON_NEGATIVE");
							_doSaveCancel();
						}
						// Runs for both buttons, so on yes the save request has only been started,
						// not answered, when the screen closes.
						finish();
					}
				});
	}


	/**
	 * Rolls App's live config back to a fresh copy of the baseline, so the discarded edits do not
	 * stay in App after the screen closes, and later edits cannot reach the baseline through a
	 * shared object.
	 */
	private void _doSaveCancel() {
		Log.e(LOG_TAG, "_doSaveCancel");
		ConfigEntity cfg = new ConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();
		cfg.copyFrom(mOrginalConfigEntity);
		App.instance().setConfigEntity(cfg);
	}

	/**
	 * Counter and limit read by the config read-back; the counter is set to 0 before the first
	 * read and raised by one on each call to _getConfigBlackBox.
	 */
	private int checkConfigCount = 0;
	private int LimitCountNumber = 2;

	/**
	 * Only asks. The save runs from the dialog's yes button, and any other answer leaves
	 * everything unchanged.
	 */
	private void _confirmSaveConfig() {
		Log.e(LOG_TAG, "_confirmSaveConfig");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newYesNoDialog(this,
				R.string.label_save, R.string.msg_do_you_want_setting_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							_doSaveConfig();
						}
					}
				});


	}

	private void _confirmResetConfig() {
		Log.e(LOG_TAG, "_confirmResetConfig");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		// Model 13 gets its own reset warning text; both branches run the same reset on yes.
		switch (system_model_id) {
			case 13: // CCTV model
				TRDialogHelper.newYesNoDialog(this,
						R.string.label_reset,
						R.string.msg_do_you_want_setting_reset_cctv,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									_doResetConfig();
								}
							}
						});

				break;
			default:
				TRDialogHelper.newYesNoDialog(this,
						R.string.label_reset,
						R.string.msg_do_you_want_setting_reset ,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									_doResetConfig();
								}
							}
						});

				break;
		}
	}



	private void _doResetConfig() {
		Log.e(LOG_TAG, "_doResetConfig");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		// The reset below copies the variables field set from the live config, so it needs that
		// config to be loaded.
		if (_isConfigMissing()) return;

		ConfigEntity defaultConfig = new ConfigEntity();

		// ADAS model: start from the previously saved configuration
		if(App.instance().getBlackBoxSystemId() == 101) {
			defaultConfig.copyFrom(App.instance().getOldConfigEntity());
		}

		// _reset runs after the optional copy, so on model 101 it applies on top of the saved
		// baseline rather than on a blank entity.
		defaultConfig._reset();

		// The variables field set is carried over from the live config, so whatever it holds
		// survives the reset.
		defaultConfig._cpVariablesFieldSet(App.instance().getConfigEntity().getVariablesFieldSet());
		// The reset changes only App's live config and sends nothing to the device. When the
		// result differs from the baseline, back offers to save it, and the device receives the
		// values only through a save.
		App.instance().setConfigEntity(defaultConfig);
		App.instance().getConfigEntity();

		// mNewSettingConfigEntity is whichever entity was last assigned to it: the blank one from
		// _mapping, or App's entity picked up by an earlier back check or save. The copy brings it
		// in line with the reset values.
		mNewSettingConfigEntity.copyFrom(defaultConfig);

		TRToast.showLong(self(), R.string.msg_setting_reseted);
	}


	/**
	 * Tells the user that the camera has not answered when its config has not been loaded yet.
	 */
	private boolean _isConfigMissing() {
		// A loaded config returns false silently, so the caller goes on.
		if (App.instance().getConfigEntity() != null) return false;
		TRToast.showShort(self(), getString(R.string.msg_blackbox_not_response_msg));
		return true;
	}

	private void _doSaveConfig() {
		Log.e(LOG_TAG, "_doSaveConfig");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		if (_isConfigMissing()) return;

		// The progress dialog opened here is closed in each branch of the response callback.
		TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

		// The request body is built from App's live entity itself, while cfg is a copy taken now,
		// so edits made while the request is in flight do not reach the new baseline.
		mNewSettingConfigEntity = App.instance().getConfigEntity();
		final ConfigEntity cfg = new ConfigEntity();
		cfg.copyFrom(mNewSettingConfigEntity);
		// The snapshot is replaced once the device accepts the request. Until then, back still
		// sees these edits as unsaved.


		Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();
		Log.e(LOG_TAG, "params = "+params.toString());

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
				// On failure the baseline is left as it was, so the edits still count as unsaved;
				// the toast appends the framework error code.
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
					TRToast.showShort(self(), ((getString(R.string.msg_blackbox_not_response_msg) + " : " + error.getErrorCode())));
				} else {
					App.instance().setOldConfigEntity(cfg);
					boolean forDataCheckTest = false;
					if (!forDataCheckTest) {
						TRDialogHelper.closeLastProgressDialog();
						TRToast.showLong(self(), R.string.msg_setting_saved);
					} else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkConfigCount = 0;
								_getConfigBlackBox();
							}
						}, 50);
					}
				}
			}
		});
	}

	/**
	 * Reads the config back from the device and compares it with App's live config through isSame;
	 * each call raises checkConfigCount by one.
	 */
	private void _getConfigBlackBox() {

		checkConfigCount++;
		Log.e(LOG_TAG, "_getConfigBlackBox = "+checkConfigCount);
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		ConfigResponse response = new ConfigResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getConfigUrl()
				, null
				, response
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");
				ConfigResponse configRes = (ConfigResponse) response;
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
				} else {
					try {
						// A missing entity without an error closes the dialog and shows nothing to
						// the user, and an exception while comparing ends the same way.
						if(configRes.configEntity != null) {
							ConfigEntity nowConfig = App.instance().getConfigEntity();
							if(nowConfig.isSame(configRes.configEntity) == false) {
								boolean display_pop_up = true;
								if(display_pop_up) {
									TRDialogHelper.closeLastProgressDialog();
									TRToast.showLong(self(), R.string.msg_setting_saved);
								}else {
									Log.e(LOG_TAG, "##########  try sending again  #########");
									if(checkConfigCount < LimitCountNumber) {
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
						} else {
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG, "error :  configEntity == null ");
						}
					}catch (Exception e) {
						Log.e(LOG_TAG, "Exception !! ");
						TRDialogHelper.closeLastProgressDialog();
					}
				}
			}
		});

	}

	/**
	 * Sends App's live config to the save URL again and, when the device answers without an error,
	 * schedules another read-back 50 ms later on mHandler.
	 */
	private void _sendConfigAgain() {
		Log.e(LOG_TAG, "_sendConfigAgain");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		ConfigEntity config = App.instance().getConfigEntity();
		Map<String, Object> params = config.createHttpParameter();
		Log.e(LOG_TAG, "params = "+params.toString());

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
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					TRDialogHelper.closeLastProgressDialog();
				} else {
					try {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								_getConfigBlackBox();
							}
						}, 50);
					}catch (Exception e) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "Exception !!! ");
					}
				}
			}
		});
	}

	private void _doTimeSynchronization() {
		Log.e(LOG_TAG, "_doTimeSynchronization");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

		Map<String, Object> params = new HashMap<String, Object>();
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		// SimpleDateFormat uses the phone's default time zone, so the device receives local
		// wall-clock time as 14 digits: a four-digit year first, down to seconds, with a 24-hour
		// hour field.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
		String strNow = sdfNow.format(date);
		Log.e(LOG_TAG, "System time = "+strNow);
		params.put("time", strNow);

		String url = devctx.getTimeSynchronizationUrl();
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml");
				// The dialog closes before the error check, so it closes on success and failure
				// alike; a failure is only logged.
				TRDialogHelper.closeLastProgressDialog();

				if (error != null) {
					Log.e(LOG_TAG, "error = "+ error.getErrorCode());
				} else {
					TRToast.showLong(self(), R.string.msg_setting_time_synchronization);
				}
			}
		});
	}

	private void _mapping(){
		Log.e(LOG_TAG, "_mapping");

		// Fresh blank entities; they matter only until _hasAnyuChangedSetting or _doSaveConfig
		// repoints the fields at App's entities.
		mOrginalConfigEntity = new ConfigEntity();
		mNewSettingConfigEntity = new ConfigEntity();
	}

	/**
	 * Needs every cell to exist, so it runs after _inflateViews in _makeMenu.
	 */
	private void _init() {
		((ImageView) mCellImageSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_video);
		((ImageView) mCellBasicSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_basic);
		((ImageView) mCellObdSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_obd);
		((ImageView) mCellGpsSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_gps);
		((ImageView) mCellAddedSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_additional);

		ImageView motion = (ImageView) mCellMotionDetectSetting.getCellView().findViewById(R.id.imgview_icon);

		// Model 101 shows a parking icon on the motion cell and is the only model with an ADAS
		// cell, whose field is null otherwise.
		if(system_model_id == 101) {
			motion.setImageResource(R.drawable.setting_icon_parking);
			((ImageView) mCellAdasSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_adas);
		}else {
			motion.setImageResource(R.drawable.setting_icon_motion);
		}

		((ImageView) mCellAudioSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_audio);
		((ImageView) mCellSettingReset.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_initialize);
		((ImageView) mCellTimeSynchronization.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_time);
		((ImageView) mCellSdcardFormat.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_format);
		((ImageView) mCellWifiSetting.getCellView().findViewById(R.id.imgview_icon)).setImageResource(R.drawable.setting_icon_wifi);
		}

	private void _inflateViews(LayoutInflater inflater) {
		Log.e(LOG_TAG, "_inflateViews");
		mSections = new Sections();
		mSections.addSection(_sectionForSettingList_1());
		mSections.addSection(_sectionForSettingList_2());
		// Both sections are added before inflating, so they keep their order. Visibility changes
		// come last because they need the inflated views.
		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView();
		_changeMenuAsModel();
	}



	private Section _sectionForSettingList_1() {
		Log.e(LOG_TAG, "_sectionForSettingList_1");
		Section section = new Section(_SECTION_SETTING_1);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText("");
		section.setFooterText("");

		section.addCell(mCellImageSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_video)
		));

		section.addCell(mCellBasicSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_basic)
		));

		section.addCell(mCellObdSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_obd)
		));

		section.addCell(mCellGpsSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_gps)
		));

		section.addCell(mCellAddedSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_aux)
		));

		// Model 101 gets a parking cell in the motion slot plus an ADAS cell. Every other id gets
		// only a motion cell, and mCellAdasSetting stays null.
		if(system_model_id == 101) {
			section.addCell(mCellMotionDetectSetting = ImageLabelValueCell.create(
					getString(R.string.label_settings_parking)
			));

			section.addCell(mCellAdasSetting = ImageLabelValueCell.create(
					getString(R.string.label_settings_adas)
			));
		}else {
			section.addCell(mCellMotionDetectSetting = ImageLabelValueCell.create(
					getString(R.string.label_settings_motion)
			));
		}

		section.addCell(mCellAudioSetting = ImageLabelValueCell.create(
				getString(R.string.label_settings_audio)
		));

		// Kept so _changeMenuAsModel can hide cells in this section later.
		mSectionForSetting_1 = section;
		return section;
	}

	private Section _sectionForSettingList_2() {
		Log.e(LOG_TAG, "_sectionForSettingList_2");
		Section section = new Section(_SECTION_SETTING_2);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText("");
		section.setFooterText("");

		section.addCell(mCellSettingReset = ImageLabelValueCell.create(
				getString(R.string.label_reset_setting)
		));

		section.addCell(mCellTimeSynchronization = ImageLabelValueCell.create(
				getString(R.string.label_time_synchronization)
		));

		section.addCell(mCellSdcardFormat = ImageLabelValueCell.create(
				getString(R.string.label_sdcard_format)
		));

		section.addCell(mCellWifiSetting = ImageLabelValueCell.create(
				getString(R.string.label_wifi_setting)
		));

		mSectionForSetting_2 = section;
		return section;
	}


	/**
	 * 0 until onCreate copies the id from App; the code treats 13 as the CCTV model and 101 as the
	 * ADAS model.
	 */
	private int system_model_id = 0;
	/**
	 * Hides motion, GPS and OBD, so the first section keeps video, basic, additional and audio.
	 */
	private void _changeMenuAsModel_CCTV() {
		Log.e(LOG_TAG, "changeMenuAsModel_CCTV");
		mSectionForSetting_1.setCellVisible(mCellMotionDetectSetting, false);
		mSectionForSetting_1.setCellVisible(mCellGpsSetting, false);
		mSectionForSetting_1.setCellVisible(mCellObdSetting, false);
	}


	private void _changeMenuAsModel_WIFI() {
		Log.e(LOG_TAG, "changeMenuAsModel_WIFI");
		// Exactly one of OBD and GPS stays visible: OBD when the device reports OBD enabled (value
		// 1), GPS for any other value. Needs App's system init entity, which this screen does not
		// fetch on create.
		if(App.instance().getSystemInitEntity().getSystemEnableObd() != 1) {
			mSectionForSetting_1.setCellVisible(mCellObdSetting, false);
		}else {
			mSectionForSetting_1.setCellVisible(mCellGpsSetting, false);
		}

		if(system_model_id == 100) {

		}
	}


	private void _changeMenuAsModel() {
		Log.e(LOG_TAG, "_changeMenuAsModel =" + system_model_id);
		// Only 13 takes the CCTV layout. 14, 100, 101 and every other id, including the default 0,
		// use the wifi layout.
		switch (system_model_id) {
			case 13: // CCTV model
				_changeMenuAsModel_CCTV();
				break;

			case 14:
			case 100:
			case 101:
			default:
				_changeMenuAsModel_WIFI();
				break;
		}
	}



	/**
	 * Accepts only printable ASCII other than space, 0x21 '!' to 0x7E '~'. For example, "Car_Cam1"
	 * passes, while "my cam" fails on the space and any non-ASCII letter fails. An empty string
	 * returns true, so the caller must check length limits.
	 */
	private Boolean isValid(String str)
	{
		Log.e(LOG_TAG, "isValid");
		Character ch;
		int len = str.length();
		for (int i = 0; i < len; i++) {
			ch = str.charAt(i);
			if(ch < 0x0021 || ch > 0x007e) {
				Log.e(LOG_TAG, "isValid -> false ");
			  return false;
			}
		}
		return true;
	}

	/**
	 * Shows the not-connected message and changes nothing else; callers carry on either way.
	 */
	private void _checkConnection() {
		Log.e(LOG_TAG, "checkWifiConnection");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}
	}

	private void _refreshUI() {
		Log.e(LOG_TAG, "_refreshUI");
		_checkConnection();
	}


	private void _loadConfigData() {
		Log.e(LOG_TAG, "_loadConfigData");
		DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		ConfigResponse response = new ConfigResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getConfigUrl()
				, null
				, response
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {

			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");
				ConfigResponse res = (ConfigResponse) response;
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					// On an error the live config stays null from onCreate, so the config-based
					// screens keep showing the not-responding toast.
					TRToast.showShort(self(), ((getString(R.string.msg_blackbox_not_response_msg) + " : " + error.getErrorCode())));
				} else if (res.configEntity != null) {
					Log.e(LOG_TAG, "res.configEntity != null");
					App.instance().setConfigEntity(res.configEntity);

					// The live entity and the baseline must be separate objects; if they were one
					// object, edits to the live config would also change the baseline and the
					// change check would never report a difference.
					ConfigEntity cfg_bak = new ConfigEntity();
					cfg_bak.copyFrom(res.configEntity);
					App.instance().setOldConfigEntity(cfg_bak);
				}
			}
		});
	}

	/**
	 * Fetches device info, stores it in App and saves the model id in shared preferences.
	 */
	private void _loadSystemInit() {
		Log.e(LOG_TAG, "_loadSystemInit");
		DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newProgressDialog(this, R.string.loading);

		SystemInitResponse response = new SystemInitResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getBlackBoxInfoUrl()
				, null       /* HTTP request parameter map */
				, response   /* data response object */
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command,
												 ITTURLResponse response,
												 TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");

				SystemInitResponse res = (SystemInitResponse) response;
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					TRToast.showShort(self(), ((getString(R.string.msg_blackbox_not_response_msg) + " : " + error.getErrorCode())));
				} else if (res.systemInitEntity != null) {
					App.instance().setSystemInitEntity(res.systemInitEntity);

					int model_id = res.systemInitEntity.getSystemModelId();

					Log.e(LOG_TAG, "getSystemModelId() = " + model_id);

					// commit writes the preference synchronously on the calling thread and returns
					// whether the write succeeded.
					SharedPreferences saveModel = getSharedPreferences("lukas_model_id", 0);
					SharedPreferences.Editor editor = saveModel.edit();
					editor.putInt("system_model_id", model_id);
					editor.commit();

					Log.e(LOG_TAG, "**********************************");
				}
			}
		});
	}


	private void _loadWifiInfo() {
		Log.e(LOG_TAG, "_loadWifiInfo");
		DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		WifiInfoResponse response = new WifiInfoResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getWifiInfoUrl()
				, null
				, response
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {

			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
				TRDialogHelper.closeLastProgressDialog();
				WifiInfoResponse r = (WifiInfoResponse) response;
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					TRToast.showShort(self(), ((getString(R.string.msg_blackbox_not_response_msg) + " : " + error.getErrorCode())));
				} else if (r.wifiinfoEntity != null) {
					App.instance().setWifiInfoEntity(r.wifiinfoEntity);
					// The list is built only on this success path, 10 ms later on mHandler's
					// looper after the callback returns. After an error or a null entity, the
					// screen has no setting cells.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							_makeMenu();
						}
					}, 10);
				}
			}
		});
	}


	private void _doSetWifiInfo() {
		Log.e(LOG_TAG, "_doSetWifiInfo");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

		Map<String, Object> params = new HashMap<String, Object>();
		// Reads the values App holds; onFinish in _wifiRename replaces App's entity just before
		// calling this method.
		String ssid = App.instance().getWifiInfoEntity().getWifiSsid();
		String password = App.instance().getWifiInfoEntity().getWifiPassword();
		Log.e(LOG_TAG, "ssid = "+ssid);

		// Each value is sent with its length. After validation both strings are printable ASCII,
		// so the char count equals the byte count; for example, SSID "CarCam01" sends ssid_length
		// 8.
		params.put("wifi_ssid", ssid);
		params.put("ssid_length", ssid.length());
		params.put("wifi_password", password);
		params.put("password_length", password.length());

		String url = devctx.setWifiInfoUrl();
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml");
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
				} else {
					boolean forDataCheckTest = false;
					if (!forDataCheckTest) {
						TRDialogHelper.closeLastProgressDialog();
						TRToast.showLong(self(), R.string.msg_setting_saved);
						TRDialogHelper.newMessageDialog(self(), R.string.msg_setting_wifi_change_msg);
					} else {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkWIFIConfigCount = 0;
								_getWiFiBlackBox();
							}
						}, 50);
					}
				}
			}
		});
	}


	/**
	 * Counter and limit for the wifi read-back; the counter is set to 0 before the first read and
	 * raised on each call to _getWiFiBlackBox.
	 */
	private int checkWIFIConfigCount = 0;
	private int LimitWIFICountNumber = 2;
	/**
	 * Reads the wifi info back from the device and compares it with App's wifi entity through
	 * isSame.
	 */
	private void _getWiFiBlackBox() {

		checkWIFIConfigCount++;
		Log.e(LOG_TAG, "_getWiFiBlackBox = "+checkWIFIConfigCount);
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		WifiInfoResponse response = new WifiInfoResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getWifiInfoUrl()
				, null
				, response
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
				WifiInfoResponse r = (WifiInfoResponse) response;
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
				} else {
					try {
						if(r.wifiinfoEntity != null) {
							WifiInfoEntity nowWifi = App.instance().getWifiInfoEntity();
							if(nowWifi.isSame(r.wifiinfoEntity) == false) {
								boolean display_pop_up = true;
								if(display_pop_up) {
									TRDialogHelper.closeLastProgressDialog();
									TRToast.showLong(self(), R.string.msg_setting_saved);
								}else {
									Log.e(LOG_TAG, "##########  try sending again  #########");
									if(checkConfigCount < LimitCountNumber) {
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												_sendWiFiConfigAgain();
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
						} else {
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG, "error :  configEntity == null ");
						}
					}catch (Exception e) {
						Log.e(LOG_TAG, "Exception !! ");
						TRDialogHelper.closeLastProgressDialog();
					}
				}
			}
		});

	}


	/**
	 * Sends App's wifi values with their lengths again and, after an error-free answer, schedules
	 * another read-back 50 ms later.
	 */
	private void _sendWiFiConfigAgain() {
		Log.e(LOG_TAG, "_sendWiFiConfigAgain");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		String ssid = App.instance().getWifiInfoEntity().getWifiSsid();
		String password = App.instance().getWifiInfoEntity().getWifiPassword();
		Log.e(LOG_TAG, "ssid = "+ssid);

		params.put("wifi_ssid", ssid);
		params.put("ssid_length", ssid.length());
		params.put("wifi_password", password);
		params.put("password_length", password.length());

		String url = devctx.setWifiInfoUrl();
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml");
				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
					TRDialogHelper.closeLastProgressDialog();
				} else {
					try {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								_getWiFiBlackBox();
							}
						}, 50);
					}catch (Exception e) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "Exception !!! ");
					}
				}
			}
		});

	}


	private void _doFtpServerOn(String fileName) {
		Log.e(LOG_TAG, "_doFtpServerOn = "+fileName);
		DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}


		ConfigEntity config = new ConfigEntity();
		// The request params come from postFirmwareName applied to the chosen file name.
		Map<String, Object> params = config.postFirmwareName(fileName);

		TRDialogHelper.newProgressDialog(this, R.string.loading);

		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(devctx.getFtpServerOn(), params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command,
												Map<String, Object> resultData,
												TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");
				TRDialogHelper.closeLastProgressDialog();
				// The upload starts once the device answers, with or without an error. If the FTP
				// server cannot be reached, the task's connect step fails and the fail path runs.
				_firmwareFileUpload(fileName);
			}
		});
	}

	/**
	 * Deletes <storage root>/firmware/<name> on the phone. The toast shows only when the file
	 * was deleted.
	 */
	private void _firmwareFileDelete(String fileName) {
		// Exceptions such as a SecurityException from delete are only logged, and a missing file
		// or a failed delete gives no feedback.
		DeviceContext devctx = App.instance().getDeviceContext();
		String fwFileName = fileName;
		String filePath = devctx.getAbsoluteStorageRootPath() + File.separator  + "firmware" + File.separator+ fwFileName;
		File fw = new File(filePath);

		try {
			if (fw.exists()) {
				if (fw.delete()) {
					TRToast.showShort(this, getString(R.string.msg_delete_completed));
				}
			}
		}catch(Exception e) {
			Log.e(LOG_TAG, "Exception - delete : " + e.getMessage());
		}
	}

	private void _firmwareFileUpload(String fwFileName) {
		Log.e(LOG_TAG, "_firmwareFileUpload = " + fwFileName);
		DeviceContext devctx = App.instance().getDeviceContext();

		String fileName = fwFileName;
		// Same local path rule as the delete: <storage root>/firmware/<name>.
		String filePath = devctx.getAbsoluteStorageRootPath() + File.separator  + "firmware" + File.separator  + fileName;
		Log.e(LOG_TAG, "filePath = " + filePath);


		FtpSite ftpSite = new FtpSite();
		// The host comes from a new BlackBoxDeviceContext, not from the connected device context;
		// the site uses the standard FTP control port 21, the remote root directory and a
		// 10-second connect timeout.
		ftpSite.setHost(new BlackBoxDeviceContext().getDeviceIpAddress());
		ftpSite.setPort(21);
		ftpSite.setUserName("ftp");
		ftpSite.setPassword("<FTP_PASSWORD>");
		ftpSite.setLocalFilePath(filePath);
		ftpSite.setRemoteDirectory("/");
		ftpSite.setTimeout(10000);

		// A new task each time, since an AsyncTask instance can run only once; the field points at
		// the latest task so the cancel button targets it.
		uploadTask = new UploadTask();
		uploadTask.execute(ftpSite);
	}

	private void _doFtpServerOffSuccess() {
		Log.e(LOG_TAG, "_doFtpServerOff");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newProgressDialog(this, R.string.loading);

		HttpResponse response = new HttpResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getFtpServerOffSuccess()
				, null       /* HTTP request parameter map */
				, response   /* data response object */
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command,
												 ITTURLResponse response,
												 TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");


				if (error != null) {
					Log.e(LOG_TAG, "error = "+error.getErrorCode());
				}

				// Runs whether or not the request failed. The progress dialog opened above stays
				// up for 10 seconds, until finishFirmwareUpload closes it and reports success.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finishFirmwareUpload();
					}
				}, 10000);
			}
		});
	}

	/**
	 * Closes the dialog opened by _doFtpServerOffSuccess and shows the final success message.
	 */
	private void finishFirmwareUpload() {
		Log.e(LOG_TAG, "finishFirmwareUpload");
		TRDialogHelper.closeLastProgressDialog();
		TRDialogHelper.newMessageDialog(self(), R.string.msg_firmware_upload_success);
	}


	private void _doFtpServerOffFail() {
		Log.e(LOG_TAG, "_doFtpServerOffFail");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		TRDialogHelper.newProgressDialog(this, R.string.loading);

		HttpResponse response = new HttpResponse();
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
				devctx.getFtpServerOffFail()
				, null       // HTTP request parameter map
				, response   // data response object
		);

		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
			}

			@Override
			public void commandDidFinishLoadData(TRHttpCommand command,
												 ITTURLResponse response,
												 TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadData");
				TRDialogHelper.closeLastProgressDialog();

				// Shows after the request returns, failed or not, following the fail toast from
				// onPostExecute.
				Toast.makeText(getApplicationContext(), getString(R.string.msg_file_trans_fail), Toast.LENGTH_LONG).show();

				if (error != null) {
					Log.e(LOG_TAG, "commandDidFinishLoadData " + error.getErrorCode());
				}
			}
		});
	}

	//Upload Cancel : Not Used
	private void onCancel() {
		// cancel(true) also interrupts the upload thread; the transfer loop checks isCancelled
		// after each chunk.
		if (uploadTask != null) {
			uploadTask.cancel(true);

		}
	}

	private void _getFirmwareFileList() {
		Log.e(LOG_TAG, "_getFirmwareFileList");
		DeviceContext devctx = App.instance().getDeviceContext();
		String firmwareDir = devctx.getAbsoluteStorageRootPath() + File.separator + "firmware" + File.separator;
		File files = new File(firmwareDir);
		// A missing path, or one whose listing is null or empty, shows the no-firmware message; a
		// plain file at that path lists as null and gets the same message. Only an existing,
		// non-empty directory opens the list.
		if (!files.exists()) {
			TRDialogHelper.newMessageDialog(this, getString(R.string.msg_no_firmware));
		}else if (files.listFiles() == null || files.listFiles().length == 0) {
			TRDialogHelper.newMessageDialog(this, getString(R.string.msg_no_firmware));
		}else if (files.isDirectory()){
				Log.e(LOG_TAG, "isDirectory-ok");
				TXTFileFilter textFileFilter = new TXTFileFilter();
				for (File file : files.listFiles(textFileFilter)) {
					Log.e(LOG_TAG, "filename: " + file.getName());
				}

			// The list shows only the names the filter accepts. The chosen entity's value is
			// passed on as the name of the file to act on.
			AppPopupUtils.openFirmwareList(this, files.listFiles(textFileFilter), mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {

				@Override
				public void onSelected(int position, TREntity selectedEntity) {
					Log.e(LOG_TAG, "onSelected = "+position);
					ValueEntity val = (ValueEntity) selectedEntity;
					_dialogSelectOption(val.getValue());
				}
			});

		}
	}

	/**
	 * Rejects names that start, in any letter case, with "alwa_", "event_" or "motion_" and
	 * accepts every other name; for example, "EVENT_0001.mp4" is rejected and "fw_update.bin" is
	 * accepted. On booleans, the non-short-circuit & and | give the same result as && and ||.
	 */
	public class TXTFileFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return    !(name.toLowerCase().startsWith("alwa_") )
					&   !( name.toLowerCase().startsWith("event_") |
					name.toLowerCase().startsWith("motion_") )
					;
		}
	}


	private void _dialogSelectOption(String val) {
		final String items[] = {getString(R.string.label_firmware_upload),getString(R.string.label_firmware_delete)};

		final String model = val;

		// Reset here because the field outlives each dialog; it matches the preselected item 0, so
		// pressing Ok without touching the list uploads.
		selectedOption = 0;
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(model);
		ab.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				selectedOption = whichButton ;
			}
		}).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Index 0 is the upload item and 1 the delete item, in the order of items
						// above.
						if (selectedOption == 0) {
							_doFtpServerOn(model);
						}
						if (selectedOption ==1 ) {
							_firmwareFileDelete(model);
						}
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
		ab.show();
	}

	void _wifiRename() {
		Log.e(LOG_TAG, "onClick : mCellWifiSetting @@@@@@@@@@@@@@@@@@@@@");

		WifiInfoEntity wifienty = App.instance().getWifiInfoEntity();
		String wifi_ssd = wifienty.getWifiSsid();
		String wifi_pass = wifienty.getWifiPassword();

		AppTextInputTwoLineDialogFragment f = AppTextInputTwoLineDialogFragment.create();
		f.setWindowTitle(App.getAppContext().getResources().getString(R.string.label_wifi_setting));
		f.setHeaderText("WiFi SSID");
		f.setHeaderText2("WiFi PASSWORD");

		Log.e(LOG_TAG, "wifi_ssd =" + wifi_ssd);

		f.setValue(wifi_ssd);
		f.setValue2(wifi_pass);
		f.setTempstr1(wifi_ssd);
		f.setTempstr2(wifi_pass);

		// The visible-password variation shows the password in plain text, and the caps-characters
		// flag asks the keyboard for capitals.
		f.setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
		);
		f.setKeyboardShowFirst(true);


		f.show(getSupportFragmentManager(), null);

		// validate returns null to accept the input, or else the message to show.
		f.setTextInputTwoLineCallback(new TextInputTwoLineCallback() {
			@Override
			public String validate(String value1, String value2) {
				Log.e(LOG_TAG, "validate : value1 =" + value1);
				// The SSID needs 6 to 15 printable ASCII characters without spaces, so "CarCam01"
				// (8) passes and "Cam1" (4) fails. The password check below needs 8 to 15
				// characters under the same character rule.
				if (!(value1.length() >= 6 && value1.length() <= 15)
						|| !isValid(value1)) {
					return getResources().getString(R.string.msg_ssid_validation);
				}
				if (!(value2.length() >= 8 && value2.length() <= 15)
						|| !isValid(value2)) {
					return getResources().getString(R.string.msg_wifi_validation);
				}
				return null;
			}

			@Override
			public void onFinish(WifiInfoEntity entity) {
				Log.e(LOG_TAG, "onFinish");
				String new_ssd = entity.getWifiSsid();
				String new_pass = entity.getWifiPassword();
				String old_ssd = entity.getTemp_wifiSsid();
				String old_pass = entity.getTemp_wifiPassword();
				Log.e(LOG_TAG, " new_ssd = " + new_ssd);
				Log.e(LOG_TAG, " old_ssd = " + old_ssd);
				// The new pair is compared with the entity's temp values, and no request is sent
				// when both match.
				if (old_ssd.equals(new_ssd) && old_pass.equals(new_pass)) {
					Log.e(LOG_TAG, " No Change !! ");
				} else {
					// App's wifi entity is replaced before _doSetWifiInfo runs, because that
					// method reads the values to send from App.
					App.instance().setWifiInfoEntity(entity);
					_doSetWifiInfo();
					TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_turnedoff_msg_4);
				}
			}

			@Override
			public void onCancel() {
				Log.e(LOG_TAG, "onCancel");
			}
		});
	}


	/**
	 * Follows the AsyncTask pattern: onPreExecute, progress updates and the completion callbacks
	 * run on the UI thread, and doInBackground runs off it. The FtpSite comes in at index 0, and
	 * each progress update carries the percent, the bytes sent and the file size.
	 */
	private class UploadTask extends AsyncTask<Object, Long, Boolean> {

		/**
		 * Set in connectToServer and shared by the upload and cleanup methods.
		 */
		private FTPClient ftpClient;
		private FtpSite ftpSite;

		@Override
		protected void onPreExecute() {
			Log.e(LOG_TAG, "onPreExecute");
			super.onPreExecute();
			/** 파일 업로드 시작할 때 progressBar 설정. */
			progressDlg = new ProgressDialog(SettingActivity.this);
			progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDlg.setMax(100);
			progressDlg.setMessage(getResources().getString(R.string.msg_firmware_uploading));
			// With max 100 the bar takes the percent directly. Back cannot dismiss the dialog, so
			// the cancel button is the only way out, and it cancels the task and closes the
			// dialog.
			progressDlg.setCancelable(false);
			progressDlg.setButton(ProgressDialog.BUTTON_NEGATIVE,getResources().getString(R.string.label_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Cancel처리
							uploadTask.cancel(true);
							dialog.dismiss();
						}
					});
			progressDlg.show();
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			Log.e(LOG_TAG, "doInBackground");
			ftpSite = (FtpSite) params[0];

			/** FTP연결 */
			if (!connectToServer(ftpSite)) {
				Log.e(LOG_TAG, "connectToServer fail ...");
				return false;
			}
			/** 지정한 파일을 전송 시작. */
			boolean result = uploadFile( ftpSite.getLocalFilePath());

			// false covers a failed connect or login as well as a failed or cancelled transfer.
			return result;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			Log.e(LOG_TAG, "onPostExecute");
			super.onPostExecute(success);
			progressDlg.dismiss();


			// Either outcome then asks the device to turn its FTP server off, through the success
			// request or the fail request.
			if (success) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_file_trans_success), Toast.LENGTH_LONG).show();
				_doFtpServerOffSuccess();
			}else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_file_trans_fail), Toast.LENGTH_LONG).show();
				_doFtpServerOffFail();
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			super.onProgressUpdate(values);
			// values[0] is a percent from 0 to 100, matching the dialog's max.
			int percent = values[0].intValue();

			progressDlg.setProgress(percent);

			long uploadBytes = values[1].longValue();
			long fileSize = values[2].longValue();
		}

		/**
		 * After a cancel, AsyncTask calls this instead of onPostExecute, so no FTP-off request is
		 * sent after a cancelled upload.
		 */
		@Override
		protected void onCancelled(Boolean aBoolean) {
			Log.e(LOG_TAG, "onCancelled");
			super.onCancelled(aBoolean);

			Log.e("debug", "onCancelled : " + aBoolean);
			progressDlg.dismiss();

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_file_trans_fail_user_canceled), Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onCancelled() {
			Log.e(LOG_TAG, "onCancelled");
			super.onCancelled();
			Log.e(LOG_TAG, "onCancelled");
		}



		/**
		 * 이 메소드에서 FTP 서버와 연결을 하고. 로그인을 처리한다.
		 */
		public boolean connectToServer(FtpSite ftpSite) {
			Log.e(LOG_TAG, "connectToServer");

			// A new client for each connect; disConnect and abort act on this field.
			ftpClient = new FTPClient();
			ftpClient.setConnectTimeout(ftpSite.getTimeout());
			// Set before connect, so the control streams use UTF-8 for later commands such as the
			// file name sent by storeFileStream.
			ftpClient.setControlEncoding("UTF-8");
			try {
				ftpClient.connect(ftpSite.getHost(), ftpSite.getPort());

				int reply = ftpClient.getReplyCode();
				Log.e(LOG_TAG, "getReplyCode = " + reply);
				// isPositiveCompletion accepts only 2xx replies; any other greeting disconnects
				// and fails.
				if (!FTPReply.isPositiveCompletion(reply)) {
					Log.e(LOG_TAG, "connect.. error ");
					try {
						ftpClient.disconnect();
					} catch (IOException e) {
						Log.e(LOG_TAG, "IOException- disconnect1 : " + e.getMessage());
					}
					return false;
				}
			} catch (IOException e) {

				Log.e(LOG_TAG, "IOException - connect : " + e.getMessage());
				if (ftpClient.isConnected()) {
					try {
						ftpClient.disconnect();
					} catch (IOException e2) {
						Log.e(LOG_TAG, "IOException- disconnect2 :" + e2.getMessage());
					}
				}
				return false;
			}

			Log.e(LOG_TAG, "connect.. success !! ");
			try {
				String str1 = ftpSite.getUserName();
				String str2 = ftpSite.getPassword();
				Log.e(LOG_TAG, "login = " + str1);
				// A failed login and a failed change to the remote directory both close the
				// session before returning false.
				if (!ftpClient.login(str1, str2)) {
					Log.e(LOG_TAG, "login error ");
					disConnect();
					return false;
				}

				if (!ftpClient.changeWorkingDirectory(ftpSite.getRemoteDirectory())) {
					disConnect();
					return false;
				}
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException - login :" + e.getMessage());
				e.printStackTrace();
				disConnect();
				return false;
			}
			return true;
		}

		public void disConnect() {
			Log.e(LOG_TAG, "disConnect");
			if (ftpClient != null) {
				// The socket is closed even when logout fails.
				try {
					if (ftpClient.isConnected()) {
						ftpClient.logout();
					}
				} catch (IOException e) {
					Log.e(LOG_TAG, "IOException - logout:" + e.getMessage());
				}
				try {
					ftpClient.disconnect();
				} catch (IOException e) {
					Log.e(LOG_TAG, "IOException - disconnect:" + e.getMessage());
				}
			}
		}

		/**
		 * Aborts a transfer in progress, then logs out and closes the socket through disConnect.
		 */
		public void abort(){
			if ( ftpClient != null ){
				try {
					ftpClient.abort();
				} catch (IOException e) {
					Log.e(LOG_TAG, "IOException");
					e.printStackTrace();
				}
				disConnect();
			}
		}


		/**
		 * 이 메소드에서 로컬에 있는 파일을 특정한 디렉토리의 특정한 이름으로 업로드한다.
		 * @param filePath local path of the file to upload
		 */
		public boolean uploadFile(String filePath) {
			Log.e(LOG_TAG, "uploadFile = " + filePath);
			File file = new File(filePath);
			// A missing local file ends the session and fails before any transfer command is sent.
			if(!file.exists()) {
				disConnect();
				return false;
			}

			// Read before the transfer and used as the divisor for the percent.
			long fileSize = file.length();

			try {
				// 2: binary, 0: ascii
				ftpClient.setFileType(2);
			} catch (IOException e1) {
				Log.e(LOG_TAG, "IOException - BINARY_FILE_TYPE");
				e1.printStackTrace();
				disConnect();
				return false;
			}

			FileInputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				Log.e(LOG_TAG, "FileNotFoundException");
				disConnect();
				return false;
			}

			try {
				// storeFileStream opens the data connection and names the remote file after the
				// local one, inside the working directory set at login.
				outputStream = ftpClient.storeFileStream(file.getName());
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException - storeFileStream");
				e.printStackTrace();
			}

			// Copies in 4096-byte chunks. For a 10000-byte file the percents are 4096*100/10000 =
			// 40, then 8192*100/10000 = 81, then 10000*100/10000 = 100. An empty file returns -1
			// at once, so the division never runs.
			byte[] bytesIn = new byte[4096];
			@SuppressWarnings("unused")
			int read = 0;
			long totalBytesTransferred = 0;

			try {
				while ((read = inputStream.read(bytesIn)) != -1) {
					outputStream.write(bytesIn, 0, read);
					totalBytesTransferred += read;

					long percent = (totalBytesTransferred * 100) / fileSize;

					publishProgress(percent, totalBytesTransferred, fileSize);
					// Cancel is checked once per chunk, after the chunk has been written and
					// reported.
					if(isCancelled()) {
						Log.e(LOG_TAG,"사용자에 의해 취소됨!!!");
						break;
					}
				}
			} catch (IOException e) {
				Log.e(LOG_TAG,"IOException - read1");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(LOG_TAG,"Exception - read2");
				e.printStackTrace();
			}

			// A null output stream, left when storeFileStream fails, throws in the loop and again
			// at close; the generic catch then disconnects and returns false.
			try {
				inputStream.close();
				outputStream.close();
			} catch (IOException e) {
				Log.e(LOG_TAG,"IOException -  close1");
			} catch (Exception e) {
				Log.e(LOG_TAG,"Exception - close2");
				e.printStackTrace();
				disConnect();
				return false;
			}


			// Must come after the output stream is closed. It reads the server's final reply for
			// the stored file, and that reply decides success.
			boolean completed = false;
			try {
				completed = ftpClient.completePendingCommand();
				Log.e(LOG_TAG, "completePendingCommand = "+completed);
			} catch (IOException e) {
				Log.e(LOG_TAG,"IOException -completePendingCommand1");
				e.printStackTrace();
			}catch (Exception e) {
				Log.e(LOG_TAG,"Exception - completePendingCommand2");
				e.printStackTrace();
			}

			if (completed) {
				Log.e(LOG_TAG, "uploaded successfully.");
			}

			try {
				if (ftpClient.isConnected()) {
					ftpClient.logout();
					ftpClient.disconnect();
				}
			}catch (IOException e) {
				Log.e(LOG_TAG,"IOException -  disconnect1");
				e.printStackTrace();
			} catch (Exception e) {
				Log.e(LOG_TAG,"Exception - disconnect2");
				e.printStackTrace();
			}

			// A cancelled transfer reports false even when the server confirmed the bytes that
			// were sent.
			if(isCancelled()) {
				return false;
			}
			return completed;
		}

	}

	/**
	 * Static and replaced on each onCreate; it is passed to the popups and to App's format
	 * helpers.
	 */
	private static Handler mHandler;
	/**
	 * Holds the activity weakly, so queued messages do not keep a finished screen alive; once the
	 * activity is gone, messages are ignored.
	 */
	private static class NewHandler extends WeakHandler<SettingActivity>{
		public NewHandler(SettingActivity owner) {
			super(owner);
		}
		@Override
		public void handleMessage(Message msg)
		{
			Log.e(LOG_TAG, "handleMessage");
			final SettingActivity activity = getOwner();
			if (activity != null) {
				// Codes 100 to 103 map to format types 0 to 3, so 102 runs type 2 for both cards;
				// other codes are ignored.
				switch(msg.what)
				{
					case 100: //SD CARD
						Log.e(LOG_TAG, "FORMAT_TYPE_0 : SD CARD");
						App.instance()._doSdcardFormat((Activity)getOwner(), mHandler, 0);
						break;

					case 101: //Micro SDCARD
						Log.e(LOG_TAG, "FORMAT_TYPE_1 : Micro SDCARD");
						App.instance()._doSdcardFormat((Activity)getOwner(), mHandler, 1);
						break;

					case 102: //SD CARD + Micro SDCARD
						Log.e(LOG_TAG, "FORMAT_TYPE_2 : SD CARD + Micro SDCARD");
						App.instance()._doSdcardFormat((Activity)getOwner(), mHandler, 2);
						break;

					case 103: //format later
						Log.e(LOG_TAG, "FORMAT_TYPE_3 : format later");
						App.instance()._doSdcardFormat((Activity)getOwner(), mHandler, 3);
						break;
				}
			}
		}
	};


	/**
	 * Cell clicks arrive through onClick, with the cell stored in the view's tag; row clicks
	 * through onItemClick are only logged.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler() {
		@Override
		public void onItemClick(AdapterView<?> parent,
								View view, int pos, long id) {
			Log.e(LOG_TAG, "onItemClick");
		}

		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "onClick @@@@@@@@@@@@@@@@@@@@@");
			TRSettingCell cell = (TRSettingCell) v.getTag();

			// These screens build their rows from the loaded config, so they open only once it is there.
			if ((cell == mCellBasicSetting || cell == mCellAddedSetting || cell == mCellObdSetting
					|| cell == mCellGpsSetting || cell == mCellMotionDetectSetting) && _isConfigMissing()) {
				return;
			}

			if(cell == mCellImageSetting) {
				Log.e(LOG_TAG, "onClick : mCellImageSetting @@@@@@@@@@@@@@@@@@@@@");
				// The last argument is a request code, and each settings screen gets its own value
				// from 1009 upward.
				AppActivityUtils.openSettingForVideoActivity(SettingActivity.this, false, 1009);
			}

			if(cell == mCellBasicSetting) {
				Log.e(LOG_TAG, "onClick : mCellBasicSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForBasicActivity(SettingActivity.this, false, 1010);
			}

			if(cell == mCellAddedSetting) {
				Log.e(LOG_TAG, "onClick : mCellAddedSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForAuxActivity(SettingActivity.this, false, 1012);
			}

			// OBD settings open only when the device reports OBD enabled (1), the same rule that
			// shows the OBD cell in _changeMenuAsModel_WIFI.
			if(App.instance().getSystemInitEntity().getSystemEnableObd() == 1) {
				if (cell == mCellObdSetting) {
					Log.e(LOG_TAG, "onClick : mCellObdSetting @@@@@@@@@@@@@@@@@@@@@");
					AppActivityUtils.openSettingForOBDActivity(SettingActivity.this, false, 1021);
				}
			}

			if(cell == mCellGpsSetting) {
				Log.e(LOG_TAG, "onClick : mCellGpsSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForGpsActivity(SettingActivity.this, false, 1011);
			}

			if(cell == mCellMotionDetectSetting) {
				Log.e(LOG_TAG, "onClick : mCellMotionDetectSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForMotionDetectActivity(SettingActivity.this, false, 1013);
			}

			if(cell == mCellAdasSetting) {
				Log.e(LOG_TAG, "onClick : mCellAdasSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForAdasActivity(SettingActivity.this, false, 1023);
			}

			if(cell == mCellAudioSetting) {
				Log.e(LOG_TAG, "onClick : mCellAudioSetting @@@@@@@@@@@@@@@@@@@@@");
				AppActivityUtils.openSettingForAudioActivity(SettingActivity.this, false, 1014);
			}

			if(cell == mCellSettingReset) {
				Log.e(LOG_TAG, "onClick : mCellSettingReset @@@@@@@@@@@@@@@@@@@@@");
				_confirmResetConfig();
			}

			if(cell == mCellTimeSynchronization) {
				Log.e(LOG_TAG, "onClick : mCellTimeSynchronization @@@@@@@@@@@@@@@@@@@@@");
				TRDialogHelper.newYesNoDialog(SettingActivity.this, getResources().getString(R.string.label_time_synchronization),
						getResources().getString(R.string.msg_do_you_want_time_synchronization),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int which) {
								if (which ==DialogInterface.BUTTON_POSITIVE) {
									Log.e(LOG_TAG, "onClick : BUTTON_POSITIVE @@@@@@@@@@@@@@@@@@@@@");
									_doTimeSynchronization();
								}
							}
						});
			}

			if(cell == mCellSdcardFormat) {
				Log.e(LOG_TAG, "onClick : mCellSdcardFormat @@@@@@@@@@@@@@@@@@@@@");

				// 0: card absent, 1: card present
				if ( (App.instance().getSystemInitEntity().getSystemSd() == 0 )
						&& ( App.instance().getSystemInitEntity().getSystemMicrosd() == 0 ) ) {
					TRDialogHelper.newMessageDialog(SettingActivity.this, getResources().getString(R.string.msg_no_sdcard));
					return;
				}

				// Both cards present: a chooser opens, and each position gets its own warning text
				// and is passed unchanged to _readyFormat.
				if ( (App.instance().getSystemInitEntity().getSystemSd() == 1)
						&& (App.instance().getSystemInitEntity().getSystemMicrosd() == 1) ) {

					AppPopupUtils.openSdcardFormat(SettingActivity.this, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(final int position, TREntity selectedEntity) {
							if(position ==0) {
								Log.e(LOG_TAG, "position = 0");
								TRDialogHelper.newYesNoDialog(SettingActivity.this,
										getResources().getString(R.string.msg_setting_sdcard_format_title),
										getResources().getString(R.string.msg_sdcard_format_message),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int which) {
												if (which ==DialogInterface.BUTTON_POSITIVE) {
													App.instance()._readyFormat(SettingActivity.this, mHandler, position);
												}
											}
										});

							}
							if(position ==1) {
								Log.e(LOG_TAG, "position = 1");
								TRDialogHelper.newYesNoDialog(SettingActivity.this,
										getResources().getString(R.string.msg_setting_microsdcard_format_title),
										getResources().getString(R.string.msg_microsdcard_format_message),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int which) {
												if (which ==DialogInterface.BUTTON_POSITIVE) {
													App.instance()._readyFormat(SettingActivity.this, mHandler, position);
												}
											}
										});

							}
							if(position ==2) {
								Log.e(LOG_TAG, "position = 2");
								TRDialogHelper.newYesNoDialog(SettingActivity.this,
										getResources().getString(R.string.msg_setting_sdcard_format_title),
										getResources().getString(R.string.msg_sdcard_microsdcard_format_message),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface arg0, int which) {
												if (which ==DialogInterface.BUTTON_POSITIVE) {
													App.instance()._readyFormat(SettingActivity.this, mHandler, position);
												}
											}
									});
							}
						}
					});
					return;
				}

				// With only one card present, the user confirms once and format type 0 (SD) or 1
				// (micro SD) is used. Values other than 0 and 1 can miss all four checks, and then
				// nothing is shown.
				if ( (App.instance().getSystemInitEntity().getSystemSd() == 1)
						&& (App.instance().getSystemInitEntity().getSystemMicrosd() != 1) ) {

					TRDialogHelper.newYesNoDialog(SettingActivity.this,
							getResources().getString(R.string.msg_setting_sdcard_format_title),
							getResources().getString(R.string.msg_sdcard_format_message),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int which) {
									if (which ==DialogInterface.BUTTON_POSITIVE) {
										App.instance()._readyFormat(SettingActivity.this, mHandler, 0);
									}
								}
							});
					return;
				}

				if ( (App.instance().getSystemInitEntity().getSystemSd() != 1)
						&& (App.instance().getSystemInitEntity().getSystemMicrosd() == 1) ) {
					TRDialogHelper.newYesNoDialog(SettingActivity.this,
							getResources().getString(R.string.msg_setting_microsdcard_format_title),
							getResources().getString(R.string.msg_microsdcard_format_message),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int which) {
									if (which ==DialogInterface.BUTTON_POSITIVE) {
										App.instance()._readyFormat(SettingActivity.this, mHandler, 1);
									}
								}
							});
				}
			}

			// Opens the SSID and password editor; the device is updated only from that editor's
			// onFinish.
			if(cell == mCellWifiSetting) {
				_wifiRename();
			}
		}
	};
}
