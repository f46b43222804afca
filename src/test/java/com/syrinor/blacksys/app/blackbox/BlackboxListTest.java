/*
 * Drives the real list screen against the test camera: it taps the main screen's Black box button,
 * waits for the loaded rows, and checks row text, pull-to-refresh, the filter buttons and sort
 * order. openList stores how many camera commands were already logged before the tap, so
 * newCommands reports only what the list screen sent. Rows are read from the ListView adapter, as
 * file names through rowNames or as drawn text through rowTexts. click idles the main looper so
 * that posted list updates are done before each assertion.
 */
package com.syrinor.blacksys.app.blackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;

import framework.TRListItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The list of the camera's recordings, its refresh, filters and order. */
public class BlackboxListTest extends AppTestBase {
    /**
     * The four recordings on the camera. MOTION_R is newest, then EVENT_F. ALWAYS_F and ALWAYS_R
     * share the same second, so the order between those two depends only on the sort direction.
     */
    private static final String ALWAYS_F = "alwa_20240101_120000_F.MP4";
    private static final String ALWAYS_R = "alwa_20240101_120000_R.MP4";
    private static final String EVENT_F = "event_20240102_083000_F.MP4";
    private static final String MOTION_R = "motion_20240103_230000_R.MP4";

    /**
     * Index into commandPaths() where the list screen's own commands begin. openList sets it just
     * before the Black box tap.
     */
    private int commandsBefore;

    @Test
    public void blackBoxButtonListsTheRecordingsNewestFirst() {
        BlackboxActivity list = openList(); // waits for the four rows, newest first

        // Row 0 is the rear motion recording, drawn at 1280x720. Row 1 is the front event
        // recording, drawn at 1920x1080. Both files are small enough to show in bytes.
        assertEquals(List.of("2024.01.03", "23:00:00", "1280x720", "25 B"), rowTexts(list, 0));
        assertEquals(List.of("2024.01.02", "08:30:00", "1920x1080", "25 B"), rowTexts(list, 1));
        // Opening the list produces exactly one system-info request and one file-list request;
        // filtering and sorting add nothing.
        assertEquals(List.of("/get_system_init.xml", "/makefilelist.xml"), newCommands());
    }

    @Test
    public void pullToRefreshReloadsAndAnEmptyCardShowsNoData() throws Exception {
        BlackboxActivity list = openList();
        View noData = list.findViewById(R.id.layout_noDataOverlay);
        assertEquals(View.GONE, noData.getVisibility());

        // Deleting the camera-side files makes the next file list empty, which must switch the
        // no-data overlay on.
        for (String r : RECORDINGS) {
            Files.delete(new File(media, r).toPath());
        }
        pullToRefresh(list);
        runUntil("the no-data view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(List.of(), rowNames(list));

        File added = new File(media, "sdcard/EventMovie/event_20240104_070000_F.MP4");
        // 2048 bytes is shown as 2.0 KB (2048 / 1024 = 2, with one decimal), in contrast to the
        // "25 B" of the small files.
        Files.write(added.toPath(), new byte[2048]);
        pullToRefresh(list);
        runUntil("the new recording", () -> rowNames(list).size() == 1);
        assertEquals(List.of("2024.01.04", "07:00:00", "1920x1080", "2.0 KB"), rowTexts(list, 0));
        assertEquals(View.GONE, noData.getVisibility());
        // Three file-list requests: one when the screen opens and one for each pull-to-refresh.
        assertEquals(List.of("/get_system_init.xml", "/makefilelist.xml", "/makefilelist.xml",
                "/makefilelist.xml"), newCommands());
    }

    @Test
    public void filterAndOrderButtonsRearrangeTheListOnThePhone() {
        BlackboxActivity list = openList();

        // Each filter button toggles its category off and on. Front off leaves the two rear
        // recordings, still newest first.
        click(list, R.id.bt_front);
        assertEquals(List.of(MOTION_R, ALWAYS_R), rowNames(list));
        click(list, R.id.bt_rear);
        assertEquals(List.of(), rowNames(list));
        click(list, R.id.bt_front);
        click(list, R.id.bt_rear);
        click(list, R.id.bt_always);
        assertEquals(List.of(MOTION_R, EVENT_F), rowNames(list));
        click(list, R.id.bt_motion);
        assertEquals(List.of(EVENT_F), rowNames(list));
        click(list, R.id.bt_motion);
        click(list, R.id.bt_always);
        // Ascending order is the exact reverse of the default, including the tie between the two
        // always recordings at the same second.
        click(list, R.id.bt_asc);
        assertTrue(list.findViewById(R.id.bt_asc).isSelected());
        assertEquals(List.of(ALWAYS_R, ALWAYS_F, EVENT_F, MOTION_R), rowNames(list));
        click(list, R.id.bt_event);
        assertEquals(List.of(ALWAYS_R, ALWAYS_F, MOTION_R), rowNames(list));
        // Only the opening requests appear, so every filter and order change is applied to the
        // list already held on the phone.
        assertEquals(List.of("/get_system_init.xml", "/makefilelist.xml"), newCommands());
    }

    /** Main screen, Black box button, then the list screen it asks for, loaded. */
    private BlackboxActivity openList() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Waiting for system info lets the main screen's startup commands finish before the count
        // is taken, so they are not counted as the list screen's.
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        commandsBefore = commandPaths().size();
        main.findViewById(R.id.layout_blackbox).performClick();
        // The tap only queues an intent; openNext then builds the BlackboxActivity from it.
        runUntil("the black box screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        BlackboxActivity list = openNext(main, BlackboxActivity.class);
        // The list is drawn once filtered and again sorted; wait for the sorted one.
        runUntil("the recordings, newest first",
                () -> rowNames(list).equals(List.of(MOTION_R, EVENT_F, ALWAYS_F, ALWAYS_R)));
        return list;
    }

    private List<String> newCommands() {
        List<String> all = commandPaths();
        // subList is a view over the logged paths from the Black box tap onward.
        return all.subList(commandsBefore, all.size());
    }

    private void click(BlackboxActivity list, int id) {
        list.findViewById(id).performClick();
        // Clicks post their list updates; idling the main looper runs them before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: calls the listener the screen registered on its SwipeRefreshLayout. */
    private void pullToRefresh(BlackboxActivity list) throws Exception {
        SwipeRefreshLayout swipe = list.findViewById(R.id.swiperefreshlayout);
        // The listener is private to the support library's SwipeRefreshLayout, so it is read by
        // reflection. getDeclaredField throws NoSuchFieldException if that field name changes.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static List<String> rowNames(BlackboxActivity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        List<String> names = new ArrayList<>();
        // An adapter that is not set yet counts as no rows, which gives an empty list instead of a
        // NullPointerException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each adapter item is a TRListItem wrapping the BlackBoxFileEntity of one recording.
            names.add(((BlackBoxFileEntity) ((TRListItem) adapter.getItem(i)).getEntity()).getFileName());
        }
        return names;
    }

    /** What the user sees in the given row, as the list draws it. */
    private static List<String> rowTexts(BlackboxActivity list, int position) {
        ListView view = list.findViewById(R.id.listview);
        // Passing a null convertView makes the adapter build a fresh row, so the texts come from
        // the adapter's current data.
        return shownTexts(view.getAdapter().getView(position, null, view));
    }
}
