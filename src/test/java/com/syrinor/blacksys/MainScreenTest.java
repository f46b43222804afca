package com.syrinor.blacksys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import com.syrinor.blacksys.app.common.SplashActivity;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.connection.LibPhoneWifiMonitor;
import com.syrinor.blacksys.lib.domain.entity.LocalSettingEntity;
import com.syrinor.blacksys.lib.preference.LocalSettingPreferenceWrapper;

import framework.platform.TRStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The start, and what the main screen does without the camera. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsVersionConnectsAndKeepsTheModelId() throws Exception {
        camera.getSystem().put("system_model_id", "36");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2.5 s of app time lets the splash screen start the main activity.
        runFor(2500);
        AppMainActivity main = openNext(splash, AppMainActivity.class);
        // The splash closes itself once it has started the main screen.
        assertTrue(splash.isFinishing());
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);

        assertTrue(shownTexts(main.getWindow().getDecorView()).contains("1.0.0"));
        assertEquals(R.drawable.ic_main_blackbox_on, blackBoxIcon(main));
        // Connecting sends exactly one request to the camera, and only this one.
        assertEquals(List.of("/get_system_init.xml"), commandPaths());
        SharedPreferences prefs = main.getSharedPreferences("lukas_model_id", Context.MODE_PRIVATE);
        // The preference file lukas_model_id keeps the id and firmware version read from the
        // camera.
        assertEquals(101, prefs.getInt("system_model_id", 0));
        assertEquals("1.05", prefs.getString("system_rootfs", null));
        // The id is also written as key=value text to Lukas/sysid.txt under the first storage
        // directory.
        File sysid = new File(TRStorage.getStorageDirectories()[0], "Lukas/sysid.txt");
        assertEquals("system_model_id=101", Files.readString(sysid.toPath()));

        // A later start without the camera finds the id in the preferences, then in the file.
        newProcess();
        assertEquals(101, App.instance().getBlackBoxSystemId());
        prefs.edit().clear().commit();
        assertEquals(101, App.instance().getBlackBoxSystemId());
        Files.writeString(sysid.toPath(), "system_model_id:101");
        // A file that uses ':' instead of '=' is not read, and the id falls back to the value
        // asserted here.
        assertEquals(14, App.instance().getBlackBoxSystemId());
    }

    @Test
    public void anAgreedClauseVersionIsKeptForTheNextStart() {
        LocalSettingEntity agreed = new LocalSettingEntity();
        agreed.setLastAgreeClauseVersion("20140403");
        // The value is read back through a second wrapper, so it must come from what flush stored.
        LocalSettingPreferenceWrapper saved = new LocalSettingPreferenceWrapper();
        saved.setObject(agreed);
        saved.flush();
        assertEquals("20140403", new LocalSettingPreferenceWrapper().getObject().getLastAgreeClauseVersion());
    }

    @Test
    public void blackBoxAndSettingsWithoutTheCameraOfferWifiSettings() {
        phoneOffWifi();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // 2.5 s of app time lets the main screen settle on the off state before the icon is read.
        runFor(2500);
        assertEquals(R.drawable.ic_main_blackbox_off, blackBoxIcon(main));

        main.findViewById(R.id.layout_blackbox).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_not_connected_blackbox), shadowOf(ask).getTitle());
        assertEquals(main.getString(R.string.msg_do_you_want_move_wifi_setting), shadowOf(ask).getMessage());
        // The positive button opens the system Wi-Fi picker and expects a result under
        // REQ_WIFI_SETTING.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult wifi = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", wifi.intent.getAction());
        assertEquals(AppConstants.ActivityRequest.REQ_WIFI_SETTING, wifi.requestCode);

        main.findViewById(R.id.layout_setting).performClick();
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.msg_not_connected_blackbox), shadowOf(told).getMessage());
        // For Settings the dialog only informs: no activity is started, and no request reaches the
        // camera.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(List.of(), commandPaths());
    }

    @Test
    public void cameraThatDoesNotAnswerShowsTheError() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        camera.stop();

        main.findViewById(R.id.layout_blackbox).performClick();
        runUntil("the error", () -> ShadowToast.getLatestToast() != null);
        // The error code is shown as-is in a toast, and the black box screen is not opened.
        assertEquals("E1_SOCKET_ERROR", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyTheCamerasWifiCountsAsConnected() {
        LibPhoneWifiMonitor wifi = LibPhoneWifiMonitor.getInstance();
        assertTrue(wifi.isWifiConnected());
        assertEquals("BlackSys_1234", wifi.getSSID());
        assertFalse(wifi.isWifiDisConnected());

        // The HomeNet network counts as not connected on either address, and isWifiDisConnected is
        // true on it.
        phoneOnWifi("HomeNet", "192.168.1.10");
        assertFalse(wifi.isWifiConnected());
        assertTrue(wifi.isWifiDisConnected());
        phoneOnWifi("HomeNet", "192.168.100.10");
        assertFalse(wifi.isWifiConnected());
        phoneOffWifi();
        assertFalse(wifi.isWifiConnected());
        assertTrue(wifi.isWifiDisConnected());
    }

    private static int blackBoxIcon(AppMainActivity main) {
        ImageView icon = main.findViewById(R.id.imgview_blackbox);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which is
        // compared with the on and off drawables.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** A fresh App singleton, as after the app's process was restarted. */
    private static void newProcess() throws Exception {
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        App.instance().setApplication((AppApplication) RuntimeEnvironment.getApplication());
    }
}
