/*
 * Supplies thirteen power voltage choices, each a code string with a resource label. createCodes
 * lists them in a fixed order through _add: first three low codes "0", "1" and "10000", then
 * "11500" to "12400" in steps of 100. _add numbers entries by list position, so each number
 * reflects the order of the calls in this method.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerVoltageSettingCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();

        // The first three codes break the step-of-100 run. "0" and "1" take positions 0 and 1 and
        // "10000" takes 2, so "11500" sits at position 3 and "12400" at 12.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage1_1));
        _add(codes, "10000", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage1_2));
        _add(codes, "11500", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage2));
        _add(codes, "11600", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage3));
        _add(codes, "11700", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage4));
        _add(codes, "11800", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage5));
        _add(codes, "11900", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage6));
        _add(codes, "12000", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage7));
        _add(codes, "12100", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage8));
        _add(codes, "12200", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage9));
        _add(codes, "12300", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage10));
        _add(codes, "12400", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_voltage11));

        return codes;
    }

    /**
     * codes.size() is read before the add, so the new entry's number is the index it ends up at.
     * Inserting a line above shifts the numbers of every later entry.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
