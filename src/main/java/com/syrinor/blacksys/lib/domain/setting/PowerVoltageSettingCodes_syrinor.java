/*
 * Supplies a shorter set of six power voltage choices that reuses the same voltage label resources
 * as PowerVoltageSettingCodes. The codes are "0" and "1", then "11800" to "12400" in steps of 200.
 * createCodes builds the list through _add, which numbers entries by position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerVoltageSettingCodes_syrinor extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage1_1));
        // Numbers differ from the longer list for the same code. "11800" is position 2 here but
        // position 6 in PowerVoltageSettingCodes, so only the code string matches across the two.
        _add(codes, "11800", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage5));
        _add(codes, "12000", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage7));
        _add(codes, "12200", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage9));
        _add(codes, "12400", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage11));

        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
