/*
 * Covers behaviour that differs by camera model, and the downloader's failure path. openBox does
 * not query the camera: it sets a SystemInitEntity with the chosen model id and rear camera
 * connected, then opens the list through AppActivityUtils on a bare host activity. expectDownload
 * starts a download straight through _doDownload and waits until the model's expected camera path
 * shows up in the command log. It also checks whether start_download was sent. The @Before step
 * mounts shared storage and places a CCTV recording in a day folder for model 13.
 */
package com.syrinor.blacksys.app.blackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.util.AppActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The download URL of each model, live view on model 101, and the downloader's failures. */
public class DownloadAndLiveRulesTest extends AppTestBase {
    /**
     * A CCTV-style name: the FH side code and the .avi extension, as model 13 lists them.
     */
    private static final String CCTV = "alwa_20240105_101010_FH.avi";

    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The day folder 20240105 matches the date inside the name. mkdirs is needed because that
        // folder does not exist in the camera's files beforehand.
        File cctv = new File(media, "sdcard/AlwaysMovie/20240105/" + CCTV);
        cctv.getParentFile().mkdirs();
        Files.write(cctv.toPath(), "cctv recording".getBytes());
    }

    @Test
    public void eachModelDownloadsFromItsOwnPath() {
        // 101 plays over RTSP but downloads over HTTP; 14 keeps event files on the microSD card;
        // 13 (CCTV) has day folders and sends no start_download.
        expectDownload(100, RECORDINGS[2], "/sdcard/EventMovie/event_20240102_083000_F.MP4", true);
        // RECORDINGS[1] is the rear always recording. Model 101 downloads it over the same HTTP
        // file path as model 100.
        expectDownload(101, RECORDINGS[1], "/sdcard/AlwaysMovie/alwa_20240101_120000_R.MP4", true);
        expectDownload(14, RECORDINGS[2], "/microsd/EventMovie/event_20240102_083000_F.MP4", true);
        // false: for model 13 the test checks that start_download is absent.
        expectDownload(13, CCTV, "/sdcard/AlwaysMovie/20240105/" + CCTV, false);
    }

    @Test
    public void model101SelectsTheCameraBeforeStartingLiveView() {
        BlackboxActivity box = openBox(101);
        // Commands logged before the live buttons are skipped by starting from this index.
        int from = commandPaths().size();
        box.findViewById(R.id.bt_FrontLive).performClick();
        // playerUrl consumes the started intent, so the next call reads the rear button's player.
        // Both sides use the same stream URL, and the camera side is chosen only by the command
        // sent before start_stream.
        assertEquals("rtsp://127.0.0.1/live", playerUrl(box));
        box.findViewById(R.id.bt_RearLive).performClick();
        assertEquals("rtsp://127.0.0.1/live", playerUrl(box));
        // The commands are logged some time after the clicks, so the test waits for all four
        // before checking their order.
        runUntil("four commands", () -> commandPaths().size() - from >= 4);
        assertEquals(List.of("/front_stream.xml", "/start_stream.xml", "/rear_stream.xml", "/start_stream.xml"),
                commandPaths().subList(from, from + 4));
    }

    @Test
    public void aMissingOrEmptyRecordingEndsInAnErrorAndLeavesNoFile() throws Exception {
        BlackboxActivity box = openBox(100);
        File blackSys = new File(Environment.getExternalStorageDirectory(), "BlackSys");
        // One recording is removed from the camera and another is emptied to zero bytes, giving
        // the two failure cases.
        new File(media, RECORDINGS[0]).delete();
        Files.write(new File(media, RECORDINGS[3]).toPath(), new byte[0]);

        for (String recording : new String[] {RECORDINGS[0], RECORDINGS[3]}) {
            String name = new File(recording).getName();
            // Calling _doDownload directly skips the confirm dialog that a tap on the file size
            // would show.
            box._doDownload(BlackBoxFileEntity.createFromFileName(name));
            runUntil("the end of " + name, () -> PlayDownloadLiveTest.finishMessage(box) != null);
            assertEquals(name, box.getString(R.string.E1_FILE_SAVE_FAIL), PlayDownloadLiveTest.finishMessage(box));
            // A failed download must leave nothing behind in BlackSys, not even an empty file.
            assertFalse(name, new File(blackSys, name).exists());
            // Without this wait, the next round's finishMessage could still find the previous
            // dialog's error and pass too early.
            runFor(5500); // the error closes the dialog after 5 s
        }
    }

    private void expectDownload(int modelId, String recording, String cameraPath, boolean startStop) {
        BlackboxActivity box = openBox(modelId);
        // Only commands after this index count, so earlier screens' commands cannot satisfy the
        // wait.
        int from = commandPaths().size();
        String name = new File(recording).getName();
        // Model 13 names need the CCTV factory. Any other model uses the standard name parser.
        box._doDownload(modelId == 13 ? BlackBoxFileEntity.createFromFileName_CCTV(name)
                : BlackBoxFileEntity.createFromFileName(name));
        // start_download goes out beside the file request, so either may be logged first.
        runUntil(cameraPath, () -> commandPaths().subList(from, commandPaths().size()).contains(cameraPath)
                && (!startStop || commandPaths().subList(from, commandPaths().size()).contains("/start_download.xml")));
        // For models where start_download is not expected, this checks its absence at the moment
        // the file request is seen.
        assertEquals("start_download for " + modelId, startStop,
                commandPaths().subList(from, commandPaths().size()).contains("/start_download.xml"));
    }

    /** Opens the black box list the way the app does, with the camera known as the given model. */
    private BlackboxActivity openBox(int modelId) {
        SystemInitEntity system = new SystemInitEntity();
        // The model id picks the download path and the live-view commands. Rear camera connected
        // is set as 1.
        system.setSystemModelId(modelId);
        system.setSystemRearcamConnect(1);
        App.instance().setSystemInitEntity(system);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppActivityUtils.openBlackBoxActivity(host, true, 1);
        return openNext(host, BlackboxActivity.class);
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next player started.
     */
    private static String playerUrl(Activity from) {
        Intent player = shadowOf(from).getNextStartedActivity();
        return ((PlayStatus) player.getParcelableExtra("playStatus")).getUri().toString();
    }
}
