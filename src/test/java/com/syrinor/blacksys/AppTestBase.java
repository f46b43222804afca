package com.syrinor.blacksys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.setting.TRSettingCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.camera.CameraStandIn;

/**
 * Runs the app under Robolectric against the camera stand-in on this machine (port 8080; the
 * build sets blacksys.device.host to 127.0.0.1), with the phone on the camera's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String[] RECORDINGS = {
            "sdcard/AlwaysMovie/alwa_20240101_120000_F.MP4",
            "sdcard/AlwaysMovie/alwa_20240101_120000_R.MP4",
            "sdcard/EventMovie/event_20240102_083000_F.MP4",
            "sdcard/MotionMovie/motion_20240103_230000_R.MP4",
    };

    /**
     * JUnit deletes this folder after each test, so recordings written for one test never reach
     * the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected CameraStandIn camera;
    protected File media;

    @Before
    public void startCamera() throws Exception {
        // App is a process-wide singleton; each test starts from a fresh one, as a new process would.
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The new singleton is given the Robolectric application before any activity is built.
        App.instance().setApplication((AppApplication) RuntimeEnvironment.getApplication());

        media = tmp.newFolder("camera");
        for (int i = 0; i < RECORDINGS.length; i++) {
            // mkdirs creates the AlwaysMovie, EventMovie and MotionMovie folders, because
            // Files.write does not create missing parent folders and would throw.
            File f = new File(media, RECORDINGS[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), ("recording " + i + " of the camera").getBytes());
        }
        camera = new CameraStandIn(8080, media);
        camera.start();
        // Every test starts on the camera's network; a test that needs the phone elsewhere calls
        // phoneOnWifi or phoneOffWifi after this.
        phoneOnWifi("BlackSys_1234", "192.168.10.10");
    }

    @After
    public void stopCamera() {
        camera.stop();
    }

    /** Puts the phone on a Wi-Fi network with the given SSID and address, as Android reports it. */
    protected void phoneOnWifi(String ssid, String address) {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the Wi-Fi network connected and available in the ConnectivityManager shadow; the
        // SSID, signal and address go into the WifiManager shadow below.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-40);
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        String[] o = address.split("\\.");
        dhcp.ipAddress = Integer.parseInt(o[0]) | Integer.parseInt(o[1]) << 8
                | Integer.parseInt(o[2]) << 16 | Integer.parseInt(o[3]) << 24;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** Takes the phone off every Wi-Fi network. */
    protected void phoneOffWifi() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network state and the DHCP address change; the WifiInfo set by phoneOnWifi is
        // left in place, so the previous SSID is still reported.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // A new DhcpInfo has no ipAddress set.
        shadowOf(wm).setDhcpInfo(new DhcpInfo());
    }

    /**
     * Lets the app run (the main looper, its delayed messages, and the request threads) until
     * the condition holds; fails after ten seconds.
     */
    protected void runUntil(String what, BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, not app time, because the request threads
        // run in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round advances the main looper's clock by 100 ms and runs what falls due. It
            // then sleeps 10 ms of real time so request threads can finish and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Once the condition holds, this runs whatever is already due, such as work posted
        // together with the result that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for the given time of its own clock. */
    protected void runFor(long millis) {
        // Steps of 100 ms round up, so runFor(250) runs three steps, or 300 ms of app time. There
        // is no condition or timeout here.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    protected <T extends Activity> T openNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call for
        // the same start finds nothing. Callers that only wait use peekNextStartedActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            // If nothing was started, the message shows null; the short-circuit keeps
            // next.getComponent() from running on null.
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // Building with the received intent hands its extras to the new activity, and setup takes
        // it through create, start, resume and visible.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected List<String> commandPaths() {
        List<String> paths = new ArrayList<>();
        for (CameraStandIn.Command c : new ArrayList<>(camera.getCommandLog())) {
            paths.add(c.path());
        }
        return paths;
    }

    /** The setting cell (a view tagged with its TRSettingCell) that shows the label, or null. */
    protected static View findCell(View view, String label) {
        // The view itself is checked before its children, so an outer tagged view wins over a
        // tagged view inside it. The label must equal one shown text exactly.
        if (view.getTag() instanceof TRSettingCell && shownTexts(view).contains(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child index order; the first match ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCell(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the setting cell that shows the label. */
    protected static void clickCell(Activity screen, String label) {
        View cell = findCell(screen.getWindow().getDecorView(), label);
        if (cell == null) {
            throw new AssertionError("no cell " + label);
        }
        // performClick runs the cell's click listener at once, and the idle that follows runs what
        // the listener posted to the main looper.
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views that are shown, in screen order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped with all its children, even children marked
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so a blank TextView adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Parents come before their children, and children are visited in index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
