/*
 * Builds the four display-mode choices, coded "0" to "3", each labelled from a string resource.
 * SettingCodes calls createCodes while constructing, then stores the returned list both by
 * position and by code. The labels are read once at that moment, so they keep the language in
 * effect then.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentModeCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        // Order matters here: _add stamps each entry with the list size, so code "2" gets index 2.
        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_display_mode1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_basic_display_mode2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_basic_display_mode3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_basic_display_mode4));

        return codes;

    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }

}
