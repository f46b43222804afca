/*
 * Opens each setting screen the way the app reaches it, from the main screen through the settings
 * list once the config is loaded. It changes a value with the same taps, pickers, switches and
 * drags a user would make, saves through the menu, and reads the value the camera now holds. Each
 * test then makes one more change and checks that back asks to save instead of leaving.
 * openSetting, saveWithMenu and assertBackAsks are shared by all screens; tap, toggle, pick and
 * drag act as the user's hands, and dialog and cellView find what they act on.
 */
package com.syrinor.blacksys.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrinor.blacksys.AppMainActivity;
import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.setting.AppTextInputDialogFragment;
import com.syrinor.blacksys.lib.setting.EcoDriveCell;
import com.syrinor.blacksys.lib.setting.FrontMotionBlockCell;
import com.syrinor.blacksys.lib.setting.GsensorSensitivityInputDialogFragment;
import com.syrinor.blacksys.lib.setting.RearMotionBlockCell;
import com.syrinor.blacksys.lib.setting.SdcardCapacityCell;
import com.syrinor.blacksys.lib.setting.TRSettingCell;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import framework.ui.dialog.TRSingleChoiceListDialogFragment;

/**
 * The setting screens, each opened from the settings list after the config was loaded: a value
 * changed on the screen reaches the camera with the save item, and leaving with a change asks.
 */
public class SettingScreensTest extends AppTestBase {

    @Test
    public void videoQualityIsSaved() {
        SettingForVideoActivity video = openSetting(R.string.label_settings_video, SettingForVideoActivity.class);
        tap(video, R.string.label_settings_video_quality_front);
        // Position 2 is shown as the highest quality and is saved as video_vid_enc_bitrate 2.
        pick(video, 2);
        assertTrue(shown(video).contains(video.getString(R.string.label_settings_video_quality_higtest)));
        saveWithMenu(video);
        assertEquals("2", camera.getConfig().get("video_vid_enc_bitrate"));

        toggle(video, R.string.label_settings_rear_video_flip);
        assertBackAsks(video);
    }

    @Test
    public void basicGsensorAndPlateNumberAreSaved() {
        SettingForBasicActivity basic = openSetting(R.string.label_settings_basic, SettingForBasicActivity.class);
        tap(basic, R.string.label_settings_basic_gsensor_driving_impact_sensitivity);
        GsensorSensitivityInputDialogFragment gsensor = dialog(basic, GsensorSensitivityInputDialogFragment.class);
        // The camera holds the picker's third level (0.55/0.70/0.50); the user turns it to the first.
        NumberPicker picker = gsensor.getDialog().findViewById(R.id.numberpicker);
        // The picker starts on the camera's level, index 2.
        assertEquals(2, picker.getValue());
        picker.setValue(0);
        // NumberPicker.setValue does not call the change listener, so the test calls it with the
        // old and new values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 2, 0);
        // Level 0 fills x with 0.65.
        assertEquals("0.65", ((EditText) gsensor.getDialog().findViewById(R.id.edtxt_x)).getText().toString());
        // The last level takes typed values; 0.57 and 1.15 are just below a hundredth as doubles.
        picker.setValue(5);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 5);
        ((EditText) gsensor.getDialog().findViewById(R.id.edtxt_x)).setText("0.57");
        ((EditText) gsensor.getDialog().findViewById(R.id.edtxt_y)).setText("0.33");
        ((EditText) gsensor.getDialog().findViewById(R.id.edtxt_z)).setText("1.15");
        // The typed values are saved as hundredths: 0.57, 0.33 and 1.15 become 57, 33 and 115.
        gsensor.getDialog().findViewById(R.id.bt_ok).performClick();

        tap(basic, R.string.label_settings_basic_others_car_number);
        AppTextInputDialogFragment plate = dialog(basic, AppTextInputDialogFragment.class);
        ((EditText) plate.getDialog().findViewById(R.id.edtxt_input)).setText("12GA3456");
        plate.getDialog().findViewById(R.id.bt_ok).performClick();
        // The plate number shows in its cell before anything is saved.
        assertTrue(shown(basic).contains("12GA3456"));

        saveWithMenu(basic);
        Map<String, String> cfg = camera.getConfig();
        // One joined string, so a failure shows all four values at once.
        assertEquals("57 33 115 12GA3456", cfg.get("basic_gsen_x_threshold") + " " + cfg.get("basic_gsen_y_threshold")
                + " " + cfg.get("basic_gsen_z_threshold") + " " + cfg.get("basic_szPlateNumber"));

        toggle(basic, R.string.label_settings_basic_gsensor_enable);
        assertBackAsks(basic);
    }

    @Test
    public void gpsSpeedUnitIsSaved() {
        SettingForGpsActivity gps = openSetting(R.string.label_settings_gps, SettingForGpsActivity.class);
        tap(gps, R.string.label_settings_gps_speed_display);
        pick(gps, 1);
        saveWithMenu(gps);
        assertEquals("1", camera.getConfig().get("gps_speed_display_unit"));

        toggle(gps, R.string.label_settings_gps_summertime);
        assertBackAsks(gps);
    }

    @Test
    public void gsensorLevelIsKeptUnderACommaDecimalLocale() {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma; the kept level 0.55 must still be saved
        // as 55.
        Locale.setDefault(Locale.GERMANY);
        try {
            SettingForBasicActivity basic = openSetting(R.string.label_settings_basic, SettingForBasicActivity.class);
            tap(basic, R.string.label_settings_basic_gsensor_driving_impact_sensitivity);
            dialog(basic, GsensorSensitivityInputDialogFragment.class).getDialog().findViewById(R.id.bt_ok).performClick();
            saveWithMenu(basic);
            assertEquals("55", camera.getConfig().get("basic_gsen_x_threshold"));
        } finally {
            // Restores the default locale so later tests are not affected.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aSaveThatDoesNotReachTheCameraStaysUnsaved() {
        SettingForGpsActivity gps = openSetting(R.string.label_settings_gps, SettingForGpsActivity.class);
        toggle(gps, R.string.label_settings_gps_summertime);
        // Stopping the camera makes the save fail; the failure toast appears and the change stays
        // unsaved, so back still asks.
        camera.stop();
        shadowOf(gps).clickMenuItem(R.id.ACTION_ID_SAVE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = gps.getString(R.string.msg_wifi_signal_msg2);
        // String.valueOf turns a missing toast into the text null instead of throwing.
        runUntil("the failed save", () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertBackAsks(gps);
    }

    @Test
    public void obdEcoRangeIsSaved() {
        camera.getSystem().put("system_enable_obd", "1");
        SettingForObdActivity obd = openSetting(R.string.label_settings_obd, SettingForObdActivity.class);
        View decor = obd.getWindow().getDecorView();
        View range = cellView(decor, EcoDriveCell.class);
        // The eco range cell stays hidden until eco driving is switched on.
        assertFalse(range.isShown());
        toggle(obd, R.string.label_settings_obd_enable_eco_drive);
        assertTrue(range.isShown());
        // The bar runs the other way round: camera low 60 / high 20 are thumbs at 40 and 80.
        drag(((ViewGroup) range.findViewById(R.id.layout_seekbarContainer)).getChildAt(0), 80, 90);
        // Camera values are 100 minus the bar: moving the thumb at 80 (high 20) to 90 gives high
        // 10, low stays 60, and eco on is saved as 1.
        saveWithMenu(obd);
        Map<String, String> cfg = camera.getConfig();
        assertEquals("1 60 10", cfg.get("obd_use_eco_drive") + " " + cfg.get("obd_eco_low_value")
                + " " + cfg.get("obd_eco_high_value"));

        // Moving the other thumb from 40 to 30 is a second, unsaved change.
        drag(((ViewGroup) range.findViewById(R.id.layout_seekbarContainer)).getChildAt(0), 40, 30);
        assertBackAsks(obd);
    }

    @Test
    public void auxSdcardPartitionIsSaved() {
        SettingForAuxActivity aux = openSetting(R.string.label_settings_aux, SettingForAuxActivity.class);
        View cell = cellView(aux.getWindow().getDecorView(), SdcardCapacityCell.class);
        View bar = ((ViewGroup) cell.findViewById(R.id.layout_seekbarContainer)).getChildAt(0);
        // Declining the menu's save keeps the camera's split.
        shadowOf(aux).clickMenuItem(R.id.ACTION_ID_SAVE);
        // The negative answer closes the save question without saving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Always 70, event 10, motion 20: thumbs at 70 and 80.
        drag(bar, 70, 50);
        // The thumbs mark 0 to 70 always, 70 to 80 event and 80 to 100 motion; moving the first
        // from 70 to 50 makes always 50 and event 80 − 50 = 30, shown as 30%, while motion stays
        // 20.
        assertEquals("30%", ((TextView) cell.findViewById(R.id.txtview_event_range)).getText().toString());
        saveWithMenu(aux);
        Map<String, String> cfg = camera.getConfig();
        assertEquals("50 30 20", cfg.get("aux_sd_mem_always_ratio") + " " + cfg.get("aux_sd_mem_event_ratio")
                + " " + cfg.get("aux_sd_mem_motion_ratio"));

        drag(bar, 80, 90);
        assertBackAsks(aux);
    }

    @Test
    public void motionBlocksAreSaved() {
        SettingForMotionDetectActivity motion = openSetting(R.string.label_settings_motion,
                SettingForMotionDetectActivity.class);
        View decor = motion.getWindow().getDecorView();
        // The camera holds 96 (0x060) for both grids. The grids keep the value's nibbles in reverse
        // order: block 0 is bit 8 and block 11 is bit 3.
        cellView(decor, FrontMotionBlockCell.class).findViewById(R.id.bt_0).performClick();
        // 96 plus block 0's bit 8 (256) gives 352; 96 plus block 11's bit 3 (8) gives 104.
        cellView(decor, RearMotionBlockCell.class).findViewById(R.id.bt_11).performClick();
        saveWithMenu(motion);
        assertEquals("352 104", camera.getConfig().get("motion_front_block") + " "
                + camera.getConfig().get("motion_rear_block"));

        // A third block tap is the unsaved change.
        cellView(decor, FrontMotionBlockCell.class).findViewById(R.id.bt_5).performClick();
        assertBackAsks(motion);
    }

    @Test
    public void adasLdwsSpeedIsSavedOnModel101() {
        camera.getSystem().put("system_model_id", "101");
        SettingForAdasActivity adas = openSetting(R.string.label_settings_adas, SettingForAdasActivity.class);
        tap(adas, R.string.label_settings_adas_ldws_speed_setting);
        pick(adas, 4);
        // Position 4 shows speed_setting_4 and is saved as adas_ldws_speed 50.
        assertTrue(shown(adas).contains(adas.getString(R.string.label_settings_adas_speed_setting_4)));
        saveWithMenu(adas);
        assertEquals("50", camera.getConfig().get("adas_ldws_speed"));

        tap(adas, R.string.label_settings_adas_ldws_speed_setting);
        pick(adas, 1);
        assertBackAsks(adas);
    }

    @Test
    public void audioLanguageIsSaved() {
        SettingForAudioActivity audio = openSetting(R.string.label_settings_audio, SettingForAudioActivity.class);
        tap(audio, R.string.label_settings_audio_lang_setting);
        pick(audio, 3);
        // Position 3 shows lang_setting4, whose label number is one more than the position, and is
        // saved as 3.
        assertTrue(shown(audio).contains(audio.getString(R.string.label_settings_audio_lang_setting4)));
        saveWithMenu(audio);
        assertEquals("3", camera.getConfig().get("audio_voice_guidance_language"));

        toggle(audio, R.string.label_settings_audio_speaker_enable_hourly_alarm);
        assertBackAsks(audio);
    }

    // ---- the way the app gets there: main screen -> settings list (config loaded) -> the screen's cell

    private <T extends Activity> T openSetting(int cellLabel, Class<T> screen) {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // The main screen asks for the camera's system info once linked; the tap comes after that.
        runUntil("the camera's system info", () -> App.instance().getSystemInitEntity() != null);
        // A short settle after the first read, before the Settings tap.
        runFor(300);
        main.findViewById(R.id.layout_setting).performClick();
        runUntil("the settings list", () -> shadowOf(main).peekNextStartedActivity() != null);
        SettingActivity settings = openNext(main, SettingActivity.class);
        String label = settings.getString(cellLabel);
        // The cell is tapped only once the old config is loaded and the list shows the label, so
        // the screen is not opened before the config it edits.
        runUntil("the loaded config and the list", () -> App.instance().getOldConfigEntity() != null
                && findCell(settings.getWindow().getDecorView(), label) != null);
        findCell(settings.getWindow().getDecorView(), label).performClick();
        return openNext(settings, screen);
    }

    private void saveWithMenu(Activity screen) {
        // Confirms the save question, waits for the saved toast, then checks that save_config
        // reached the camera's log.
        shadowOf(screen).clickMenuItem(R.id.ACTION_ID_SAVE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String saved = screen.getString(R.string.msg_setting_saved);
        runUntil("the camera's answer", () -> saved.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(commandPaths().contains("/save_config.xml"));
    }

    /** Back with an unsaved change asks whether to save, and the screen stays until answered. */
    private void assertBackAsks(Activity screen) {
        screen.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertEquals(screen.getString(R.string.msg_do_you_want_setting_save), shadowOf(ask).getTitle().toString());
        assertFalse(screen.isFinishing());
    }

    // ---- the user's hands

    private void tap(Activity screen, int cellLabel) {
        findCell(screen.getWindow().getDecorView(), screen.getString(cellLabel)).performClick();
        // Half a second lets a pop-up or dialog opened by the cell appear.
        runFor(500);
    }

    private void toggle(Activity screen, int cellLabel) {
        // Clicks the switch inside the cell, not the cell itself.
        findCell(screen.getWindow().getDecorView(), screen.getString(cellLabel)).findViewById(R.id.switch_value).performClick();
        runFor(100);
    }

    /** Taps the row at the given position of the list pop-up that is open. */
    private void pick(FragmentActivity screen, int position) {
        TRSingleChoiceListDialogFragment<?> popup = dialog(screen, TRSingleChoiceListDialogFragment.class);
        ListView list = popup.getDialog().findViewById(R.id.listview);
        // The row view comes straight from the adapter, so the list needs no layout; the position
        // is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        runFor(100);
    }

    /** Drags the thumb at one value of a 0..100 range bar to another. */
    private void drag(View bar, int from, int to) {
        // Treats 12 dp at each end as the thumb inset and maps a value v to x = r + w·v/100; at
        // density 1 and 300 px wide, r = 12 and w = 276, so 80 lands at 232.8.
        float r = 12 * bar.getResources().getDisplayMetrics().density;
        float w = bar.getWidth() - 2 * r;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up come at 0, 50 and 100 ms after now, all on the vertical middle of the
        // bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + w * from / 100f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, r + w * to / 100f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, r + w * to / 100f, y, 0));
        runFor(100);
    }

    private static <D extends DialogFragment> D dialog(FragmentActivity screen, Class<D> type) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        // Newest fragment first, so the most recently added dialog of the type is found.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) return type.cast(fragments.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " is open");
    }

    private static List<String> shown(Activity screen) {
        return shownTexts(screen.getWindow().getDecorView());
    }

    /** The view of the setting cell whose label is the given text. */

    /** The view of the (only) setting cell of the given kind. */
    private static View cellView(View view, Class<? extends TRSettingCell> kind) {
        // A cell's view is recognised by its tag being an instance of the cell class; the search
        // is depth-first and the first match wins.
        if (kind.isInstance(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = cellView(g.getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }
}
