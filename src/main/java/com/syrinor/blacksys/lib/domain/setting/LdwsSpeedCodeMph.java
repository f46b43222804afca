/*
 * Builds ten mph speed entries through _add, which numbers each entry by its list position, so
 * position i carries code "i" for every entry here.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Mph counterpart of LdwsSpeedCode, with the same codes "0" to "9". ConfigEntity.getLdwsSpeedMph
 * maps 0, 10, 20, 25, 30, 40, 45, 50, 55 and 60 mph to these positions.
 */
public class LdwsSpeedCodeMph extends SettingCodes {

    /**
     * Keep both lists aligned so a stored position means the same choice in either unit.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        // Counting the mph speeds listed above in order, 0 mph is the first and sits at position
        // 0. 25 mph is the fourth and falls on position 3, code "3".
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_0));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_1));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_2));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_3));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_4));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_5));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_6));
        _add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_7));
        _add(codes, "8", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_8));
        // Position 9 is the tenth and last slot, the one 60 mph, the highest listed speed, falls
        // on.
        _add(codes, "9", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_9));

        return codes;

    }

    /**
     * The index is the list size before the add, 0 for the first entry and 9 for the last, so
     * reordering lines would shift positions but not codes. The returned entry is not used by
     * createCodes.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
