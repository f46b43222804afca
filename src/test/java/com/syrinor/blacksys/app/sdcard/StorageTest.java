/*
 * Checks the Storage screen's list of recordings downloaded to the phone. A setup step writes four
 * recording files and one text file into the BlackSys folder on external storage. The tests then
 * open Storage from the main screen, read its rows, filter, play and delete, and go back to the
 * black box. Rows exist only once the ListView is laid out, so shownFiles and rowOf both go
 * through layout. onlyRecordingNamesAreListed checks the file-name rule on its own.
 */
package com.syrinor.blacksys.app.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.app.blackbox.BlackboxActivity;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.app.player.libVLCActivity;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.StorageFileEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The recordings downloaded to the phone's BlackSys folder. */
public class StorageTest extends AppTestBase {
    private File blackSys;
    /**
     * Kept so storageButtonLeadsBackToTheBlackBox can hand Storage's result back to the screen
     * that started it.
     */
    private AppMainActivity main;

    @Before
    public void downloadedFiles() throws Exception {
        // The folder lives under the external storage directory, which is reported as mounted
        // before the folder is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        blackSys = new File(Environment.getExternalStorageDirectory(), "BlackSys");
        blackSys.mkdirs();
        for (String name : new String[] {"alwa_20240101_120000_F.MP4", "alwa_20240101_120000_R.MP4",
                "event_20240102_083000_F.MP4", "motion_20240103_230000_R.avi", "notes.txt"}) {
            // Each file holds its own name as bytes, only so it is not empty; notes.txt is not
            // expected in the list.
            Files.write(new File(blackSys, name).toPath(), name.getBytes());
        }
    }

    @Test
    public void storageListsFiltersPlaysAndDeletesDownloadedRecordings() {
        StorageActivity storage = openStorage();
        // Newest first by the date in the name: 01-03, then 01-02, then the two 01-01 files with F
        // before R.
        assertEquals(List.of("motion_20240103_230000_R.avi", "event_20240102_083000_F.MP4",
                "alwa_20240101_120000_F.MP4", "alwa_20240101_120000_R.MP4"), shownFiles(storage));

        // The event button hides the event recording and leaves the rest in the same order.
        storage.findViewById(R.id.bt_event).performClick();
        assertEquals(List.of("motion_20240103_230000_R.avi", "alwa_20240101_120000_F.MP4",
                "alwa_20240101_120000_R.MP4"), shownFiles(storage));

        rowOf(storage, "alwa_20240101_120000_F.MP4").performClick();
        Intent player = shadowOf(storage).getNextStartedActivity();
        assertEquals(libVLCActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("file://" + new File(blackSys, "alwa_20240101_120000_F.MP4").getAbsolutePath(),
                ((PlayStatus) player.getParcelableExtra("playStatus")).getUri().toString());

        // The trash icon sits inside the row; with the event filter still on, deleting one of
        // three shown rows leaves two.
        rowOf(storage, "motion_20240103_230000_R.avi").findViewById(R.id.layout_trash).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(storage.getString(R.string.msg_do_you_want_delete), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("the list after the delete", () -> shownFiles(storage).size() == 2);
        assertFalse(new File(blackSys, "motion_20240103_230000_R.avi").exists());
        assertEquals(storage.getString(R.string.msg_delete_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("alwa_20240101_120000_F.MP4", "alwa_20240101_120000_R.MP4"), shownFiles(storage));
    }

    @Test
    public void storageButtonLeadsBackToTheBlackBox() {
        StorageActivity storage = openStorage();
        storage.findViewById(R.id.txtview_moveBlackBox).performClick();
        assertTrue(storage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(storage).getResultCode());

        // receiveResult looks up the request code of the intent main started, so main gets
        // Storage's RESULT_OK as it would on return; 200 ms later main has started
        // BlackboxActivity.
        shadowOf(main).receiveResult(storage.getIntent(), Activity.RESULT_OK, null);
        runFor(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BlackboxActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onlyRecordingNamesAreListed() {
        // Accepted here: alwa, event or motion, then date and time, then F or R, an optional _M,
        // and MP4 or avi.
        for (String name : new String[] {"alwa_20240101_120000_F.MP4", "event_20240102_083000_R.avi",
                "motion_20240103_230000_F.MP4", "alwa_20240101_120000_F_M.avi"}) {
            assertNotNull(name, StorageFileEntity.createFromFileName_default(new File(blackSys, name)));
        }
        // Refused here: a lowercase extension, no F or R, another prefix, a suffix after the
        // extension, and a name that is not a recording.
        for (String name : new String[] {"alwa_20240101_120000_F.mp4", "alwa_20240101_120000.MP4",
                "photo_20240101_120000_F.MP4", "alwa_20240101_120000_F.MP4.part", "notes.txt"}) {
            assertNull(name, StorageFileEntity.createFromFileName_default(new File(blackSys, name)));
        }
    }

    /** Opens Storage from the main screen once the camera is known, as the user does. */
    private StorageActivity openStorage() {
        main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        main.findViewById(R.id.layout_storage).performClick();
        StorageActivity storage = openNext(main, StorageActivity.class);
        // The list is taken as loaded once at least one row is shown.
        runUntil("the files", () -> !shownFiles(storage).isEmpty());
        return storage;
    }

    /**
     * Names in row order, read from the children of the laid-out list.
     */
    private static List<String> shownFiles(StorageActivity storage) {
        List<String> names = new ArrayList<>();
        ListView list = layout(storage);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtview_fileName)).getText().toString());
        }
        return names;
    }

    private static View rowOf(StorageActivity storage, String name) {
        ListView list = layout(storage);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.txtview_fileName);
            if (shown.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private static ListView layout(StorageActivity storage) {
        // Runs pending main-looper work first so the adapter's latest data reaches the list, then
        // measures and lays it out at a fixed 480 by 4000 pixels, since a ListView creates its row
        // children only during layout.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = storage.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
