/*
 * Builds ten km/h speed entries through _add, which numbers each entry by its list position, so
 * position i carries code "i" for every entry here.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * LDWS speed choices in km/h: ten entries, codes "0" to "9". ConfigEntity.getLdwsSpeed maps
 * 0, 10, 30, 40, ..., 100 km/h to these positions. LdwsSpeedCodeMph is the mph counterpart.
 */
public class LdwsSpeedCode extends SettingCodes {

    /**
     * Label numbers equal the code. FcasSpeedCode uses a subset of the same labels.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        // Ten entries are needed for the ten speeds listed above. Counting them in that order, 0
        // km/h is the first and lands on position 0, and 30 km/h is the third and lands on
        // position 2, code "2".
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_0));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_1));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_2));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_3));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_4));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_5));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_6));
        _add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_7));
        _add(codes, "8", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_8));
        // The tenth entry, position 9, is the last slot, the one the highest listed speed, 100
        // km/h, falls on.
        _add(codes, "9", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_9));

        return codes;

    }

    /**
     * The index is codes.size() taken before the add, so the first entry gets 0 and the tenth gets
     * 9. Adding lines out of order would break the match between position and code.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
