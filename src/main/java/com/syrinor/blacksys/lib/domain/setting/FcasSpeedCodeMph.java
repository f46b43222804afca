/*
 * Mirrors FcasSpeedCode with the same six codes "0" to "5", but labels them from the _mph string
 * resources. The codes are therefore the same in both lists and only the label text differs.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcasSpeedCodeMph extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_0));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_1));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_2));
        // As in FcasSpeedCode, the resource suffix skips values here: index and code 3 take
        // ..._mph_4, 4 takes ..._mph_6 and 5 takes ..._mph_8.
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_4));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_6));
        add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_mph_8));

        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        // The index is taken before the append, giving 0 to 5 across the six entries.
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
