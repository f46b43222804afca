/*
 * Starts the player activity with a PlayStatus under the playStatus extra and checks the result
 * code and finished flag it hands back: back gives OK unfinished, completion gives OK finished
 * after a delay, and an error or a missing extra gives 2.
 */
package com.syrinor.blacksys.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.syrinor.blacksys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** What the player hands back: BlackboxActivity retries live view only on result 2. */
@RunWith(RobolectricTestRunner.class)
public class PlayerResultTest {
    /**
     * Only a URI string to hand the player; the first case checks that the VideoView received
     * exactly this string.
     */
    private static final String LIVE = "rtsp://127.0.0.1:8557/PSIA/Streaming/channels/2?videoCodecType=H.264";

    @Test
    public void playerReturnsOkWhenClosedOrFinishedAndTwoOnAMediaError() {
        libVLCActivity closed = start(LIVE);
        assertEquals(LIVE, shadowOf(video(closed)).getVideoURIString());
        closed.onBackPressed();
        assertResult(closed, Activity.RESULT_OK, false);

        libVLCActivity ended = start(LIVE);
        // Completion does not finish the activity at once; one second of main-looper time lets the
        // delayed finish run.
        shadowOf(video(ended)).getOnCompletionListener().onCompletion(null);
        assertFalse(ended.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertResult(ended, Activity.RESULT_OK, true);

        libVLCActivity failed = start(LIVE);
        shadowOf(video(failed)).getOnErrorListener().onError(null, 1, 0);
        assertResult(failed, 2, false);

        // Without the playStatus extra, the result code is already 2 right after setup.
        libVLCActivity noUrl = Robolectric.buildActivity(libVLCActivity.class, new Intent()).setup().get();
        assertEquals(2, shadowOf(noUrl).getResultCode());
    }

    private static libVLCActivity start(String url) {
        PlayStatus status = new PlayStatus();
        status.setUri(Uri.parse(url));
        // The same playStatus key carries the status back in the result intent that assertResult
        // reads.
        Intent intent = new Intent().putExtra("playStatus", status);
        return Robolectric.buildActivity(libVLCActivity.class, intent).setup().get();
    }

    private static VideoView video(Activity player) {
        return player.findViewById(R.id.video_surface);
    }

    /**
     * Fails unless the activity is finishing; the result intent must carry a PlayStatus for its
     * finished flag to be read.
     */
    private static void assertResult(Activity player, int code, boolean finished) {
        ShadowActivity shadow = shadowOf(player);
        assertTrue(player.isFinishing());
        assertEquals(code, shadow.getResultCode());
        PlayStatus back = shadow.getResultIntent().getParcelableExtra("playStatus");
        assertEquals(finished, back.isFinished());
    }
}
