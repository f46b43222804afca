/*
 * Builds six speed options with consecutive codes "0" to "5", each labeled from an adas speed
 * string resource. The private add helper appends them in order and numbers each entry by its list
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

public class FcasSpeedCode extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_0));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_1));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_2));
        // From here on the resource suffix no longer matches the code: code "3" uses
        // ..._setting_4, "4" uses ..._setting_6 and "5" uses ..._setting_8. The codes and indices
        // stay consecutive.
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_4));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_6));
        add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_adas_speed_setting_8));

        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
