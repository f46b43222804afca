/*
 * Exercises the black box list end to end against the test camera: tapping a row to play, tapping
 * a file size to download into BlackSys, and the front and rear live buttons. openBlackBox starts
 * from the main screen and waits until every recording has a row. rowOf then lays out the ListView
 * so that real row views exist to click. Players are not run: each test reads the started intent
 * and hands back a result with receiveResult, and the assertions follow the camera command log
 * (start_vod, start_stream, start_download and their stops) through commandPaths and count.
 * finishMessage is shared with DownloadAndLiveRulesTest.
 */
package com.syrinor.blacksys.app.blackbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.app.player.VodPlayerActivity;
import com.syrinor.blacksys.app.player.libVLCActivity;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** Playing, downloading and live view from the black box list. */
public class PlayDownloadLiveTest extends AppTestBase {
    /**
     * The file name of RECORDINGS[2]; cameraBytes(2) reads the same file.
     */
    private static final String EVENT = "event_20240102_083000_F.MP4";

    /** The phone's shared storage is mounted, as on a phone. */
    @Before
    public void mountStorage() {
        // Downloads are written under external storage, which has to be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void tappingARecordingPlaysItBetweenStartAndStopVod() throws Exception {
        BlackboxActivity box = openBlackBox();
        rowOf(box, EVENT).performClick();

        Intent player = shadowOf(box).getNextStartedActivity();
        assertEquals(libVLCActivity.class.getName(), player.getComponent().getClassName());
        // Playback uses an HTTP URL on port 8080 with the camera-side path.
        String url = ((PlayStatus) player.getParcelableExtra("playStatus")).getUri().toString();
        assertEquals("http://127.0.0.1:8080/sdcard/EventMovie/" + EVENT, url);
        // The URL handed to the player really serves the camera's file byte for byte.
        assertArrayEquals(cameraBytes(2), fetch(url));
        runUntil("start_vod", () -> commandPaths().contains("/start_vod.xml"));
        // stop_vod must wait until the player returns.
        assertFalse(commandPaths().contains("/stop_vod.xml"));

        // The player is built from the same intent. Pressing back sets its result, and passing
        // that result to the list triggers stop_vod.
        libVLCActivity vlc = Robolectric.buildActivity(libVLCActivity.class, player).setup().get();
        vlc.onBackPressed();
        shadowOf(box).receiveResult(player, shadowOf(vlc).getResultCode(), shadowOf(vlc).getResultIntent());
        runUntil("stop_vod", () -> commandPaths().contains("/stop_vod.xml"));

        // With the phone-media setting on, the same row opens the phone's own player.
        App.instance().setmPhoneMedia(true);
        rowOf(box, EVENT).performClick();
        Intent phonePlayer = shadowOf(box).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), phonePlayer.getComponent().getClassName());
        assertEquals(url, ((PlayStatus) phonePlayer.getParcelableExtra("playStatus")).getUri().toString());

        // The external-player choice falls back to the phone's own player when no app takes the link.
        App.instance().select_live_media = true;
        // With activity checking on, an intent that no app can take fails to start. This forces
        // the external-player choice to fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rowOf(box, EVENT).performClick();
        assertEquals(VodPlayerActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAFileSizeDownloadsTheRecordingIntoBlackSys() throws Exception {
        BlackboxActivity box = openBlackBox();
        rowOf(box, EVENT).findViewById(R.id.txtview_fileSize).performClick();
        // The dialog text ends with the download question; answerYes clicks its positive button.
        answerYes(R.string.msg_do_you_want_download);

        runUntil("the download's end", () -> finishMessage(box) != null);
        assertEquals(box.getString(R.string.msg_download_completed), finishMessage(box));
        File saved = new File(Environment.getExternalStorageDirectory(), "BlackSys/" + EVENT);
        // The saved copy must match the camera's file exactly.
        assertArrayEquals(cameraBytes(2), Files.readAllBytes(saved.toPath()));
        runUntil("start_download, sent beside the file request", () -> commandPaths().contains("/start_download.xml"));
        runUntil("stop_download after the dialog closes", () -> commandPaths().contains("/stop_download.xml"));

        // The file is on the phone now: a second tap asks before overwriting it.
        rowOf(box, EVENT).findViewById(R.id.txtview_fileSize).performClick();
        // endsWith is used because the question follows other text at the start of the message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .endsWith(box.getString(R.string.msg_file_exists_do_you_want_overwrite)));
    }

    @Test
    public void turningThePhoneDuringADownloadLeavesTheClosedDialogAlone() {
        BlackboxActivity box = openBlackBox();
        rowOf(box, EVENT).findViewById(R.id.txtview_fileSize).performClick();
        answerYes(R.string.msg_do_you_want_download);
        // 200 ms lets the download begin before the activity is rebuilt.
        runFor(200);
        // recreate destroys the screen along with the dialog that owns the running download. The
        // test passes if nothing throws while that download finishes.
        box.recreate();
        // The first dialog's download ends after that dialog is gone.
        runFor(2000);
    }

    @Test
    public void liveViewPlaysFrontAndRearAndRetriesAfterAPlayerError() {
        BlackboxActivity box = openBlackBox();
        box.findViewById(R.id.bt_FrontLive).performClick();
        // A toast asks the user to wait before the player opens.
        assertEquals(box.getString(R.string.msg_stream_need_wait_msg), ShadowToast.getTextOfLatestToast());
        // The front stream is on RTSP port 8557; the rear stream uses 8556.
        Intent front = nextPlayer(box, "rtsp://127.0.0.1:8557/PSIA/Streaming/channels/2?videoCodecType=H.264");
        runUntil("start_stream", () -> count("/start_stream.xml") == 1);

        // The player cannot open the stream (result 2): stop_stream, then live view again after 2 s.
        shadowOf(box).receiveResult(front, 2, null);
        runUntil("stop_stream", () -> count("/stop_stream.xml") == 1);
        runFor(2500);
        Intent retry = nextPlayer(box, "rtsp://127.0.0.1:8557/PSIA/Streaming/channels/2?videoCodecType=H.264");
        runUntil("a second start_stream", () -> count("/start_stream.xml") == 2);
        // RESULT_OK is a normal exit: stop_stream is sent but no retry, as checked after the 2.5 s
        // wait.
        shadowOf(box).receiveResult(retry, android.app.Activity.RESULT_OK, null);
        runUntil("a second stop_stream", () -> count("/stop_stream.xml") == 2);
        runFor(2500);
        assertNull(shadowOf(box).getNextStartedActivity());

        box.findViewById(R.id.bt_RearLive).performClick();
        Intent rear = nextPlayer(box, "rtsp://127.0.0.1:8556/PSIA/Streaming/channels/2?videoCodecType=H.264");
        runUntil("start_stream for the rear", () -> count("/start_stream.xml") == 3);
        shadowOf(box).receiveResult(rear, android.app.Activity.RESULT_OK, null);
        runUntil("stop_stream for the rear", () -> count("/stop_stream.xml") == 3);

        // A retry still pending when the user leaves by the up button is dropped.
        box.findViewById(R.id.bt_RearLive).performClick();
        shadowOf(box).receiveResult(nextPlayer(box, "rtsp://127.0.0.1:8556/PSIA/Streaming/channels/2?videoCodecType=H.264"), 2, null);
        runUntil("stop_stream after the rear error", () -> count("/stop_stream.xml") == 4);
        // The up button is delivered as the android.R.id.home menu item.
        shadowOf(box).clickMenuItem(android.R.id.home);
        // 2.5 s is past the 2 s retry delay, so a retry that was not dropped would have started a
        // player by now.
        runFor(2500);
        assertNull(shadowOf(box).getNextStartedActivity());
        // Four start_stream commands, one per button press, so the dropped retry sent none.
        assertEquals(4, count("/start_stream.xml"));
    }

    @Test
    public void liveViewIsRefusedWithoutRearCameraOrWithAWeakSignal() {
        // The camera now reports no rear camera, so the list's system info shows it disconnected.
        camera.getSystem().put("system_rearcam_connect", "0");
        BlackboxActivity box = openBlackBox();
        box.findViewById(R.id.bt_RearLive).performClick();
        assertEquals(box.getString(R.string.msg_check_rear_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Robolectric gives the signal level from this share, not from the RSSI (level 1 of 0..4).
        ShadowWifiManager.setSignalLevelInPercent(0.3f);
        try {
            box.findViewById(R.id.bt_FrontLive).performClick();
        } finally {
            // The signal share is static shadow state, so it is restored even if the click throws.
            ShadowWifiManager.setSignalLevelInPercent(1f);
        }
        assertEquals(box.getString(R.string.msg_wifi_rssi_low),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertNull(shadowOf(box).getNextStartedActivity());
        // Waiting 500 ms gives any delayed start_stream time to appear before its absence is
        // checked.
        runFor(500);
        assertFalse(commandPaths().contains("/start_stream.xml"));
    }

    /** Opens the black box list from the main screen, as the user does, and waits for its rows. */
    private BlackboxActivity openBlackBox() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        main.findViewById(R.id.layout_blackbox).performClick();
        runUntil("the black box screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        BlackboxActivity box = openNext(main, BlackboxActivity.class);
        ListView list = box.findViewById(R.id.listview);
        // The wait ends only when every recording has a row, not at the first draw.
        runUntil("the recordings", () -> list.getAdapter() != null && list.getAdapter().getCount() == RECORDINGS.length);
        return box;
    }

    private static View rowOf(BlackboxActivity box, String fileName) {
        ListView list = box.findViewById(R.id.listview);
        // A ListView creates child views only during layout. 480x4000 is tall enough to hold every
        // row, so each one can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag is its BlackboxFileListCell, whose item wraps the recording's entity.
            BlackboxFileListCell cell = (BlackboxFileListCell) list.getChildAt(i).getTag();
            if (((BlackBoxFileEntity) cell.getItem().getEntity()).getFileName().equals(fileName)) {
                return list.getChildAt(i);
            }
        }
        // Only rows inside the laid-out area can be found; any other name fails the test here.
        throw new AssertionError("no row for " + fileName);
    }

    private Intent nextPlayer(BlackboxActivity box, String url) {
        // Consumes the started intent, so each call checks the next player the list opened.
        Intent player = shadowOf(box).getNextStartedActivity();
        assertEquals(libVLCActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, ((PlayStatus) player.getParcelableExtra("playStatus")).getUri().toString());
        return player;
    }

    private static void answerYes(int question) {
        // The newest dialog is taken to be the question that was just asked; the endsWith check
        // confirms it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().endsWith(
                RuntimeEnvironment.getApplication().getString(question)));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The download dialog's closing message, or null while it is still downloading. */
    static String finishMessage(BlackboxActivity box) {
        for (Object f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlackBoxFileDownloadDialogFragment) {
                View v = ((BlackBoxFileDownloadDialogFragment) f).getView();
                // The finish layout is shown only once the download has ended, with either a
                // success or an error text.
                if (v.findViewById(R.id.layout_finish).getVisibility() == View.VISIBLE) {
                    return ((TextView) v.findViewById(R.id.txtview_finishMsg)).getText().toString();
                }
            }
        }
        return null;
    }

    private int count(String path) {
        // Counts repeats, so a second start_stream or stop_stream can be told apart from the
        // first.
        return Collections.frequency(commandPaths(), path);
    }

    private byte[] cameraBytes(int recording) throws Exception {
        return Files.readAllBytes(new File(media, RECORDINGS[recording]).toPath());
    }

    private static byte[] fetch(String url) throws Exception {
        // try-with-resources closes the HTTP stream after the whole body is read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
