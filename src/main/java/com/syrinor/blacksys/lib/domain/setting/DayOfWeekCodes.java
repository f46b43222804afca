/*
 * Produces an ordered list of eight entries with codes "0" through "7", each labeled by one of the
 * weekly alarm string resources. The private add helper appends them and records each entry's list
 * position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DayOfWeekCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        // Resource names count from 1 while codes and indices count from 0, so code "0" carries
        // the ..._alarm1 label and code "7" carries ..._alarm8. Adding or removing a line shifts
        // every later index, but not the literal codes.
        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm1));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm2));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm3));
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm4));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm5));
        add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm6));
        add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm7));
        add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_gps_weekly_alarm8));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
