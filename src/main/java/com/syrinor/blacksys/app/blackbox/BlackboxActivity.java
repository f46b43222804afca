/*
 * Lists recorded video files from the connected device and lets the user filter and sort them,
 * play or download one, or open a front or rear live view. onCreate injects the views and sets
 * default filter options; the first onResume then builds the list model and adapter and loads
 * them, and the adapter's load callbacks toggle the progress and no-data overlays. Playback, live
 * and download paths first check the device connection and send an HTTP control command through
 * _SendCmd, which is skipped for system id 13. onActivityResult sends the matching stop command
 * when a player returns and may schedule delayed retries on mHandler, which are cleared when the
 * screen is left.
 */
package com.syrinor.blacksys.app.blackbox;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;
import com.syrinor.blacksys.lib.domain.entity.FileFilteringOptionsEntity;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.util.AppActivityUtils;
import com.syrinor.blacksys.lib.util.AppUIUtils;

import framework.network.TRError;
import framework.network.TRHttpCommand;
import framework.network.TRHttpCommandCallback;
import framework.network.TRHttpCommandUtils;
import framework.network.model.TRListActionHandler;
import framework.network.model.TRListAdapter;
import framework.network.model.TRListAdapterLoadListener;
import framework.network.model.TRSimpleListAdapter;
import framework.ui.dialog.TRDialogHelper;
import framework.utils.TRStringUtils;

import java.io.File;
import java.util.Map;

/**
 * The activity itself is registered as the adapter's load listener in _listBuild and as the swipe
 * layout's refresh listener in _init.
 */
public class BlackboxActivity extends AppActivity implements TRListAdapterLoadListener, SwipeRefreshLayout.OnRefreshListener
{
	private static final String	LOG_TAG	= BlackboxActivity.class.getSimpleName();

	/**
	 * These constants are used as Handler message codes, but handleMessage matches the literals
	 * 300 and 301, so changing either value also requires changing that switch.
	 */
	public static final int RETRY_FONT_STREAM = 300;
	public static final int RETRY_REAR_STREAM = 301;
	
	/**
	 * Request codes passed to AppActivityUtils when a player is launched. onActivityResult uses
	 * them to tell which player returned, so each must stay distinct.
	 */
	public static int REQ_FRONT_LIVE_VIEW_WITH_VLC = 50;
	public static int REQ_REAR_LIVE_VIEW_WITH_VLC = 100;
	
	public static int REQ_LIVE_VIEW_WITH_PHONE_MEDIA = 200;
	public static int REQ_VOD_VIEW_WITH_PHONE_MEDIA = 250;
	
	/**
	 * Result codes compared with what a player returns. Only RESULT_OK and
	 * RESULT_ENCOUNTERED_ERROR change behaviour; the other codes are only logged.
	 */
	public static int RESULT_OK = Activity.RESULT_OK;
	public static int RESULT_ENCOUNTERED_ERROR = 2;
	public static int RESULT_HARDWARE_ACCELERATION_ERROR = 3;
	public static int RESULT_VIDEO_OUT = 4;
	public static int RESULT_REACHING_THE_END = 5;
	public static int RESULT_SLEEP_INTENT = 6;
	public static int RESULT_SWITCH_TO_AUDIO_MODE = 7;
	public static int RESULT_AUDIO_SERVICE_CONNECTION_FAILED= 8;
	
	/**
	 * These are filled by ButterKnife.inject in onCreate and are null before that call.
	 */
	@InjectView(R.id.layout_progressbarOverlay) ViewGroup			mLayoutProgressOverlay;
	@InjectView(R.id.layout_noDataOverlay) ViewGroup	            mLayoutNoDataOverlay;

	@InjectView(R.id.swiperefreshlayout) SwipeRefreshLayout			mSwipeRefreshLayout;
	@InjectView(R.id.listview) ListView								mListView;
	
	/**
	 * The adapter and model are created in _listBuild on the first onResume, not in onCreate.
	 */
	private TRSimpleListAdapter<BlackBoxFileEntity> 				mListAdapter;
	private BlackBoxFileListModel									mListModel;
	
	/**
	 * Set in onCreate and cleared by _refreshUI when it builds the list, so the list is built once
	 * per activity instance even though onResume runs many times.
	 */
	private boolean mNeedLoad;
	/**
	 * Recomputed when each load finishes and applied to the overlay by _refreshUI.
	 */
	private boolean mShowNoDataOverlay;
	/**
	 * The same instance is handed to the list model in _listBuild and again to doFilter. Button
	 * clicks update it in place.
	 */
	private FileFilteringOptionsEntity								mFileFilteringOptions;
	/**
	 * Created in _init on the thread running onCreate, so retry messages are handled on that
	 * thread. The same handler is also given to the list adapter.
	 */
	private Handler mHandler;
	
	@InjectView(R.id.bt_front) ImageButton                          mBtFront;
	@InjectView(R.id.bt_rear) ImageButton                           mBtRear;
	@InjectView(R.id.bt_always) ImageButton                         mBtAlways;
	@InjectView(R.id.bt_event) ImageButton                          mBtEvent;
	@InjectView(R.id.bt_motion) ImageButton                         mBtMotion;
	@InjectView(R.id.bt_asc) ImageButton                            mBtAsc;
	@InjectView(R.id.bt_des) ImageButton                            mBtDes;
	@InjectView(R.id.bt_FrontLive) Button                           mBtFrontLive;
	@InjectView(R.id.bt_RearLive) Button                            mBtRearLive;

	@InjectView(R.id.txtview_moveStorage) ImageButton               mBtMoveStorage;

	public Menu optionMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.e(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_blackbox);

		// Must follow setContentView, since injection looks the views up in the inflated layout.
		// _init below dereferences the injected views.
		ButterKnife.inject(this);
		
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setTitle(" BlackSys");
		
		// Read once here. _init, _listBuild, the rear live path and the download URL choice use
		// this copy, while the other system-id switches query App each time.
		system_model_id = App.instance().getBlackBoxSystemId();
		
		_mappings();
						
		_init();
		// Set after _init so that the first onResume builds and loads the list.
		mNeedLoad = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every resume copies the filter options back into the button selection states and builds
		// the list if it is still pending.
		_refreshUI();
	}

	private void _mappings()
	{
		Log.e(LOG_TAG, "_mappings");
	}
	
	/**
	 * Stays 0 until onCreate reads the system id. The switches below treat 13, 14, 100 and 101
	 * specially.
	 */
	private int system_model_id = 0;
	public SystemInitEntity mOrginalSystemInitEntity;
	
	/**
	 * Needs the injected views and must run before the first _refreshUI, which reads
	 * mFileFilteringOptions.
	 */
	private void _init()
	{
		Log.e(LOG_TAG, "_init");
		
		mFileFilteringOptions = new FileFilteringOptionsEntity();
		mFileFilteringOptions.setAllCameraDirectionEnable(true);
		mFileFilteringOptions.setAllRecordingModeEnable(true);
		// The list starts in descending order. mBtDes is hidden, so the order is switched only
		// through the selection state of bt_asc.
		mFileFilteringOptions.setAsc(false);
		mBtDes.setVisibility(View.GONE);
		
		// Configure the refreshing colors
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		
        // Keeps the progress overlay and the refresh spinner off until the first load reports that
        // it has started.
        _showProgressBar(false);

        // For system id 13, all three recording modes start enabled and the front and rear buttons
        // are hidden, so the camera-direction selection cannot be changed.
        switch (system_model_id) {
        case 13:
        	mFileFilteringOptions.setAlways(true);
    		mFileFilteringOptions.setEvent(true);
    		mFileFilteringOptions.setMotion(true);
    		mFileFilteringOptions.setAllCameraDirectionEnable(false);    // front / rear 구별 없이 filteringOprion 적용
    		mFileFilteringOptions.setAsc(false);
    		
    		mBtFront.setVisibility(View.GONE);
    		mBtRear.setVisibility(View.GONE);
    		break;
    	default:
    		Log.e(LOG_TAG,"switch - default");
    		break;
    	}
    		
        // Retries re-enter the same play methods, so each retry repeats the connection and Wi-Fi
        // signal checks before sending the start command again.
        mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 300:  // Restart Live # 1 (front)
					Log.e(LOG_TAG, "handleMessage : RETRY_FONT_STREAM");
					_playLiveStream();
					break;
				case 301: // Restart  Live # 2 (rear)
					Log.e(LOG_TAG, "handleMessage : RETRY_REAR_STREAM");
					_playRearLiveStream();
					break;
				default:
					Log.e(LOG_TAG, "handleMessage : default");
					break;
				}
			}
        };
        
	}

	/**
	 * Lists the same ids that BlackboxActivity$$ViewInjector wires to this method.
	 */
	@OnClick({R.id.bt_front, R.id.bt_rear, R.id.bt_always, R.id.bt_event, R.id.bt_motion,
		R.id.bt_asc, R.id.bt_des, R.id.bt_FrontLive, R.id.bt_RearLive })
	void onClickFilteringButton(final View v)
	{
		Log.e(LOG_TAG, "onClick FilteringButton @@@@@@@@@@@@@@@@@@@@@");
		
		// The live buttons start a stream and leave the selection states and filter options
		// untouched.
		if (v.getId() == R.id.bt_FrontLive)
		{
			Log.e(LOG_TAG, "onClick : bt_FrontLive  ");
			_playLiveStream();
		} else if (v.getId() == R.id.bt_RearLive)
		{
			Log.e(LOG_TAG, "onClick : bt_RearLive  ");
			_playRearLiveStream();
		} else
		{
			// The clicked button is toggled, then the selection of all five filter buttons is
			// copied into the options, so the options mirror the buttons. For example, with Event
			// selected and Always not, tapping Always leaves always and event both true.
			v.setSelected(!v.isSelected());
	
			mFileFilteringOptions.setAlways(mBtAlways.isSelected());
			mFileFilteringOptions.setEvent(mBtEvent.isSelected());
			mFileFilteringOptions.setMotion(mBtMotion.isSelected());
			mFileFilteringOptions.setFront(mBtFront.isSelected());
			mFileFilteringOptions.setRear(mBtRear.isSelected());
			
			// The ascending button only re-sorts the current result. Any other toggle filters
			// again and then sorts, so the chosen order is kept.
			if (v.getId() == R.id.bt_asc)
			{
				// The selection is read after the toggle above, so a newly selected button means
				// ascending order.
				mFileFilteringOptions.setAsc(mBtAsc.isSelected());
				Log.e(LOG_TAG, "Click => isAsc = "+mFileFilteringOptions.getAsc());
				mListModel.doSort();
				
			} else
			{
				mListModel.doFilter(mFileFilteringOptions);
				mListModel.doSort();
					
			}
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			case android.R.id.home:
				Log.e(LOG_TAG, "onClick : onOptionsItemSelected : home ");
				// Pending retries are removed before finish, so a delayed message cannot relaunch
				// a player after the screen is closed.
				mHandler.removeMessages(RETRY_FONT_STREAM);
				mHandler.removeMessages(RETRY_REAR_STREAM);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.e(LOG_TAG, "onCreateOptionsMenu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * After the connection check, sends the start-VOD command (except for id 13) and opens the
	 * player on the file name. The player returns to onActivityResult with
	 * REQ_VOD_VIEW_WITH_PHONE_MEDIA, which sends the stop-VOD command.
	 */
	private void _playVOD(BlackBoxFileEntity fentity)
	{
		
		Log.e(LOG_TAG, "_playVOD");
	
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_blackboc_connection_expired));
		
		} else
		{            
			
			switch (App.instance().getBlackBoxSystemId()) {
			case 13:
		        break;
			default:
				_SendCmd(devctx.getStartVodUrl());
				break;
			}

            // The player is launched without waiting for the command's reply, because the _SendCmd
            // callback only logs.
            AppActivityUtils.playVod(BlackboxActivity.this, fentity.getFileName(),REQ_VOD_VIEW_WITH_PHONE_MEDIA);

        
		}                
		
	}
		
	/**
	 * Checks run in order: device connection, then Wi-Fi signal level, then the start command and
	 * the player launch. Any failed check shows a dialog and starts nothing.
	 */
	private synchronized void _playLiveStream()
	{
		Log.e(LOG_TAG, "_playLiveStream xxxxxxxxx");
		
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_blackboc_connection_expired));
		
		} else
		{
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService( Context.WIFI_SERVICE );
            // The RSSI is mapped onto 5 levels, 0 to 4, and levels 0 and 1 are refused unless the
            // device is fake. On the platform's scale an RSSI of -90 dBm maps to level 0 and is
            // refused, while -70 dBm maps to 2 and passes.
            int level = WifiManager.calculateSignalLevel( wm.getConnectionInfo().getRssi(), 5 );
            Log.e( LOG_TAG, "Rssi level = " + level);
            if( level < 2 && ! devctx.isFakeDevice() ) {
                TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_wifi_rssi_low));
            } else {   

			
            	switch (App.instance().getBlackBoxSystemId()) {
            	case 13: 
            		break;
        		case 101: 
    				_SendCmd(devctx.getStartFrontStream());				
        		default:
    				_SendCmd(devctx.getStartStream());
    				break;
            	}

				// Only the VLC request code leads to automatic retries in onActivityResult; the
				// phone-media player gets just the stop command when it returns.
				if (App.instance().ismPhoneMedia()) {
					AppActivityUtils.playLive(BlackboxActivity.this, REQ_LIVE_VIEW_WITH_PHONE_MEDIA);
				} else {
					AppActivityUtils.playLive(BlackboxActivity.this, REQ_FRONT_LIVE_VIEW_WITH_VLC);
				}

            }
        }
    }

	/**
	 * Follows the same connection and signal checks as the front stream, then picks the commands
	 * by the cached system_model_id.
	 */
	private synchronized void _playRearLiveStream()
	{
		Log.e(LOG_TAG, "_playRearLiveStream xxxxxxxx");
		
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (!devctx.isConnected())
		{
			Log.e(LOG_TAG, "isConnected == false");
			TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_blackboc_connection_expired));
			
		} else
		{
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService( Context.WIFI_SERVICE );
            int level = WifiManager.calculateSignalLevel( wm.getConnectionInfo().getRssi(), 5 );
            Log.e( LOG_TAG, "Rssi level = " + level);
            if( level < 2 && ! devctx.isFakeDevice() ) {
                TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_wifi_rssi_low));
            } else {   
            	Log.e(LOG_TAG, "system_model_id = " + system_model_id);
				// Id 13 does nothing. Ids 14 and 100 send the generic start command, 101 sends the
				// rear start and then the generic start, and any other id only logs, so no player
				// opens.
				switch (system_model_id) {
				case 13: 
					break;
				case 14: case 100:
					// When the system-init record reports 0 for the rear camera, a dialog asks the
					// user to check the rear connection and no stream starts. A fake device skips
					// this check.
					if(App.instance().getSystemInitEntity().getSystemRearcamConnect() == 0 &&
							!devctx.isFakeDevice()) {
						Log.e( LOG_TAG, "getSystemRearcamConnect == 0");
						TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_check_rear_connection));
					} else {
						_SendCmd(devctx.getStartStream());
						if (App.instance().ismPhoneMedia()) {
							AppActivityUtils.playRearLive(BlackboxActivity.this, REQ_LIVE_VIEW_WITH_PHONE_MEDIA);
						} else {
							AppActivityUtils.playRearLive(BlackboxActivity.this, REQ_REAR_LIVE_VIEW_WITH_VLC);
						}
					}
					break;
				case 101:
					if(App.instance().getSystemInitEntity().getSystemRearcamConnect() == 0 &&
							!devctx.isFakeDevice()) {
						Log.e( LOG_TAG, "getSystemRearcamConnect == 0");
						TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_check_rear_connection));
					} else {
						_SendCmd(devctx.getStartRearStream());
						_SendCmd(devctx.getStartStream());
						if (App.instance().ismPhoneMedia()) {
							AppActivityUtils.playRearLive(BlackboxActivity.this, REQ_LIVE_VIEW_WITH_PHONE_MEDIA);
						} else {
							AppActivityUtils.playRearLive(BlackboxActivity.this, REQ_REAR_LIVE_VIEW_WITH_VLC);
						}
					}
					break;
				default:
					Log.e(LOG_TAG,"default");
					break;
				 }
            }
        }
    }

	@OnClick(R.id.txtview_moveStorage)
	void onClickMoveStorage()
	{
		Log.e(LOG_TAG, "onClick : MoveStorage @@@@@@@@@@@@@@@@@@@@@");
		
		finishWithResult();
	}

	 /**
	  * Pending retries are cleared before RESULT_OK is returned to the activity that started this
	  * screen.
	  */
	 private void finishWithResult() {
		 Log.e(LOG_TAG, "finishWithResult");
		 mHandler.removeMessages(RETRY_FONT_STREAM);
		 mHandler.removeMessages(RETRY_REAR_STREAM);
		 setResult(RESULT_OK);
		 finish();
		 
	 }
	
	private void checkWifiConnection()
	{
		DeviceContext devctx = App.instance().getDeviceContext();

		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
		}
	}

	/**
	 * Pushes the filter options into the button selection states, then builds the list once if a
	 * build is still pending.
	 */
	private void _refreshUI()
	{
		Log.e(LOG_TAG, "_refreshUI");
		
		AppUIUtils.setVisible(mLayoutNoDataOverlay, mShowNoDataOverlay);

        mBtEvent.setSelected(mFileFilteringOptions.isEvent());
        mBtAlways.setSelected(mFileFilteringOptions.isAlways());
        mBtMotion.setSelected(mFileFilteringOptions.isMotion());
        
        mBtFront.setSelected(mFileFilteringOptions.isFront());
        mBtRear.setSelected(mFileFilteringOptions.isRear());
        mBtAsc.setSelected(mFileFilteringOptions.isAsc());

		if (mNeedLoad)
		{
			mNeedLoad = false;
			_listBuild();
		}
	}

	@Override
	public void onRefresh()
	{
		Log.e(LOG_TAG, "onRefresh");
		// Reloads through the adapter. Its load callbacks below turn the progress overlay and the
		// swipe spinner on and then off.
		mListAdapter.loadRefresh();
	}

	@Override
	public void onBackPressed() {
		Log.e(LOG_TAG, "onBackPressed");
		// removeMessages does nothing when no message is pending, so the hasMessages checks only
		// decide whether to log.
		try {
			if (mHandler.hasMessages(RETRY_FONT_STREAM)) {  	
				Log.e(LOG_TAG, "removeMessages : RETRY_FONT_STREAM");
				mHandler.removeMessages(RETRY_FONT_STREAM);
			}
			if (mHandler.hasMessages(RETRY_REAR_STREAM)) { 
				Log.e(LOG_TAG, "removeMessages : RETRY_REAR_STREAM");
				mHandler.removeMessages(RETRY_REAR_STREAM);
			}
		}catch (Exception e) {
			Log.e(LOG_TAG, "onBackPressed -> Exception !! ");
		}
		
		super.onBackPressed();

	}
	
	/**
	 * The model is given the system id and the shared options before the adapter wraps it. This
	 * activity is added as load listener before loadRefresh, so it receives the start and finish
	 * callbacks of this first load.
	 */
	private void _listBuild()
	{
		Log.e(LOG_TAG, "_listBuild");
		
		mListModel = new BlackBoxFileListModel(system_model_id);
		mListModel.setFilteringOptions(mFileFilteringOptions);

		mListAdapter = new TRSimpleListAdapter<BlackBoxFileEntity>(self(), mHandler, mListModel, BlackboxFileListCell.class);
		mListAdapter.setListActionHandler(mListActionHandler);

		mListView.setAdapter(mListAdapter);

		mListAdapter.addListAdapterLoadListener(this);

		mListAdapter.loadRefresh();
	}
	
	@Override
	public void listAdapterWillStartLoad(Object adapter) {
		Log.e(LOG_TAG, "BlackBoxActivity : listAdapterWillStartLoad ");
		_showProgressBar(true);
		
		mShowNoDataOverlay = false;
		AppUIUtils.setVisible(mLayoutNoDataOverlay, mShowNoDataOverlay);
	}

	@Override
	public void listAdapterDidFinishLoad(Object adapter, int changedRowCount, TRError error) {
		
		Log.e(LOG_TAG, " BlackboxActivity ->  listAdapterDidFinishLoad ");
		
		_showProgressBar(false);
		// Also closes the most recent progress dialog opened through TRDialogHelper, in addition
		// to the overlay.
		TRDialogHelper.closeLastProgressDialog();
		
		// A load error is only logged; the overlay and list update below still run.
		if (error != null) {
			Log.e(LOG_TAG, "Occured err !!");
		}
		
		TRListAdapter _adapter = (TRListAdapter) adapter;
		
		// The overlay is shown only when the adapter that finished is the current one and has no
		// rows. For example, a load returning 0 files shows it, and a load returning 3 files hides
		// it.
		mShowNoDataOverlay = (_adapter == mListAdapter && _adapter.getCount() <= 0);
		
		mListAdapter.notifyDataSetChanged();
		_refreshUI();
	
	}

	/**
	 * Handles taps inside list cells. Each tapped view carries its BlackboxFileListCell as the
	 * view tag.
	 */
	private TRListActionHandler							mListActionHandler	= new TRListActionHandler()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		{
			Log.e(LOG_TAG, "onItemClick pos=" + pos + ",id=" + id + ",clickedView=" + view);
		}
	
		@Override
		public void onClick(View v)
		{
			
			Log.e(LOG_TAG, "onClick @@@@@@@@@@@@@@@@@@@@@");
			
			final BlackboxFileListCell cell = (BlackboxFileListCell) v.getTag();
			final BlackBoxFileEntity fileEntity = (BlackBoxFileEntity) cell.getItem().getEntity();

			// A tap on the file-size view starts the download prompt; a tap on any other view
			// plays the file.
			if (v.getId() == R.id.txtview_fileSize)
			{
				_confirmDownload((BlackboxFileListCell) v.getTag());
			} else
			{
				_playVOD(fileEntity);
			}
		}
	};
	
	/**
	 * Runs four checks in order: connection, storage root path, free space, and whether the file
	 * already exists. Each failing check shows a message and stops.
	 */
	void _confirmDownload(final BlackboxFileListCell cell)
	{
		Log.e(LOG_TAG, "_confirmDownload");
		
		final BlackBoxFileEntity fentity = (BlackBoxFileEntity) cell.getItem().getEntity();
		
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_blackboc_connection_expired));
		
		} else
		{

			String storageRootPath = App.instance().getDeviceContext().getAbsoluteStorageRootPath();
	
			if (TRStringUtils.isEmpty(storageRootPath))
			{
				TRDialogHelper.newMessageDialog(this, this.getResources().getString(R.string.msg_no_sdcard_for_download));
				return;
			}
	
			File storageRootDir = new File(storageRootPath);
	
			long remainSpace = storageRootDir.getUsableSpace();
			// Usable space from File is in bytes and is compared directly with the file length.
			// For example, a 100 000 000 length against 80 000 000 usable shows the
			// insufficient-space message.
			if (remainSpace < fentity.getFileLength())
			{
				TRDialogHelper.newMessageDialog(this, this.getResources().getString(R.string.msg_sdcard_space_insufficient));
				return;
			}
	
			// An existing file only changes the prompt text. Both prompts call _doDownload on the
			// positive button, so an existing file is downloaded again.
			File destinationFile = new File(storageRootDir, fentity.getFileName());
			if (destinationFile.exists())
			{
				TRDialogHelper.newYesNoDialog(this, this.getResources().getString(R.string.label_video_download), "File Name:\n" + fentity.getFileName() + "\n\n" + this.getResources().getString(R.string.msg_file_exists_do_you_want_overwrite), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
							_doDownload(fentity);
					}
				});
	
			} else
			{
				TRDialogHelper.newYesNoDialog(this, this.getResources().getString(R.string.label_video_download), "File Name:\n" + fentity.getFileName() + "\n\n" + this.getResources().getString(R.string.msg_do_you_want_download), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (which == DialogInterface.BUTTON_POSITIVE)
							_doDownload(fentity);
					}
				});
			}
		}
		
	}

	/**
	 * The connection is checked again because the confirmation dialog may have stayed open for
	 * some time. The start-download command is skipped for id 13, and the URL is chosen by the
	 * cached system_model_id.
	 */
	void _doDownload(final BlackBoxFileEntity fentity)
	{
		Log.e(LOG_TAG, "_doDownload");
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (!devctx.isConnected())
		{
			TRDialogHelper.newMessageDialog(BlackboxActivity.this, this.getResources().getString(R.string.msg_blackboc_connection_expired));
		
		} else
		{
            
			// This switch reads the id from App, while the URL switch below uses the copy taken in
			// onCreate; both agree as long as the id does not change after onCreate.
			switch (App.instance().getBlackBoxSystemId()) {
			case 13: 
		        break;
			default:
				_SendCmd(devctx.getStartDownloadVodUrl());
				break;
			}
				
			String downloadUrl;
			
			switch (system_model_id) {
			case 13:
				Log.e(LOG_TAG, "case 13:");
				downloadUrl = devctx.getVodFileStreamUrl_CCTV(fentity.getFileName());
				break;
			case 100: 
				Log.e(LOG_TAG, "case 100:");
				downloadUrl = devctx.getVodFileStreamUrl_Syrinor(fentity.getFileName());
				break;	
			case 101: 
				downloadUrl = devctx.getDownloadFileUrl_Syrinor(fentity.getFileName());
				break;		
			default:
				Log.e(LOG_TAG, "default");				
				downloadUrl = devctx.getVodFileStreamUrl(fentity.getFileName());
				break;
			 }
            
			Log.e(LOG_TAG, "downloadUrl = " + downloadUrl);
            
            // The dialog fragment receives the URL, file name and expected length. Because it is
            // not cancelable, back and outside taps do not dismiss it.
            BlackBoxFileDownloadDialogFragment f = BlackBoxFileDownloadDialogFragment.create(downloadUrl
					                                                                         , fentity.getFileName()
					                                                                         , fentity.getFileLength()
	                                                                                         );

            f.setCancelable(false);
            f.show(getSupportFragmentManager(), null);
        }  
    }

	/**
	 * Builds an XML GET command for the given URL and starts it. The callback only logs, so
	 * failures never reach the user and callers continue without waiting.
	 */
	private void _SendCmd(String cmd) {

		Log.e( LOG_TAG, ">>>>>>>>>>>  _SendCmd = " + cmd);
		
        TRHttpCommand c = TRHttpCommandUtils.createForXmlGet(cmd, null);
        c.start(new TRHttpCommandCallback(self(), true) {

            @Override
            public void commandWillStart(TRHttpCommand command) {
            }

            @Override
            public void commandDidFinishLoadXml(TRHttpCommand command, Map<String, Object> resultData, TRError error) {
				Log.e( LOG_TAG, "<<<<<<<<<<<  _SendCmd : _SendCmd Finished !!" );
				if (error != null) {
					Log.e( LOG_TAG, "error = " + error.getErrorCode());
				}
            }
        });
	}
	
	@Override
	protected void onPause() { 
		Log.e(LOG_TAG, "onPause");
		super.onPause();
	}
	
	/**
	 * The overlay and the swipe spinner always follow the same flag.
	 */
	private void _showProgressBar(boolean isShow) {		
		Log.e(LOG_TAG, "_showProgressBar : isShow = "+isShow );
		mLayoutProgressOverlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setRefreshing(isShow);
	}
	  
    /**
     * For VLC live, RESULT_OK cancels a pending retry and RESULT_ENCOUNTERED_ERROR schedules one
     * after 2000 ms (except id 13). Each failing relaunch schedules another, so retries repeat
     * until success or the screen is left by back, home or the storage button.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    	Log.e(LOG_TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		 
		if (requestCode == REQ_FRONT_LIVE_VIEW_WITH_VLC) {
			Log.e(LOG_TAG, "REQ_FRONT_LIVE_VIEW_WITH_VLC");
			if (resultCode == RESULT_OK) {
				Log.e(LOG_TAG, "RESULT_OK");
				if (mHandler.hasMessages(RETRY_FONT_STREAM)) {  	
					Log.e(LOG_TAG, "removeMessages : RETRY_FONT_STREAM");
					mHandler.removeMessages(RETRY_FONT_STREAM);
				}
			} else if (resultCode == RESULT_ENCOUNTERED_ERROR) {
				Log.e(LOG_TAG, "RESULT_ENCOUNTERED_ERROR");
				
				switch (App.instance().getBlackBoxSystemId()) {
				case 13: 
					break;
				default:
					// After 2000 ms, mHandler runs _playLiveStream again with its full checks. If
					// that launch fails too, this branch schedules another retry.
					mHandler.sendEmptyMessageDelayed(RETRY_FONT_STREAM, 2000);
					break;
				}
			} else if (resultCode == RESULT_HARDWARE_ACCELERATION_ERROR) {
				Log.e(LOG_TAG, "RESULT_HARDWARE_ACCELERATION_ERROR");
			} else if (resultCode == RESULT_VIDEO_OUT) {
				Log.e(LOG_TAG, "RESULT_VIDEO_OUT");
			} else  if (resultCode == RESULT_REACHING_THE_END) {
				Log.e(LOG_TAG, "RESULT_REACHING_THE_END");
			} else if (resultCode == RESULT_SLEEP_INTENT) {
				Log.e(LOG_TAG, "RESULT_SLEEP_INTENT");
			} else if (resultCode == RESULT_SWITCH_TO_AUDIO_MODE) {
				Log.e(LOG_TAG, "RESULT_SWITCH_TO_AUDIO_MODE");
			} else if (resultCode == RESULT_AUDIO_SERVICE_CONNECTION_FAILED) {
				Log.e(LOG_TAG, "RESULT_AUDIO_SERVICE_CONNECTION_FAILED");
			}
		} else if (requestCode == REQ_REAR_LIVE_VIEW_WITH_VLC) {
			Log.e(LOG_TAG, "REQ_REAR_LIVE_VIEW_WITH_VLC");
			if (resultCode == RESULT_OK) {
				Log.e(LOG_TAG, "RESULT_OK");
				if (mHandler.hasMessages(RETRY_REAR_STREAM)) {  	
					Log.e(LOG_TAG, "removeMessages : RETRY_REAR_STREAM");
					mHandler.removeMessages(RETRY_REAR_STREAM);
				}
			} else if (resultCode == RESULT_ENCOUNTERED_ERROR) {
				Log.e(LOG_TAG, "RESULT_ENCOUNTERED_ERROR");
				switch (App.instance().getBlackBoxSystemId()) {
				case 13: 
					break;
				default:
					// Same retry as the front stream, but through _playRearLiveStream, so the
					// rear-camera check is repeated as well.
					mHandler.sendEmptyMessageDelayed(RETRY_REAR_STREAM, 2000);
					break;
				}
			} else if (resultCode == RESULT_HARDWARE_ACCELERATION_ERROR) {
				Log.e(LOG_TAG, "RESULT_HARDWARE_ACCELERATION_ERROR");
			} else if (resultCode == RESULT_VIDEO_OUT) {
				Log.e(LOG_TAG, "RESULT_VIDEO_OUT");
			} else  if (resultCode == RESULT_REACHING_THE_END) {
				Log.e(LOG_TAG, "RESULT_REACHING_THE_END");
			} else if (resultCode == RESULT_SLEEP_INTENT) {
				Log.e(LOG_TAG, "RESULT_SLEEP_INTENT");
			} else if (resultCode == RESULT_SWITCH_TO_AUDIO_MODE) {
				Log.e(LOG_TAG, "RESULT_SWITCH_TO_AUDIO_MODE");
			} else if (resultCode == RESULT_AUDIO_SERVICE_CONNECTION_FAILED) {
				Log.e(LOG_TAG, "RESULT_AUDIO_SERVICE_CONNECTION_FAILED");
			}
		} else if (requestCode == REQ_VOD_VIEW_WITH_PHONE_MEDIA) {
			Log.e(LOG_TAG, "REQ_VOD_VIEW_WITH_PHONE_MEDIA");
			if (resultCode == RESULT_OK) {
				Log.e(LOG_TAG, "RESULT_OK");
			} 
		} else if (requestCode == REQ_LIVE_VIEW_WITH_PHONE_MEDIA) {
			Log.e(LOG_TAG, "REQ_LIVE_VIEW_WITH_PHONE_MEDIA");
			if (resultCode == RESULT_OK) {
				Log.e(LOG_TAG, "RESULT_OK");
			} 
		} 
		
		// The stop command below is sent after every return from a live or VOD player, whatever
		// the result code, and before any retry that was scheduled above fires.
		DeviceContext devctx = App.instance().getDeviceContext();
		
		if (requestCode == REQ_FRONT_LIVE_VIEW_WITH_VLC
			||  requestCode == REQ_REAR_LIVE_VIEW_WITH_VLC
			||  requestCode == REQ_LIVE_VIEW_WITH_PHONE_MEDIA) {
			
			// Live players get the stream-stop command and the VOD player gets the VOD-stop
			// command. For id 13, neither is sent.
			switch (App.instance().getBlackBoxSystemId()) {
			case 13: 
				break;
			default:
				_SendCmd(devctx.getStopStream());
				break;
			}
			
		} else if (requestCode == REQ_VOD_VIEW_WITH_PHONE_MEDIA) {
			
			switch (App.instance().getBlackBoxSystemId()) {
			case 13: 
				break;
			default:
				_SendCmd(devctx.getStopVodUrl());
				break;
			}
			
		}
    }
}
