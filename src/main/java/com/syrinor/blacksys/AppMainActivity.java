/*
 * Home screen: it shows the app version and a blackbox icon that reflects whether App's device
 * context reports a connection, and it opens the blackbox, storage, settings and etc screens.
 * Connection state comes from a polling loop on the static mHandler. While disconnected,
 * _checkConnection reschedules itself every 2 s; once connected, it asks App for system info and,
 * when that reply arrives, may offer an auto-format dialog. Phone Wi-Fi events arrive through
 * EventBus between onResume and onPause and are routed through the same handler. handleMessage is
 * the hub that orders these steps and the screen changes that follow system-info loading.
 */
package com.syrinor.blacksys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.syrinor.blacksys.framework_interface.AppPreference;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.AppActivity;
import com.syrinor.blacksys.lib.connection.LibPhoneWifiMonitor;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.core.DeviceContext;
import com.syrinor.blacksys.lib.core.FakeDeviceContext;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.event.PhoneWifiEvent;
import com.syrinor.blacksys.lib.util.AppActivityUtils;

import de.greenrobot.event.EventBus;

import framework.ui.dialog.TRDialogHelper;

import org.videolan.vlc.util.WeakHandler;

public class AppMainActivity extends AppActivity { 
    private static final String LOG_TAG = AppMainActivity.class.getSimpleName();

    // Handler message ids
    private static final int MSG_CLOSE_PROGRESS_DIALOG = 11;
    private static final int MSG_REFRESH = 12;
    private static final int MSG_REFRESH_PERIODIC = 13;
    private static final int MSG_GET_SYS_ID = 15;
    private static final int MSG_GET_SYS_INFO_FINISHED = 17;
    private static final int MSG_WIFI_RECEIVER_EVENT = 18;
    /**
     * FORMAT_TYPE_0 to FORMAT_TYPE_3 map one-to-one onto format types 0 to 3, which handleMessage
     * passes to App._doSdcardFormat.
     */
    private static final int FORMAT_TYPE_0 = 100;
    private static final int FORMAT_TYPE_1 = 101;
    private static final int FORMAT_TYPE_2 = 102;
    private static final int FORMAT_TYPE_3 = 103;
    /**
     * Reply ids given to App._loadSystemInit; when they arrive, the handler opens the settings or
     * blackbox screen.
     */
    private static final int MSG_LOADED_SYSTEMINFO2_START_SETTING = 200;
    private static final int MSG_LOADED_SYSTEMINFO1_START_BLACKBOX = 201;

    /**
     * Only a device whose system id App reports as 13 can get the auto-format prompt in
     * _displayAutoFormatMsg.
     */
    private static final int BLACKBOX_SYSTEM_ID_DVR81X = 13;

    // ----------------------------------------------------------------------------------
    // UI Components	
    @InjectView(R.id.txtview_version)
    TextView mTxtviewVersion;

    @InjectView(R.id.imgview_blackbox)
    ImageView mImgviewBlackBox;

    @InjectView(R.id.switch_realDevice)
    Switch mSwitchRealDevice;
    
    @InjectView(R.id.switch_vodPlayer)
    Switch mSwitchVodPlayer;
    
    /**
     * Static so the nested handler and listeners can reach it. Each onCreate replaces it, and
     * messages already queued on an older handler still go to that handler's own owner.
     */
    public static Handler mHandler;

    /**
     * Last connection state this screen saw; _checkWiFiStatus compares phone Wi-Fi against it to
     * detect drops and reconnects.
     */
    public boolean mwifiConnectStatus = false;
    public SystemInitEntity mOrginalSystemInitEntity;
    private long  startTime;
    
	
    // --------------------------------------------------------------------------------------------
    // Override methods
    // --------------------------------------------------------------------------------------------
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.e(LOG_TAG,"onCreate");

		super.onCreate(savedInstanceState);
        isMainActivity = true;
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the injector looks up every bound view in the
        // inflated layout.
        ButterKnife.inject(this);
        // Both switches are hidden, so their change handlers run only when the checked state is
        // changed from code.
        mSwitchRealDevice.setVisibility(View.GONE);
        mSwitchVodPlayer.setVisibility(View.GONE);
        
        // The WeakHandler base holds this activity weakly, so a queued message does not keep a
        // destroyed screen alive.
        mHandler = new MainHandler(this);
        
		_mappings();
		_init();
		
    }

    @Override
    protected void onResume() {
        Log.e(LOG_TAG,"onResume");
        
        super.onResume();
        // Registered here and unregistered in onPause, so Wi-Fi events reach the screen only while
        // it is in the foreground.
        EventBus.getDefault().register(this);
        // Starts the phone Wi-Fi monitor that produces the events; stopMonitor is called in
        // onDestroy.
        LibPhoneWifiMonitor.getInstance().startMonitor(this);
        
        _refreshUI();
        _checkConnection();
    }
    
    
    /**
     * Polls App's device context. While disconnected, it queues MSG_REFRESH_PERIODIC, whose
     * handler calls this method again, so the check repeats every 2 s. Once connected, it stops
     * the loop, closes any open progress dialog (such as the one shown after returning from Wi-Fi
     * settings) and, 1 s later, asks App for system info; that chain ends in
     * _displayAutoFormatMsg.
     */
    public void _checkConnection()
    {
    	DeviceContext devctx = App.instance().getDeviceContext();
    	if( devctx.isConnected() == false)
    	{
    		mwifiConnectStatus = false;
    		// Every disconnected check sets App's auto-format flag back to true.
    		App.instance().setAutoFormat(true);
    		mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_off);
    		
    		// make periodic interval 
    		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PERIODIC, 2000);
    	}
    	else
    	{
    		mwifiConnectStatus = true;
    		Log.e(LOG_TAG,"블랙박스에 연결 완료");
    		TRDialogHelper.closeLastProgressDialog();
    		// Drops any queued poll so the loop ends once a connection is seen.
    		mHandler.removeMessages(MSG_REFRESH_PERIODIC);
    		
			mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_on);
    
			mHandler.sendEmptyMessageDelayed( MSG_GET_SYS_ID, 1000 );
    		
    	}
    }
    
    
    private void _mappings() {
    	Log.e(LOG_TAG,"_mappings");
        
   }
    
    private void _init() {
    	Log.e(LOG_TAG,"_init");

    }

    @OnCheckedChanged(R.id.switch_realDevice)
    void onRealFakeCheckedChange() {
        Log.e(LOG_TAG,"onRealFakeCheckedChange");
        
        // Replaces the device context that every isConnected check in this class reads: checked
        // selects a real BlackBoxDeviceContext, unchecked a FakeDeviceContext.
        if( mSwitchRealDevice.isChecked() ) { 
        	BlackBoxDeviceContext ctx = new BlackBoxDeviceContext() ;
        	App.instance().setDeiceContext( ctx );
		} else {
			FakeDeviceContext ctx = new FakeDeviceContext() ;
			App.instance().setDeiceContext( ctx );
		}
        _refreshUI();
    }
    
    @OnCheckedChanged(R.id.switch_vodPlayer)
    void onVodPlayerCheckedChange() {
        Log.e(LOG_TAG,"onVodPlayerCheckedChange");
        // The switch state becomes App's VLC-player flag directly.
        if( mSwitchVodPlayer.isChecked() ) {
        	App.instance().setUseVodVLCPlayer(true);
		} else {
        	App.instance().setUseVodVLCPlayer(false);
		}
        _refreshUI();
    }
    
    @OnClick(R.id.layout_blackbox)
    void onClickBlackBoxButton(View view) {
        Log.e(LOG_TAG,"onClickBlackBoxButton @@@@@@@@@@@@@@@@@@@@@");

        // The blackbox screen is not opened here: App._loadSystemInit runs first, and the screen
        // opens when its MSG_LOADED_SYSTEMINFO1_START_BLACKBOX reply reaches the handler.
        if( App.instance().getDeviceContext().isConnected() == true ) {
        	App.instance()._loadSystemInit(this, mHandler, MSG_LOADED_SYSTEMINFO1_START_BLACKBOX);
        } else {
            TRDialogHelper.newYesNoDialog(this, R.string.msg_not_connected_blackbox, R.string.msg_do_you_want_move_wifi_setting,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Opens the system Wi-Fi picker; the REQ_WIFI_SETTING result is
                                // handled in onActivityResult.
                                startActivityForResult(new Intent("android.net.wifi.PICK_WIFI_NETWORK"), AppConstants.ActivityRequest.REQ_WIFI_SETTING );
                            }
                        }
                    });
            
        }
    }


    @OnClick(R.id.layout_storage)
    void onClickStorageButton(View view) {
        Log.e(LOG_TAG,"onClick : StorageButton @@@@@@@@@@@@@@@@@@@@@");
        // Storage opens without a connection check, unlike the blackbox and settings buttons.
        AppActivityUtils.openStorageActivity(this, true, AppConstants.ActivityRequest.REQ_STORAGE_VIEW);
    }

    @OnClick(R.id.layout_setting)
    void onClickSettingButton(View view) {
        Log.e(LOG_TAG,"onClick :  SettingButton @@@@@@@@@@@@@@@@@@@@@");

        if( App.instance().getDeviceContext().isConnected() == true ) {
        	// Same pattern as the blackbox button, but the reply is
        	// MSG_LOADED_SYSTEMINFO2_START_SETTING.
        	App.instance()._loadSystemInit(this, mHandler, MSG_LOADED_SYSTEMINFO2_START_SETTING);
        } else {
        	TRDialogHelper.newMessageDialog(this, R.string.msg_not_connected_blackbox);
        }
    }

    @OnClick(R.id.layout_etc)
    void onClickEtcButton(View view) {
        Log.e(LOG_TAG,"onClick  : EtcButton @@@@@@@@@@@@@@@@@@@@@");
        AppActivityUtils.openEtcActivity( self() , true, AppConstants.ActivityRequest.REO_ETC_VIEW);
    }  	
    
    // ---------------------------------------------------------------
    /*
     * Return from other activity Activity
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.e(LOG_TAG,"onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The storage and blackbox screens hand off to each other: an OK result from one opens the
        // other 150 ms later through the handler.
        if ( requestCode == AppConstants.ActivityRequest.REQ_STORAGE_VIEW) {
        	Log.e(LOG_TAG,"REQ_STORAGE_VIEW" );
        	if(resultCode == RESULT_OK) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppActivityUtils.openBlackBoxActivity( self() , true, AppConstants.ActivityRequest.REQ_BLACKBOX_VIEW);
                    }
                }, 150);
            }
        } else if( requestCode == AppConstants.ActivityRequest.REQ_BLACKBOX_VIEW) {
        	Log.e(LOG_TAG,"REQ_BLACKBOX_VIEW" );
        	if(resultCode == RESULT_OK) {
        		Log.e(LOG_TAG,"RESULT_OK" );            
        		mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppActivityUtils.openStorageActivity(self() , true, AppConstants.ActivityRequest.REQ_STORAGE_VIEW );
                    }
                }, 150);
            }
        } else if( requestCode == AppConstants.ActivityRequest.REQ_WIFI_SETTING) {
        	Log.e(LOG_TAG,"REQ_WIFI_SETTING" );
        	DeviceContext devctx = App.instance().getDeviceContext();
        	// Nothing more is needed when already connected, because onActivityResult runs before
        	// onResume and the resume-time check picks up the state.
        	if( devctx.isConnected() ) {
            	Log.e(LOG_TAG,"Connecteded .. " );
        	}
        	else {
				// Posted to the handler rather than shown inline, so the dialog is created after
				// this callback returns; it closes on connection or after 10 s, whichever comes
				// first.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						TRDialogHelper.newProgressDialog(self(), "",
								getString(R.string.msg_checking_wifi_setting));
					}
				});
				// close the progress dialog after a delay
				mHandler.sendEmptyMessageDelayed(MSG_CLOSE_PROGRESS_DIALOG, 10000);
        	}
        }
    }    
    
    private void startBlackBoxActivity() {
    	Log.e(LOG_TAG,"startBlackBoxActivity");
        AppActivityUtils.openBlackBoxActivity( this , true, AppConstants.ActivityRequest.REQ_BLACKBOX_VIEW);
    }
    
    private void startSettingActivity() {
    	Log.e(LOG_TAG,"startBlackBoxActivity");
        AppActivityUtils.openSettingActivity(this, true, AppConstants.ActivityRequest.REO_SETTING_VIEW);
    } 
     
    /**
     * Dispatches every delayed step of this screen on the thread that created it, which is the
     * main thread in onCreate.
     */
    public static class MainHandler extends WeakHandler<AppMainActivity> {
        public MainHandler(AppMainActivity owner) {
            super(owner);
        }
        
        @Override
        public void handleMessage(Message msg) {
        	Log.e(LOG_TAG,"handleMessage");
            // Null once the activity has been collected; the message is then dropped.
            AppMainActivity activity = getOwner();
            if(activity != null) {

                switch (msg.what) {
                    case MSG_REFRESH:
                    	Log.e(LOG_TAG,"MSG_REFRESH");
                        activity._refreshUI();
                        break;
                	case MSG_REFRESH_PERIODIC:
                		Log.e(LOG_TAG,"MSG_REFRESH_PERIODIC");
                		activity._checkConnection();
                		break;
                    case MSG_LOADED_SYSTEMINFO1_START_BLACKBOX:
                    	activity.startBlackBoxActivity();
                    	break;
                    case MSG_LOADED_SYSTEMINFO2_START_SETTING:
                    	activity.startSettingActivity();
                    	break;
              
                    // The format cases pass the static mHandler, which belongs to the newest
                    // AppMainActivity, not necessarily this handler.
                    case FORMAT_TYPE_0:
                		Log.e(LOG_TAG,"FORMAT_TYPE_0 : SD CARD");
                    	App.instance()._doSdcardFormat(activity, mHandler, 0);
                    	break;

                    case FORMAT_TYPE_1:
                		Log.e(LOG_TAG,"FORMAT_TYPE_1 : Micro SDCARD");
	                	App.instance()._doSdcardFormat(activity, mHandler, 1);
	                	break;
	                	
                    case FORMAT_TYPE_2:
                		Log.e(LOG_TAG,"FORMAT_TYPE_2 : SD CARD + Micro SDCARD");
	                	App.instance()._doSdcardFormat(activity, mHandler, 2);
	                	break;
	                	
                    case FORMAT_TYPE_3:
                    	Log.e(LOG_TAG,"FORMAT_TYPE_3 : later format..");
	                	App.instance()._doSdcardFormat(activity, mHandler, 3);
	                	break;
					// Handles the message that onEvent sends for each connectivity change.
					case MSG_WIFI_RECEIVER_EVENT:
						Log.e(LOG_TAG,"MSG_WIFI_RECEIVER_EVENT");
						activity._checkWiFiStatus();	
						break;

					case MSG_GET_SYS_ID:
						Log.e(LOG_TAG,"MSG_GET_SYS_ID");
						App.instance()._loadSystemInit(activity, mHandler,
								MSG_GET_SYS_INFO_FINISHED);
						break;

					case MSG_CLOSE_PROGRESS_DIALOG:
						Log.e(LOG_TAG,"MSG_CLOSE_PROGRESS_DIALOG");
						TRDialogHelper.closeLastProgressDialog();
						break;

					// Last step of the connect sequence that MSG_GET_SYS_ID starts.
					case MSG_GET_SYS_INFO_FINISHED:
						Log.e(LOG_TAG,"MSG_GET_SYS_INFO_FINISHED");
						activity._displayAutoFormatMsg();
					default:
                        break;
                }
            }
        }
    }


    /**
     * Same decision as _checkConnection, but it loads system info 200 ms after a connection
     * instead of 1 s, and restarts the 2 s poll while disconnected.
     */
    private void _periodicRefreshUI() {
		Log.e(LOG_TAG,"_periodicRefreshUI ++++++++++++++++++++");
        DeviceContext devctx = App.instance().getDeviceContext();

        // set blackbox image..
        if( devctx.isConnected() == true )
        {
        	mwifiConnectStatus = true; 
        	Log.e(LOG_TAG,"블랙박스에 연결되었습니다");
        	TRDialogHelper.closeLastProgressDialog();
        	mHandler.removeMessages(MSG_REFRESH_PERIODIC);
        	
			mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_on);
			mHandler.sendEmptyMessageDelayed( MSG_GET_SYS_ID, 200 );
        }
    	else
    	{
    		mwifiConnectStatus = false;
    		App.instance().setAutoFormat(true);
    		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PERIODIC, 2000);
			mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_off);
    	}
	}


    /**
     * Only the version label is refreshed here; the blackbox icon is set by the connection checks.
     */
    private void _refreshUI() {
        // set version
        mTxtviewVersion.setText( App.instance().getAppVersionName() );
    	
    	Log.e(LOG_TAG,"_refreshUI : mTxtviewVersion = " + App.instance().getAppVersionName() );
    }
    


    @Override
    protected void onPause() {
        Log.e(LOG_TAG,"onPause");
        EventBus.getDefault().unregister(this);
        
        AppPreference.getInstance().flush();
        // Cancels the queued poll so the loop does not run in the background; onResume starts it
        // again through _checkConnection.
        mHandler.removeMessages( MSG_REFRESH_PERIODIC );
    
        super.onPause();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.e(LOG_TAG,"onCreateOptionsMenu - nothing working");
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }
    
    
    @Override
    protected void onDestroy() {

    	Log.e(LOG_TAG,"onDestroy ");
        LibPhoneWifiMonitor.getInstance().stopMonitor(this);
        // Leaves App's auto-format flag set to true when the screen is destroyed, as on every
        // disconnect.
        App.instance().setAutoFormat(true);
        
        super.onDestroy();
    }
    
	// ----------------------------------------------------------------------------------
	// Network status check
	// ---------------------------------------------------------------------------------

    /*
     * Internet/Wifi Connection status change notification 
     */

    public void onEvent(PhoneWifiEvent.ConnectivityChanged event) {
    	Log.e(LOG_TAG,"wifiReceiver onEvent --- > send MSG_WIFI_RECEIVER_EVENT  "
                + event.toString());
    	// EventBus may call this off the main thread; the handler message moves the Wi-Fi check
    	// onto the handler's thread.
    	mHandler.sendEmptyMessage(MSG_WIFI_RECEIVER_EVENT);
    }

	public void _displayAutoFormatMsg() {
		Log.e(LOG_TAG,"_displayAutoFormatMsg");
        // The prompt appears only when the system id is 13, App's system info has auto_format
        // equal to 1, and App reports that the prompt is needed.
        if (App.instance().getBlackBoxSystemId() == BLACKBOX_SYSTEM_ID_DVR81X) {
	        if( App.instance().getSystemInitEntity().getAuto_format() == 1 && App.instance().isNeedDisplayForAutoFormat() == true   ) {
				TRDialogHelper.newABCDialog(
						this,
						getString(R.string.lable_setting_aux_auto_format_settings),
						getString(R.string.msg_auto_format_dlg),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									final int which) {

								// The positive button asks App._readyFormat for type 3 and the
								// neutral button for type 2; the handler passed along lets App
								// reply with further messages.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									Log.e(LOG_TAG,"BUTTON_POSITIVE");
									App.instance()._readyFormat(AppMainActivity.this, mHandler, 3);
								}
								else if (which == DialogInterface.BUTTON_NEUTRAL) {
									Log.e(LOG_TAG,"BUTTON_NEUTRAL");
									App.instance()._readyFormat(AppMainActivity.this, mHandler, 2);
								}
								// NEGATIVE -- turn auto format off
								else if (which == DialogInterface.BUTTON_NEGATIVE) { 
									Log.e(LOG_TAG,"BUTTON_NEGATIVE"); 
									App.instance().setAutoFormat(false);
									
								}
							}
						}, getString(R.string.label_cancel),
						getString(R.string.dlg_auto_format_format_lable),
						getString(R.string.dlg_auto_format_later_lable));
	        }
        }
	}
	
	/**
	 * Reacts to phone Wi-Fi changes, using mwifiConnectStatus as the previous state. On a drop it
	 * marks the screen disconnected and removes any queued poll before adding one, so only one
	 * loop runs. For example, with the flag true and Wi-Fi lost, the flag becomes false, the icon
	 * turns off and one poll fires 2 s later. On a reconnect it only sets the flag and the icon;
	 * loading system info is left to _checkConnection once App's device context reports a
	 * connection.
	 */
	public void _checkWiFiStatus() {
		
		Log.e(LOG_TAG,"_checkWiFiStatus");
		
		LibPhoneWifiMonitor wifi = LibPhoneWifiMonitor.getInstance();
		 
		// connection true -> false
		if( mwifiConnectStatus ) {
			if( wifi.isWifiDisConnected() ) {
				Log.e(LOG_TAG,"connection true -> false");
				mwifiConnectStatus = false;
				App.instance().setAutoFormat(true);
				mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_off);
				mHandler.removeMessages(MSG_REFRESH_PERIODIC);
				mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PERIODIC, 2000);
			}
		}
		
		// connection false -> true
		else {
			if(wifi.isWifiConnected() == true) {
				mwifiConnectStatus = true; 
				mImgviewBlackBox.setImageResource(R.drawable.ic_main_blackbox_on);
			}
		}
	}

}
