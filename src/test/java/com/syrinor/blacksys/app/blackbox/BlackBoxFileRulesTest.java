/*
 * Checks the rules beneath the black box list without opening any screen. BlackBoxFileListResponse
 * turns a camera's XML reply into BlackBoxFileEntity rows. FileFilteringOptionsEntity decides
 * whether a recording name passes both the recording-mode filter and the camera-side filter.
 * TRDateUtils parses and formats the fourteen-digit timestamps that the names carry. Replies go in
 * as UTF-8 bytes through parse, and results are compared as name|length strings, so one assertion
 * checks order, membership and size together.
 */
package com.syrinor.blacksys.app.blackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.code.CodeEnumCameraDirection;
import com.syrinor.blacksys.lib.domain.code.CodeEnumRecordingMode;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;
import com.syrinor.blacksys.lib.domain.entity.FileFilteringOptionsEntity;

import framework.utils.TRDateUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules under the black box list: the media list reply, recording names, filters, dates. */
public class BlackBoxFileRulesTest extends AppTestBase {

    @Test
    public void mediaListKeepsWellFormedRecordingsAndSkipsTheRest() {
        // Each line is name|length. Only three lines survive: the uppercase .MP4, the lowercase
        // .avi and the oversized length. The lowercase .mp4 is dropped, so the extension check is
        // expected to be case-sensitive for MP4 but not for avi. The kept rows stay in reply
        // order; nothing is sorted here.
        String reply = "<?xml version=\"1.0\"?><list><mediaList>\r\n"
                + "index|12\r\n"                                // no extension
                + "alwa_20240101_120000_F.MP4|1048576\r\n"
                + "alwa_20240101_120000_F.mp4|5\r\n"            // extension case
                + "alwa_20240101_120000_F.jpg|5\r\n"            // not a video
                + "event_20240102_0830_R.avi|5\r\n"             // short name
                + "event_20240102_083000_R_1.avi|5\r\n"         // too long
                + "event_20240102_083000_R.avi|2048|x\r\n"      // three fields
                + "motion_20240103_230000_R.MP4|\r\n"           // no length
                + "event_20240102_083000_R.avi|2048\r\n"
                + "motion_20240103_230000_F.MP4|4294967296\r\n" // beyond int
                + "</mediaList></list>";
        // The first kept event line is the two-field one that comes after the three-field line
        // with the same name, so a rejected duplicate does not block a later well-formed one.
        List<BlackBoxFileEntity> files = parse(reply);
        // 4294967296 is one more than the largest unsigned 32-bit value, so it cannot fit an int,
        // and the parser is expected to keep the file with length 0 rather than drop it.
        assertEquals(List.of("alwa_20240101_120000_F.MP4|1048576", "event_20240102_083000_R.avi|2048",
                "motion_20240103_230000_F.MP4|0"), namesAndLengths(files));

        BlackBoxFileEntity event = files.get(1);
        assertEquals(CodeEnumRecordingMode.event, event.getRecordingModeCode());
        assertEquals(CodeEnumCameraDirection.rear, event.getCameraDirectionCode());
        // The create date comes from the name's date and time fields, 20240102 and 083000, read
        // together as one yyyymmddhhmiss string.
        assertEquals(TRDateUtils.dateFromYyyymmddhhmiss("20240102083000"), event.getCreateDate());
        assertEquals(CodeEnumCameraDirection.front, files.get(2).getCameraDirectionCode());
        assertEquals(CodeEnumRecordingMode.always, files.get(0).getRecordingModeCode());

        // A reply without a mediaList element and a reply that is not XML both give an empty list,
        // not null, and processResponse still returns null for them.
        assertEquals(List.of(), parse("<list><other>alwa_20240101_120000_F.MP4|1</other></list>"));
        assertEquals(List.of(), parse("not xml"));
    }

    @Test
    public void cctvCameraListKeepsItsAviNames() {
        // commit() writes synchronously, so the parser already sees model 13 when parse runs on
        // the next line.
        App.getAppContext().getSharedPreferences("lukas_model_id", Context.MODE_PRIVATE).edit()
                .putInt("system_model_id", 13).commit();
        // Under model 13, the FH and FH_M .avi names are kept and the .MP4 name is dropped, the
        // reverse of the default rule in the previous test.
        List<BlackBoxFileEntity> files = parse("<list><mediaList>index|1\n"
                + "alwa_20151105_092052_FH.avi|10\nalwa_20151110_081213_FH_M.avi|20\n"
                + "alwa_20151105_092052_F.MP4|30\n</mediaList></list>");
        assertEquals(List.of("alwa_20151105_092052_FH.avi|10", "alwa_20151110_081213_FH_M.avi|20"),
                namesAndLengths(files));
        assertEquals(CodeEnumRecordingMode.motion, files.get(1).getRecordingModeCode());
        // These CCTV names carry FH rather than F or R, so no camera direction is set, while the
        // _M suffix still yields motion mode.
        assertNull(files.get(1).getCameraDirectionCode());
    }

    @Test
    public void filterNeedsBothTheRecordingTypeAndTheCameraSide() {
        FileFilteringOptionsEntity options = new FileFilteringOptionsEntity();
        options.setAllRecordingModeEnable(true);
        options.setAllCameraDirectionEnable(true);
        // With both "all" switches on, any mode and any side pass.
        assertTrue(options.isAcceptableMediaName("motion_20240103_230000_R.MP4"));

        options.setEvent(false);
        options.setRear(false);
        // Event and rear are now off: a name passes only if its mode and its side are both still
        // enabled. The lowercase .avi name passes too.
        assertTrue(options.isAcceptableMediaName("alwa_20240101_120000_F.MP4"));
        assertTrue(options.isAcceptableMediaName("motion_20240103_230000_F.avi"));
        assertFalse(options.isAcceptableMediaName("alwa_20240101_120000_R.MP4"));
        assertFalse(options.isAcceptableMediaName("event_20240102_083000_F.MP4"));
        assertFalse(options.isAcceptableMediaName("motion_20240103_230000_R.avi"));

        // Turning "all recording modes" off rejects even a front always-recording name, so this
        // switch overrides the per-mode flags.
        options.setAllRecordingModeEnable(false);
        options.setAllCameraDirectionEnable(true);
        assertFalse(options.isAcceptableMediaName("alwa_20240101_120000_F.MP4"));
    }

    @Test
    public void badDatesParseToNothing() {
        // 2024 is a leap year, so 29 February round-trips exactly. Passing true to formatYyyymmdd
        // gives the dotted form.
        assertEquals("20240229235959", TRDateUtils.yyyymmddhhmissFromDate(
                TRDateUtils.dateFromYyyymmddhhmiss("20240229235959")));
        assertEquals("2024.02.29", TRDateUtils.formatYyyymmdd(
                TRDateUtils.dateFromYyyymmddhhmiss("20240229235959"), true));
        // Bad inputs in order: null, empty, 13 digits, 15 digits, 29 February in the non-leap year
        // 2023, month 13, hour 24, minute 60, separators, and a trailing letter. Each must give
        // null rather than a rolled-over date.
        for (String bad : new String[] {null, "", "2024010112000", "202401011200000", "20230229120000",
                "20241301120000", "20240101240000", "20240101126000", "2024-1-1120000", "2024010112000a"}) {
            assertNull(bad, TRDateUtils.dateFromYyyymmddhhmiss(bad));
        }
        assertNull(TRDateUtils.dateFromYyyymmdd("20240132"));
        // A null date formats to an empty string, not to null.
        assertEquals("", TRDateUtils.formatYyyymmdd(null, true));
        assertEquals("", TRDateUtils.formatHhmissFromDate(null));
    }

    private static List<BlackBoxFileEntity> parse(String reply) {
        BlackBoxFileListResponse response = new BlackBoxFileListResponse();
        // A null return from processResponse means the reply was handled. Even replies that are
        // empty or not XML must not report an error here.
        assertNull(response.processResponse(reply.getBytes(StandardCharsets.UTF_8), null));
        return response.getBlackBoxFileList();
    }

    private static List<String> namesAndLengths(List<BlackBoxFileEntity> files) {
        List<String> out = new ArrayList<>();
        for (BlackBoxFileEntity f : files) {
            // Joining name and length lets a single List equality check both fields of every row.
            out.add(f.getFileName() + "|" + f.getFileLength());
        }
        return out;
    }
}
