/*
 * Opens Settings from the main screen as a user does and checks which cells each camera model
 * shows, that reset changes only local values until a save, time sync, formatting a chosen card,
 * and the Wi-Fi rename rules. The last two tests call the format request and the XML reply parsers
 * directly. openSettingsFromMain takes a hook that runs after the main screen's first camera read
 * and before the Settings tap, so a test can change the camera between the two reads. Commands are
 * checked through the camera's command log, and lastCommand picks the newest entry for a path.
 */
package com.syrinor.blacksys.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.setting.AppTextInputTwoLineDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import stubs.camera.CameraStandIn;

/** The settings home and its reset, time sync, card format and Wi-Fi rename. */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void settingsFromMainScreenLoadConfigAndWifiAndShowTheModelsCells() {
        SettingActivity s = openSettingsFromMain();

        List<String> paths = commandPaths();
        // Opening Settings asks the camera for both its config and its Wi-Fi info; the SSID then
        // comes from the Wi-Fi reply.
        assertTrue(paths.toString(), paths.contains("/get_config.xml") && paths.contains("/get_wifi_passport.xml"));
        assertEquals("BlackSys_1234", App.instance().getWifiInfoEntity().getWifiSsid());
        runUntil("the config", () -> App.instance().getConfigEntity() != null);
        // The default model shows GPS and motion detection but neither OBD nor ADAS.
        List<String> shown = shownTexts(s.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Video", "Basic", "GPS", "Additional",
                "Motion detection", "Audio", "Reset settings", "Time sync", "Format SD card", "Wi-Fi settings")));
        assertFalse(shown.contains("OBD"));
        assertFalse(shown.contains("ADAS"));
    }

    @Test
    public void obdCameraGetsObdInsteadOfGpsAndModel101GetsParkingAndAdas() {
        // The camera changes after the main screen's first read: the Settings tap reads it again.
        SettingActivity s = openSettingsFromMain(() -> {
            // Model 36 is read as 101 (see systemInitAndWifiReplies), so this camera counts as
            // model 101 with OBD on.
            camera.getSystem().put("system_enable_obd", "1");
            camera.getSystem().put("system_model_id", "36");
        });

        List<String> shown = shownTexts(s.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("OBD", "Parking", "ADAS")));
        assertFalse(shown.contains("GPS"));
        assertFalse(shown.contains("Motion detection"));
    }

    @Test
    public void resetSetsLocalDefaultsAndSendsThemOnlyOnSave() {
        camera.getConfig().put("basic_szPlateNumber", "MyCar01");
        SettingActivity s = openSettingsFromMain();
        runUntil("the config", () -> App.instance().getConfigEntity() != null);
        // A snapshot of the command count: after the reset it must not grow, which shows the reset
        // sends nothing.
        int before = commandPaths().size();

        clickCell(s, "Reset settings");
        answerYes();
        assertEquals("Settings reset.", ShadowToast.getTextOfLatestToast());
        assertEquals("DashCam", App.instance().getConfigEntity().getBasicPlateNumber());
        // Gives any command sent by the reset time to show up before the count is checked.
        runFor(500);
        assertEquals(before, commandPaths().size());
        assertEquals("MyCar01", camera.getConfig().get("basic_szPlateNumber"));

        // Only the save menu and its confirmation send save_config, after which the camera holds
        // the local default.
        shadowOf(s).clickMenuItem(R.id.ACTION_ID_SAVE);
        answerYes();
        runUntil("the save", () -> commandPaths().contains("/save_config.xml"));
        runUntil("the saved toast", () -> "Settings saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DashCam", camera.getConfig().get("basic_szPlateNumber"));
    }

    @Test
    public void resetOnModel101StaysUnsavedUntilSaved() {
        camera.getConfig().put("basic_szPlateNumber", "MyCar01");
        SettingActivity s = openSettingsFromMain(() -> camera.getSystem().put("system_model_id", "101"));
        // On model 101 the settings are waited for through the old config; after a reset, back
        // asks whether to save, so the reset counts as an unsaved change.
        runUntil("the config", () -> App.instance().getOldConfigEntity() != null);

        clickCell(s, "Reset settings");
        answerYes();
        s.onBackPressed();
        assertEquals(s.getString(R.string.msg_do_you_want_setting_save),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void timeSyncSendsThePhonesTime() throws Exception {
        SettingActivity s = openSettingsFromMain();

        clickCell(s, "Time sync");
        answerYes();
        runUntil("the time sync toast", () -> "Blackbox time synchronized.".equals(ShadowToast.getTextOfLatestToast()));
        String sent = camera.getTime();
        // The camera gets the phone's time as fourteen digits, yyyyMMddHHmmss, parsed here in the
        // default time zone; 120_000 ms allows two minutes of drift.
        assertTrue(sent, sent.matches("\\d{14}"));
        long drift = new SimpleDateFormat("yyyyMMddHHmmss").parse(sent).getTime() - System.currentTimeMillis();
        assertTrue("camera time " + sent, Math.abs(drift) < 120_000);
    }

    @Test
    public void formatOfTheChosenCardEmptiesThatCardOnly() throws Exception {
        // A file placed on the micro card, while RECORDINGS[0] must survive, shows that only the
        // chosen card is emptied.
        File micro = new File(media, "microsd/EventMovie/event_20240105_101010_F.MP4");
        micro.getParentFile().mkdirs();
        Files.write(micro.toPath(), "on the micro card".getBytes());
        // With system_microsd set, the card choice offers a microSD row; runUntilList waits for
        // three rows.
        camera.getSystem().put("system_microsd", "1");
        SettingActivity s = openSettingsFromMain();

        clickCell(s, "Format SD card");
        ListView choices = runUntilList(s);
        int row = -1;
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (shownTexts(choices.getChildAt(i)).contains("microSD card")) row = i;
        }
        // The row index is passed as both position and id.
        choices.performItemClick(choices.getChildAt(row), row, row);
        answerYes();
        runUntil("the format", () -> commandPaths().contains("/format.xml"));
        // Both the readiness query and the format command were sent, and the micro card choice is
        // sent as format_microsd = 2.
        assertTrue(commandPaths().contains("/get_format_ready.xml"));
        assertEquals(Map.of("format_microsd", "2"), lastCommand("/format.xml").fields());
        assertFalse(micro.exists());
        assertTrue(new File(media, RECORDINGS[0]).exists());
        runUntil("the format complete message", () -> "Format completed.".equals(latestDialogMessage()));
    }

    @Test
    public void formatStopsWithTheGuideWhenTheCameraIsNotReady() {
        camera.setFormatReady(false);
        SettingActivity s = openSettingsFromMain();

        clickCell(s, "Format SD card");
        answerYes();
        // With the camera not ready, the guide is shown instead of formatting; the extra 500 ms
        // gives a format command time to appear if one were sent.
        runUntil("the not-ready guide", () -> s.getString(R.string.label_ready_format_guide).equals(latestDialogMessage()));
        runFor(500);
        assertTrue(commandPaths().contains("/get_format_ready.xml"));
        assertFalse(commandPaths().contains("/format.xml"));
        assertTrue(new File(media, RECORDINGS[0]).exists());
    }

    @Test
    public void wifiRenameRefusesAShortNameThenSendsTheNewNameAndPassword() {
        SettingActivity s = openSettingsFromMain();

        // Cam01 has five characters and is refused; the dialog stays open and must be closed
        // before the next try.
        assertEquals(s.getString(R.string.msg_ssid_validation), enterWifi(s, "Cam01", "12345678"));
        assertFalse(commandPaths().contains("/set_wifi_passport.xml"));
        dismissWifiDialog(s);

        assertNull(enterWifi(s, "MyCam_01", "secret99"));
        runUntil("the Wi-Fi change", () -> commandPaths().contains("/set_wifi_passport.xml"));
        runUntil("the saved toast", () -> "Settings saved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("MyCam_01", camera.getWifiSsid());
        assertEquals("secret99", camera.getWifiPassword());
        Map<String, String> sent = lastCommand("/set_wifi_passport.xml").fields();
        // Both lengths are 8, since MyCam_01 and secret99 have eight characters each.
        assertEquals("8", sent.get("ssid_length"));
        assertEquals("8", sent.get("password_length"));
    }

    @Test
    public void wifiNameAndPasswordRules() {
        SettingActivity s = openSettingsFromMain();
        String badName = s.getString(R.string.msg_ssid_validation);
        String badPassword = s.getString(R.string.msg_wifi_validation);
        // The cases bracket the limits: names of 5 and 16 characters fail while 6 and 15 pass;
        // passwords of 7 and 16 fail while 8 and 15 pass; a space or a non-ASCII letter fails.
        String[][] cases = {
                {"Cam_1", "12345678", badName},            // 5 characters
                {"Cam_12345678901", "12345678", null},     // 15 characters
                {"Cam_123456789012", "12345678", badName}, // 16 characters
                {"My Cam01", "12345678", badName},         // space
                {"Camé_001", "12345678", badName},         // not ASCII
                {"Cam_01", "1234567", badPassword},        // 7 characters
                {"Cam_01", "12345678901234~", null},       // 15 characters
                {"Cam_01", "1234567890123456", badPassword},
                {"Cam_01", "1234 5678", badPassword},
        };
        String changed = s.getString(R.string.msg_setting_wifi_change_msg);
        for (String[] c : cases) {
            assertEquals(c[0] + " / " + c[1], c[2], enterWifi(s, c[0], c[1]));
            // A refusal leaves the dialog open, so it is closed; an accepted pair waits for the
            // camera's change message and the new SSID.
            if (c[2] != null) {
                dismissWifiDialog(s);
            } else {
                runUntil("the camera's answer", () -> changed.equals(latestDialogMessage()));
                assertEquals(c[0], camera.getWifiSsid());
            }
        }
    }

    @Test
    public void formatRequestKeyFollowsTheCardChoice() {
        // A bare FragmentActivity hosts the format call, and both cards are marked present before
        // each of the four types is sent.
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Handler h = new Handler(Looper.getMainLooper());
        SystemInitEntity both = new SystemInitEntity();
        both.setSystemSd(1);
        both.setSystemMicrosd(1);
        App.instance().setSystemInitEntity(both);
        // Type 0 to 3 maps to format_sd 1, format_microsd 2, format_all 3 and format_later 4.
        String[][] expected = {{"format_sd", "1"}, {"format_microsd", "2"}, {"format_all", "3"}, {"format_later", "4"}};
        for (int type = 0; type < expected.length; type++) {
            // The count taken before the call lets the wait end only on a new command.
            int n = commandPaths().size();
            App.instance()._doSdcardFormat(a, h, type);
            runUntil("format type " + type, () -> commandPaths().size() > n);
            assertEquals(Map.of(expected[type][0], expected[type][1]), lastCommand("/format.xml").fields());
        }
    }

    @Test
    public void systemInitAndWifiReplies() {
        SystemInitResponse init = new SystemInitResponse();
        // Model 36 becomes 101, the padded sd value is trimmed to 1, and the OBD version 2345 is
        // read as 2.
        init.parseXml(xml("<reply><systeminit><system_model_id>36</system_model_id><system_sd> 1 </system_sd>"
                + "<system_enable_obd>1</system_enable_obd><system_rootfs>1.07</system_rootfs>"
                + "<system_obd_version>2345</system_obd_version></systeminit></reply>"));
        assertEquals(101, init.systemInitEntity.getSystemModelId());
        assertEquals(1, init.systemInitEntity.getSystemSd());
        assertEquals(1, init.systemInitEntity.getSystemEnableObd());
        assertEquals("1.07", init.systemInitEntity.getSystemRootFs());
        assertEquals(2, init.systemInitEntity.getSystemObdVersion());
        // convert_model_id keeps 101 and turns both 16 and 13 into 100.
        assertEquals(101, SystemInitEntity.convert_model_id(101));
        assertEquals(100, SystemInitEntity.convert_model_id(16));
        assertEquals(100, SystemInitEntity.convert_model_id(13));

        WifiInfoResponse wifi = new WifiInfoResponse();
        // Spaces around the SSID are trimmed, and the password's ! is kept.
        wifi.parseXml(xml("<wifi>\n<wifi_ssid> Cam_A1 </wifi_ssid><wifi_password>pass!word</wifi_password></wifi>"));
        assertEquals("Cam_A1", wifi.wifiinfoEntity.getWifiSsid());
        assertEquals("pass!word", wifi.wifiinfoEntity.getWifiPassword());
        WifiInfoResponse none = new WifiInfoResponse();
        // A result element with no Wi-Fi data leaves wifiinfoEntity null.
        none.parseXml(xml("<result errorCode=\"\"/>"));
        assertNull(none.wifiinfoEntity);
    }

    // ---------------------------------------------------------------------------------------------

    /** Main screen, connection, then the Settings button, as the user does it. */
    private SettingActivity openSettingsFromMain() {
        return openSettingsFromMain(() -> { });
    }

    private SettingActivity openSettingsFromMain(Runnable beforeTap) {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        // Lets the main screen settle for 300 ms after its first read before the hook changes the
        // camera.
        runFor(300);
        beforeTap.run();
        main.findViewById(R.id.layout_setting).performClick();
        // Settings is started after the tap's own work, so the start is waited for rather than
        // read at once.
        runUntil("SettingActivity to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        SettingActivity s = openNext(main, SettingActivity.class);
        // Time sync is the cell used to tell that the list has been built.
        runUntil("the settings cells", () -> shownTexts(s.getWindow().getDecorView()).contains("Time sync"));
        return s;
    }




    /**
     * Needs a dialog on screen; idling afterwards runs the work the button posted.
     */
    private static void answerYes() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when there is no dialog or the dialog has no message.
        return d == null || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
    }

    private ListView runUntilList(FragmentActivity a) {
        // A one-element array lets the lambda keep the list it found.
        ListView[] list = new ListView[1];
        runUntil("the card choice", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) list[0] = findList(f.getView());
            }
            if (list[0] == null) return false;
            // populateItems builds the rows of a list that has not been laid out; the wait ends at
            // three rows.
            shadowOf(list[0]).populateItems();
            return list[0].getChildCount() == 3;
        });
        return list[0];
    }

    private static ListView findList(View v) {
        // Searches depth-first, and the first ListView found wins.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the Wi-Fi cell's dialog, types both fields and taps OK; returns the refusal shown, or null. */
    private String enterWifi(SettingActivity s, String ssid, String password) {
        clickCell(s, "Wi-Fi settings");
        runUntil("the Wi-Fi dialog", () -> wifiDialog(s) != null && wifiDialog(s).getView() != null);
        View v = wifiDialog(s).getView();
        ((TextView) v.findViewById(R.id.edtxt_input)).setText(ssid);
        ((TextView) v.findViewById(R.id.edtxt_input2)).setText(password);
        // The latest dialog taken before OK tells a new refusal dialog apart from no message at
        // all: the same dialog means nothing new was shown.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        v.findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A closed Wi-Fi dialog means the input was accepted.
        if (wifiDialog(s) == null) return null;
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        return refusal == before ? "(still open, no message)" : latestDialogMessage();
    }

    private static AppTextInputTwoLineDialogFragment wifiDialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips a dialog being removed, so one just dismissed is not taken for the open one.
            if (f instanceof AppTextInputTwoLineDialogFragment && f.isAdded() && !f.isRemoving()) {
                return (AppTextInputTwoLineDialogFragment) f;
            }
        }
        return null;
    }

    private static void dismissWifiDialog(FragmentActivity a) {
        wifiDialog(a).getView().findViewById(R.id.bt_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CameraStandIn.Command lastCommand(String path) {
        List<CameraStandIn.Command> log = camera.getCommandLog();
        // Searched from the end, so the newest command for the path is returned.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).path().equals(path)) return log.get(i);
        }
        throw new AssertionError("no " + path + " in " + commandPaths());
    }

    private static ByteArrayInputStream xml(String s) {
        // UTF-8 bytes for the parsers' InputStream input.
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }
}
