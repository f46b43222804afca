package com.syrinor.blacksys.app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Full-screen player for live view and recordings, started by AppActivityUtils.playVODStreamByVLC
 * with the "playStatus" extra. It plays through Android's own media player (a VideoView), as
 * VodPlayerActivity does. It finishes with RESULT_OK when closed or when playback completes, and
 * with RESULT_ENCOUNTERED_ERROR when the stream cannot be opened or fails, on which
 * BlackboxActivity retries live view. The updated PlayStatus goes back under "playStatus".
 */
public class libVLCActivity extends Activity {

    private static final String LOG_TAG = libVLCActivity.class.getSimpleName();

    /**
     * Same value as BlackboxActivity.RESULT_ENCOUNTERED_ERROR.
     */
    private static final int RESULT_ENCOUNTERED_ERROR = 2;

    private PowerManager.WakeLock mWakeLock;
    private VideoView mVideoView;
    private PlayStatus mPlayStatus;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_libvlc);
        mHandler = new Handler();
        mPlayStatus = getIntent().getParcelableExtra("playStatus");

        mVideoView = (VideoView) findViewById(R.id.video_surface);
        mVideoView.setMediaController(new MediaController(this));

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.e(LOG_TAG, "mVideoView Listener -> onError : what = " + what + ", extra = " + extra);
                finishWithResult(RESULT_ENCOUNTERED_ERROR, false);
                // Handled here, so VideoView shows no error dialog of its own.
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // As in VodPlayerActivity, the result is delivered one second after completion.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(LOG_TAG, "mVideoView Listener -> onCompletion ");
                        finishWithResult(RESULT_OK, true);
                    }
                }, 1000);
            }
        });

        // Without a URI there is nothing to open, which the caller treats like a failed stream.
        if (mPlayStatus == null || mPlayStatus.getUri() == null) {
            Log.e(LOG_TAG, "no playStatus uri");
            mPlayStatus = new PlayStatus();
            finishWithResult(RESULT_ENCOUNTERED_ERROR, false);
            return;
        }
        Log.e(LOG_TAG, "uri = " + mPlayStatus.getUri());
        mVideoView.setVideoURI(mPlayStatus.getUri());
        mVideoView.requestFocus();
    }

    @Override
    protected void onStart() {
        Log.e(LOG_TAG, "onStart");
        super.onStart();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, libVLCActivity.class.getSimpleName());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onResume() {
        Log.e(LOG_TAG, "onResume");
        super.onResume();
        // Reopens the stream, since stopPlayback in onPause released the player.
        mVideoView.setVideoURI(mPlayStatus.getUri());
        // Re-applies the position saved in onPause; a live stream starts at 0 and is not sought.
        if (mPlayStatus.getPosition() > 0) {
            mVideoView.seekTo(mPlayStatus.getPosition());
        }
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        Log.e(LOG_TAG, "onPause");
        super.onPause();
        // The position is read before stopPlayback, which ends the current playback.
        mPlayStatus.setPosition(mVideoView.getCurrentPosition());
        mVideoView.stopPlayback();
    }

    @Override
    protected void onStop() {
        Log.e(LOG_TAG, "onStop");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e(LOG_TAG, "onDestroy");
        // A completion result still pending must not run after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.e(LOG_TAG, "onBackPressed");
        finishWithResult(RESULT_OK, false);
    }

    /**
     * Only the first call counts: once finishing, a later error or completion changes nothing.
     */
    private void finishWithResult(int resultCode, boolean finished) {
        Log.e(LOG_TAG, "finishWithResult : resultCode = " + resultCode);
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        mPlayStatus.setFinished(finished);
        if (finished) {
            mPlayStatus.setPosition(mVideoView.getDuration());
        } else if (resultCode == RESULT_OK) {
            mPlayStatus.setPosition(mVideoView.getCurrentPosition());
        }
        intent.putExtra("playStatus", mPlayStatus);
        setResult(resultCode, intent);
        finish();
    }
}
