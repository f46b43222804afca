/*
 * Supplies six power timer choices whose codes are not consecutive: "0", "3", "6", "12", "24" and
 * "48", each labelled from a resource string. createCodes appends them through _add, which numbers
 * entries by their position, not by their code.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PowerTimeSettingCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer1));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer2));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer3));
        // Position and code part ways here: "12" is the fourth entry, so it gets number 3, and
        // "48" gets 5. Position and code value are therefore not interchangeable.
        _add(codes, "12", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer4));
        _add(codes, "24", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer5));
        _add(codes, "48", App.getAppContext().getResources().getString(R.string.label_settings_basic_set_timer6));
        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
