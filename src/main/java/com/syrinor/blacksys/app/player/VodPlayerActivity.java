/*
 * Plays one video in a VideoView from the PlayStatus passed in the launching Intent under
 * "playStatus", then hands the updated status back as the activity result. That PlayStatus is the
 * shared state. onPause stores the current position into it, onResume reloads the URI and seeks
 * back to that position, and both completion and Back write finished plus a final position before
 * returning it with RESULT_OK. From onStart to onStop a full wake lock and window flags keep the
 * screen on and let the video show over the lock screen.
 */
package com.syrinor.blacksys.app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.syrinor.blacksys.R;

public class VodPlayerActivity extends Activity {

    private static final String LOG_TAG = VodPlayerActivity.class.getSimpleName();

    private PowerManager.WakeLock mWakeLock;
    private VideoView mVideoView;
    private PlayStatus mPlayStatus;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.activity_vodplayer);
        mHandler = new Handler();
        // The onCreate, onResume, onPause and finishWithResult methods all read this object, so
        // the launching Intent is expected to carry it.
        mPlayStatus = getIntent().getParcelableExtra("playStatus");

        mVideoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);

        mVideoView.setVideoURI(mPlayStatus.getUri());
        // The position is in milliseconds, the unit VideoView.seekTo takes.
        mVideoView.seekTo(mPlayStatus.getPosition());
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion is reported as finished only after a one-second delay posted on
                // mHandler; onPause clears pending callbacks, so leaving the activity before then
                // cancels the report.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(LOG_TAG, "mVideoView Listener -> onCompletion ");
                        finishWithResult(true);
                    }
                }, 1000);
            }
        });

        mVideoView.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After any configuration change the orientation stays locked to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onStart() {
        Log.e(LOG_TAG, "onStart");
        super.onStart();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new wake lock is created on every start, and the lock that onStop releases is the one
        // held here.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, VodPlayerActivity.class.getSimpleName());
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // The isHeld check stops a second acquire, which keeps this acquire paired with the single
        // release in onStop.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();
        // Reopens the file, since stopPlayback in onPause released the player.
        mVideoView.setVideoURI(mPlayStatus.getUri());
        mVideoView.start();
        mVideoView.seekTo(mPlayStatus.getPosition());
    }

    @Override
    protected void onPause() {
        Log.e(LOG_TAG, "onPause");
        super.onPause();
        // A null token removes every pending runnable, including the delayed completion report.
        mHandler.removeCallbacksAndMessages(null);
        // The position has to be read before stopPlayback releases the player; onResume seeks back
        // to this value.
        mPlayStatus.setPosition(mVideoView.getCurrentPosition());
        mVideoView.stopPlayback();
    }

    @Override
    protected void onStop() {
        Log.e(LOG_TAG, "onStop");
        // Only FLAG_KEEP_SCREEN_ON is cleared here; the lock-screen and turn-on flags stay on the
        // window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Log.e(LOG_TAG, "onBackPressed");
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives finished=false and the current position.
        finishWithResult(false);
        super.onBackPressed();
    }

    private void finishWithResult(boolean finished) {
        Log.e(LOG_TAG, "finishWithResult");
        Intent intent = new Intent();
        mPlayStatus.setFinished(finished);
        // A finished video records its duration as the position (a 90000 ms video returns 90000);
        // an unfinished one keeps the current position.
        if (!finished) {
            mPlayStatus.setPosition(mVideoView.getCurrentPosition());
        } else {
            mPlayStatus.setPosition(mVideoView.getDuration());
        }
        intent.putExtra("playStatus", mPlayStatus);
        setResult(RESULT_OK,intent);
        finish();
    }

    MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            Log.e(LOG_TAG, "MediaPlayer OnInfoListener = " + what);
            return false;
        }
    };
}
