/*
 * Opens the app's screens and chooses a video player for live and recorded streams. Each open
 * method builds an explicit Intent for one activity and passes it to TRActivityTransitionHelper,
 * using modalForResult or pushForResult according to the modal flag and forwarding requestCode so
 * the caller's onActivityResult can tell which screen returned. The play methods read a stream URL
 * from App.instance().getDeviceContext() and show a waiting toast. They then route the URL to an
 * external app, the VideoView-based VodPlayerActivity or libVLCActivity, based on the device model
 * and the App flags ismPhoneMedia and select_live_media. Both built-in players get a PlayStatus
 * extra under the key "playStatus", with position 0.
 */
package com.syrinor.blacksys.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.blackbox.BlackboxActivity;
import com.syrinor.blacksys.app.etc.AppEtcActivity;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.app.player.VodPlayerActivity;
import com.syrinor.blacksys.app.player.libVLCActivity;
import com.syrinor.blacksys.app.sdcard.StorageActivity;
import com.syrinor.blacksys.app.setting.ObdDriveInfoActivity;
import com.syrinor.blacksys.app.setting.SettingActivity;
import com.syrinor.blacksys.app.setting.SettingForAdasActivity;
import com.syrinor.blacksys.app.setting.SettingForAudioActivity;
import com.syrinor.blacksys.app.setting.SettingForAuxActivity;
import com.syrinor.blacksys.app.setting.SettingForBasicActivity;
import com.syrinor.blacksys.app.setting.SettingForGpsActivity;
import com.syrinor.blacksys.app.setting.SettingForMotionDetectActivity;
import com.syrinor.blacksys.app.setting.SettingForObdActivity;
import com.syrinor.blacksys.app.setting.SettingForVideoActivity;
import com.syrinor.blacksys.lib.App;

import framework.TRActivityTransitionHelper;
import framework.ui.dialog.TRToast;

public class AppActivityUtils {
	private static final String LOG_TAG = AppActivityUtils.class.getSimpleName();

    /**
     * The open methods that follow share this shape and differ only in the target activity class
     * and the log text.
     */
    public static void openStorageActivity( Activity activity, boolean modal, int requestCode ) {
        Log.e(LOG_TAG, "openStorageActivity");

        Intent intent = new Intent(activity, StorageActivity.class);
        // The modal flag selects only the transition style. The same intent and requestCode go to
        // either helper call.
        if( modal )
            TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
        else
            TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
    }
    
    public static void openBlackBoxActivity( Activity activity, boolean modal, int requestCode ) {
    	Log.e(LOG_TAG, "openBlackBoxActivity");

    	Intent intent = new Intent(activity, BlackboxActivity.class);
    	if( modal )
    		TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
    	else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
    }

	/**
	 * Same as the other open methods, but it also logs which branch was taken.
	 */
	public static void openSettingActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingActivity");

		Intent intent = new Intent(activity, SettingActivity.class);
        if( modal ) {
            Log.e(LOG_TAG, "this is modal");
            TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
        }else{
            Log.e(LOG_TAG, "this is Not modal");
            TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
        }
	}

	public static void openEtcActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openEtcActivity");
	
		Intent intent = new Intent(activity, AppEtcActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}
	public static void openSettingForVideoActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForVideoActivity");

		Intent intent = new Intent(activity, SettingForVideoActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	public static void openSettingForBasicActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForBasicActivity");

		Intent intent = new Intent(activity, SettingForBasicActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	/**
	 * Opens SettingForObdActivity.
	 */
	public static void openSettingForOBDActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForGpsActivity");

		Intent intent = new Intent(activity, SettingForObdActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	public static void openSettingForGpsActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForGpsActivity");

		Intent intent = new Intent(activity, SettingForGpsActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	public static void openSettingForAuxActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForAuxActivity");

		Intent intent = new Intent(activity, SettingForAuxActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	public static void openSettingForMotionDetectActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForMotionDetectActivity");

		Intent intent = new Intent(activity, SettingForMotionDetectActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}

	public static void openSettingForAdasActivity( Activity activity, boolean modal, int requestCode ) {
		Log.e(LOG_TAG, "openSettingForAdasActivity");

		Intent intent = new Intent(activity, SettingForAdasActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}
    public static void openSettingForAudioActivity( Activity activity, boolean modal, int requestCode ) {
        Log.e(LOG_TAG, "openSettingForAudioActivity");

        Intent intent = new Intent(activity, SettingForAudioActivity.class);
        if( modal )
            TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
        else
            TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
    }

	/**
	 * Unlike the other open methods, this one writes nothing to the log before starting the
	 * activity.
	 */
	public static void openSettingForObdDriveInfoActivity( Activity activity, boolean modal, int requestCode ) {
		Intent intent = new Intent(activity, ObdDriveInfoActivity.class);
		if( modal )
			TRActivityTransitionHelper.modalForResult(activity, intent, requestCode);
		else
			TRActivityTransitionHelper.pushForResult(activity, intent, requestCode);
	}
	
	public static void playLive(Activity activity){
    	Log.e(LOG_TAG, "playLive");

		App.instance().getDeviceContext().getLiveStreamUrl();
	}
	/**
	 * Routing works like this: if Build.MODEL equals the one hard-coded model string, or
	 * ismPhoneMedia is true, then select_live_media picks an external app or VideoView. Every
	 * other device goes to libVLCActivity, and select_live_media is ignored there. For example,
	 * with ismPhoneMedia false on any other model, the stream opens in libVLCActivity even when
	 * select_live_media is true.
	 */
	public static void playLive(Activity activity, int requestCode){
    	Log.e(LOG_TAG, "playLive : requestCode = " + requestCode);

		String vodUrl = App.instance().getDeviceContext().getLiveStreamUrl();	
		
        // All four build fields are logged, but only MODEL takes part in the routing below.
        String MODEL    = android.os.Build.MODEL;
        String PRODUCT  = android.os.Build.PRODUCT;
        String TYPE     = android.os.Build.TYPE;
        String DISPLAY  = android.os.Build.DISPLAY;

        Log.e(LOG_TAG, "android.os.Build.MODEL  = " + MODEL);
        Log.e(LOG_TAG, "android.os.Build.PRODUCT  = " + PRODUCT);
        Log.e(LOG_TAG, "android.os.Build.TYPE  = " + TYPE);
        Log.e(LOG_TAG, "android.os.Build.DISPLAY  = " + DISPLAY);
        
        // The long toast appears before the player starts, whichever branch runs next.
        TRToast.showLong(activity, R.string.msg_stream_need_wait_msg);

        if( MODEL.equals("LG-V700n") || App.instance().ismPhoneMedia() ) {

            if (App.instance().select_live_media) {

                // external player
                playVODWithThirdParty(activity, vodUrl, requestCode);
            }else{

                // VideoView
                playVODStreamByVideoView(activity, vodUrl, requestCode);
            }
        }
        else {
            // other devices
            playVODStreamByVLC(activity, vodUrl, requestCode);
        }
    }

	
	public static void playRearLive(Activity activity){
    	Log.e(LOG_TAG, "playRearLive");

		App.instance().getDeviceContext().getRearLiveStreamUrl();
	}
	/**
	 * Routes like playLive(Activity, int), except that select_live_media is not read. The rear
	 * stream therefore never goes to an external app here: it opens in VideoView on matching
	 * devices and in libVLCActivity everywhere else.
	 */
	public static void playRearLive(Activity activity, int requestCode){
    	Log.e(LOG_TAG, "playRearLive");

		String vodUrl = App.instance().getDeviceContext().getRearLiveStreamUrl();	
		
        String MODEL    = android.os.Build.MODEL;
        String PRODUCT  = android.os.Build.PRODUCT;
        String TYPE     = android.os.Build.TYPE;
        String DISPLAY  = android.os.Build.DISPLAY;

        Log.e(LOG_TAG, "android.os.Build.MODEL  = " + MODEL);
        Log.e(LOG_TAG, "android.os.Build.PRODUCT  = " + PRODUCT);
        Log.e(LOG_TAG, "android.os.Build.TYPE  = " + TYPE);
        Log.e(LOG_TAG, "android.os.Build.DISPLAY  = " + DISPLAY);
        
        TRToast.showLong(activity, R.string.msg_stream_need_wait_msg);

        if( MODEL.equals("LG-V700n") || App.instance().ismPhoneMedia() ) {
        	
        	playVODStreamByVideoView(activity, vodUrl, requestCode);
        }
        else {
        	// other devices
        	playVODStreamByVLC(activity, vodUrl, requestCode);
        }
	}
	
	
	
	/**
	 * The URL form depends on the black box system id. Id 13 uses the CCTV form, 100 and 101 share
	 * the Syrinor form, and any other id uses the default form.
	 */
	public static void playVod(Activity activity, String fileName, int requestCode){
		int model_id = App.instance().getBlackBoxSystemId();
    	Log.e(LOG_TAG, "playVod : model_id = " + model_id);
    	
		// Each switch branch assigns url, so after the switch it holds whatever the device context
		// returned for the chosen form.
		String url = null;
		switch(model_id){
			case 13:
				url =  App.instance().getDeviceContext().getVodFileStreamUrl_CCTV(fileName);
		    	Log.e(LOG_TAG, "case 13 : url = " + url);
				
				break;
			case 100:
			case 101:
				url = App.instance().getDeviceContext().getVodFileStreamUrl_Syrinor(fileName);
		    	Log.e(LOG_TAG, "case 100 : url = " + url);
				break;
				
			default:
				url =  App.instance().getDeviceContext().getVodFileStreamUrl(fileName);
		    	Log.e(LOG_TAG, "default : url = " + url);
				break;		
		}
    	Log.e(LOG_TAG, " url = " + url);
    	Log.e(LOG_TAG, "fileName = " + fileName);

        // This path uses a short toast, while the live paths use a long one.
        TRToast.showShort(activity, R.string.msg_stream_need_wait_msg);
        
		// Here select_live_media is checked first and the device model is not consulted. For
		// example, with select_live_media true the file goes to an external app even when
		// ismPhoneMedia is false. When the flag is false, ismPhoneMedia chooses between VideoView
		// and libVLCActivity.
		if( App.instance().select_live_media )
			playVODWithThirdParty(activity, url, requestCode);
		else {
			if(App.instance().ismPhoneMedia()) {
				playVODStreamByVideoView(activity, url, requestCode);
			}else {
				playVODStreamByVLC(activity, url, requestCode);
			}
		}
	}
	
	/**
	 * Starts the player with the plain activity.startActivityForResult rather than
	 * TRActivityTransitionHelper, so the caller's requestCode comes back in its onActivityResult.
	 */
	public static void playVODStreamByVideoView(Activity activity, String url, int requestCode) {
		Log.e(LOG_TAG,"playVODStreamByVideoView");
		
		Intent i = new Intent(activity, VodPlayerActivity.class);	
		PlayStatus playStatus = new PlayStatus();
		playStatus.setUri(Uri.parse(url));
		// Position 0 makes the player start from the beginning of the stream.
		playStatus.setPosition(0);
		i.putExtra("playStatus", playStatus);
		activity.startActivityForResult(i, requestCode);
	}
	
	/**
	 * Leaves the choice of app to the system through ACTION_VIEW with no MIME type. If no
	 * installed app handles the URI, startActivityForResult throws ActivityNotFoundException, and
	 * playback falls back to the built-in VideoView player.
	 */
	public static void playVODWithThirdParty(Activity activity, String url, int requestCode) {
		Log.e(LOG_TAG, "playVODWithThirdParty");

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "playVODWithThirdParty : no external player, using VideoView");
            // The fallback forwards the same requestCode, so the caller sees one result code
            // whichever player ends up running.
            playVODStreamByVideoView(activity, url, requestCode);
        }
	}

	public static void playVODStreamByVLC(Activity activity, String url) {
		Log.e(LOG_TAG,"playVODStreamByVLC - VLC media player 로 VOD H264 영상재생");		
	}
	
	/**
	 * Packages the URL in the same way as playVODStreamByVideoView, under the same "playStatus"
	 * key, but targets libVLCActivity.
	 */
	public static void playVODStreamByVLC(Activity activity, String url, int requestCode) {
		Log.e(LOG_TAG,"playVODStreamByVLC - VLC media player 로 VOD H264 영상재생");		
		Intent i = new Intent(activity, libVLCActivity.class);	
		PlayStatus playStatus = new PlayStatus();
		playStatus.setUri(Uri.parse(url));
		playStatus.setPosition(0);
		i.putExtra("playStatus", playStatus);
		activity.startActivityForResult(i, requestCode);
	}
	
	
}
