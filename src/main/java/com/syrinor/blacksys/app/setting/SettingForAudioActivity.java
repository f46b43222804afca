/*
 * Builds an audio settings screen with mic, speaker and language sections whose cells edit the
 * working ConfigEntity held by App, and sends that config to the connected device. Each popup
 * choice or switch toggle writes straight into App's working config, and _refreshUI then redraws
 * the cell texts from it. On back press the working config is compared with App's old-config
 * baseline; if they differ, the user can save it or restore the baseline, and either way the
 * screen closes. Saving sends the config as an XML POST to the device's save URL, and only a
 * successful reply makes a snapshot of it the new baseline. Between onResume and onPause the
 * activity is registered on EventBus, so a ConfigEvent.OnLoaded event refreshes the cells on the
 * main thread.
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
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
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

public class SettingForAudioActivity extends AppActivity {
	final static	private	String	LOG_TAG			= SettingForAudioActivity.class.getSimpleName();
	final static	private	int		ACTION_ID_SAVE	= 1;

	/**
	 * Filled by ButterKnife.inject in onCreate; the sections are inflated into this container, so
	 * it must be set before _inflateViews runs.
	 */
	@InjectView(R.id.layout_scrollContent) ViewGroup mLayoutBoxContainer;

	private Handler mHandler;

	private Sections mSections;

	private Section mSectionForMic;
	private Section mSectionForSpeaker;
	private Section mSectionForLanguage;
	private LabelValueCell mCellMicVolume;
	private LabelValueCell mCellSpeakerVolume;
	private LabelValueCell mCellLanguage;
	private		ConfigEntity			mConfigEntity;

	/**
	 * Both are replaced with App's current objects each time _hasAnyuChangedSetting or
	 * _doSaveConfig runs, so the empty entities made in _mapping are not what later comparisons
	 * use.
	 */
	public      ConfigEntity mOrginalConfigEntity;
	public		ConfigEntity mNewSettingConfigEntity;
	private static String _SECTION_MIC = "mic";
	private static String _SECTION_SPEAKER = "speaker";
	private static String _SECTION_LANGUAGE = "language";
	private SwitchCell mCellTimeAlertsUse;
	/**
	 * Read once in onCreate; it selects the menu variant in _changeMenuAsModel and which language
	 * table and setter the language cell uses.
	 */
	private	int		system_model_id = 0;
	/**
	 * Counts device verification GETs; _getConfigBlackBox increments it and compares it with
	 * LimitCountNumber.
	 */
	private	int		checkConfigCount = 0;
	private	int		LimitCountNumber = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_setting);

		// Has to come after setContentView, because the views it looks up only exist once the
		// layout is set.
		ButterKnife.inject(this);

		mHandler		= new Handler();


		final ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.label_settings_audio);

		LayoutInflater inflater = getLayoutInflater();
		// Read before _inflateViews, because _changeMenuAsModel at the end of inflation switches
		// on this value.
		system_model_id = App.instance().getBlackBoxSystemId();
		_inflateViews(inflater);
		_mapping();
		_init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.e(LOG_TAG, "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.save, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean			handled = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			// Both save menu ids lead to the same confirm-then-save path.
			case R.id.ACTION_ID_SAVE:
			case R.id.ACTION_ID_SAVE2: {
				_confirmSaveConfig();
				break;
			}
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onBackPressed() {
		// When there are unsaved edits, the dialog shown here finishes the activity itself, so
		// super.onBackPressed is skipped.
		if (_hasAnyuChangedSetting()) {
			_confirmSaveAndFinish();
		} else {
			super.onBackPressed();
		}
	}

	// mapping
	private void _mapping() {
		mOrginalConfigEntity = new ConfigEntity();
		mNewSettingConfigEntity = new ConfigEntity();
	}

	// Data initailize
	private void _init() {
		Log.e(LOG_TAG, "_init");
	}

	private void _inflateViews(LayoutInflater inflater) {
		Log.e(LOG_TAG, "_inflateViews");

		mSections = new Sections();

		mSections.addSection(_mSectionForMic());
		mSections.addSection(_mSectionForSpeaker());
		mSections.addSection(_mSectionForLanguage());
		// The sections are inflated in the order they were added (mic, speaker, language);
		// updateAllView then draws them before any config values are applied.
		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView();

		// Has to run after the speaker section is built, since it hides mCellTimeAlertsUse, which
		// that builder assigns.
		_changeMenuAsModel();
	}

	// changeMenuAsModel
	private void _changeMenuAsModel_CCTV() {
		mSectionForSpeaker.setCellVisible(mCellTimeAlertsUse, false);
	}
	private void _changeMenuAsModel_WIFI() {
	}
	/**
	 * Only model id 13 changes anything, by hiding the hourly alarm switch; 14, 100, 101 and every
	 * other id go to the empty variant.
	 */
	private void _changeMenuAsModel() {
		Log.e(LOG_TAG, "_changeMenuAsModel = " + system_model_id);
		switch (system_model_id) {
		case 13:
			_changeMenuAsModel_CCTV();
			break;
		case 14:
		case 100:
		case 101:
			_changeMenuAsModel_WIFI();
			break;
		default:
			_changeMenuAsModel_WIFI();
			break;
		}
	}

	/*************          Button Event         ******************/
	private boolean _hasAnyuChangedSetting() {
		// If either config is null, no change is reported and back press behaves normally.
		// Example: the mic volume index in App's working config goes from 2 to 3 while the
		// baseline still holds 2, so isSame is false and changed becomes true.
		boolean		changed = false;
		mNewSettingConfigEntity = App.instance().getConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();

		if ((mOrginalConfigEntity != null) && (mNewSettingConfigEntity != null)) {
			boolean		same = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
			if (same == false) {
				changed = true;
			}
		}

		return changed;
	}

	private void _confirmSaveAndFinish() {
		// finish() runs whichever button is pressed and does not wait for the request that
		// _doSaveConfig starts.
		TRDialogHelper.newYesNoDialog(self() /*context**/, getString(R.string.msg_do_you_want_setting_save) /*message*/, null /*title*/ , new DialogInterface.OnClickListener() {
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
		});
	}

	private void _confirmSaveConfig() {
		// Checking here lets a disconnected user see a message instead of a save prompt;
		// _doSaveConfig checks again because it is also reached from the back-press dialog.
		if (!App.instance().getDeviceContext().isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			TRDialogHelper.newYesNoDialog(this	, R.string.label_save
					, R.string.msg_do_you_want_setting_save
					, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								_doSaveConfig();
							}
						}
					});
		}
	}

	private void _doSaveCancel() {
		Log.e(LOG_TAG, "_doSaveCancel");
		// A fresh entity is filled from the baseline and set as the working config, so the working
		// config and the baseline are separate objects and later edits do not change the baseline.
		ConfigEntity cfg = new ConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();
		cfg.copyFrom(mOrginalConfigEntity);

		App.instance().setConfigEntity(cfg);
	}

	private void _doSaveConfig() {
		Log.e(LOG_TAG, "_doSaveConfig");
		final DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			// progress_dialog_show
			TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);

			// The sent config is snapshotted here and becomes the baseline only once the POST
			// succeeds, so a failed request leaves the edits pending for a later back press.
			mNewSettingConfigEntity = App.instance().getConfigEntity();
			final ConfigEntity cfg = new ConfigEntity();
			cfg.copyFrom(mNewSettingConfigEntity);

			// The parameters are built from the live working config, while cfg keeps the snapshot
			// that becomes the baseline.
			Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());

			String url = devctx.getConfigSaveUrl();
			// An XML POST, so the reply arrives in commandDidFinishLoadXml as a parsed map
			// together with any error.
			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);

			cmd.start(new TRHttpCommandCallback(self(), true) {
				public void commandWillStart(TRHttpCommand command) {
					Log.e(LOG_TAG, "commandWillStart");
				}
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
					Log.e(LOG_TAG, "commandDidFinishLoadXml");
					if (error != null) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
					} else {
						// Once the baseline equals the sent snapshot, _hasAnyuChangedSetting
						// reports no change until the next edit.
						App.instance().setOldConfigEntity(cfg);
						boolean forDataCheckTest = false;
						if(!forDataCheckTest) {
							TRDialogHelper.closeLastProgressDialog();
							TRToast.showLong(self(), R.string.msg_setting_saved);
						}
						else {
							// Check the device
							mHandler.postDelayed(new Runnable() {
								public void run() {
									checkConfigCount = 0;
									_getConfigBlackBox();
								}
							} , 50);
						}
					}
				}
			});
		}
	}

	/**
	 * Each call increments checkConfigCount, then GETs the device's config and compares the parsed
	 * configEntity with App's working config. Each branch of the reply that ends the flow closes
	 * the progress dialog.
	 */
	private	void		_getConfigBlackBox() {
		checkConfigCount++;
		Log.e(LOG_TAG, "_getConfigBlackBox = "+checkConfigCount);
		DeviceContext devctx = App.instance().getDeviceContext();
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			ConfigResponse response = new ConfigResponse();

			// The callback casts its response back to ConfigResponse, the type passed here.
			TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);
			cmd.start(new TRHttpCommandCallback(self(), true) {
				public void commandWillStart(TRHttpCommand command) {
					Log.e(LOG_TAG, "commandWillStart");
				}
				public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
					Log.e(LOG_TAG, "commandDidFinishLoadData");
					ConfigResponse configResponse = (ConfigResponse)response;

					if (error != null) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
					} else {
						// The try makes sure an exception during the comparison still closes the
						// progress dialog.
						try {
							if (configResponse.configEntity != null) {
								ConfigEntity nowConfig = App.instance().getConfigEntity();
								if(!nowConfig.isSame(configResponse.configEntity)) {
									boolean display_pop_up = true;
									if( display_pop_up) {
										TRDialogHelper.closeLastProgressDialog();
										TRToast.showLong(self(), R.string.msg_setting_saved);
									}
									else {
										Log.e(LOG_TAG, "##########  try sending again  #########");
										if(checkConfigCount < LimitCountNumber) {
											mHandler.postDelayed(new Runnable() {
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
						}catch(Exception e) {
							Log.e(LOG_TAG, "Exception !! ");
							TRDialogHelper.closeLastProgressDialog();
						}
					}

				}
			});
		}
	}

	/**
	 * Re-posts App's current working config and, on success, schedules _getConfigBlackBox on
	 * mHandler after 50 ms, which increments checkConfigCount again.
	 */
	private	void		_sendConfigAgain() {
		Log.e(LOG_TAG, "_sendConfigAgain");
		final DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			ConfigEntity config = App.instance().getConfigEntity();
			Map<String, Object> params = config.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());

			String url = devctx.getConfigSaveUrl();
			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);

			cmd.start(new TRHttpCommandCallback(self(), true) {
				public void commandWillStart(TRHttpCommand command) {
					Log.e(LOG_TAG, "commandWillStart");
				}
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
					Log.e(LOG_TAG, "commandDidFinishLoadXml");
					if (error != null) {
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
						TRDialogHelper.closeLastProgressDialog();
					} else {
						try {
							mHandler.postDelayed(new Runnable() {
								public void run() {
									_getConfigBlackBox();
								}
							} , 50);
						}catch(Exception e) {
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG, "Exception !!! ");
						}
					}
				}
			});
		}
	}

	private Section _mSectionForMic() {
		Log.e(LOG_TAG, "_mSectionForMic");

		// Each section builder creates a Section keyed by its string id, attaches the shared
		// mListActionHandler, sets an upper-cased header, and stores its cells in fields that the
		// handlers compare against by reference.
		Section section = new Section(_SECTION_MIC);
		section.setListActionHandler(mListActionHandler);

		section.setHeaderText(getString(R.string.label_settings_audio_mic_setting).toUpperCase());
		section.setFooterText("");

		// The cell is assigned to the field in the same expression, so the click handler can match
		// the view's tag against it.
		section.addCell(mCellMicVolume	= LabelValueCell.create(getString(R.string.label_settings_audio_mic_volume)));

		mSectionForMic			= section;

		return section;
	}

	private Section _mSectionForSpeaker() {
		Log.e(LOG_TAG, "_mSectionForSpeaker");

		Section section = new Section(_SECTION_SPEAKER);
		section.setListActionHandler(mListActionHandler);

		section.setHeaderText(getString(R.string.label_settings_audio_speaker_setting).toUpperCase());
		section.setFooterText("");

		// The switch starts unchecked; its real state comes from _refreshUI(false) in onResume.
		section.addCell(mCellTimeAlertsUse	= SwitchCell.create(getString(R.string.label_settings_audio_speaker_enable_hourly_alarm), false, mCheckedChangeListener));
		section.addCell(mCellSpeakerVolume	= LabelValueCell.create(getString(R.string.label_settings_audio_speaker_volume)));

		mSectionForSpeaker			= section;

		return section;
	}

	private Section _mSectionForLanguage() {
		Log.e(LOG_TAG, "_mSectionForLanguage");

		Section section = new Section(_SECTION_LANGUAGE);
		section.setListActionHandler(mListActionHandler);

		section.setHeaderText(getString(R.string.label_settings_audio_voice_guidance_lang_setting).toUpperCase());
		section.setFooterText("");

		section.addCell(mCellLanguage	= LabelValueCell.create(getString(R.string.label_settings_audio_lang_setting)));

		mSectionForLanguage			= section;

		return section;
	}

	private	void		checkWifiConnection() {
		DeviceContext devctx = App.instance().getDeviceContext();
		if(!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
	}

	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			Log.e(LOG_TAG, "mCheckedChangeListener");
			// The toggle is written straight into App's working config, so _hasAnyuChangedSetting
			// sees it without any other step.
			ConfigEntity cfg = _cfg();
			if(cfg != null) {
				// The view's tag holds the cell that owns it; matching by identity picks the cell.
				TRSettingCell cell = (TRSettingCell)compoundButton.getTag();
				if(cell==mCellTimeAlertsUse) {
					Log.e(LOG_TAG, "OnClick mCellTimeAlertsUse: @@@@@@@@@@@@@@@@@@@@@ "+isChecked);
					cfg.setAudioEnableHourlyAlarm(isChecked);
					// fromUser is true so _refreshUI does not set the switch again while it is
					// being toggled.
					_refreshUI	(true);
				}
			}
		}
	};

	/**
	 * One handler is shared by all three sections; a cell is told apart only by the tag of the
	 * clicked view.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler() {
		public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
		}

		public void onClick(View view) {
			Log.e(LOG_TAG, "onClick : @@@@@@@@@@@@@@@@@@@@@");
			// cfg is captured as final, so the popup callbacks write into the entity that was
			// current when the cell was clicked.
			final ConfigEntity cfg = _cfg();
			if(cfg != null) {
				TRSettingCell cell = (TRSettingCell)view.getTag();
				Log.e(LOG_TAG, "cell="+cell);
				if(cell == mCellMicVolume) {
					AppPopupUtils.openMicVolume(SettingForAudioActivity.this
							, mHandler
							, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								public void onSelected(int selectedIndex, TREntity selectedEntity) {
									ValueEntity entity = (ValueEntity)selectedEntity;
									// The list index itself is stored as the volume; _refreshUI
									// maps it back to text with findByIndex. Example: picking the
									// third row stores 2, and micVolumeCodes.findByIndex(2) gives
									// the text shown in the cell.
									cfg.setAudioMicVolume(selectedIndex);
									_refreshUI	(true);
								}
							});
				} else if(cell == mCellSpeakerVolume) {
					AppPopupUtils.openSpeakerVolume(SettingForAudioActivity.this
							, mHandler
							, new TRSingleChoiceListDialogFragment.SelectionCallback() {
								public void onSelected(int selectedIndex, TREntity selectedEntity) {
									cfg.setAudioSpeakerVolume(selectedIndex);
									_refreshUI	(true);
								}
							});
				} else if(cell == mCellLanguage) {
					Log.e(LOG_TAG, "mCellLanguage");
					// The popup is chosen from App's current system id, while the callback in the
					// other branch checks system_model_id, which was read in onCreate.
					if (App.instance().getBlackBoxSystemId() == 101) {
						AppPopupUtils.openLanguage_CH200(SettingForAudioActivity.this
								, mHandler
								, new TRSingleChoiceListDialogFragment.SelectionCallback() {
							public void onSelected(int selectedIndex, TREntity selectedEntity) {
								cfg.setAudioVoiceGuidanceLanguage_CH200(selectedIndex);
								_refreshUI	(true);
							}
						});
					} else {
						AppPopupUtils.openLanguage(SettingForAudioActivity.this
								, mHandler
								, new TRSingleChoiceListDialogFragment.SelectionCallback() {
									public void onSelected(int selectedIndex, TREntity selectedEntity) {
										if (system_model_id == 101) {
											cfg.setAudioVoiceGuidanceLanguage_CH200(selectedIndex);
										} else {
											cfg.setAudioVoiceGuidanceLanguage(selectedIndex);
										}
										_refreshUI	(true);
									}
								});
					}
				}
			}
		}
	};

	/**
	 * Reads the working config, looks up the display text for each stored index, and updates the
	 * cells. With fromUser false (onResume, config-loaded event) the switch is also set from the
	 * config; with true it is left as the user set it.
	 */
	private void _refreshUI(boolean fromUser) {
		Log.e(LOG_TAG, "_refreshUI");
		ConfigEntity cfg	= _cfg();
		if (cfg != null) {
			// mic
			TRCodeEntity micCode = SettingInfo.micVolumeCodes.findByIndex(cfg.getAudioMicVolume());
			mCellMicVolume.updateValue(micCode.getText());

			// speaker
			TRCodeEntity speakerCode = SettingInfo.speakerVolumeCodes.findByIndex(cfg.getAudioSpeakerVolume());
			mCellSpeakerVolume.updateValue(speakerCode.getText());

			if(!fromUser)
				mCellTimeAlertsUse.updateChecked(cfg.isAudioEnableHourlyAlarm());

			// language
			if (system_model_id == 101) {
				TRCodeEntity languageCode = SettingInfo.languageCodes_CH200.findByIndex(cfg.getAudioVoiceGuidanceLanguage_CH200());
				Log.e(LOG_TAG, "languageCodes for CH200 = "+languageCode.getCode()+" : "+languageCode.getText());
				mCellLanguage.updateValue(languageCode.getText());
			} else {
				TRCodeEntity languageCode = SettingInfo.languageCodes.findByIndex(cfg.getAudioVoiceGuidanceLanguage());
				Log.e(LOG_TAG, "languageCodes = "+languageCode.getCode()+" : "+languageCode.getText());
				mCellLanguage.updateValue(languageCode.getText());
			}
		}
	}

	public void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();

		// Registering here and unregistering in onPause means onEvent only runs while the screen
		// is in the foreground; _refreshUI(false) then syncs every cell, including the switch,
		// with the config.
		EventBus.getDefault().register(this);
		_refreshUI	(false);
	}

	public void onPause() {
		Log.e(LOG_TAG, "onPause");
		super.onPause();

		EventBus.getDefault().unregister(this);
	}

	public ConfigEntity getConfigEntity() {
		Log.e(LOG_TAG, "getConfigEntity");
		return mConfigEntity;
	}

	/**
	 * Fetched from App on each call and never cached, so every handler edits App's working config;
	 * a null result makes the handlers and _refreshUI do nothing.
	 */
	private ConfigEntity	_cfg() {
		Log.e(LOG_TAG, "_cfg");
		return App.instance().getConfigEntity();
	}

	public void onEvent(ConfigEvent.OnLoaded event) {
		Log.e(LOG_TAG, "onEvent");
		// EventBus delivers onEvent on the posting thread by default; posting to mHandler, which
		// was created in onCreate, runs the refresh on the main thread.
		mHandler.post(new Runnable() {
			public void run() {
				_refreshUI(false);
			}
		});
	}
}
