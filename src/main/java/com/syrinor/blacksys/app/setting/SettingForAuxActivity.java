/*
 * Builds the auxiliary settings screen from keyed Sections of cells and writes every user edit
 * straight into App's shared working ConfigEntity. App also holds an old ConfigEntity that serves
 * as the saved baseline, and the screen counts as changed whenever isSame reports that the two
 * differ. Saving copies the working config into the baseline and then posts its HTTP parameters to
 * the device; a failed post puts the former baseline back. The system model id read in onCreate
 * decides which sections show, which code tables label values and which SD card limits apply.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.SdcardCapacityEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.SdcardCapacityCell;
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
import framework.widget.RangeSeekBar;

import java.util.Map;

public class SettingForAuxActivity extends AppActivity
{
	private static final String LOG_TAG = SettingForAuxActivity.class.getSimpleName();

	private static final int ACTION_ID_SAVE = 1;
	/**
	 * Section keys: each Section is constructed with one of these ids and
	 * _changeMenuAsModel_SYRINOR hides sections by the same ids, so a key has to match in both
	 * places.
	 */
	private static String _SECTION_SDCARD = "sdcard", 
			_SECTION_POWER = "power",
			_SECTION_SAVE_DURATION = "saveDuration", _SECTION_MOTION_SENSITIVITY = "motionSensitiviy",
			_SECTION_NIGHT = "night", _SECTION_PARKING_MODE = "parkingMode", _SECTION_INFO_SAVE_DURATION = "infoSaveDuration",
			_SECTION_AUTO_FORMAT = "autoFormat",
			_SECTION_REVERT_VIDEO = "revertVideo", _SECTION_RECORDING_MODE = "recordingMode",
			_SECTION_WIFI_ANTENNA = "wifiAntenna", _SECTION_WIFI_CHANNNEL = "wifiChannel";

	/**
	 * Filled by the generated injector during ButterKnife.inject in onCreate; every section
	 * inflates into this container, so it has to be bound before _inflateViews runs.
	 */
	@InjectView(R.id.layout_scrollContent)
	ViewGroup mLayoutBoxContainer;

	/**
	 * Its range seek bar reports the always/event/motion split through
	 * mSdCardCapacityChangedListener, and _refreshUI places the thumbs from the stored ratios.
	 */
	private SdcardCapacityCell mCellSdCardCapacity;
	/**
	 * Value cells show the label text of the code whose index is stored in the config; a tap on
	 * one is recognised by reference in mListActionHandler.onClick to open its choice popup.
	 */
	private LabelValueCell mCellPowerFrequency, mCellMotion_HDSensitivity, mCellMotion_FHDSensitivity, mCellSaveDuration,
			mCellNightAE, mCellInfoSaveDuration, mCellAutoFormat, mCellRevertVideo, mCellRecordingMode,
			mCellWifiAntenna, mWiFiChannel;

	/**
	 * Created only when the matching ConfigEntity predicate holds for the model and left null
	 * otherwise, which is why _refreshUI and the checked listener test the same predicates before
	 * they touch these fields.
	 */
	private SwitchCell mCellParkingRearUse, mCellParkingSurveillanceAlert;

	private Section mSectionForSdCard, mSectionForPower, mSectionMotion, mSectionForSaveDuration, mSectionForNightAE,
			mSectionForParkingMode, mSectionForInfoSaveDuration, mSectionForAutoFormat, mSectionForRevertVideo, mSectionForRecordingMode ,mSectionForWifiAntenna, mSectionForWiFiChannel;
	private Sections mSections;

	/**
	 * Created on the main thread in onCreate, so runnables posted to it run on the UI thread; it
	 * is also passed to every AppPopupUtils popup.
	 */
	private Handler mHandler;
	
	/**
	 * Local references to App's two shared entities; they are reloaded from App each time a change
	 * check or a save runs, so they carry no state of their own between calls.
	 */
	public ConfigEntity mNewSettingConfigEntity;
	public ConfigEntity mOrginalConfigEntity;
	/**
	 * Set to false while _refreshUI pushes values in with fromUser false, so switch callbacks
	 * raised by updateChecked do not write back into the config; every refresh that finds a config
	 * resets it to true at the end.
	 */
	public boolean mfromUser=true;

	/**
	 * Read once in onCreate; ids 13, 14, 100 and 101 select model-specific branches below, and any
	 * other id takes the default branches.
	 */
	private int system_model_id = 0;
	/**
	 * SD card ratios captured when the menu is adapted for model 101; the save dialog compares the
	 * config against them, and declining a save restores them.
	 */
	private int prevAlwaysRatio = 0, prevMotionRatio = 0, prevEventRatio = 0;
	/**
	 * checkConfigCount counts read-back attempts in _getConfigBlackBox, and LimitCountNumber caps
	 * how many resends those attempts may trigger.
	 */
	private int checkConfigCount = 0, LimitCountNumber = 2; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app_setting);
		// Binding has to happen before _inflateViews, because the sections inflate into
		// mLayoutBoxContainer.
		ButterKnife.inject(this);

		mHandler = new Handler();
		// Read before the views are built, because the parking section and _changeMenuAsModel both
		// branch on this id.
		this.system_model_id = App.instance().getBlackBoxSystemId();

		ActionBar actionBar = this.getActionBar();
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.label_settings_aux);

		LayoutInflater inflater = this.getLayoutInflater();

		_inflateViews(inflater);
		// Runs after inflation and only replaces the local entity references; App's shared configs
		// are not touched.
		_mapping();
		_init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home goes through onBackPressed, so the up button gets the same unsaved-change prompt;
		// both save ids open the same confirmation.
		boolean handled = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			break;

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
	public void onBackPressed()
	{
		// When there are pending edits, the dialog's listener finishes the activity itself, so
		// super.onBackPressed runs only when nothing changed.
		if (_hasAnyuChangedSetting())
		{
			_confirmSaveAndFinish();
		}
		else
		{
			super.onBackPressed();
		}
	}

	// #### model setting save
	// ########################################################################//
	private boolean _hasAnyuChangedSetting()
	{
		// Reports true only when both entities exist and isSame says they differ; a missing entity
		// counts as no change, so for example a null baseline lets back navigation leave without
		// asking.
		boolean result = false;

		this.mNewSettingConfigEntity = App.instance().getConfigEntity();
		this.mOrginalConfigEntity = App.instance().getOldConfigEntity();

		if ((mOrginalConfigEntity != null) && (mNewSettingConfigEntity != null))
		{

			boolean changed = !mOrginalConfigEntity.isSame(mNewSettingConfigEntity);

			if (changed)
				result = true;
		}

		return result;
	}

	/**
	 * Yes saves and No resets the working config from the baseline; finish is called after those
	 * checks for any button value the listener receives.
	 */
	private void _confirmSaveAndFinish()
	{
		TRDialogHelper.newYesNoDialog(self(), getString(R.string.msg_do_you_want_setting_save), null,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(final DialogInterface dialogInterface, final int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							Log.e(LOG_TAG, "BUTTON_POSITIVE");
							_doSaveConfig();
						}

						if (which == DialogInterface.BUTTON_NEGATIVE)
						{
							Log.e(LOG_TAG, "BUTTON_NEGATIVE");
							_doSaveCancel();
						}

						finish();
					}
				});
	}

	private void _confirmSaveConfig()
	{
		int save_pop_up_1 = R.string.msg_do_you_want_setting_save;
		int save_pop_up_2 = R.string.msg_do_you_want_setting_save_reboot;

		// Without a connection only a message is shown and nothing is saved or reverted.
		if (!App.instance().getDeviceContext().isConnected())
		{
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
		else
		{
			// For model 101 the prompt switches to the reboot wording when any of the three ratios
			// differs from the snapshot; for example always going from 40 to 50 is enough even if
			// motion and event stay the same.
			if (system_model_id == 101)
			{
				ConfigEntity cfg = _cfg();
				// With no working config the method returns without showing any dialog.
				if (cfg == null)
					return;
				
				// a changed SD card split needs the reboot message
				if (prevAlwaysRatio != cfg.getAuxSdmemAlwaysRatio() || prevMotionRatio != cfg.getAuxSdmemMotionRatio() || prevEventRatio != cfg.getAuxSdmemEventRatio())
				{
					save_pop_up_1 = save_pop_up_2;
				}
			}

			TRDialogHelper.newYesNoDialog(this, R.string.label_save, save_pop_up_1, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					// Any value other than the positive button counts as declining.
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						_doSaveConfig();
					}
					else
					{
						// For id 101, declining rolls back only the three SD card ratios to that snapshot;
						// every other pending edit stays in the shared config entity.
						ConfigEntity cfg = _cfg();
						if (cfg != null && system_model_id == 101)
						{
							cfg.setAuxSdmemAlwaysRatio(prevAlwaysRatio);
							cfg.setAuxSdmemMotionRatio(prevMotionRatio);
							cfg.setAuxSdmemEventRatio(prevEventRatio);
							// Redraws with fromUser false, so the seek bar and switches take the
							// restored values without the switch listener writing them back.
							_refreshUI(false);
						}
					}
				}
			});
		}
	}

	private void _doSaveCancel()
	{
		Log.e(LOG_TAG, "_doSaveCancel");
		// Replaces the working config with a new entity filled from the baseline, so the working
		// config and the baseline are no longer the same object.
		ConfigEntity cfg = new ConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();
		cfg.copyFrom(mOrginalConfigEntity);
		App.instance().setConfigEntity(cfg);
	}

	private void _doSaveConfig()
	{
		Log.e(LOG_TAG, "_doSaveConfig");

		DeviceContext devctx = App.instance().getDeviceContext();

		// check WiFi connection
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}

		else
		{
			TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);
			
			// Reloads the working config, since the reference may have been reset by _mapping or
			// by an earlier cancel.
			this.mNewSettingConfigEntity = App.instance().getConfigEntity();
			
			// Keeps the former baseline so that a failed post can put it back in the error
			// callback.
			final ConfigEntity prevOldConfig = App.instance().getOldConfigEntity();
			ConfigEntity cfg = new ConfigEntity();
			cfg.copyFrom(mNewSettingConfigEntity);
			// Makes a copy of the working config the new baseline before the request starts, so a
			// change check made while the request is in flight already sees no pending edits.
			App.instance().setOldConfigEntity(cfg);
			// The parameters come from the working config, which at this point matches the new
			// baseline.
			Map<String, Object> params = this.mNewSettingConfigEntity.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());

			String url = devctx.getConfigSaveUrl();

			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
			cmd.start(new TRHttpCommandCallback(self(), true)
			{
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				@Override
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData,
						TRError error)
				{
					Log.e(LOG_TAG, "commandDidFinishLoadXml");

					// On error, the progress dialog is closed and the previous baseline is
					// restored.
					if (error != null)
					{
						// The progress dialog opened before the request is closed here in the
						// callback, not at the point where the request starts.
						TRDialogHelper.closeLastProgressDialog();
						App.instance().setOldConfigEntity(prevOldConfig);
						Log.e(LOG_TAG, "error = " +error.getErrorCode());
					}
					else
					{
						// when set, the saved config is read back and verified
						boolean forDataCheckTest=false;
						
						if(!forDataCheckTest)
						{
							// On a successful post the progress dialog closes and a saved toast is
							// shown.
							TRDialogHelper.closeLastProgressDialog();
							TRToast.showLong(self(), R.string.msg_setting_saved);
						}
						else
						{
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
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

	/**
	 * Each call counts one attempt, then fetches the device config with a raw GET whose body is
	 * parsed by a ConfigResponse, and compares the parsed entity with the working config. A
	 * transport error, a missing parsed entity or a thrown exception closes the progress dialog
	 * without showing a toast.
	 */
	private void _getConfigBlackBox()
	{
		checkConfigCount++;
		Log.e(LOG_TAG, "_getConfigBlackBox = " + checkConfigCount);

		DeviceContext devctx = App.instance().getDeviceContext();

		// check WiFi connection
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}

		else
		{
			ConfigResponse response = new ConfigResponse();
			TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);
			cmd.start(new TRHttpCommandCallback(self(), true)
			{
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				@Override
				public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error)
				{
					Log.e(LOG_TAG, "commandDidFinishLoadData");

					// Cast to ConfigResponse so that the parsed configEntity can be read from the
					// response.
					ConfigResponse configResponse = (ConfigResponse) response;

					if (error != null)
					{
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "error = " +error.getErrorCode());
					}
					else
					{
						try
						{
							if (configResponse.configEntity != null)
							{
								ConfigEntity nowConfig = App.instance().getConfigEntity();

								if (nowConfig.isSame(configResponse.configEntity) == false)
								{
									boolean display_pop_up = true;

									if (display_pop_up)
									{
										TRDialogHelper.closeLastProgressDialog();
										TRToast.showLong(self(), R.string.msg_setting_saved);
									}
									else
									{
										Log.e(LOG_TAG,"##########  try sending again  #########"); 
										
										if (checkConfigCount < LimitCountNumber)
										{
											mHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
													_sendConfigAgain();
												}
											}, 50);
										}
										else
										{
											Log.e(LOG_TAG,"Fail : Count Over "); 
											TRToast.showLong(self(), R.string.msg_wifi_signal_msg2);
											TRDialogHelper.closeLastProgressDialog();
										}
									}
								}
								else
								{
									Log.e(LOG_TAG,"Success !! "); 
									TRToast.showLong(self(), R.string.msg_setting_saved);
									TRDialogHelper.closeLastProgressDialog();
								}

							}
							else
							{
								TRDialogHelper.closeLastProgressDialog();
								Log.e(LOG_TAG,"error :  configEntity == null "); 
							}
						}
						catch (Exception e)
						{
							Log.e(LOG_TAG,"Exception !! "); 
							TRDialogHelper.closeLastProgressDialog();
						}
					}
				}
			});
		}
	}

	/**
	 * Posts the current working config to the save URL again and, on success, schedules
	 * _getConfigBlackBox after 50 ms, so each resend is followed by a fresh read-back that counts
	 * as another attempt; an error closes the progress dialog.
	 */
	private void _sendConfigAgain()
	{
		Log.e(LOG_TAG, "_sendConfigAgain");

		DeviceContext devctx = App.instance().getDeviceContext();

		// check WiFi connection
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
		else
		{
			ConfigEntity config = App.instance().getConfigEntity();
			Map<String, Object> params = config.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());
			
			String url = devctx.getConfigSaveUrl();
			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
			cmd.start(new TRHttpCommandCallback(self(), true)
			{
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				@Override
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData,
						TRError error)
				{

					Log.e(LOG_TAG, "commandDidFinishLoadXml");
					if (error != null)
					{
						Log.e(LOG_TAG, "error = " +error.getErrorCode());
						TRDialogHelper.closeLastProgressDialog();
					}
					else
					{
						try
						{
							mHandler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									_getConfigBlackBox();

								}
							}, 50);
						}
						catch (Exception e)
						{
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG, "Exception !!! "); 
						}

					}

				}
			});
		}
	}

	private void _mapping()
	{
		// Starts both references as empty entities; the next change check or save reloads them
		// from App.
		mOrginalConfigEntity = new ConfigEntity();
		mNewSettingConfigEntity = new ConfigEntity();
	}

	private void _init()
	{
		Log.e(LOG_TAG, "_init");
	}

	private void _inflateViews(LayoutInflater inflater)
	{
		// Sections are added in display order, inflated into the bound container and drawn once,
		// and only then does _changeMenuAsModel hide sections per model; the cells get their
		// values later, from _refreshUI in onResume.
		mSections = new Sections();

		/* add all views */
		// sdcard
		mSections.addSection(_mSectionForSdCard());
		// Power Frequency
		mSections.addSection(_mSectionForPower());
		// Motion
		mSections.addSection(_mSectionForMotion());
		// Always mode recording time
		mSections.addSection(_mSectionForSaveDuration());
		// Auto Exposure
		mSections.addSection(_mSectionForNightAE());
		// Parking mode
		mSections.addSection(_mSectionForParkingMode());

		// Information save duration
		mSections.addSection(_mSectionForInfoSaveDuration());
		// Auto Format
		mSections.addSection(_mSectionForAutoFormat());
		// RevertVideo
		mSections.addSection(_mSectionForRevertVideo());

		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView();

		/* change ui according to modes */
		_changeMenuAsModel();
	}

	/**
	 * Each section builder creates a keyed Section that shares mListActionHandler for taps, sets
	 * an upper-cased header, adds its cells, and keeps both cell and section in fields so that
	 * handlers can recognise them by reference.
	 */
	private Section _mSectionForSdCard()
	{
		Log.e(LOG_TAG, "_mSectionForSdCard");

		Section section;
		section = new Section(_SECTION_SDCARD);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_aux_sdcard_capacity).toUpperCase());
		section.setFooterText(getString(R.string.label_settings_aux_sdcard_capacity_2));
		// The cell is created with the seek-bar listener, so dragging writes the split into the
		// config as it happens.
		section.addCell(mCellSdCardCapacity = SdcardCapacityCell.create(mSdCardCapacityChangedListener));

		this.mSectionForSdCard = section;
		return section;
	}

	private Section _mSectionForPower()
	{
		Log.e(LOG_TAG, "_mSectionForPower");

		Section section;
		section = new Section(_SECTION_POWER);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_aux_contry_ac_power_freq_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(
				mCellPowerFrequency = LabelValueCell.create(getString(R.string.label_settings_aux_ac_power_freq)));

		this.mSectionForPower = section;
		return section;

	}

	private Section _mSectionForMotion()
	{
		Log.e(LOG_TAG, "_mSectionForMotion");

		Section section;
		section = new Section(_SECTION_MOTION_SENSITIVITY);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_motion_sensitivity_setting).toUpperCase());
		section.setFooterText("");
		// Both motion rows share one section, one for the front sensitivity setting and one for
		// the rear sensitivity setting.
		section.addCell(mCellMotion_HDSensitivity = LabelValueCell
				.create(getString(R.string.label_settings_motion_sensitivity_HD)));
		section.addCell(mCellMotion_FHDSensitivity = LabelValueCell
				.create(getString(R.string.label_settings_motion_sensitivity_FHD)));

		this.mSectionMotion = section;
		return section;
	}

	private Section _mSectionForSaveDuration()
	{
		Log.e(LOG_TAG, "_mSectionForSaveDuration");

		Section section;
		section = new Section(_SECTION_SAVE_DURATION);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_aux_mode_always_recording_time_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellSaveDuration = LabelValueCell
				.create(getString(R.string.label_settings_aux_mode_always_recording_time0)));

		this.mSectionForSaveDuration = section;
		return section;
	}

	private Section _mSectionForNightAE()
	{
		Log.e(LOG_TAG, "_mSectionForNightAE");

		Section section;
		section = new Section(_SECTION_NIGHT);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_aux_night_ae_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(
				mCellNightAE = LabelValueCell.create(getString(R.string.label_settings_aux_night_ae_setting)));

		this.mSectionForNightAE = section;
		return section;
	}

	private Section _mSectionForParkingMode()
	{
		Log.e(LOG_TAG, "_mSectionForParkingMode");

		Section section;
		section = new Section(_SECTION_PARKING_MODE);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_aux_paking_mode).toUpperCase());
		section.setFooterText("");

		// Reads the shared config while building, so the set of switches depends on the config
		// present at onCreate; when neither predicate holds the section has no cells, and for
		// models 100 and 101 it is then hidden.
		ConfigEntity cfg = _cfg();
		if (cfg._useAuxRearSettingParkingMode(this.system_model_id))
		{
			// Created unchecked; _refreshUI later sets the real state, which is shown inverted
			// from isAuxRearSettingParkingMode.
			section.addCell(mCellParkingRearUse = SwitchCell
					.create(getString(R.string.label_settings_aux_paking_mode_rear_setting), false, mCheckedChangeListener));
		}
		
		if (cfg._useAuxParkingSurveillanceNotice(this.system_model_id))
		{
			section.addCell(mCellParkingSurveillanceAlert = SwitchCell
					.create(getString(R.string.label_settings_aux_paking_mode_parking_observe_alert), false, mCheckedChangeListener));
		}

		this.mSectionForParkingMode = section;
		return section;
	}

	private Section _mSectionForInfoSaveDuration()
	{
		Log.e(LOG_TAG, "_mSectionForInfoSaveDuration");

		Section section;
		section = new Section(_SECTION_INFO_SAVE_DURATION);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.msg_aux_information_save_duration).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellInfoSaveDuration = LabelValueCell
				.create(getString(R.string.msg_aux_information_save_duration)));

		this.mSectionForInfoSaveDuration = section;
		return section;
	}

	private Section _mSectionForAutoFormat()
	{
		Log.e(LOG_TAG, "_mSectionForInfoSaveDuration");

		Section section;
		section = new Section(_SECTION_AUTO_FORMAT);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.lable_setting_aux_auto_format_settings).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellAutoFormat = LabelValueCell
				.create(getString(R.string.lable_setting_aux_auto_format_interval)));

		this.mSectionForAutoFormat = section;
		return section;
	}

	private Section _mSectionForRevertVideo()
	{
		Log.e(LOG_TAG, "_mSectionForRevertVideo");

		Section section;
		section = new Section(_SECTION_REVERT_VIDEO);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.lable_setting_aux_revert_video).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellRevertVideo = LabelValueCell
				.create(getString(R.string.lable_setting_aux_revert_video)));

		this.mSectionForRevertVideo = section;
		return section;
	}

	/**
	 * Used for models 100 and 101. It always hides motion sensitivity, information save duration
	 * and revert video. It hides parking mode when neither switch applies and auto format for
	 * every model except 101, and for 101 it also hides night AE and save duration.
	 */
	private void _changeMenuAsModel_SYRINOR()
	{
		mSections.sectionGone(_SECTION_MOTION_SENSITIVITY);

		ConfigEntity cfg = _cfg();
		if (!cfg._useAuxParkingSurveillanceNotice(this.system_model_id) 
				&& !cfg._useAuxRearSettingParkingMode(this.system_model_id))
		{
			mSections.sectionGone(_SECTION_PARKING_MODE);
		}
		
		
		mSections.sectionGone(_SECTION_INFO_SAVE_DURATION);
		
		
		if (this.system_model_id != 101)
			mSections.sectionGone(_SECTION_AUTO_FORMAT);

		mSections.sectionGone(_SECTION_REVERT_VIDEO);

		if (this.system_model_id == 101)
		{
			mSections.sectionGone(_SECTION_NIGHT);
			mSections.sectionGone(_SECTION_SAVE_DURATION);

			// store current states
			prevAlwaysRatio = cfg.getAuxSdmemAlwaysRatio();
			prevMotionRatio = cfg.getAuxSdmemMotionRatio();
			prevEventRatio = cfg.getAuxSdmemEventRatio();
		}
	}

	private void _changeMenuAsModel()
	{
		Log.e(LOG_TAG, "_changeMenuAsModel = " + this.system_model_id);

		// Only 100 and 101 adapt the menu; every other id keeps all sections built in
		// _inflateViews.
		switch (this.system_model_id)
		{
			case 100:
			case 101:
				_changeMenuAsModel_SYRINOR();
				break;

			default:
				break;
		}
	}

	// ######### ############### refresh //
	// ###########################################################//
	private void _refreshUI_CCTV(boolean fromUser)
	{

	}

	private void _refreshUI_WIFI(boolean fromUser)
	{

	}

	private void _refreshUI_SYRINOR(boolean fromUser)
	{

	}

	private void _refreshUI(boolean fromUser)
	{
		Log.e(LOG_TAG, "_refreshUI");
		// fromUser is kept in mfromUser for the whole update, so switch callbacks can tell whether
		// they should write back.
		mfromUser=fromUser;
		ConfigEntity cfg = _cfg();
		// With no working config nothing is redrawn, and mfromUser keeps the value just stored.
		if (cfg != null)
		{
			Log.e(LOG_TAG, String.format("cfg value =>  always=%d, event=%d, motion=%d", 
					cfg.getAuxSdmemAlwaysRatio(), cfg.getAuxSdmemEventRatio(), cfg.getAuxSdmemMotionRatio()));
			switch (this.system_model_id)
			{
				case 13:
				case 14:
					Log.e(LOG_TAG, "_refreshUI- setMinValue = " + cfg.getAuxSdmemAlwaysRatio());
					// Models 13 and 14 keep the upper thumb at 100 and place only the lower one
					// from the always ratio; the seek-bar listener forces their event share to 0.
					mCellSdCardCapacity.setMinValue(cfg.getAuxSdmemAlwaysRatio()).setMaxValue(100).updateView();
					break;
				default:
					// The lower thumb sits at the always ratio and the upper thumb at 100 minus
					// motion; for example always 40 and motion 30 put the thumbs at 40 and 70.
					mCellSdCardCapacity.setMinValue(cfg.getAuxSdmemAlwaysRatio())
							.setMaxValue(100 - cfg.getAuxSdmemMotionRatio()).updateView();
					break;
			}

			// The stored setting is used directly as the position in the code table, and the label
			// of that entry becomes the cell value.
			TRCodeEntity powerFrequencyCode = SettingInfo.powerFrequencyCodes
					.findByIndex(cfg.getAuxAcPowerFrequency());
			mCellPowerFrequency.updateValue(powerFrequencyCode.getText());

			TRCodeEntity motionHdCode = SettingInfo.motion_HD_SensitivityCodes
					.findByIndex(cfg.getMotionFrontSensitivity_cctv());
			mCellMotion_HDSensitivity.updateValue(motionHdCode.getText());

			TRCodeEntity motionFhdCode = SettingInfo.motion_FHD_SensitivityCodes
					.findByIndex(cfg.getMotionRearSensitivity_cctv());
			mCellMotion_FHDSensitivity.updateValue(motionFhdCode.getText());

			// Model 13 labels the always-mode recording time from the CCTV duration table and
			// every other model from the general one, matching the popups opened on tap.
			switch (this.system_model_id)
			{
				case 13:
					TRCodeEntity saveDurationCode_cctv = SettingInfo.saveDurationCodes_cctv
							.findByIndex(cfg.getAuxAlwaysmodeRecordingTime());
					Log.e(LOG_TAG, "getAuxAlwaysmodeRecordingTime =  " + cfg.getAuxAlwaysmodeRecordingTime());
					mCellSaveDuration.updateValue(saveDurationCode_cctv.getText());
					break;

				default:
					TRCodeEntity saveDurationCode = SettingInfo.saveDurationCodes
							.findByIndex(cfg.getAuxAlwaysmodeRecordingTime());
					Log.e(LOG_TAG, "getAuxAlwaysmodeRecordingTime =  " + cfg.getAuxAlwaysmodeRecordingTime());
					mCellSaveDuration.updateValue(saveDurationCode.getText());
					break;
			}

			// The night AE value is drawn only for 13 and 100; for other models the cell keeps
			// whatever text it had.
			switch (this.system_model_id)
			{
				case 13:
					TRCodeEntity nightAECodeCode_cctv = SettingInfo.nightAECodes_cctv.findByIndex(cfg.getAuxAeSetting());
					mCellNightAE.updateValue(nightAECodeCode_cctv.getText());
					break;
				case 100:
					TRCodeEntity nightAECodeCode = SettingInfo.nightAECodes.findByIndex(cfg.getAuxAeSetting());
					mCellNightAE.updateValue(nightAECodeCode.getText());
					break;
				default:
					break;
			}

			// Guarded by the same predicate that decided whether the switch was created, so the
			// field is set whenever this runs.
			if (cfg._useAuxParkingSurveillanceNotice(this.system_model_id))
			{			
				mCellParkingSurveillanceAlert.updateChecked(cfg.isAuxParkingSurveillanceNotice());
			}

			if (cfg._useAuxRearSettingParkingMode(this.system_model_id))
			{
				// The rear switch is drawn inverted, so checked means isAuxRearSettingParkingMode
				// is false; the checked listener inverts again when it writes.
				mCellParkingRearUse.updateChecked(! cfg.isAuxRearSettingParkingMode());
			}


			// Model 13 shows the aux save duration and every other model shows the GPS save
			// duration, both through saveDurationCodes; the tap handler writes the same field for
			// each model.
			switch (this.system_model_id)
			{
				case 13:
					TRCodeEntity infoSaveDurationCode_cctv = SettingInfo.saveDurationCodes
							.findByIndex(cfg.getAuxSaveDuration());
					mCellInfoSaveDuration.updateValue(infoSaveDurationCode_cctv.getText());
					break;
				default:
					TRCodeEntity infoSaveDurationCode = SettingInfo.saveDurationCodes
							.findByIndex(cfg.getGpsSaveDuration());
					mCellInfoSaveDuration.updateValue(infoSaveDurationCode.getText());
					break;
			}

			// The auto format value is drawn only for 13, 14 and 101.
			switch (this.system_model_id)
			{
				case 13:
				case 14:
				case 101:
					TRCodeEntity autoFormatCode = SettingInfo.autoFormatCodes.findByIndex(cfg.getAutoFormat());
					mCellAutoFormat.updateValue(autoFormatCode.getText());
					break;

				default:
					break;
			}

			switch (this.system_model_id)
			{
				case 13:
					TRCodeEntity revertVideoCode = SettingInfo.revertVideoCodes.findByIndex(cfg.getRevertVideo());
					mCellRevertVideo.updateValue(revertVideoCode.getText());
					break;

				default:
					break;
			}
			
			// Restores the default, so later user taps on the switches are written back.
			mfromUser=true;
		}
	}

	// #### event
	// ######################################################################//
	@Override
	public void onResume()
	{
		Log.e(LOG_TAG, "onResume");

		super.onResume();
		// Registered here and unregistered in onPause, so config-loaded events redraw the screen
		// only while the activity is resumed.
		EventBus.getDefault().register(this);

		TextView thcode_view;
		switch (this.system_model_id)
		{
			case 13:
			case 14:
				// Models 13 and 14 keep no event share, so the event percent and range labels are
				// made INVISIBLE, which still keeps their layout space.
				thcode_view = (TextView) findViewById(R.id.txtview_eventPercent);
				TextView thcode_view1 = (TextView) findViewById(R.id.txtview_event_range);
				thcode_view.setVisibility(View.INVISIBLE);
				thcode_view1.setVisibility(View.INVISIBLE);
				break;

			default:

				break;
		}
		// Redraws with fromUser false, so setting the switch states here does not echo back into
		// the config.
		_refreshUI(false);

	}

	@Override
	public void onPause()
	{
		Log.e(LOG_TAG, "onPause");

		super.onPause();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Returns App's working config itself, so every setter call made through it edits the shared
	 * entity that the save and the change check read.
	 */
	private ConfigEntity _cfg()
	{
		Log.e(LOG_TAG, "ConfigEntity");

		return App.instance().getConfigEntity();
	}

	// #### event
	// ######################################################################//
	public void onEvent(ConfigEvent.OnLoaded event)
	{
		Log.e(LOG_TAG, "onEvent");

		// greenrobot EventBus delivers onEvent on the posting thread by default, so the refresh is
		// posted to the main-thread handler before any view is touched.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				_refreshUI(false);
			}
		});
	}

	// #### listener
	// ####################################################################//
	private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> mSdCardCapacityChangedListener 
	= new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>()
	{
		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
		{
			Log.e(LOG_TAG, "** onRangeSeekBarValuesChanged **");
			ConfigEntity cfg = _cfg();
			if (cfg != null)
			{
				// Reads the split that the cell's SdcardCapacityEntity holds after the drag, not
				// the raw min and max thumb values passed to this callback.
				SdcardCapacityEntity capacityEntity = (SdcardCapacityEntity) mCellSdCardCapacity.getItem()
						.getEntity();
				int alwaysCapacity = capacityEntity.getAlwaysCapacity();
				int eventCapacity = capacityEntity.getEventCapacity();
				int motionCapacity = capacityEntity.getMotionCapacity();
				Log.e(LOG_TAG, "mSdCardCapacityChangedListener " + " always=" + alwaysCapacity + " : event=" + eventCapacity
						+ " : motion=" + motionCapacity);

				// All three ratios are stored first; the model branch below may then overwrite
				// them.
				cfg.setAuxSdmemAlwaysRatio(alwaysCapacity);
				cfg.setAuxSdmemEventRatio(eventCapacity);
				cfg.setAuxSdmemMotionRatio(motionCapacity);

				// Switches on the model id held by the bar itself rather than on system_model_id;
				// every other id keeps the split exactly as dragged.
				switch (bar.getSystem_model_id())
				{
					case 13:
					case 14:
						Log.e(LOG_TAG, "case 13: case 14:");
						// keep at least 5% for always and motion, no event share
						if (alwaysCapacity < 5)
						{						
							cfg.setAuxSdmemAlwaysRatio(5);
							cfg.setAuxSdmemMotionRatio(95);
						}
						// Checked after the always clamp, so when both values are below 5 this one
						// wins and the result is always 95 and motion 5; always 3 on its own gives
						// 5 and 95.
						if (motionCapacity < 5)
						{
							cfg.setAuxSdmemAlwaysRatio(95);
							cfg.setAuxSdmemMotionRatio(5);
						}
						cfg.setAuxSdmemEventRatio(0);
						break;
				}

				// Redraws with fromUser true, so the thumbs snap to any clamped ratio at once.
				_refreshUI(true);
			}
		}

	};

	/**
	 * Writes switch changes only while mfromUser is true, so flips made by _refreshUI(false) are
	 * ignored. The cell comes from the button's tag and is matched by reference, and the rear
	 * switch stores the inverse of its checked state to match its inverted display.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			Log.e(LOG_TAG, "mCheckedChangeListener");
			ConfigEntity cfg = _cfg();
			if (cfg != null && mfromUser)
			{
				TRSettingCell cell = (TRSettingCell) compoundButton.getTag();
				
				if (cfg._useAuxRearSettingParkingMode(system_model_id) && cell == mCellParkingRearUse)
				{
					Log.e(LOG_TAG, "OnClick mCellParkingRearUse: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					cfg.setAuxRearSettingParkingMode(!isChecked);
					_refreshUI(true);
				}
				else if (cfg._useAuxParkingSurveillanceNotice(system_model_id) && cell == mCellParkingSurveillanceAlert)
				{
					Log.e(LOG_TAG, "OnClick mCellParkingSurveillanceAlert: @@@@@@@@@@@@@@@@@@@@@ " + isChecked);
					cfg.setAuxParkingSurveillanceNotice(isChecked);
					_refreshUI(true);
				}
			}
		}
	};


	/**
	 * Shared by every section: list item clicks only log, while view clicks find the tapped cell
	 * in the view tag and open its choice popup. Each selection stores the chosen list position as
	 * the setting index, which _refreshUI later looks up with findByIndex in the matching code
	 * table.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		{
			Log.e(LOG_TAG, "onItemClick");
		}
		@Override
		public void onClick(View v)
		{
			Log.e(LOG_TAG, "onClick : @@@@@@@@@@@@@@@@@@@@@ ");
			ConfigEntity cfg = _cfg();

			if (cfg != null)
			{
				TRSettingCell cell = (TRSettingCell) v.getTag();
				Log.e(LOG_TAG, "cell=" + cell);
				if (cell == mCellPowerFrequency)
				{
					AppPopupUtils.openPowerFrequency(SettingForAuxActivity.this, mHandler,
							new TRSingleChoiceListDialogFragment.SelectionCallback()
							{
								@Override
								public void onSelected(int position, TREntity selectedEntity)
								{
									// The chosen position becomes the stored power frequency
									// index; for example position 1 makes _refreshUI read entry 1
									// of powerFrequencyCodes.
									cfg.setAuxAcPowerFrequency(position);
									
									if(system_model_id == 101)
									{
										// Model 101 shows a wait message once the new value is
										// stored.
										TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg_1);
										_refreshUI(true);
									}
									else
									{
										_refreshUI(true);
									}
									
								}
							});

					// Model 13 shows its wait message right after the popup is requested, whether
					// or not a choice is ever made.
					switch (system_model_id)
					{
						case 13:
							TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg);
							break;
					}

				}
				else if (cell == mCellMotion_HDSensitivity)
				{
					AppPopupUtils.openMotion_HD(SettingForAuxActivity.this, mHandler,
							new TRSingleChoiceListDialogFragment.SelectionCallback()
							{
								@Override
								public void onSelected(int position, TREntity selectedEntity)
								{
									cfg.setMotionFrontSensitivity_cctv(position);
									_refreshUI(true);
								}
							});

				}
				else if (cell == mCellMotion_FHDSensitivity)
				{
					AppPopupUtils.openMotion_FHD(SettingForAuxActivity.this, mHandler,
							new TRSingleChoiceListDialogFragment.SelectionCallback()
							{
								@Override
								public void onSelected(int position, TREntity selectedEntity)
								{
									cfg.setMotionRearSensitivity_cctv(position);

									_refreshUI(true);
								}
							});

				}
				else if (cell == mCellSaveDuration)
				{

					// The list is chosen by the model id read from App at tap time; 13 uses the
					// CCTV durations, matching saveDurationCodes_cctv in _refreshUI.
					switch (App.instance().getBlackBoxSystemId())
					{
						case 13:

							AppPopupUtils.openSaveDuration_CCTV(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setAuxAlwaysmodeRecordingTime(position);
											_refreshUI(true);
										}
									});
							break;
						default:

							AppPopupUtils.openSaveDuration(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setAuxAlwaysmodeRecordingTime(position);
											_refreshUI(true);
										}
									});

							break;
					}

				}
 			 	else if (cell == mCellNightAE)
				{
					// Model 13 uses the CCTV list; the default list pairs with nightAECodes, which
					// _refreshUI draws only for model 100.
					switch (system_model_id)
					{
						case 13:
							AppPopupUtils.openNightAE_CCTV(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setAuxAeSetting(position);
		
											_refreshUI(true);
										}
									});
							return;
		
						default:
							AppPopupUtils.openNightAE(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setAuxAeSetting(position);
		
											_refreshUI(true);
										}
									});
							return;
					}					
				}
				 else if (cell == mCellInfoSaveDuration)
				{

					// Both branches open the same list but store into different fields, the aux
					// save duration for 13 and the GPS save duration otherwise, just as _refreshUI
					// reads them.
					switch (system_model_id)
					{
						case 13:
							Log.e(LOG_TAG, "mCellInfoSaveDuration");
							AppPopupUtils.openSaveDuration(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setAuxSaveDuration(position);
		
											_refreshUI(true);
										}
									});
							return;
						default:
							Log.e(LOG_TAG, "mCellInfoSaveDuration");
							AppPopupUtils.openSaveDuration(SettingForAuxActivity.this, mHandler,
									new TRSingleChoiceListDialogFragment.SelectionCallback()
									{
										@Override
										public void onSelected(int position, TREntity selectedEntity)
										{
											cfg.setGpsSaveDuration(position);
		
											_refreshUI(true);
										}
									});
							return;
					}

				}
				else if (cell == mCellAutoFormat)
				{
					Log.e(LOG_TAG, "mCellAutoFormat");
					// A formatfree value of 1 in the system init entity switches to the alternate
					// auto-format list; either list stores its position into the same auto-format
					// setting.
					if (App.instance().getSystemInitEntity().getFormatfree() != 1)
					{
						AppPopupUtils.openAutoFormat(SettingForAuxActivity.this, mHandler,
								new TRSingleChoiceListDialogFragment.SelectionCallback()
								{
									@Override
									public void onSelected(int position, TREntity selectedEntity)
									{
										cfg.setAutoFormat(position);
	
										_refreshUI(true);
									}
								});
					}
					else
					{
						AppPopupUtils.openAutoFormat_CH200(SettingForAuxActivity.this, mHandler,
								new TRSingleChoiceListDialogFragment.SelectionCallback()
								{
									@Override
									public void onSelected(int position, TREntity selectedEntity)
									{
										cfg.setAutoFormat(position);
	
										_refreshUI(true);
									}
								});
					}

				}
				else if (cell == mCellRevertVideo)
				{
					Log.e(LOG_TAG, "mCellRevertVideo");
					// The chosen position is stored for any model, although _refreshUI draws the
					// revert video value only for model 13.
					AppPopupUtils.openRevertVideo(SettingForAuxActivity.this, mHandler,
							new TRSingleChoiceListDialogFragment.SelectionCallback()
							{
								@Override
								public void onSelected(int position, TREntity selectedEntity)
								{
									cfg.setRevertVideo(position);

									_refreshUI(true);
								}
							});
				}				
			}
		}
	};

}
