package com.syrinor.blacksys.lib.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.app.player.PlayStatus;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.SystemInitEntity;
import com.syrinor.blacksys.lib.util.AppActivityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The recording URL the player gets for each camera model (AppActivityUtils.playVod). */
public class DeviceUrlRulesTest extends AppTestBase {
    private static final String H = "http://127.0.0.1:8080";

    @Test
    public void vodUrlFollowsTheModelAndTheRecordingType() {
        assertEquals(H + "/sdcard/EventMovie/event_20240102_083000_F.MP4", vod(100, "event_20240102_083000_F.MP4"));
        assertEquals(H + "/sdcard/MotionMovie/motion_20240103_230000_R.MP4", vod(100, "motion_20240103_230000_R.MP4"));
        assertEquals("rtsp://127.0.0.1/tmp/SD0/EventMovie/event_20240102_083000_F.MP4",
                vod(101, "event_20240102_083000_F.MP4"));
        assertEquals(H + "/sdcard/AlwaysMovie/alwa_20240101_120000_R.MP4", vod(14, "alwa_20240101_120000_R.MP4"));
        assertEquals(H + "/microsd/EventMovie/event_20240102_083000_F.MP4", vod(14, "event_20240102_083000_F.MP4"));
        assertEquals(H + "/sdcard/EventMovie/20240105/event_20240105_101010_FH.avi",
                vod(13, "event_20240105_101010_FH.avi"));
        // A file on the phone (the Storage screen) plays from its own path on 100 and 101.
        String phoneFile = "file:///storage/emulated/0/BlackSys/alwa_20240101_120000_F.MP4";
        assertEquals(phoneFile, vod(100, phoneFile));
        assertEquals(phoneFile, vod(101, phoneFile));
    }

    private static String vod(int modelId, String fileName) {
        SystemInitEntity system = new SystemInitEntity();
        system.setSystemModelId(modelId);
        App.instance().setSystemInitEntity(system);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppActivityUtils.playVod(from, fileName, 250);
        Intent player = shadowOf(from).getNextStartedActivity();
        return ((PlayStatus) player.getParcelableExtra("playStatus")).getUri().toString();
    }
}
