/*
 * Gives three options, codes "0" to "2", built from the same adas sensitivity labels as
 * FcasSensitivityCode and FcmdSensitivityCode, in the same order.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FvasSensitivityCode extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        // A new list and new entries are created each time createCodes runs, and every label is
        // looked up through the application context at that moment.
        List<TRCodeEntity> codes = new ArrayList<>();

        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_adas_sensitivity_setting_0));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_adas_sensitivity_setting_1));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_adas_sensitivity_setting_2));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
