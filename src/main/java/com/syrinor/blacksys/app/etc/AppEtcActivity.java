/*
 * Shows an information screen in four sections: app version, firmware version, customer call
 * center with YouTube, and homepage, each built as a Section of LabelValueCells. onCreate binds
 * the container, builds and inflates the sections, then loads the call number, and onResume
 * fetches system info from a connected device and refreshes the cell values. One shared click
 * handler tells cells apart by comparing the clicked view's tag with the cell fields, and then
 * dials, opens a web view, or reloads system info. A firmware path runs from the model list
 * request through OBD filtering, a model picker and a version check to a download dialog.
 */
package com.syrinor.blacksys.app.etc;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.setting.ModelListResponse;
import com.syrinor.blacksys.app.setting.SystemInitResponse;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.LukasModelEntity;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.syrinor.blacksys.lib.setting.LabelValueCell;
import com.syrinor.blacksys.lib.setting.Section;
import com.syrinor.blacksys.lib.setting.Sections;
import com.syrinor.blacksys.lib.setting.TRSettingCell;
import com.syrinor.blacksys.lib.util.AppPopupUtils;

import framework.TRActivityTransitionHelper;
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
import framework.utils.TRStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppEtcActivity extends AppActivity {
	private static final String LOG_TAG = AppEtcActivity.class.getSimpleName();

	/**
	 * Holds the four sections in the order they are added; it inflates them into
	 * mLayoutBoxContainer.
	 */
	private Sections mSections;
	/**
	 * Set by ButterKnife.inject in onCreate; it must be non-null before _inflateViews inflates the
	 * sections into it.
	 */
	@InjectView( R.id.layout_scrollContent ) ViewGroup mLayoutBoxContainer;
	/**
	 * The cell fields are assigned only inside the _sectionFor* builders, so they stay null until
	 * _inflateViews has run; the click handler matches them by reference.
	 */
	private LabelValueCell mCellAppVersion;

	private LabelValueCell mCellFirmwareVersion;

	private LabelValueCell mCellCustomerCallCenter;
	private LabelValueCell mCellYouTube;

	private LabelValueCell mCellHomePage;

	/**
	 * Kept so later code can change a section after inflation, as _changeMenuAsModel does with the
	 * blackbox header.
	 */
	private Section mSectionForHomePage;
	private Section mSectionForApp;
	private Section mSectionForBlackBox;
	private Section mSectionForFirmware;
	/**
	 * Created in onCreate and passed to the model picker popup.
	 */
	private Handler mHandler;

	/**
	 * Keys that tell the four Section instances apart.
	 */
	private static final String _SECTION_ETC_APP			= "app";
	private static final String _SECTION_ETC_FIRMWARE		= "firmware";
	private static final String _SECTION_ETC_BLACKBOX		= "blackbox";
	private static final String _SECTION_ETC_HOMEPAGE		= "homepage";

	/**
	 * Rebuilt on each successful model list response and holds only entries whose OBD flag matches
	 * the connected device.
	 */
	private List<LukasModelEntity> modelList;
	/**
	 * Empty until _init reads the resource; used both in the call dialog text and in the tel: URI.
	 */
	private String _CUSTOMER_CALL_NUMBER="";

	/**
	 * The order matters: inject supplies the container, _inflateViews creates the cells, and _init
	 * writes to mCellFirmwareVersion, which would be null if it ran earlier.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		this.setContentView	( R.layout.activity_app_etc );
		ButterKnife.inject( this );
		mHandler = new Handler();

		ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle( getResources().getString(R.string.label_main_menu4));

		LayoutInflater inflater = getLayoutInflater();

		_inflateViews(inflater);

		_mapping();
		_init();
	}

	/**
	 * The Up arrow enabled in onCreate arrives as android.R.id.home and finishes the activity;
	 * other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e( LOG_TAG, "onOptionsItemSelected" );
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	private void _mapping() {
		Log.e( LOG_TAG, "_mapping" );

	}

	/**
	 * Blanks the firmware cell until _refreshUI, which onResume calls after onCreate, fills it
	 * from system info.
	 */
	private void _init() {
		Log.e( LOG_TAG, "_init" );
		mCellFirmwareVersion.updateValue("" );
		_CUSTOMER_CALL_NUMBER = this.getResources().getString(R.string.lable_setting_etc_phonenumber_syrinor);
	}

	/**
	 * Builds the sections and renders every view before _changeMenuAsModel, which needs
	 * mSectionForBlackBox to exist.
	 */
	private void _inflateViews(LayoutInflater inflater) {
		Log.e( LOG_TAG, "_inflateViews" );

		mSections = new Sections();
		mSections.addSection(_sectionForApp());
		mSections.addSection( _sectionForFirmware() );
		mSections.addSection(_sectionForBlackBox());
		mSections.addSection(_sectionForHomePage());
		mSections.inflate(inflater, mLayoutBoxContainer);
		mSections.updateAllView();

		this._changeMenuAsModel();
	}

	/**
	 * Only a blackbox system id of 13 changes anything: the blackbox header gets a different label
	 * and that section redraws; other ids keep the default header.
	 */
	private void _changeMenuAsModel() {
		switch (App.instance().getBlackBoxSystemId()) {
		case 13:
			mSectionForBlackBox.setHeaderText(getResources().getString(R.string.msg_lukas_cctv_label));
			mSectionForBlackBox.updateView();
			break;
		default:
			break;
		}
	}

	/**
	 * Each _sectionFor* builder follows the same steps: create the Section with its key, attach
	 * the shared click handler, set the header and an empty footer, add cells, and record both
	 * cell and section in fields.
	 */
	private Section _sectionForApp() {
		Log.e( LOG_TAG, "_sectionForApp" );
		final Section section = new Section(_SECTION_ETC_APP);
		section.setListActionHandler( mListActionHandler );
		section.setHeaderText(getResources().getString(R.string.msg_lukas_app_label) );
		section.setFooterText("");

		section.addCell( mCellAppVersion = LabelValueCell.create(getResources().getString(R.string.label_Info_app_version)) );

		mSectionForApp = section;
		return mSectionForApp;
	}

	private Section _sectionForFirmware() {
		final Section section = new Section(_SECTION_ETC_FIRMWARE);
		section.setListActionHandler( mListActionHandler );
		section.setHeaderText(getResources().getString(R.string.label_Info_firmware_display) );
		section.setFooterText("");

		section.addCell( mCellFirmwareVersion = LabelValueCell.create(getResources().getString(R.string.label_Info_firmware_version)) );

		mSectionForFirmware = section;
		return mSectionForFirmware;
	}
	private Section _sectionForBlackBox() {
		Log.e( LOG_TAG, "_sectionForBlackBox" );
		final Section section = new Section(_SECTION_ETC_BLACKBOX);
		section.setListActionHandler( mListActionHandler );
		section.setHeaderText(getResources().getString(R.string.msg_lukasblackbox_label));
		section.setFooterText("");

		section.addCell( mCellCustomerCallCenter = LabelValueCell.create(getResources().getString(R.string.label_customer_service_center)) );
		// This cell's label is a literal rather than a string resource.
		section.addCell( mCellYouTube = LabelValueCell.create("YouTube"));

		mSectionForBlackBox = section;
		return mSectionForBlackBox;
	}
	private Section _sectionForHomePage() {
		Log.e( LOG_TAG, "_sectionForHomePage" );
		final Section section = new Section(_SECTION_ETC_HOMEPAGE);
		section.setListActionHandler(mListActionHandler);

		section.setHeaderText(getResources().getString(R.string.app_name));
		section.setFooterText("");

		section.addCell( mCellHomePage = LabelValueCell.create(getResources().getString(R.string.label_homepage)) );

		mSectionForHomePage = section;
		return mSectionForHomePage;
	}

	/**
	 * Safe to call repeatedly, and it is called again after each system info load. The firmware
	 * cell shows "ver." plus the root fs value, for example "1.2.3" becomes "ver.1.2.3". If no
	 * system init entity is cached, the cell keeps its current value.
	 */
	private void _refreshUI() {
		Log.e( LOG_TAG, "_refreshUI" );
		mCellAppVersion.updateValue( App.instance().getAppVersionName() );
		try{
			if( App.instance().getSystemInitEntity() != null ){
				if( App.instance().getSystemInitEntity().getSystemRootFs() != null ){
					mCellFirmwareVersion.updateValue( "ver."+App.instance().getSystemInitEntity().getSystemRootFs() );
				}else{
					mCellFirmwareVersion.updateValue("");
				}
			}
		}catch(Exception e1){
			Log.e(LOG_TAG, "Exception = "+e1.getMessage());
			mCellFirmwareVersion.updateValue("");
		}
		mCellCustomerCallCenter.updateValue(_CUSTOMER_CALL_NUMBER);
	}

	/**
	 * If the device is connected, an async load starts whose callback calls _refreshUI again; the
	 * direct _refreshUI below runs at once with whatever entity is already cached.
	 */
	@Override
	protected void onResume(){
		Log.e( LOG_TAG, "onResume" );
		super.onResume();
		DeviceContext devctx = App.instance().getDeviceContext();
		if( devctx.isConnected() ) {
			this._loadSystemInit();
		}
		_refreshUI();
	}

	/**
	 * Item clicks do nothing; only onClick acts, reading the TRSettingCell that each cell view
	 * carries as its tag.
	 */
	private TRListActionHandler mListActionHandler = new TRListActionHandler() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		}
		@Override
		public void onClick(View v) {
			Log.e( LOG_TAG, "onClick : @@@@@@@@@@@@@@@@@@@@@");
			TRSettingCell cell = (TRSettingCell)v.getTag();
			if( cell == mCellCustomerCallCenter){
				Log.e( LOG_TAG, "onClick : mCellCustomerCallCenter : @@@@@@@@@@@@@@@@@@@@@");
				// The dialog cannot be dismissed with Back; only OK, which dials the number with
				// ACTION_CALL, or Cancel closes it.
				AlertDialog.Builder builder = new AlertDialog.Builder(AppEtcActivity.this);
				builder.setTitle(AppEtcActivity.this.getResources().getString(R.string.label_customer_service_center))
						.setMessage(AppEtcActivity.this.getResources().getString(R.string.label_call) + " " + _CUSTOMER_CALL_NUMBER)
						.setCancelable(false)
						.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + _CUSTOMER_CALL_NUMBER));
								AppEtcActivity.this.startActivity(it);
							}
						})
						.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}else if( cell == mCellYouTube){
				Log.e( LOG_TAG, "onClick : mCellYouTube : @@@@@@@@@@@@@@@@@@@@@");
				DeviceContext devctx = App.instance().getDeviceContext();
				// While the phone is on a real blackbox's Wi-Fi, the web page can't load, so a
				// message is shown; when disconnected, or connected to a fake device, the YouTube
				// web view opens.
				if( devctx.isConnected() && devctx.isFakeDevice() == false ){
					TRDialogHelper.newMessageDialog(
							self(),
							R.string.msg_blackbox_wifi_connected_internet_unavailable);
				}else{
					_startYouTubeWebViewActivity();
				}

			}else if( cell == mCellHomePage){
				Log.e( LOG_TAG, "onClick : mCellHomePage : @@@@@@@@@@@@@@@@@@@@@");
				DeviceContext devctx = App.instance().getDeviceContext();
				// Uses the same connection test as the YouTube cell before opening the homepage
				// web view.
				if( devctx.isConnected() && devctx.isFakeDevice() == false ){
					TRDialogHelper.newMessageDialog(
							self(),
							R.string.msg_blackbox_wifi_connected_internet_unavailable);
				}else{
					_startLukasWebViewActivity();
				}

			}else if( cell == mCellFirmwareVersion){
				Log.e( LOG_TAG, "onClick : mCellFirmwareVersion : @@@@@@@@@@@@@@@@@@@@@");
				DeviceContext devctx = App.instance().getDeviceContext();
				if( devctx.isConnected() == false ){
					TRDialogHelper.newMessageDialog(
							self(),
							R.string.msg_connect_blackbox_guide);
				}else{
					_loadSystemInit();
				}
			}
		}

	};

	private void _startLukasWebViewActivity(){
		Log.e( LOG_TAG, "_startLukasWebViewActivity" );
		Intent intent = new Intent(this, com.syrinor.blacksys.app.etc.LukasWebViewActivity.class);
		// Opens the homepage web view for a result with request code 1006; the YouTube one below
		// uses 1007.
		TRActivityTransitionHelper.pushForResult(this, intent, 1006);
	}


	private void _startYouTubeWebViewActivity(){
		Log.e( LOG_TAG, "_startYouTubeWebViewActivity" );
		Intent intent = new Intent(this, com.syrinor.blacksys.app.etc.YoutubeWebViewActivity.class);
		TRActivityTransitionHelper.pushForResult(this, intent, 1007);
	}

	/**
	 * Needs a cached system init entity: if reading the root fs version throws, sver stays empty
	 * and only a guide message is shown. Otherwise it requests the model list for the current
	 * system id and OBD flag and then opens a picker.
	 */
	private void _loadFwFileList(){
		Log.e( LOG_TAG, "_loadFwFileList" );

		DeviceContext devctx = App.instance().getDeviceContext();
		final ModelListResponse response = new ModelListResponse();
		String sver="";
		try {
			sver = App.instance().getSystemInitEntity().getSystemRootFs();
			Log.e(LOG_TAG, "system fw version = " + sver);
		}catch( Exception e1){
			Log.e(LOG_TAG, "Exception -> App.instance()... ");
			sver = "";
		}

		if( sver.equals("") ){
			TRDialogHelper.newMessageDialog(
					self(),
					R.string.msg_firmware_newold_guide2);

		}else{
			TRDialogHelper.newProgressDialog(
					AppEtcActivity.this,
					R.string.loading);

			int vid = App.instance().getBlackBoxSystemId();
			int vobd = App.instance().getSystemInitEntity().getSystemEnableObd();

			TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
					devctx.getModelList(vid, vobd),
					null,
					response
			);
			cmd.start(new TRHttpCommandCallback(self(), true) {
				@Override
				public void commandWillStart(TRHttpCommand command) {}
				@Override
				public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse _response, TRError error) {
					Log.e(LOG_TAG, "commandDidFinishLoadData");
					// Closed before the error check so the progress dialog goes away on both
					// success and failure.
					TRDialogHelper.closeLastProgressDialog();
					ModelListResponse r = (ModelListResponse)_response;
					if( error != null ){
						// On failure the toast shows the error code and no picker opens.
						TRToast.showLong(AppEtcActivity.this.self(), error.getErrorCode());
					}else{
						modelList = new ArrayList<LukasModelEntity>();

						for (LukasModelEntity entity : r.lukasModelEntityList) {
							Log.e(LOG_TAG, "modelName, version, obd = "+entity.getModelName()+" , "+entity.getVersion()+" , "+entity.getObd());
							String name = entity.getModelName();
							String ver = entity.getVersion();
							int obd=0;
							// Only an OBD string equal to "true" after trimming counts as 1, for
							// example " true " gives 1 and "false" or "yes" give 0; this is
							// compared with the device's integer enable-OBD value.
							if( entity.getObd().trim().equals("true")) obd=1;
							Log.e(LOG_TAG, "obd = "+obd);
							// Changes the entity itself, so a model "X" with version "1.05" is
							// listed as "X  ver.1.05".
							entity.setModelName(name + "  ver."+ver);

							// keep only models whose OBD support matches the connected blackbox
							if( obd == App.instance().getSystemInitEntity().getSystemEnableObd() ){
								Log.e(LOG_TAG, "same model");
								modelList.add(entity);
							}
						}
						// Opens even when no model matched the OBD filter and modelList is empty.
						AppPopupUtils.openLukasModel(AppEtcActivity.this, modelList, mHandler, new TRSingleChoiceListDialogFragment.SelectionCallback() {
							@Override
							public void onSelected(int position, TREntity selectedEntity) {
								Log.e(LOG_TAG, "onSelected");
								ValueEntity val = (ValueEntity)selectedEntity;
								LukasModelEntity entity = (LukasModelEntity)val.getTag();

								// A positive result means the chosen model's version is newer, so
								// the download is confirmed; zero or negative shows only the guide
								// message.
								int result = CheckVersion(entity);
								if( result > 0 ){
									_goComfirmDownload(entity.getDownloadUrl(), val.getVersion(), false);
								}else{
									_goComfirmDownload(entity.getDownloadUrl(), val.getVersion(), true);
								}
							}
						});
					}
				}
			});
		}
	}
	/**
	 * Compares the characters at index 2 and 3 of both version strings as text, so each needs at
	 * least four characters. For example, "1.05.2" gives "05" and device "1.03.1" gives "03", and
	 * "05".compareTo("03") is '5'-'3' = 2, which is positive. If reading the device version fails,
	 * blackBoxSub stays "" and the result is NewSub's length, 2, so it counts as newer.
	 */
	private int CheckVersion(LukasModelEntity entity){
		Log.e( LOG_TAG, "CheckVersion");
		String NewVer = entity.getVersion();
		String NewSub = NewVer.substring(2, 4);
		Log.e( LOG_TAG, "NewVer = "+NewVer);
		Log.e( LOG_TAG, "NewSub = "+NewSub);

		String blackBoxVer = "";
		String blackBoxSub = "";
		try {
			blackBoxVer = App.instance().getSystemInitEntity().getSystemRootFs();

			blackBoxSub = blackBoxVer.substring(2, 4);
			Log.e(LOG_TAG, "blackBoxVer = " + blackBoxVer);
			Log.e(LOG_TAG, "blackBoxSub = " + blackBoxSub);
		}catch( Exception e3 ){
			Log.e( LOG_TAG,  "Exception !!");
		}

		int ck = NewSub.compareTo(blackBoxSub);
		Log.e( LOG_TAG,  "compareTo = "+ck);

		return ck;
	}
	/**
	 * When displayMsg is true the user sees only a message and nothing is downloaded.
	 */
	void _goComfirmDownload(final String url, final String version, final boolean displayMsg ){

		if( displayMsg == true ){
			TRDialogHelper.newMessageDialog(
					AppEtcActivity.this,
					getString(R.string.msg_firmware_newold_guide));
		}else{
			_confirmDownload(url, version);
		}
	}

	/**
	 * Takes the file name from the URL and targets a "firmware" folder under the device storage
	 * root; it checks free space and whether the file exists before asking to download.
	 */
	void _confirmDownload(final String url, final String version){
		Log.e( LOG_TAG,  "_confirmDownload = "+version);
		final String downloadUrl = url;
		final String fileName = URLUtil.guessFileName(url, null, null);

		DeviceContext devctx = App.instance().getDeviceContext();
		String storageRootPath = devctx.getAbsoluteStorageRootPath() + File.separator + "firmware" + File.separator;
		Log.e( LOG_TAG,  "storageRootPath = "+storageRootPath);

		if( TRStringUtils.isEmpty(storageRootPath) ){
			TRDialogHelper.newMessageDialog(
					AppEtcActivity.this,
					getString(R.string.msg_no_sdcard_for_download));
		}else{
			File storageRootDir = new File(storageRootPath);
			if( storageRootDir.exists() == false ){
				// Created first because getUsableSpace returns 0 for a path that does not exist,
				// which would fail the space check.
				storageRootDir.mkdirs();
			}

			long remainSpace = storageRootDir.getUsableSpace();
			Log.e( LOG_TAG,  "remainSpace = "+remainSpace);

			// Requires at least 120,000,000 bytes free, since getUsableSpace reports bytes; less
			// shows a capacity message.
			if( remainSpace < 120000000 ){
				TRDialogHelper.newMessageDialog(
						AppEtcActivity.this,
						getString(R.string.msg_sdcard_capacity_not_enough));
			}else{
				File destinationFile = new File(storageRootDir, fileName);
				// Both branches ask yes/no and differ only in the message text; only the positive
				// button starts _doDownload, and any other button does nothing.
				if( destinationFile.exists() ){
					Log.e( LOG_TAG,  "file exists");
					TRDialogHelper.newYesNoDialog(
							AppEtcActivity.this,
							getString(R.string.label_firmware_download),
							"File Name:\n" + fileName	+ "\n\n" + getString(R.string.msg_file_exists_do_you_want_overwrite),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										_doDownload(downloadUrl);
									}
								}
							}
					);
				}else{
					Log.e( LOG_TAG,  "file Not exists");
					TRDialogHelper.newYesNoDialog(
							AppEtcActivity.this,
							getString(R.string.label_firmware_download),
							"File Name:\n" + fileName	+ "\n\n" + getString(R.string.msg_do_you_want_download),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										_doDownload(downloadUrl);
									}
								}
							}
					);
				}
			}
		}
	}

	public Boolean check_New_version( String version, String otherVersion ){
		Log.e( LOG_TAG, "check_New_version");
		return true;
	}

	/**
	 * Derives the file name with the same URLUtil call as _confirmDownload, so the dialog uses the
	 * name the user confirmed; it is made non-cancelable so it cannot be dismissed while the
	 * download dialog is open.
	 */
	void _doDownload(String url){
		Log.e( LOG_TAG, "_doDownload");
		final String fileName = URLUtil.guessFileName(url, null, null);
		final String downloadUrl = url;
		FirmwareFileDownloadDialogFragment f = FirmwareFileDownloadDialogFragment.create(downloadUrl, fileName);
		f.setCancelable( false );
		f.show(getSupportFragmentManager(), null);
	}

	/**
	 * Also reached from the firmware cell tap, so it checks the connection itself instead of
	 * relying on onResume's check.
	 */
	private void _loadSystemInit(){
		Log.e( LOG_TAG, "_loadSystemInit" );
		DeviceContext devctx = App.instance().getDeviceContext();
		if( devctx.isConnected() == false ) {
			TRDialogHelper.newMessageDialog(
					AppEtcActivity.this,
					R.string.msg_not_connected_blackbox);
		}else{
			TRDialogHelper.newProgressDialog(
					AppEtcActivity.this,
					R.string.loading);

			final SystemInitResponse response = new SystemInitResponse();

			TRHttpCommand cmd = TRHttpCommandUtils.createForRawGet(
					devctx.getBlackBoxInfoUrl(),
					null,
					response
			);
			cmd.start( new TRHttpCommandCallback( self(), true) {
				@Override
				public void commandWillStart(TRHttpCommand command) { }

				@Override
				public void commandDidFinishLoadData(TRHttpCommand command, ITTURLResponse _response, TRError error) {
					Log.e(LOG_TAG, "commandDidFinishLoadData");
					TRDialogHelper.closeLastProgressDialog();
					SystemInitResponse res = (SystemInitResponse) _response;

					// An error is only logged; the response is still checked, and a null entity
					// leaves the previously cached one in place.
					if (error != null) {
						Log.e(LOG_TAG, "error = " + error.getErrorCode());
					}

					if (res.systemInitEntity != null) {
						// Stored on App so _refreshUI, the firmware list request and CheckVersion
						// all read the same entity.
						App.instance().setSystemInitEntity(res.systemInitEntity);
						_refreshUI();
					}
				}
			} );
		}
	}

}
