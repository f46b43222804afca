package com.syrinor.blacksys.lib.domain.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.syrinor.blacksys.AppTestBase;
import com.syrinor.blacksys.app.setting.ConfigResponse;
import com.syrinor.blacksys.app.setting.SettingInfo;
import com.syrinor.blacksys.lib.App;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** The rules the setting screens rest on: reading the camera's config, sending it, keeping it. */
public class ConfigEntityTest extends AppTestBase {

    /** A camera config where no value is the entity's default. */
    private static final String CONFIG = "cfg_ver=22310 video_vid_enc_bitrate=2 video_vid_brightness=3"
            + " video_vid_enc_bitrate_R=1 video_vid_brightness_R=4 video_flip_rear_video=1 video_rear_fps=2"
            + " basic_segment_display_mode=1 basic_always_mode_timeout=10 basic_g_sensor_enable=1"
            + " basic_gsen_x_threshold=55 basic_gsen_y_threshold=70 basic_gsen_z_threshold=50"
            + " basic_parkmode_x_threshold=8 basic_parkmode_y_threshold=9 basic_parkmode_z_threshold=10"
            + " basic_ledoff=1 basic_rear_ledoff=1 basic_safe_temp_mode_on=1 basic_szPlateNumber=12GA3456"
            + " basic_power_voltage=12200 basic_power_time=3 basic_use_external_power=1 basic_cable_voltage_loss=4"
            + " gps_save_duration=5 gps_weekly_alarm=2 gps_speed_display_unit=1 gps_osd_speed_flag=1"
            + " gps_time_gmt=27 gps_summer_time=1 gps_use_gps_parking=1 SaveDuration=18 ongps_flag=1"
            + " obd_use_eco_drive=1 obd_eco_low_value=60 obd_eco_high_value=20"
            + " aux_sd_mem_always_ratio=70 aux_sd_mem_event_ratio=10 aux_sd_mem_motion_ratio=20"
            + " aux_alwaysmode_recording_time=1 aux_ae_setting=1 aux_lcd_autopoweroff=2"
            + " aux_ac_power_frequency=1 aux_lcd_brightness=3 aux_rear_setting_parking_mode=1"
            + " aux_lcd_screensaver=1 aux_parking_surveillance_notice=1"
            + " audio_mic_volume=3 audio_enable_hourly_alarm=1 audio_speaker_volume=2"
            + " audio_voice_guidance_language=13"
            + " motion_front_sensitivity=75 motion_rear_sensitivity=65 motion_front_block=96 motion_rear_block=2144"
            + " adas_ldws_sens=2 adas_ldws_speed=50 adas_fcws_sens=3 adas_fcws_speed=70"
            + " adas_fcmd_enable=1 adas_fcmd_sens=2 parking_nightvision=1 parking_mode=2";
    private static final String[] ONLY_101 = {"ongps_flag", "adas_ldws_sens", "adas_ldws_speed", "adas_fcws_sens",
            "adas_fcws_speed", "adas_fcmd_enable", "adas_fcmd_sens", "parking_nightvision", "parking_mode"};

    @Test
    public void configXmlIsReadAndSentBackUnderTheSameKeys() {
        for (int model : new int[] {100, 101}) {
            cameraModel(model);
            ConfigEntity c = parse(CONFIG + " additional_fields=basic_szPlateNumber motion_front_block");

            Map<String, String> expected = map(CONFIG);
            if (model != 101) {
                for (String key : ONLY_101) expected.remove(key);
            }
            assertEquals("model " + model, expected, strings(c.createHttpParameter()));
            // The optional settings are those the camera lists.
            assertTrue(c._useBasicCarNumber(model) && c._useMotionFrontBlock());
            assertFalse(c._useMotionRearBlock(model) || c._useAuxParkingSurveillanceNotice(model));
        }
        // On 101 the language is a device code (13), shown at its list position.
        assertEquals(4, parse(CONFIG).getAudioVoiceGuidanceLanguage_CH200());
    }

    @Test
    public void stringBundleRoundTripKeepsEveryValue() {
        for (int model : new int[] {100, 101}) {
            cameraModel(model);
            ConfigEntity before = parse(CONFIG + " additional_fields=basic_szPlateNumber motion_front_block");
            Parcel parcel = Parcel.obtain();
            before.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            ConfigEntity after = ConfigEntity.CREATOR.createFromParcel(parcel);

            assertEquals("model " + model, strings(before.createHttpParameter()), strings(after.createHttpParameter()));
            assertEquals("model " + model, before.getVariablesFieldSet(), after.getVariablesFieldSet());
        }
    }

    @Test
    public void adasSpeedsMapBetweenKmhMphAndListPositions() {
        cameraModel(101);
        ConfigEntity c = parse(CONFIG); // LDWS 50 km/h, FCWS 70 km/h, speed unit mph
        assertEquals(4, c.getLdwsSpeed());
        assertEquals(4, c.getFcasSpeed());
        // The camera sends km/h only; the mph lists show the positions paired with them.
        assertEquals("4 4", c.getLdwsSpeedMph() + " " + c.getFcasSpeedMph());

        c.setLdwsSpeedMph(3); // 25 mph is sent as 40 km/h
        c.setFcasSpeed(5);
        Map<String, String> sent = strings(c.createHttpParameter());
        assertEquals("40 90", sent.get("adas_ldws_speed") + " " + sent.get("adas_fcws_speed"));
        assertEquals(3, c.getLdwsSpeedMph());

        assertEquals(0, parse("adas_ldws_speed=35").getLdwsSpeed());
    }

    @Test
    public void languageMotionAndPowerCodesMapToListPositions() {
        cameraModel(101);
        ConfigEntity c = parse(CONFIG);
        c.setAudioVoiceGuidanceLanguage_CH200(6);
        c.setBasicPowerTime(5);
        assertEquals(1, parse(CONFIG).getBasicPowerTime()); // 3 hours is the second choice
        Map<String, String> sent = strings(c.createHttpParameter());
        assertEquals("17 48", sent.get("audio_voice_guidance_language") + " " + sent.get("basic_power_time"));
        assertEquals(0, parse("audio_voice_guidance_language=3").getAudioVoiceGuidanceLanguage_CH200());

        // CCTV motion sensitivities: 75 and 65 are listed, others show the 100 entry.
        assertEquals(2, c.getMotionFrontSensitivity_cctv());
        assertEquals(0, c.getMotionRearSensitivity_cctv());
        assertEquals(3, parse("motion_front_sensitivity=80").getMotionFrontSensitivity_cctv());
        c.setMotionRearSensitivity_cctv(0);
        assertEquals(60, c.getMotionRearSensitivity());

        // The cable voltage code is the list position + 1; the power voltage is found by its code.
        TRCodeEntity[] losses = SettingInfo.lossCableVoltageCordes.values();
        for (int i = 0; i < losses.length; i++) {
            assertEquals(i + 1, Integer.parseInt(losses[i].getCode()));
        }
        assertEquals(4, SettingInfo.powerVoltageSettingCodes_syrinor.findByCode("12200").getIndex());
    }

    @Test
    public void obdSaveDurationPacksPeriodAndParkingBit() {
        cameraModel(100);
        ConfigEntity c = parse(CONFIG); // SaveDuration 18 = 0x12: parking bit set, period 2
        assertFalse(c.isObdUseInParking());
        c.setObdSaveDuration(0);
        assertEquals(0x11, c.getObdSaveDuration());
        c.setObdUseObdParking(true);
        assertTrue(c.isObdUseInParking());
        c.setObdSaveDuration(3);
        assertEquals("4", strings(c.createHttpParameter()).get("SaveDuration"));
    }

    // ----

    /** Makes App report the given model, as after get_system_init.xml. */
    private static void cameraModel(int model) {
        SystemInitEntity system = new SystemInitEntity();
        system.setSystemModelId(model);
        App.instance().setSystemInitEntity(system);
    }

    /** The config as get_config.xml brings it, parsed by ConfigResponse. */
    private static ConfigEntity parse(String config) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n");
        map(config).forEach((k, v) -> xml.append('<').append(k).append('>').append(v).append("</").append(k).append(">\n"));
        ConfigResponse response = new ConfigResponse();
        response.parseXml(new ByteArrayInputStream(xml.append("</config>").toString().getBytes(StandardCharsets.UTF_8)));
        assertTrue(response.success);
        return response.configEntity;
    }

    private static Map<String, String> map(String config) {
        Map<String, String> map = new LinkedHashMap<>();
        String key = null;
        for (String part : config.trim().split(" ")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                map.put(key, map.get(key) + " " + part);
            } else {
                key = part.substring(0, eq);
                map.put(key, part.substring(eq + 1));
            }
        }
        return new TreeMap<>(map);
    }

    private static Map<String, String> strings(Map<String, Object> params) {
        Map<String, String> map = new TreeMap<>();
        params.forEach((k, v) -> map.put(k, String.valueOf(v)));
        return map;
    }
}
