/*
 * Offers the same five codes "0" to "4" as AutoFormatCodes but labels them from the _z970 variants
 * of the string resources, so the codes are identical and only the displayed text changes.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoFormatCodes_CH200 extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        // The order of the add calls fixes both the list order and each entry's index, so
        // reordering them would renumber the entries.
        List<TRCodeEntity> codes = new ArrayList<>();

        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_aux_auto_format_setting_1_z970));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_aux_auto_format_setting_2_z970));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_aux_auto_format_setting_3_z970));
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_aux_auto_format_setting_4_z970));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_aux_auto_format_setting_5_z970));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        // The number passed is the list size before insertion: 0 for the first entry and 4 for the
        // last.
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
