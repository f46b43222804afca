/*
 * Defines the two parking-record choices, codes "0" and "1", with labels from string resources.
 * The base class builds and indexes them at construction, so getTextArray yields the two labels in
 * this order and findByIndex(1) returns the entry with code "1".
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLapseShowCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_parking_record_setting_0));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_parking_record_setting_1));

        return codes;

    }

    /**
     * Each entry's index is the list size before it is added.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }

}
