/*
 * Drives the Etc screen as a user reaches it from the main screen and checks three of its cells:
 * the firmware line reads the camera again on a tap, customer service dials after a confirmation,
 * and the two web cells open pages only when the phone is off the camera's Wi-Fi. openEtcFromMain
 * stores the opened screen in current, which decor() reads, so it must run before any check of
 * shown text.
 */
package com.syrinor.blacksys.app.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;


/** The Etc screen. */
public class AppEtcTest extends AppTestBase {

    @Test
    public void etcShowsAppAndFirmwareVersionAndReadsTheFirmwareAgain() {
        AppEtcActivity etc = openEtcFromMain();
        assertTrue(shownTexts(decor()).contains("1.0.0"));

        camera.getSystem().put("system_rootfs", "1.07");
        // The firmware is changed after the screen opened showing 1.06, so seeing ver.1.07 proves
        // the tap reads the camera again rather than reusing the shown value.
        clickCell(etc, "Firmware version");
        runUntil("the firmware read again", () -> shownTexts(decor()).contains("ver.1.07"));
    }

    @Test
    public void customerCentreCallDialsTheNumber() {
        AppEtcActivity etc = openEtcFromMain();

        clickCell(etc, "Customer service");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call 1588-0000", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run on the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(etc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1588-0000", call.getDataString());
    }

    @Test
    public void webPagesAreRefusedOnTheCameraWifiAndOpenOtherwise() {
        AppEtcActivity etc = openEtcFromMain();
        String refusal = etc.getString(R.string.msg_blackbox_wifi_connected_internet_unavailable);

        clickCell(etc, "YouTube");
        assertEquals(refusal, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // getNextStartedActivity hands back the oldest queued start, so null after both taps means
        // neither the refused YouTube tap nor the Homepage tap started anything.
        clickCell(etc, "Homepage");
        assertNull(shadowOf(etc).getNextStartedActivity());

        phoneOffWifi();
        clickCell(etc, "YouTube");
        YoutubeWebViewActivity youtube = openNext(etc, YoutubeWebViewActivity.class);
        WebView page = youtube.findViewById(R.id.webview);
        assertEquals("https://www.youtube.com/", shadowOf(page).getLastLoadedUrl());
        clickCell(etc, "Homepage");
        LukasWebViewActivity home = openNext(etc, LukasWebViewActivity.class);
        page = home.findViewById(R.id.webview);
        assertEquals(etc.getString(R.string.str_syrinor_homepage), shadowOf(page).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------------------------------------

    private AppEtcActivity current;

    private View decor() {
        return current.getWindow().getDecorView();
    }

    private AppEtcActivity openEtcFromMain() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // Waits for the main screen's own read to finish first; otherwise 1.06 could be the value
        // main read, and the Etc screen's own read would go unchecked.
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        // The camera's firmware changes after the main screen read it: Etc reads it itself.
        camera.getSystem().put("system_rootfs", "1.06");
        main.findViewById(R.id.layout_etc).performClick();
        current = openNext(main, AppEtcActivity.class);
        runUntil("the firmware version", () -> shownTexts(decor()).contains("ver.1.06"));
        return current;
    }



}
