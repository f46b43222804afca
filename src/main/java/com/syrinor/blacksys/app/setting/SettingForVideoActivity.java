/*
 * Shows the video settings screen for a connected recording device and builds either a CCTV or a
 * WIFI set of sections from the app's system id: id 13 takes the CCTV path and every other id
 * takes the WIFI path. Edits made through popup lists and switches go straight into the shared
 * ConfigEntity held by App, and _refreshUI redraws the cell values from it. A save posts that
 * entity's HTTP parameters to the device. When the device answers without error, a copy is stored
 * as the old config, and later comparisons use it to detect unsaved changes. Leaving with changes
 * asks the user to save or to restore the old config. onResume and onPause pair the EventBus
 * registration, and onPause also writes the phone-media flag to shared preferences.
 */
package com.syrinor.blacksys.app.setting;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

/**
 * self() is inherited from AppActivity and is the context used for dialogs, toasts and HTTP
 * callbacks throughout this class.
 */
public class SettingForVideoActivity extends AppActivity { private static final int										ACTION_ID_SAVE				= 0x01;

	private final static String							LOG_TAG								= SettingForVideoActivity.class.getSimpleName();

	/**
	 * The generated ViewInjector binds this during ButterKnife.inject in onCreate. Every section
	 * list is inflated into this container, so binding must happen before _inflateViews runs.
	 */
	@InjectView(R.id.layout_scrollContent) 
	ViewGroup																mLayoutBoxContainer;	
	/**
	 * Both entity fields are reassigned from App before each comparison or send, so the empty
	 * instances that _mapping puts here only last until then.
	 */
	public ConfigEntity																mNewSettingConfigEntity;
	public ConfigEntity																mOrginalConfigEntity;
	/**
	 * Only the public getConfigEntity returns this field. The screen itself reads and edits the
	 * App-held entity through _cfg.
	 */
	private ConfigEntity																mConfigEntity;

	/**
	 * Section keys passed to the Section constructors; _changeMenuAsModel_WIFI hands them to
	 * Sections.sectionGone to hide a whole section.
	 */
	private static String 										_SECTION_RECORDING_VIDEO_QUALITY			=  "recordingVideoQuality";
	private static String 										_SECTION_VIDEO_SETTING			=  "videoSetting";
	private static String 										_SECTION_REAR_SETTING			=  "rearSetting";
	private static String 										_SECTION_RECORDING_VIDEO_SETTING			=  "videoRecordingSetting";
	private static String 										_SECTION_PARK_MODE_NIGHTVISON_SETTING			=  "parkNightVisionSetting";

    private static String 										_SECTION_RECORDING_VIDEO_QUALITY_CCTV			=  "recordingVideoQuality_cctv";
    private static String 										_SECTION_RECORDING_VIDEO_RESOLUTION_CCTV			=  "recordingVideoResolution_cctv";
    private static String 										_SECTION_RECORDING_VIDEO_FRAME_CCTV			=  "recordingVideoFrame_cctv";
    private static String 										_SECTION_RECORDING_VIDEO_BRIGHTNESS_CCTV			=  "recordingVideoBrightness_cctv";
    
    private static String 										_SECTION_RECORDING_MEDIA_SELECT			=  "selectMedia";	
    
    
        
    /**
     * Holds whichever section set _inflateViews built. The section and cell fields below are
     * assigned only by the builders of the branch that ran, so the other branch's fields stay
     * null; the media-select section and cell are the exception, because both branches add them.
     */
    private Sections																mSections;
	private Section																	mSectionForRecordingVideoQuality_cctv;
	private Section																	mSectionForRecordingVideoResolution_cctv;
	private Section																	mSectionForRecordingVideoFrame_cctv;
	private Section																	mSectionForRecordingVideoBrightness_cctv;
	private Section																	mSectionForSelectMedia;  	
    
	private Section																	mSectionForRecordingVideoQuality;
	private Section																	mSectionForVideoSetting;
    private Section																	mSectionForRearSetting;
    private Section																	mSectionForNightVisionSetting;

	/**
	 * CCTV cells. onClick_CCTV compares each one by reference against the clicked view's tag.
	 */
	private LabelValueCell															mCellVideoQuality_cctv;
	private LabelValueCell															mCellVideoResolution_cctv;
	private LabelValueCell															mCellVideoFrame_cctv;
	private LabelValueCell															mCellVideoBrightness_cctv;
	private LabelValueCell															mCellVideoSharpness_cctv;
	private LabelValueCell															mCellVideoNoiseFilter_cctv;
	/**
	 * Added in both layouts. It shows App's phone-media flag, not a ConfigEntity field.
	 */
	private SwitchCell																mCellSelectMedia;

	/**
	 * WIFI cells. onClick_WIFI or mCheckedChangeListener matches them by reference.
	 */
	private LabelValueCell															mCellFrontVideoQuality;
	private LabelValueCell															mCellRearVideoQuality;
	private LabelValueCell															mCellFrontBrightness;
	private LabelValueCell															mCellRearBrightness;
	private LabelValueCell															mCellFrameSetting;
	private SwitchCell																mCellRearVideoReversal;
	private SwitchCell																mCellNightVision;
	
	/**
	 * Created in onCreate on the main thread, so posted refreshes and the delayed read-back and
	 * resend steps run back on that thread.
	 */
	private Handler																	mHandler;

	/**
	 * Read once in onCreate before inflation. Every switch on it in this class sends 13 to the
	 * CCTV methods and any other value to the WIFI methods.
	 */
	private int																		system_model_id				= 0;
	/**
	 * The switch listener writes only when this is true. _refreshUI sets it to its argument and
	 * restores true afterwards, so a check-change callback during a _refreshUI(false) redraw is
	 * ignored.
	 */
	private boolean																	mfromUser					= true;
	/**
	 * Attempt counter for the read-back loop. It is reset to 0 before the first read, and
	 * _getConfigBlackBox adds 1 on each read; a resend is scheduled only while the count is below
	 * LimitCountNumber. With a limit of 2: read 1 mismatches and triggers one resend, read 2
	 * mismatches again and stops.
	 */
	private int checkConfigCount = 0;
	private int LimitCountNumber = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG, "onCreate");
		
		super.onCreate(savedInstanceState);

		// The layout must be set and ButterKnife must bind before _inflateViews fills
		// mLayoutBoxContainer.
		setContentView(R.layout.activity_app_setting);
		ButterKnife.inject(this);

		mHandler = new Handler();

		// Must come before _inflateViews and _changeMenuAsModel, because both branch on this id.
		system_model_id = App.instance().getBlackBoxSystemId();

		final ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.label_settings_video);

		final LayoutInflater inflater = getLayoutInflater();
		// Builds the sections and hides what the model does not support. Cell values are not
		// filled until onResume calls _refreshUI.
		_inflateViews(inflater);
		
		// Runs after inflation; nothing during inflation reads the two entities it resets.
		_mapping();  

		_init(); 
	}

	@Override
	public void onResume() {
		Log.e(LOG_TAG, "onResume");
		super.onResume();

		// Registered only while resumed, so ConfigEvent.OnLoaded reaches this screen only when it
		// is visible. onPause unregisters.
		EventBus.getDefault().register(this);
		 
		// false blocks the switch listener from writing redraw-driven switch changes back into the
		// config.
		_refreshUI(false);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// R.menu.save supplies the ACTION_ID_SAVE and ACTION_ID_SAVE2 items handled in
		// onOptionsItemSelected.
		inflater.inflate(R.menu.save, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnValue = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			// Goes through the overridden onBackPressed, so the up button also triggers the
			// unsaved-changes prompt.
			onBackPressed();
			break;

		// Both save item ids lead to the same connection check and confirmation dialog.
		case R.id.ACTION_ID_SAVE:
		case R.id.ACTION_ID_SAVE2:
			_confirmSaveConfig(); 
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}

		return returnValue; 
	}
	
	@Override
	public void onBackPressed()
	{
		Log.e(LOG_TAG, "onBackPressed");
		
		// With unsaved edits the dialog takes over. Its handler calls finish() after either
		// choice, so super.onBackPressed is not called on this path.
		if(_hasAnyuChangedSetting())
		{
			_confirmSaveAndFinish();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	//저장을 눌렀는지에 대한 확인후 종료 할지 여부에 대한 체크 설정값이 변경되었는지 확인
	private boolean _hasAnyuChangedSetting()
	{
		// Compares the live App config with the last-saved copy using isSame. If either is null,
		// it reports no change and back exits without a prompt.
		boolean bSettingChanged = false;
		mNewSettingConfigEntity  = App.instance().getConfigEntity();
		mOrginalConfigEntity  = App.instance().getOldConfigEntity();  
		if(mOrginalConfigEntity != null &&  mNewSettingConfigEntity != null)
		{
			boolean f= mOrginalConfigEntity.isSame(mNewSettingConfigEntity);
			if(f == false)
				bSettingChanged = true;
		}
		
		return bSettingChanged;
	}
	
	private void _confirmSaveAndFinish()
	{
		Log.e(LOG_TAG, "onBackPressed");
		
		// Positive starts a save, negative restores the old config into App, and then finish()
		// runs at once without waiting for the device's reply to the save.
		TRDialogHelper.newYesNoDialog(self(), getString(R.string.msg_do_you_want_setting_save), null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE)
				{	
				   Log.e(LOG_TAG, "BUTTON_POSITIVE");
			       _doSaveConfig();
				} 
				if(which == DialogInterface.BUTTON_NEGATIVE)
				{
				   Log.e(LOG_TAG, "BUTTON_NEGATIVE");
				   _doSaveCancel();				   
				}
				finish();
			}
		});
	}	

	private void _confirmSaveConfig() {
		// Checks the connection before asking, so an offline device gets a message instead of a
		// confirmation. _doSaveConfig checks again because _confirmSaveAndFinish reaches it
		// without this step.
		DeviceContext devctx = App.instance().getDeviceContext();
		if (devctx.isConnected() == false) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}
		TRDialogHelper.newYesNoDialog(this, R.string.label_save, R.string.msg_do_you_want_setting_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					_doSaveConfig();
				}
			}
		});
	}

	
	private void _doSaveCancel()
	{
		Log.e(LOG_TAG, "_doSaveCancel");
		// Discards edits by installing a new entity filled from the old config, not the old entity
		// object itself, so the live entity and the baseline stay separate objects.
		ConfigEntity cfg = new ConfigEntity();
		mOrginalConfigEntity  = App.instance().getOldConfigEntity();
		cfg.copyFrom(mOrginalConfigEntity);
		App.instance().setConfigEntity(cfg);
		
	}
	private void _doSaveConfig() {
		Log.e(LOG_TAG, "_doSaveConfig");
		// Repeated here because the back-press path calls this method directly, without the check
		// in _confirmSaveConfig.
		DeviceContext devctx = App.instance().getDeviceContext();
		if (devctx.isConnected() == false) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}
		// The progress dialog stays up until one of the callbacks closes it with
		// closeLastProgressDialog.
		TRDialogHelper.newProgressDialog(self(), R.string.msg_processing);
		
		// The baseline becomes a copy rather than the same reference, so later edits to the live
		// entity still show up as a difference in _hasAnyuChangedSetting. It is installed only
		// once the device accepts the save.
		mNewSettingConfigEntity  = App.instance().getConfigEntity();
		final ConfigEntity savedCfg = new ConfigEntity();
		savedCfg.copyFrom(mNewSettingConfigEntity);
		
		 
		// Parameters are taken from the live entity at send time. Edits made while the request is
		// in flight are not sent, but they still differ from savedCfg afterwards.
		Map<String, Object> params = mNewSettingConfigEntity.createHttpParameter();
		Log.e(LOG_TAG, "params = " + params.toString());
		String url = devctx.getConfigSaveUrl();

		// Posted as XML. Success is decided only by error being null; resultData is not read.
		TRHttpCommand cmd = TRHttpCommandUtils.createForXmlPost(url, params);
		cmd.start(new TRHttpCommandCallback(self(), true) {
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}

			@Override
			public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e(LOG_TAG, "commandDidFinishLoadXml");
				// On error the baseline is left as it was, so the edits still count as unsaved
				// when the user presses back.
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
					return;
				}
				App.instance().setOldConfigEntity(savedCfg);
				// While this flag is false, success is reported at once. The else branch would
				// instead start the read-back check 50 ms later, with the counter reset to 0.
				boolean forDataCheckTest = false;
				if(forDataCheckTest == false)
				{
					TRDialogHelper.closeLastProgressDialog();
				  	TRToast.showLong(self(), R.string.msg_setting_saved);
				}
				else
			    {
				  /***************  Config 설정시 이상 동작 확인***********************/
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
	
	/**
	 * Reads the device's current config and compares it with the live App entity. It forms a
	 * read-back loop with _sendConfigAgain, and checkConfigCount limits that loop.
	 */
	private void _getConfigBlackBox() { 
		// Incremented before the connection check, so an attempt that stops because the device is
		// offline still counts.
		checkConfigCount += 1;
		Log.e(LOG_TAG, "_getConfigBlackBox = " +checkConfigCount); 
		DeviceContext devctx = App.instance().getDeviceContext();
		if (devctx.isConnected() == false) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		}

		final ConfigResponse response = new ConfigResponse();
		// Raw GET whose body is parsed into ConfigResponse. The callback's response parameter
		// shadows this local and is cast back to ConfigResponse.
		TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(devctx.getConfigUrl(), null, response);
		cmd.start(new TRHttpCommandCallback(self(), true) { 
			@Override
			public void commandWillStart(TRHttpCommand command) {
				Log.e(LOG_TAG, "commandWillStart");
			}
 
			@Override
			public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse response, TRError error) {
			
			   Log.e(LOG_TAG, "commandDidFinishLoadData");
				ConfigResponse bx = (ConfigResponse) response;
				if (error != null) {
					TRDialogHelper.closeLastProgressDialog();					
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
					return;
				}
				
				try
				{
				  // A response without a parsed entity closes the dialog and shows no toast.
				  if(bx.configEntity != null)
				  { 
					  ConfigEntity nowConfig = App.instance().getConfigEntity();
					  // A mismatch takes the branch below. While display_pop_up is true it still
					  // reports the settings as saved; the else branch would resend while
					  // checkConfigCount is below LimitCountNumber, otherwise it shows the signal
					  // message.
					  boolean _isSameConfig = nowConfig.isSame(bx.configEntity);
					  if(_isSameConfig == false)
					  { 
						  boolean display_pop_up = true;
						  if(display_pop_up)
						  {
							  TRDialogHelper.closeLastProgressDialog();
							  TRToast.showLong(self(), R.string.msg_setting_saved);
						  }
						  else
						  {
							  Log.e(LOG_TAG, "##########  try sending again  #########");
							  if(checkConfigCount < LimitCountNumber)
							  {
								  mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
									 _sendConfigAgain();
								    }
								  }, 50);
							  }
							  else
							  { 
								  Log.e(LOG_TAG, "Fail : Count Over ");
								  TRToast.showLong(self(), R.string.msg_wifi_signal_msg2);
								  TRDialogHelper.closeLastProgressDialog();
							  }
						  }
					  }	
					  else
					  {
						  // The device returned the same values as the live entity, so the save is
						  // confirmed.
						  Log.e(LOG_TAG, "Success !! ");
						  TRToast.showLong(self(), R.string.msg_setting_saved);
						  TRDialogHelper.closeLastProgressDialog();
					  }
					  
				  }
				  else
				  {
					  TRDialogHelper.closeLastProgressDialog();
					  Log.e(LOG_TAG, "error :  configEntity == null ");
				  }
				}
				catch(Exception e2){
					Log.e(LOG_TAG, "Exception !! ");
					TRDialogHelper.closeLastProgressDialog();
				}
			}
		});
	}
   /**
    * Posts the live config again and, once the device accepts it, schedules another read-back 50
    * ms later. The progress dialog from the first save stays open through this round trip and is
    * closed only by an error or by the next read-back.
    */
   private void _sendConfigAgain() {
		Log.e(LOG_TAG, "_sendConfigAgain");
		DeviceContext devctx = App.instance().getDeviceContext();
		if (devctx.isConnected() == false) {
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
			return;
		} 
		ConfigEntity config =  App.instance().getConfigEntity();
		Map<String, Object> params = config.createHttpParameter();
		Log.e(LOG_TAG, "params = " + params.toString());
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
				// On error the loop ends here: the dialog closes and no further read is scheduled.
				if (error != null) { 
					Log.e(LOG_TAG, "error = " + error.getErrorCode());
					TRDialogHelper.closeLastProgressDialog();
					return;
				}
				 
				try
				{
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
						 _getConfigBlackBox();
					    }
					  }, 50);
				}
				catch(Exception e3){
					TRDialogHelper.closeLastProgressDialog();
					Log.e(LOG_TAG, "Exception !!! ");
				}
				
			}
		});

	}
	
	/**
	 * Gives both entity fields empty instances. Each is replaced from App before it is compared or
	 * sent.
	 */
	private void _mapping() {
		mOrginalConfigEntity = new ConfigEntity();
		mNewSettingConfigEntity = new ConfigEntity();
	}
	
	private void _init() {
		Log.e(LOG_TAG, "_init");
	}

	private void _inflateViews(LayoutInflater inflater) {
		Log.e(LOG_TAG, "_inflateViews");
		
		// 13 selects the CCTV sections; 14, 100, 101 and any other id get the WIFI sections.
		switch(system_model_id)
		{
		    case 13 :	    	
			_inflateViews_CCTV(inflater);
			break;			
			
		    case 14:
		    case 100:
		    case 101:
		    	_inflateViews_WIFI(inflater);
			break;
			
		    default:
		    	_inflateViews_WIFI(inflater);
			break;
		}
	}

	/**
	 * Adds five sections in display order, inflates them into the container and pushes cell state
	 * to the views. It then applies model-specific hiding, which for CCTV changes nothing.
	 */
	private void _inflateViews_CCTV(LayoutInflater inflater) {
		Log.e(LOG_TAG, "_inflateViews_CCTV");
		mSections = new Sections();  
		mSections.addSection(_sectionForRecordingImageQuality_cctv());
		mSections.addSection(_sectionForRecordingImageResolution_cctv());
		mSections.addSection(_sectionForRecordingImageFrame_cctv());
		mSections.addSection(_sectionForRecordingImageBrightness_cctv());
		mSections.addSection(_sectionForSelectMedia());
				
		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView(); 
		_changeMenuAsModel();
	}
	
	/**
	 * All sections are added and inflated first. _changeMenuAsModel then hides what the model
	 * lacks, and it relies on the section and cell fields these builders assign.
	 */
	private void _inflateViews_WIFI(LayoutInflater inflater) {
		Log.e(LOG_TAG, "_inflateViews_WIFI");
		mSections = new Sections();  
		mSections.addSection(_sectionForRecordingImageQuality());
		mSections.addSection(_sectionForImageSetting());
		mSections.addSection(_sectionForRearSetting());
		mSections.addSection(SectionForNightVisionSetting());
		mSections.addSection(_sectionForSelectMedia());
		
		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView(); 
		_changeMenuAsModel();
	}
	/**
	 * Each builder wires the shared mListActionHandler so taps reach onClick_*. It stores the
	 * section in its field and keeps each created cell in a field for tag matching.
	 */
	private Section _sectionForRecordingImageQuality_cctv() {
		Log.e(LOG_TAG, "_sectionForRecordingImageQuality_cctv");
		Section section = new Section(_SECTION_RECORDING_VIDEO_QUALITY_CCTV);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_video_quality)
				.toUpperCase());
		section.setFooterText(
				getString(R.string.msg_cofig_need_turnedoff_msg_3));
		section.addCell(mCellVideoQuality_cctv = LabelValueCell
				.create(getString(R.string.label_settings_video_quality_cctv)));

		mSectionForRecordingVideoQuality_cctv = section;
		return section;
	}
	private Section _sectionForRecordingImageResolution_cctv() {
		Log.e(LOG_TAG, "_sectionForRecordingImageQuality_cctv");
		Section section = new Section(_SECTION_RECORDING_VIDEO_RESOLUTION_CCTV);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(
				getString(R.string.label_settings_recording_resolution).toUpperCase());
		section.setFooterText(
				getString(R.string.msg_cofig_need_turnedoff_msg_3));
		section.addCell(mCellVideoResolution_cctv = LabelValueCell
				.create(getString(R.string.label_settings_recording_resolution)));

		mSectionForRecordingVideoResolution_cctv = section;
		return section;
	}

	private Section _sectionForRecordingImageFrame_cctv() {
		Log.e(LOG_TAG, "_sectionForRecordingImageQuality_cctv");
		Section section = new Section(_SECTION_RECORDING_VIDEO_FRAME_CCTV);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_rear_frame_setting)
				.toUpperCase());
		section.setFooterText(
				getString(R.string.msg_cofig_need_turnedoff_msg_3));
		section.addCell(mCellVideoFrame_cctv = LabelValueCell
				.create(getString(R.string.label_settings_rear_frame_setting)));

		mSectionForRecordingVideoFrame_cctv = section;
		return section;
	}
	private Section _sectionForRecordingImageBrightness_cctv() {
		Log.e(LOG_TAG, "_sectionForRecordingImageQuality_cctv");
		Section section = new Section(_SECTION_RECORDING_VIDEO_BRIGHTNESS_CCTV);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_video_brightness_settings)
				.toUpperCase());
		section.setFooterText("");
				
		// One section carries three cells; onClick_CCTV tells them apart by reference.
		section.addCell(mCellVideoBrightness_cctv = LabelValueCell
				.create(getString(R.string.label_settings_video_brightness)));
		
		section.addCell(mCellVideoSharpness_cctv = LabelValueCell
				.create(getString(R.string.label_settings_video_sharpness)));
		
		section.addCell(mCellVideoNoiseFilter_cctv = LabelValueCell
				.create(getString(R.string.label_settings_video_noisefilter)));
		
		

		mSectionForRecordingVideoBrightness_cctv = section;
		return section;
	}
	
	
	/**
	 * Shared by both layouts. The switch starts unchecked and takes App's phone-media flag on the
	 * first _refreshUI.
	 */
	private Section _sectionForSelectMedia() {
		Log.e(LOG_TAG, "_sectionForSelectMedia");
		Section section = new Section(_SECTION_RECORDING_MEDIA_SELECT);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_media_select).toUpperCase());
		section.setFooterText(
				getString(R.string.label_settings_auto_save_msg));
		section.addCell(mCellSelectMedia = SwitchCell.create(
				getString(R.string.label_settings_media_select), false, 
				mCheckedChangeListener));
		 
		
		mSectionForSelectMedia = section;
		return section;
	}
	/**
	 * The rear cell is added here, but its visibility is recomputed on every WIFI redraw from
	 * _useVideoEncodingBitrateRear.
	 */
	private Section _sectionForRecordingImageQuality() {
		Log.e(LOG_TAG, "_sectionForRecordingImageQuality");
		Section section = new Section(_SECTION_RECORDING_VIDEO_QUALITY);
		section.setListActionHandler(mListActionHandler);
		section.setHeaderText(getString(R.string.label_settings_video_quality)
				.toUpperCase());
		section.setFooterText(
				getString(R.string.msg_setting_video_change_msg_1));
		
		section.addCell(mCellFrontVideoQuality = LabelValueCell
				.create(getString(R.string.label_settings_video_quality_front)));
		
		section.addCell(mCellRearVideoQuality = LabelValueCell
				.create(getString(R.string.label_settings_video_quality_rear))); 
		
		mSectionForRecordingVideoQuality = section;
		
		
		
		return section;
	}

	private Section _sectionForImageSetting() {
		Log.e(LOG_TAG, "_sectionForImageSetting");
		Section section = new Section(_SECTION_VIDEO_SETTING);
		section.setListActionHandler(mListActionHandler); 
		section.setHeaderText(
				getString(R.string.label_settings_video_setting).toUpperCase());
		section.addCell(mCellFrontBrightness = LabelValueCell.create(
				getString(R.string.label_settings_video_brightness_front)));
		section.addCell(mCellRearBrightness = LabelValueCell.create(
				getString(R.string.label_settings_video_brightness_rear)));		
		
		mSectionForVideoSetting = section;
		return section;
	}
	
	private Section _sectionForRearSetting() {
		Log.e(LOG_TAG, "_sectionForRearSetting");
		Section section = new Section(_SECTION_REAR_SETTING);
		section.setListActionHandler(mListActionHandler); 
		section.setHeaderText(getString(R.string.label_settings_rear_setting).toUpperCase()); 
		section.setFooterText("");
		section.addCell(mCellFrameSetting = LabelValueCell.create(
				getString(R.string.label_settings_rear_frame_setting)));
		section.addCell(mCellRearVideoReversal = SwitchCell.create(
				getString(R.string.label_settings_rear_video_flip), false, 
				mCheckedChangeListener));
		 
		
		mSectionForRearSetting = section;
		return section;
	}
	
	/**
	 * Added to the WIFI layout, but _changeMenuAsModel_WIFI hides this section for every model.
	 */
	private Section SectionForNightVisionSetting() {
		Log.e(LOG_TAG, "SectionForNightVisionSetting");
		Section section = new Section(_SECTION_PARK_MODE_NIGHTVISON_SETTING);
		section.setListActionHandler(mListActionHandler); 
		section.setHeaderText(getString(R.string.label_settings_parking_nightvision_setting).toUpperCase());
		section.setFooterText("");
		section.addCell(mCellNightVision = SwitchCell.create(getString(R.string.label_settings_parking_nightvision_setting), false, 
				mCheckedChangeListener));
		 
		
		mSectionForNightVisionSetting = section;
		return section;
	}
	
	private void _changeMenuAsModel_CCTV()
	{
	}
	/**
	 * Runs once after inflation, using the config as it is at that moment. A null config returns
	 * early and leaves every section visible.
	 */
	private void _changeMenuAsModel_WIFI()
	{
		ConfigEntity cfg = _cfg();
		if (cfg == null) {
			Log.e(LOG_TAG, "cfg == null");
			return;
		}
		// Each capability check takes system_model_id, so the same config can expose different
		// cells on different models.
		if(!cfg._useVideoEncodingBitrate(system_model_id))
		   mSections.sectionGone(_SECTION_RECORDING_VIDEO_QUALITY);
		
		
		if(!cfg._useVideoBrightnessRear(system_model_id))
			mSectionForVideoSetting.setCellVisible(mCellRearBrightness, false);
		
		// The rear section goes only when the model supports neither flip nor rear fps. If only
		// fps is unsupported, the section stays and just its frame cell is hidden below.
		if((!cfg._useVideoFlipRearVideo(system_model_id)) && (!cfg._useVideoRearFps(system_model_id)))
			mSections.sectionGone(_SECTION_REAR_SETTING);
		
		if(!cfg._useVideoRearFps(system_model_id))
			mSectionForRearSetting.setCellVisible(mCellFrameSetting, false);
	
		// Hidden unconditionally. mCellNightVision still receives values in _refreshUI_WIFI.
		mSections.sectionGone(_SECTION_PARK_MODE_NIGHTVISON_SETTING);
		
	}
	
	private void _changeMenuAsModel()
	{
		switch(system_model_id)
		{
		    case 13 :	    	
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
	
	/**
	 * mfromUser holds the argument only for the length of the redraw and goes back to true
	 * afterwards, so the switch listener's guard blocks only non-user redraws.
	 */
	private void _refreshUI(boolean fromUser) {
		Log.e(LOG_TAG, "_refreshUI");
		mfromUser = fromUser;
		switch(system_model_id)
		{
		    case 13 :	    	
		    	_refreshUI_CCTV(fromUser);
			break;
			
		    case 14:
		    case 100:
		    case 101:
				_refreshUI_WIFI(fromUser);
			break;
			
		    default:
		    	_refreshUI_WIFI(fromUser);
			break;
		}
	
		mfromUser = true;
	}
	
	/**
	 * Each stored config index is looked up in a SettingInfo code table, and the matching entry's
	 * text is shown in its cell.
	 */
	private void _refreshUI_CCTV(boolean fromUser) {
		Log.e(LOG_TAG, "_refreshUI_CCTV");
		ConfigEntity cfg = _cfg();
		if (cfg == null) {
			Log.e(LOG_TAG, "cfg == null");
			return;
		}
		
		TRCodeEntity code;
		
		code = SettingInfo.videoQualityCode.findByIndex(cfg.getVideoEncodingBitrate_cctv());
	    mCellVideoQuality_cctv.updateValue(code.getText());
	    
		code = SettingInfo.videoResoultionCode.findByIndex(cfg.getVideoResolution());
	    mCellVideoResolution_cctv.updateValue(code.getText());
	    
		code = SettingInfo.videoFrameCode.findByIndex(cfg.getVideoFps());
	    mCellVideoFrame_cctv.updateValue(code.getText());
	    
	    int position = cfg.getVideoBrightness_cctv();
		
		code = SettingInfo.videoBrightnessCode.findByIndex(position);
	    mCellVideoBrightness_cctv.updateValue(code.getText());
	    
		code = SettingInfo.videoSharpnessCode.findByIndex(cfg.getVideoSharpness());
	    mCellVideoSharpness_cctv.updateValue(code.getText());
	    
		code = SettingInfo.videoNoiseFilterCode.findByIndex(cfg.getVideoNoiseFilter());
	    mCellVideoNoiseFilter_cctv.updateValue(code.getText());
		
	    // The media switch reads App's flag, not the config.
	    mCellSelectMedia.updateChecked(App.instance().ismPhoneMedia());
	    
	}
	
	private void _refreshUI_WIFI(boolean fromUser) {
		Log.e(LOG_TAG, "_refreshUI_WIFI");
		ConfigEntity cfg = _cfg();
		if (cfg == null) {
			Log.e(LOG_TAG, "cfg == null");
			return;
		}
		
		TRCodeEntity code;
		// The bitrate cells are filled only when the model supports encoding bitrate. Rear-cell
		// visibility is set on every redraw, so it follows the current config.
		if(cfg._useVideoEncodingBitrate(system_model_id) == true)
		{	
		  code = SettingInfo.videoQualityCode.findByIndex(cfg.getVideoEncodingBitrate());
	      mCellFrontVideoQuality.updateValue(code.getText());
	      
		  if(cfg._useVideoEncodingBitrateRear(system_model_id) == false)
		  {
			  mSectionForRecordingVideoQuality.setCellVisible(mCellRearVideoQuality, false);
		  }
		  else
		  {
			  mSectionForRecordingVideoQuality.setCellVisible(mCellRearVideoQuality, true);
			  code = SettingInfo.videoQualityCode.findByIndex(cfg.getVideoEncodingBitrateRear());
			  Log.e(LOG_TAG, "mCellRearVideoQuality.updateValue = "+code.getText()); 
			  mCellRearVideoQuality.updateValue(code.getText());
		  }
		}
		
		
		// Front brightness is filled on every model.
		code = SettingInfo.frontVideoSettingCode.findByIndex(cfg.getVideoBrightness());
	    mCellFrontBrightness.updateValue(code.getText());
	        
	    if(cfg._useVideoBrightnessRear(system_model_id) == true)
	    {
		   code = SettingInfo.rearVideoSettingCode.findByIndex(cfg.getVideoBrightnessRear());
		   mCellRearBrightness.updateValue(code.getText());
	    }
		
		// Updated even though the night vision section is hidden for every WIFI model.
		mCellNightVision.updateChecked(cfg.getNightVision());
	    
		// Rear fps and flip cells are written only when the model supports them; otherwise they
		// keep their earlier text or state.
		if(cfg._useVideoRearFps(system_model_id) == true)
		{
		  code = SettingInfo.rearFrameSettingCodes.findByIndex(cfg.getVideoRearFps());
		  mCellFrameSetting.updateValue(code.getText());
		}
		
		if(cfg._useVideoFlipRearVideo(system_model_id) == true)
		{
		  mCellRearVideoReversal.updateChecked(cfg.getVideoFlipRearVideo());
		}
	    
	    mCellSelectMedia.updateChecked(App.instance().ismPhoneMedia());  
	}

	@Override
	public void onPause() {
		Log.e(LOG_TAG, "onPause");
		// Unregisters the subscription taken in onResume, then writes the phone-media flag, so the
		// flag is stored each time the screen leaves the foreground.
		super.onPause();
		EventBus.getDefault().unregister(this);
		
		writeSettingPhoneMedia();
		
		
	}
	/**
	 * Shared by every SwitchCell; the cell is found through the button's tag. Nothing is written
	 * while mfromUser is false or the config is null. If flipping is unsupported, a flip change
	 * matches none of the branches below and is dropped.
	 */
	private CompoundButton.OnCheckedChangeListener 							mCheckedChangeListener						= new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			ConfigEntity cfg = _cfg();
			if (cfg != null && mfromUser == true) {
				TRSettingCell cell = (TRSettingCell) compoundButton.getTag();
				if(cfg._useVideoFlipRearVideo(system_model_id) == true && cell == mCellRearVideoReversal) {
					Log.e(LOG_TAG, "OnClick mCellRearImageReversal: @@@@@@@@@@@@@@@@@@@@@ "+isChecked);
					cfg.setVideoFlipRearVideo(isChecked);
					_refreshUI(true);
				}
				else if (cell == mCellNightVision) {
					Log.e(LOG_TAG, "OnClick mCellNightVision: @@@@@@@@@@@@@@@@@@@@@ "+isChecked);
					cfg.setNightVision(isChecked);
					_refreshUI(true);
				}
				else if (cell == mCellSelectMedia) {
					Log.e(LOG_TAG, "OnClick mCellRearImageReversal: @@@@@@@@@@@@@@@@@@@@@ "+isChecked);
					// The media choice is kept in App rather than in the config entity, and
					// onPause writes it to preferences.
					App.instance().setmPhoneMedia(isChecked);
					_refreshUI(true);
				}
				

			}
		}
	};

	/**
	 * Tap handler shared by all sections. onItemClick does nothing, and onClick routes by
	 * system_model_id like the rest of the class.
	 */
	private TRListActionHandler 											mListActionHandler							= new TRListActionHandler() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		}
		
		@Override
		public void onClick(View v) {
			Log.e(LOG_TAG, "mListActionHandler : onClick_WIFI");
			switch(system_model_id)
			{
			    case 13 :	    	
			    	onClick_CCTV(v);
				break;
				
			    
			    case 14:
			    case 100:
			    case 101:
			    	onClick_WIFI(v);
				break;
				
			    default:
			    	onClick_WIFI(v);
				break;
			}
			
		}
	};

	/**
	 * Each branch opens a popup for the tapped cell. On selection, the chosen list position is
	 * written into the config and the screen is redrawn. cfg is captured when the popup opens, so
	 * a selection writes into that entity even if App has since installed another one.
	 */
	public void onClick_CCTV(View v) {
		Log.e(LOG_TAG, "onClick_CCTV");
		final ConfigEntity cfg = _cfg();     
		if (cfg != null) { 
			TRSettingCell cell = (TRSettingCell) v.getTag();
			if (cell == mCellVideoQuality_cctv) {
				Log.e(LOG_TAG, "mCellVideoQuality_cctv");
				AppPopupUtils.openVideoQuality_cctv(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								// The position is stored as the index that _refreshUI_CCTV later
								// passes to findByIndex, e.g. picking the third entry stores 2.
								cfg.setVideoEncodingBitrate_cctv(position);
								// Quality, resolution and frame changes also show a wait message;
								// the brightness, sharpness and noise-filter changes do not.
								TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg);
								_refreshUI(true);
							}
						}, true);
			}  else if (cell == mCellVideoResolution_cctv) {
				Log.e(LOG_TAG, "mCellVideoResolution_cctv");
				AppPopupUtils.openVideoResolution(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoResolution(position);
								TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg);
								_refreshUI(true);
							}
						}, false);
			}  else if (cell == mCellVideoFrame_cctv) {
				Log.e(LOG_TAG, "mCellVideoFrame_cctv");
				AppPopupUtils.openVideoFrame(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoFps(position);
								TRDialogHelper.newMessageDialog(self(), R.string.msg_cofig_need_wait_msg);
								_refreshUI(true);
							}
						}, false);
			}  else if (cell == mCellVideoBrightness_cctv) {
				Log.e(LOG_TAG, "mCellVideoBrightness_cctv");
				AppPopupUtils.openVideoBrightness(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoBrightness_cctv(position);
								_refreshUI(true);
							}
						}, true);
			}  else if (cell == mCellVideoSharpness_cctv) {
				Log.e(LOG_TAG, "mCellVideoSharpness_cctv");
				AppPopupUtils.openVideoSharpness(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoSharpness(position);
								_refreshUI(true);
							}
						}, false);
			}  else if (cell == mCellVideoNoiseFilter_cctv) {
				Log.e(LOG_TAG, "mCellVideoNoiseFilter_cctv");
				AppPopupUtils.openVideoNoiseFilter(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoNoiseFilter(position);
								_refreshUI(true);
							}
						}, false);
			}
			
		}
	}
	/**
	 * Same pattern as onClick_CCTV for the WIFI cells. Front and rear quality share one popup, and
	 * front and rear brightness share another; each writes to a different config field.
	 */
	public void onClick_WIFI(View v) {
		Log.e(LOG_TAG, "onClick_WIFI");
		final ConfigEntity cfg = _cfg();    
		if (cfg != null) { 
			TRSettingCell cell = (TRSettingCell) v.getTag();
			 if (cell == mCellFrontVideoQuality) {
				Log.e(LOG_TAG, "mCellFrontVideoQuality");
				AppPopupUtils.openVideoQuality(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoEncodingBitrate(position);
								// Only the quality changes show this extra message.
								TRDialogHelper.newMessageDialog(self(), R.string.msg_setting_video_change_msg_2);
								_refreshUI(true);
							}
						}, true);
			} 
			
			else if (cell == mCellRearVideoQuality) {
				Log.e(LOG_TAG, "mCellRearVideoQuality");
				AppPopupUtils.openVideoQuality(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoEncodingBitrateRear(position);
								TRDialogHelper.newMessageDialog(self(), R.string.msg_setting_video_change_msg_2);
								_refreshUI(true);
							}
						}, false);
			} 
			
			else if (cell == mCellFrontBrightness) {
				Log.e(LOG_TAG, "mCellFrontBrightness");
				AppPopupUtils.openVideoSetting(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoBrightness(position);
								_refreshUI(true);
							}
						}, true);
			} 
			
			else if (cell == mCellRearBrightness) {
				Log.e(LOG_TAG, "mCellRearBrightness");
				AppPopupUtils.openVideoSetting(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoBrightnessRear(position);
								_refreshUI(true);
							}
						}, false);
			}
			else if (cell == mCellFrameSetting) {
				Log.e(LOG_TAG, "mCellFrameSetting");
				// This popup call takes no trailing boolean argument, unlike the others.
				AppPopupUtils.openRearFrameSetting(this, mHandler,
						new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								cfg.setVideoRearFps(position);
								_refreshUI(true);
							}
						});
			}
		}
	}

	/**
	 * Returns this class's own field, not the App entity that _cfg returns.
	 */
	public ConfigEntity getConfigEntity() {
		Log.e(LOG_TAG, "ConfigEntity");
		return mConfigEntity;
	}

	/**
	 * All reads and edits on this screen go through this accessor. It fetches App's entity on each
	 * call, so an entity installed by _doSaveCancel is seen on the next call.
	 */
	private ConfigEntity _cfg() {
		Log.e(LOG_TAG, "ConfigEntity");
		return App.instance().getConfigEntity();
	}
	
	public void onEvent(ConfigEvent.OnLoaded event) {

		Log.e(LOG_TAG, "onEvent");
		
		// The refresh is posted to mHandler so that it runs on the main thread. false keeps the
		// switch listener from writing the loaded values back.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_refreshUI(false);
			}
		});
		
	}
	void writeSettingPhoneMedia()
	{
		// Mode 0 is Context.MODE_PRIVATE. The flag is stored under the Phone_Media_Setting key,
		// and commit writes synchronously.
		SharedPreferences saveModel =  getSharedPreferences("lukas_model_id", 0);
		SharedPreferences.Editor editor = saveModel.edit();
		boolean val = App.instance().ismPhoneMedia();
		
		Log.e(LOG_TAG, "writeSettingPhoneMedia = "+val);
		
		editor.putBoolean("Phone_Media_Setting", val);
		editor.commit(); 
	}
}
