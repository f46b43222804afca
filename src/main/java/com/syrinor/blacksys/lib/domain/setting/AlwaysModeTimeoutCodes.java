/*
 * Supplies a fixed, ordered list of nine options, each pairing a numeric code string with a label
 * read from the app's string resources. The inherited createCodes builds the list, and the private
 * add helper appends each entry while stamping it with its position in the list.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlwaysModeTimeoutCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        // Codes here are not consecutive, so an entry's position and its code differ: position 5
        // holds code "180" and position 8 holds "600". Anything that maps between them has to read
        // the entry, because arithmetic on one will not give the other.
        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting0));
        add(codes, "10", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting1));
        add(codes, "30", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting2));
        add(codes, "60", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting3));
        add(codes, "120", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting4));
        add(codes, "180", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting5));
        add(codes, "300", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting6));
        add(codes, "420", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting7));
        add(codes, "600", App.getAppContext().getResources().getString(R.string.label_settings_always_mode_recording_time_setting8));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        // codes.size() is read before the append, so the stamped number is the new entry's own
        // zero-based index.
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
