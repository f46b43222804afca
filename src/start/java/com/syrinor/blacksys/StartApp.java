package com.syrinor.blacksys;

import com.syrinor.blacksys.app.common.SplashActivity;
import com.syrinor.blacksys.lib.App;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.camera.CameraStandIn;

/**
 * The start (README: mvn -B -q -Pstart test): the camera stand-in runs on this machine, the phone
 * is on the camera's Wi-Fi, and the app starts from its launcher activity under Robolectric. It
 * prints what the app shows once it has reached the main screen and the camera.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: SplashActivity " + shownTexts(splash.getWindow().getDecorView()));
        runFor(2500);

        AppMainActivity main = openNext(splash, AppMainActivity.class);
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);

        System.out.println("Screen: AppMainActivity " + shownTexts(main.getWindow().getDecorView()));
        System.out.println("Camera connected: " + main.mwifiConnectStatus
                + ", model id " + App.instance().getBlackBoxSystemId()
                + ", firmware " + App.instance().getSystemInitEntity().getSystemRootFs());
        System.out.println("Camera received:");
        for (CameraStandIn.Command c : camera.getCommandLog()) {
            System.out.println("  " + c.method() + " " + c.path());
        }
    }
}
