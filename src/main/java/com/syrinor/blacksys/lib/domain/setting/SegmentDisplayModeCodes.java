/*
 * Supplies four segment display mode choices, codes "0" to "3", labelled from the display_mode1 to
 * display_mode4 resources. createCodes appends them through _add, which numbers each entry by its
 * position in the new list.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentDisplayModeCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        // Labels are read through getString each time the list is built. The resource suffix runs
        // one ahead of the code, so code "0" shows display_mode1.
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
