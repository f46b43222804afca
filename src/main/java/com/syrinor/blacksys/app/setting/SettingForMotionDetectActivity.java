/*
 * Shows the motion-detection and parking settings for the connected device as a list of sections,
 * each built from cells. Every cell reads from and writes into the app-wide ConfigEntity held by
 * App, so edits take effect on that shared entity immediately. Saving snapshots the edited config
 * as App's "old" config, POSTs it to the device's save URL, then GETs the config back after 50 ms
 * and compares it before reporting success. Going back compares the live config with that snapshot
 * and offers to save or to revert. Between onResume and onPause the activity listens on EventBus
 * so that a config-loaded event redraws the cell values.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.ConfigEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;
import com.syrinor.blacksys.lib.event.ConfigEvent;
import com.syrinor.blacksys.lib.setting.FrontMotionBlockCell;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.RearMotionBlockCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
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

public class SettingForMotionDetectActivity extends AppActivity {
	private static final String LOG_TAG = SettingForMotionDetectActivity.class.getSimpleName();
	private static final int ACTION_ID_SAVE = 1;

	private static String _SECTION_SENSITIVITY = "sensitivity";
	private static String _SECTION_PARK_MODE_RECORD_SETTING = "parkRecordSetting";
	private static String _SECTION_FRONT_MOTION_BLOCK = "frontMotionBlock";
	private static String _SECTION_REAR_MOTION_BLOCK = "rearMotionBlock";

	private Sections mSections;
	private Section mSectionForSensitivity;
	private Section mSectionForParkRecordSetting;
	private Section mSectionForFrontMotionBlock;
	private Section mSectionForRearMotionBlock;

	private ConfigEntity mConfigEntity;
	/**
	 * Seeded with empty entities by _mapping, then overwritten with App's live and old entities
	 * whenever _hasAnyuChangedSetting or a save runs.
	 */
	public ConfigEntity mNewSettingConfigEntity;
	public ConfigEntity mOrginalConfigEntity;
	private LabelValueCell mCellFrontSensitivity, mCellRearSensitivity, mCellParkRecord;
	private FrontMotionBlockCell mCellFrontMotionBlock;
	private RearMotionBlockCell mCellRearMotionBlock;
	
	@InjectView(R.id.layout_scrollContent) ViewGroup mLayoutBoxContainer;
	
	private Handler mHandler;
	/**
	 * Read from App in onCreate. The value 101 selects the parking title, adds the park-record
	 * section and enables the park-record label refresh.
	 */
	private int system_model_id = 0;
	/**
	 * Reset to 0 right before each post-save read-back and incremented on every _getConfigBlackBox
	 * call, so the first read-back after a save logs 1.
	 */
	private int checkConfigCount = 0;
	private int LimitCountNumber = 2;
	
	/**
	 * One handler is shared by the sensitivity and park-record sections. The tapped view's tag
	 * holds its TRSettingCell, which is matched by identity against the stored cell fields to pick
	 * the dialog to open.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		}

		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "onClick : @@@@@@@@@@@@@@@@@@@@@ ");
			// The live App entity is captured for the dialog callbacks, so a selection writes
			// straight into the shared config. When no config is loaded, a tap does nothing.
			final ConfigEntity cfg = _cfg();
			if (cfg != null) {
				TRSettingCell cell = (TRSettingCell) v.getTag();
				Log.e(LOG_TAG, "cell=" + cell);
				
				if (cell == mCellFrontSensitivity) {
					Log.e(LOG_TAG, "mCellFrontSensitivity");
					AppPopupUtils.openSensitivity(SettingForMotionDetectActivity.this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int position,  TREntity selectedEntity) {
							// The chosen list position is stored as the sensitivity index.
							// _refreshUI maps it back to display text through sensitivityCodes.
							cfg.setMotionFrontSensitivity(position);
							_refreshUI(true);
						}
					}, true);
				} else if (cfg._useMotionRearSensitivity(system_model_id)	&& cell == mCellRearSensitivity) {
					Log.e(LOG_TAG, "mCellRearSensitivity");
					AppPopupUtils.openSensitivity(SettingForMotionDetectActivity.this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int position,  TREntity selectedEntity) {
							cfg.setMotionRearSensitivity(position);
							_refreshUI(true);
						}
					}, false);
				}
				else if (cell == mCellParkRecord) {
					Log.e(LOG_TAG, "mCellParkRecord");
					AppPopupUtils.openParkMode(SettingForMotionDetectActivity.this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
						@Override
						public void onSelected(int position,  TREntity selectedEntity) {
							// The position is stored as the park-record display unit, and
							// _refreshUI shows it through timeLapseShowCodes.
							cfg.setParkRecordDisplayUnit(position);
							_refreshUI(true);
						}
					}, true);
				}
			}
		}
	};
	
	/**
	 * Runs after the front block cell handles a tap and copies the cell's current value into the
	 * config. The refresh passes true so the block cell is not rewritten from the value it just
	 * supplied.
	 */
	private View.OnClickListener mFrontMotionBlockClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "mFrontMotionBlockClickListener");
			
			ConfigEntity cfg = _cfg();
			
			if (cfg != null) {
				cfg.setMotionFrontBlock(mCellFrontMotionBlock.getValue());
				_refreshUI(true);
			}
		}
	};
	
	private View.OnClickListener mRearMotionBlockClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "mRearMotionBlockClickListener");
			
			ConfigEntity cfg = _cfg();
		
			if (cfg != null) {
				// The rear block value is written only when the model supports it, but the text
				// labels are refreshed either way.
				if (cfg._useMotionRearBlock(system_model_id))
					cfg.setMotionRearBlock(mCellRearMotionBlock.getValue());
				
				_refreshUI(true);
			}
		}
	};
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_setting);
		
		// Must follow setContentView so that layout_scrollContent exists, and must precede
		// _inflateViews, which inflates the sections into mLayoutBoxContainer.
		ButterKnife.inject(this);
		
		mHandler = new Handler();
		// The model id has to be known before _inflateViews, because it decides which sections and
		// cells exist.
		system_model_id = App.instance().getBlackBoxSystemId();
		
		ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		if(system_model_id == 101){
			actionBar.setTitle(R.string.label_settings_parking);
		}else{
			actionBar.setTitle(R.string.label_settings_motion);
		}
		
		LayoutInflater inflater = getLayoutInflater();
		
		// _inflateViews calls methods on App's config without a null check, so a config must
		// already be loaded when this activity is created.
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
		Log.e(LOG_TAG, "onOptionsItemSelected");
		boolean processed = true;
        
        switch (item.getItemId()) {
        case android.R.id.home:
        	onBackPressed();
        	break;
        	
        // Both save menu ids lead to the same confirmation flow.
        case R.id.ACTION_ID_SAVE:
        case R.id.ACTION_ID_SAVE2:
        	_confirmSaveConfig();
        	break;
        	
        default:
        	processed = super.onOptionsItemSelected(item);
        }
        
        return processed;
	}
	
	@Override
	public void onBackPressed() {
		// Leaving with unsaved edits opens a save-or-discard prompt instead of closing at once.
		if (_hasAnyuChangedSetting()) {
			_confirmSaveAndFinish();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Compares App's old snapshot with the live config using isSame. It returns false when either
	 * entity is null, so a missing snapshot never holds up leaving the screen.
	 */
	private boolean _hasAnyuChangedSetting(){
		Log.e(LOG_TAG, "_hasAnyuChangedSetting");
		/* old라섬 app에서 가진 config */
		boolean isChanged = false;
		
		mNewSettingConfigEntity = App.instance().getConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();
		
		if(mOrginalConfigEntity != null && mNewSettingConfigEntity != null){
			boolean isSame = mOrginalConfigEntity.isSame(mNewSettingConfigEntity);

			if (!isSame) {
				isChanged = true;
			}
		}
		
		return isChanged;
	}
	
	private void _confirmSaveAndFinish() {
		Log.e(LOG_TAG, "_confirmSaveAndFinish");
		// After either button the activity finishes. Yes starts the save flow and no reverts the
		// live config to the snapshot first.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if(i == DialogInterface.BUTTON_POSITIVE){
					Log.e(LOG_TAG, "BUTTON_POSITIVE");
					_doSaveConfig();
				}
				if(i == DialogInterface.BUTTON_NEGATIVE){
					Log.e(LOG_TAG, "BUTTON_NEGATIVE");
					_doSaveCancel();
				}
				finish();
			}
		};

		String title = getString(R.string.msg_do_you_want_setting_save);
		TRDialogHelper.newYesNoDialog(self(), title, null, listener);
	}
	
	private void _confirmSaveConfig() {
		Log.e(LOG_TAG, "_confirmSaveConfig");
		/* 현재 app에서 가진 WiFi Manager값	 */
		DeviceContext devctx = App.instance().getDeviceContext();
		
		// Connectivity is checked before the prompt so the user is not asked to confirm a save
		// that cannot be sent. _doSaveConfig checks it again when it runs.
		if (!devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			TRDialogHelper.newYesNoDialog(
					this,
					R.string.label_save,
					R.string.msg_do_you_want_setting_save,
					new DialogInterface.OnClickListener() {			
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							if(i == DialogInterface.BUTTON_POSITIVE){
								_doSaveConfig();
							}
						}
			});
		}
	}
	
	/**
	 * The live slot receives a new ConfigEntity filled by copyFrom, so the live and snapshot slots
	 * hold different entity objects afterward.
	 */
	private void _doSaveCancel() {
		Log.e(LOG_TAG, "_doSaveCancel");
		ConfigEntity cfg = new ConfigEntity();
		mOrginalConfigEntity = App.instance().getOldConfigEntity();
		
		cfg.copyFrom(mOrginalConfigEntity); 
		App.instance().setConfigEntity(cfg);
	}
	
	/* 설정값을 보내야함*/
	private void _doSaveConfig() {
		Log.e(LOG_TAG, "_doSaveConfig");
		/* 현재 app에서 가진 WiFi Manager값	 */
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (! devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			// The progress dialog stays open until the POST error path, the read-back result or
			// the read-back's disconnect branch closes it.
			TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);
			
			/* old Setting값 변경 */
			mNewSettingConfigEntity = App.instance().getConfigEntity();
			// The snapshot is moved forward before the POST, so a back press during the request
			// sees no changes. previousOld is kept so it can be put back if the POST fails.
			final ConfigEntity previousOld = App.instance().getOldConfigEntity();
			ConfigEntity cfg = new ConfigEntity();
			cfg.copyFrom(mNewSettingConfigEntity); 
			App.instance().setOldConfigEntity(cfg);
			
			/* 설정값 보냄 */
			/* =-------- ConfigEntity 클래스 데이터를 Map 데이터타입으로 형변환*/
			Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());
			
			String url = devctx.getConfigSaveUrl();
			/* params : <String, Object> */
			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
			cmd.start(new TRHttpCommandCallback(self(), true) {
				
				/* 리스너 시작 */
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				/* 리스너 끝 - 블랙박스 답변 */
				@Override
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error)
				{
					Log.e(LOG_TAG, "commandDidFinishLoadXml");
					if (error != null) {
						// On POST failure the progress dialog closes, the previous snapshot is put
						// back and the error is logged; no read-back follows.
						App.instance().setOldConfigEntity(previousOld);
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
					}
					else
					{
						// The read-back starts after 50 ms with the counter at 0, so this save's
						// first _getConfigBlackBox sees 1.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkConfigCount = 0;
								_getConfigBlackBox();
							}
						}, 50);
						
					}
				}
			});
		}
	}
	
	/************************************************************************/
	/** CONFIG STRING 가져오기																					**/
	/************************************************************************/
	/* 설정값을 받아와야함 */
	private void _getConfigBlackBox() {
		checkConfigCount++;
		Log.e(LOG_TAG, "_getConfigBlackBox = " + checkConfigCount);
		
		/* 현재 app에서 가진 WiFi Manager값	 */
		DeviceContext devctx = App.instance().getDeviceContext();

		// When the device is gone, the save's progress dialog is closed before the message is
		// shown.
		if (! devctx.isConnected()) {
			TRDialogHelper.closeLastProgressDialog();
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
		else {
			
			/* ConfigResponse 가져오기 */
			ConfigResponse response = new ConfigResponse();
			// ConfigResponse parses the raw GET body, and its configEntity is what the callback
			// compares with the live config.
			TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);

			cmd.start(new TRHttpCommandCallback(self(), true) {
				/* 리스너 시작 */
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				/* 리스너 끝 - 블랙박스 답변 */
				@Override
				public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error)
				{
					Log.e(LOG_TAG, "commandDidFinishLoadData");
					ConfigResponse configResponse = (ConfigResponse) response;
					
					// As the Korean note says, a failed read is not retried: the dialog closes and
					// only the error code is logged.
					if (error != null) {
						TRDialogHelper.closeLastProgressDialog();
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
						/* 네트워크 접속 실패로 더이상 진행하지 않음.(재시도 처리하지 않음)*/
					}
					else
					{
						try {
							ConfigEntity nowConfig = null;
							if(configResponse.configEntity != null){
								
								nowConfig = App.instance().getConfigEntity();
								// The live config, which was just posted, is compared with what
								// the device reports back. A null live config throws here, and the
								// catch below handles it.
								boolean isSame = nowConfig.isSame(configResponse.configEntity);
								
								if (!isSame)
								{
									// Because this flag is set to true right here, a mismatch also
									// ends with the dialog closed and the saved toast, the same as
									// a match.
									boolean display_pop_up = true;
									
									if(display_pop_up){
										TRDialogHelper.closeLastProgressDialog();
										TRToast.showLong(self(), R.string.msg_setting_saved);
										
									}else{	// 읽어온 설정값과 보내진 설정값 비교했다가 틀린경우 다시 보냄 다시 받음 
										Log.e(LOG_TAG, "##########  try sending again  #########");
										
										if(checkConfigCount < LimitCountNumber){
											mHandler.postDelayed(new Runnable()
											{
												@Override
												public void run()
												{
													_sendConfigAgain();
												}
											}, 50);
										}
										else{
											Log.e(LOG_TAG, "Fail : Count Over ");
											TRToast.showLong(self(), R.string.msg_wifi_signal_msg2);
											TRDialogHelper.closeLastProgressDialog();
										}
									}

								// ========= Now Setting & Response Setting 일치============= //
								} else{
									Log.e(LOG_TAG, "Success !! ");
									TRToast.showLong(self(), R.string.msg_setting_saved);
									TRDialogHelper.closeLastProgressDialog();
								}
								
							} else{
								// A response without a parsed entity only closes the dialog and
								// logs. No toast is shown.
								TRDialogHelper.closeLastProgressDialog();
								Log.e(LOG_TAG, "error :  configEntity == null ");
							}
						}catch(Exception e){
							// Any exception during the comparison still closes the progress
							// dialog, so the screen is not left blocked.
							Log.e(LOG_TAG, "Exception !! ");
							TRDialogHelper.closeLastProgressDialog();
						}
					}
				}
			});
		}
	}
	
	/**
	 * Re-posts the live config and, on success, schedules another read-back after 50 ms. Unlike
	 * _doSaveConfig, it does not touch the old snapshot or the counter.
	 */
	private void _sendConfigAgain(){
		Log.e(LOG_TAG, "_sendConfigAgain");
		
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (! devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		} else {
			ConfigEntity config = App.instance().getConfigEntity();
			
			/* =-------- ConfigEntity 클래스 데이터를 Map 데이터타입으로 형변환*/
			Map<String, Object> params = config.createHttpParameter();
			Log.e(LOG_TAG, "params = " + params.toString());
			
			String url = devctx.getConfigSaveUrl();
			/* params : <String, Object> */
			TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
			cmd.start(new TRHttpCommandCallback(self(), true) {
				
				/* 리스너 시작 */
				@Override
				public void commandWillStart(TRHttpCommand command)
				{
					Log.e(LOG_TAG, "commandWillStart");
				}

				/* 리스너 끝 - 블랙박스 답변 */
				@Override
				public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error)
				{
					Log.e(LOG_TAG, "commandDidFinishLoadXml");
					if (error != null) {
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
						TRDialogHelper.closeLastProgressDialog();
					}
					else
					{
						try{
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									_getConfigBlackBox();
								}
							}, 50);
							
						}catch (Exception e){
							TRDialogHelper.closeLastProgressDialog();
							Log.e(LOG_TAG, "Exception !!! ");
						}
					}
				}
			});
		}
	}

	/**
	 * Gives the two public fields empty entities until _hasAnyuChangedSetting or a save replaces
	 * them with App's entities.
	 */
	private void _mapping(){
		mOrginalConfigEntity = new ConfigEntity();
		mNewSettingConfigEntity = new ConfigEntity();
	}
	
	private void _init() {
		Log.e(LOG_TAG, "_init");
	}
	
	/**
	 * Sections are added in this order: park-record (model 101 only), sensitivity, then front and
	 * rear block when the config enables them.
	 */
	private void _inflateViews(LayoutInflater inflater) {
		ConfigEntity cfg = _cfg();
				
		mSections = new Sections();

		if(system_model_id == 101)
			mSections.addSection(SectionForParkRecordSetting());

		mSections.addSection(sectionForSensitivity());
		
		if (cfg._useMotionFrontBlock()) {
			mSections.addSection(sectionForFrontMotionBlock());
		}
		
		if (cfg._useMotionRearBlock(system_model_id)) {
			mSections.addSection(_mSectionForRearMotionBlock());
		}
		
		mSections.inflate(inflater, mLayoutBoxContainer);
		// The cell values from the config are written by _refreshUI, which onResume calls after
		// onCreate.
		mSections.updateAllView();
	}

	private Section sectionForSensitivity() {
		Log.e(LOG_TAG, "sectionForSensitivity");
		
		Section section = new Section(_SECTION_SENSITIVITY);
		ConfigEntity cfg = _cfg();

		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_motion_sensitivity_setting).toUpperCase());
		section.setFooterText("");

		// Each cell field is assigned inside the addCell call, so the list handler can later
		// compare tapped cells against it by identity.
		section.addCell(mCellFrontSensitivity = LabelValueCell.create(getString(R.string.label_settings_motion_front_sensitivity)));
		
		// When the model has no rear sensitivity, mCellRearSensitivity stays null. Every use of it
		// sits behind this same check.
		if (cfg._useMotionRearSensitivity(system_model_id))
			section.addCell(mCellRearSensitivity = LabelValueCell.create(getString(R.string.label_settings_motion_rear_sensitivity)));
		
		mSectionForSensitivity = section;
		
		return section;
	}
	
	private Section SectionForParkRecordSetting() {
		Log.e(LOG_TAG, "SectionForParkRecordSetting");
		
		Section section = new Section(_SECTION_PARK_MODE_RECORD_SETTING);
	 
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_parking_record_setting).toUpperCase());
		section.setFooterText("");

		// mCellParkRecord exists only for model 101, and _refreshUI touches it only under the same
		// id check.
		section.addCell(mCellParkRecord = LabelValueCell.create(getString(R.string.label_settings_parking_record_setting)));
		
		mSectionForParkRecordSetting = section;
		
		return section;
	}
	
	private Section sectionForFrontMotionBlock() {
		Log.e(LOG_TAG, "sectionForFrontMotionBlock");
		
		Section section = new Section(_SECTION_FRONT_MOTION_BLOCK);

		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getResources().getString(R.string.label_settings_motion_front_area_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellFrontMotionBlock = FrontMotionBlockCell.create());
		// A block cell reports taps through its own listener, not through the section's list
		// handler.
		mCellFrontMotionBlock.setMotionBlockClickListener(mFrontMotionBlockClickListener);
		
		mSectionForFrontMotionBlock = section;
		
		return section;
	}
	
	private Section _mSectionForRearMotionBlock() {
		Log.e(LOG_TAG, "_mSectionForRearMotionBlock");
		ConfigEntity cfg = _cfg();
		
		Section section = new Section(_SECTION_REAR_MOTION_BLOCK);
		
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getResources().getString(R.string.label_settings_motion_front_rear_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellRearMotionBlock = RearMotionBlockCell.create());
		
		if (cfg._useMotionRearBlock(system_model_id))
			mCellRearMotionBlock.setMotionBlockClickListener(mRearMotionBlockClickListener);
	
		mSectionForRearMotionBlock = section;
		
		return section;
	}
	
	private void checkWifiConnection() {
		/* 현재 app에서 가진 WiFi Manager값	 */
		DeviceContext devctx = App.instance().getDeviceContext();

		if (! devctx.isConnected()) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
	}

	/**
	 * With fromUser true, only the text labels are refreshed and the block cells keep what the
	 * user drew, since that value was just copied into the config. With false, the block cells are
	 * also reloaded from the config.
	 */
	private void _refreshUI(boolean fromUser) {
		Log.e(LOG_TAG, "_refreshUI");
		
		ConfigEntity cfg = _cfg();
		
		if (cfg == null) {
			Log.e(LOG_TAG, "cfg == null");
		} else {
			// findByIndex maps the stored index to a code whose text is shown. The result is used
			// without a null check, so the stored index must be one that sensitivityCodes
			// contains.
			TRCodeEntity code = SettingInfo.sensitivityCodes.findByIndex(cfg.getMotionFrontSensitivity());
			mCellFrontSensitivity.updateValue(code.getText());
			
			if (cfg._useMotionRearSensitivity(system_model_id)) {
				code = SettingInfo.sensitivityCodes.findByIndex(cfg.getMotionRearSensitivity());
				mCellRearSensitivity.updateValue(code.getText());
			}
		
			if(system_model_id == 101){
					
				// The park-record unit goes through timeLapseShowCodes, not sensitivityCodes.
				code = SettingInfo.timeLapseShowCodes.findByIndex(cfg.getParkRecordDisplayUnit());
				mCellParkRecord.updateValue(code.getText());
			}
			
			if (fromUser == false) {
				if (cfg._useMotionFrontBlock()) {
					mCellFrontMotionBlock.updateValue(cfg.getMotionFrontBlock());
				}
				
				if (cfg._useMotionRearBlock(system_model_id)) {
					mCellRearMotionBlock.updateValue(cfg.getMotionRearBlock());
				}
			}
		}
	}
	
	@Override
	public void onResume()
	{
		Log.e(LOG_TAG, "onResume");
		super.onResume();
		// Registering here and unregistering in onPause means ConfigEvent.OnLoaded is delivered
		// only while the screen is resumed.
		EventBus.getDefault().register(this);
		
		// Passes false so the block cells, and not just the labels, are filled from the config
		// each time the screen returns.
		_refreshUI(false);
	}

	@Override
	public void onPause()
	{
		Log.e(LOG_TAG, "onPause");
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public ConfigEntity getConfigEntity() {
		Log.e(LOG_TAG, "ConfigEntity");
		return mConfigEntity;
	}
	
	/**
	 * Every read goes to App's current config rather than a local copy, so edits made here are
	 * visible app-wide at once.
	 */
	private ConfigEntity _cfg() {
		Log.e(LOG_TAG, "_cfg");
		return App.instance().getConfigEntity();
	}
	
	/**
	 * EventBus finds this handler by its name and parameter type. The refresh is posted to
	 * mHandler, which was created in onCreate, so the UI update runs on that handler's thread
	 * whatever thread delivers the event.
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
