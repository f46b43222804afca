package com.syrinor.blacksys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinor.blacksys.app.blackbox.BlackboxActivity;
import com.syrinor.blacksys.app.sdcard.StorageActivity;
import com.syrinor.blacksys.app.setting.SettingActivity;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.core.BlackBoxDeviceContext;
import com.syrinor.blacksys.lib.core.FakeDeviceContext;
import com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubs.demo.DemoServer;

/** The hidden admin dialog of Storage switches the app to the demo server. */
public class FakeModeTest extends AppTestBase {
    private DemoServer demo;

    @Before
    public void startDemo() throws Exception {
        // The demo site folder comes from the blacksys.demo.site property; if the property is
        // missing, new File receives null and throws.
        demo = new DemoServer(18080, new File(System.getProperty("blacksys.demo.site")));
        demo.start();
    }

    @After
    public void stopDemo() {
        // Stopping frees port 18080 for the next test.
        demo.stop();
    }

    @Test
    public void adminCodeSwitchesToTheDemoServerForTheListAndTheSettings() {
        // With the phone off the camera's Wi-Fi, the data the app shows must come from the demo
        // server; the empty command log at the end checks this.
        phoneOffWifi();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        main.findViewById(R.id.layout_storage).performClick();
        StorageActivity storage = openNext(main, StorageActivity.class);

        assertTrue(enterAdminCode(storage, "#317*100"));
        assertEquals("가상모드로 설정 되었습니다. WiFi를 인터넷에 연결하세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(App.instance().getDeviceContext() instanceof FakeDeviceContext);
        // The main screen's connection watch now counts the demo as connected and reads its system info.
        runUntil("the demo's system info", () -> "1.05".equals(App.instance().getSystemInitEntity().getSystemRootFs()));
        runFor(300);

        main.findViewById(R.id.layout_blackbox).performClick();
        // The click may start the activity only later, so this waits for it. peek leaves the
        // intent queued for openNext, which then takes it.
        runUntil("BlackboxActivity to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        BlackboxActivity box = openNext(main, BlackboxActivity.class);
        ListView list = box.findViewById(R.id.listview);
        runUntil("the demo's recordings", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Creates the ListView's row views so shownTexts can read them; the assertion message
        // lists the texts that were found.
        shadowOf(list).populateItems();
        assertTrue(shownTexts(list).toString(), shownTexts(list).containsAll(List.of("08:15:00", "416 B")));

        main.findViewById(R.id.layout_setting).performClick();
        runUntil("SettingActivity to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        SettingActivity settings = openNext(main, SettingActivity.class);
        runUntil("the settings cells", () -> shownTexts(settings.getWindow().getDecorView()).contains("Time sync"));
        runUntil("the demo's config", () -> App.instance().getConfigEntity() != null);
        assertEquals("DEMO100", App.instance().getConfigEntity().getBasicPlateNumber());
        assertEquals("DashCam_Demo", App.instance().getWifiInfoEntity().getWifiSsid());
        assertTrue(camera.getCommandLog().isEmpty());
    }

    @Test
    public void adminCodes() {
        // Off the camera's Wi-Fi and covered by Storage, the main screen reads no system info
        // that would replace the model chosen here.
        phoneOffWifi();
        ActivityController<AppMainActivity> mainScreen = Robolectric.buildActivity(AppMainActivity.class).setup();
        AppMainActivity main = mainScreen.get();
        main.findViewById(R.id.layout_storage).performClick();
        mainScreen.pause().stop();
        StorageActivity storage = openNext(main, StorageActivity.class);

        // This code keeps the real BlackBoxDeviceContext but turns on select_live_media.
        assertTrue(enterAdminCode(storage, "#317*500"));
        assertTrue(App.instance().select_live_media);
        assertTrue(App.instance().getDeviceContext() instanceof BlackBoxDeviceContext);

        // Each id entered after #317* must switch App to FakeDeviceContext and set that same id in
        // both the system info and getBlackBoxSystemId.
        int[] ids = {13, 14, 100};
        for (int id : ids) {
            assertTrue(enterAdminCode(storage, "#317*" + id));
            assertTrue(App.instance().getDeviceContext() instanceof FakeDeviceContext);
            assertEquals(id, App.instance().getSystemInitEntity().getSystemModelId());
            assertEquals(id, App.instance().getBlackBoxSystemId());
        }

        // Without the leading # the dialog still opens, but the id stays at the last one set, 100,
        // and fake mode stays on.
        assertTrue(enterAdminCode(storage, "317*14"));
        assertEquals(100, App.instance().getBlackBoxSystemId());
        assertTrue(App.instance().getDeviceContext() instanceof FakeDeviceContext);

        // #317*0 brings back the real context, and both select_live_media and ismUseFake read
        // false.
        assertTrue(enterAdminCode(storage, "#317*0"));
        assertTrue(App.instance().getDeviceContext() instanceof BlackBoxDeviceContext);
        assertFalse(App.instance().select_live_media);
        assertFalse(App.instance().ismUseFake());
    }

    /**
     * Taps the sort text ten times, then the order button; if the admin dialog opens, enters the
     * code and taps OK. Returns whether the dialog opened.
     */
    private boolean enterAdminCode(StorageActivity storage, String code) {
        // Each call makes all ten taps and the order tap itself.
        for (int i = 0; i < 10; i++) {
            storage.findViewById(R.id.bt_sort_text).performClick();
        }
        storage.findViewById(R.id.bt_asc).performClick();
        // Runs the fragment transaction that shows the dialog, so the fragment manager lists it
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        AppTextInputDialogFragment dialog = null;
        for (Fragment f : storage.getSupportFragmentManager().getFragments()) {
            // A dialog from an earlier call may still be listed while it is being removed. Only an
            // added dialog that is not being removed counts, and the last such one wins.
            if (f instanceof AppTextInputDialogFragment && f.isAdded() && !f.isRemoving()) {
                dialog = (AppTextInputDialogFragment) f;
            }
        }
        if (dialog == null) return false;
        runFor(400); // the user reads the dialog before typing
        ((TextView) dialog.getView().findViewById(R.id.edtxt_input)).setText(code);
        // OK applies the code; the idle that follows runs anything the OK handler posted before
        // the test checks App.
        dialog.getView().findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
