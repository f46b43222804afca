/*
 * Lists six sensitivity levels coded "0" to "5", each labelled from a string resource.
 * SettingCodes runs createCodes inside its own constructor, before this subclass's field
 * initializers run, so the method relies only on its local list. The base class then keeps the
 * entries for lookup by code or by position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensitivityCodes  extends SettingCodes  {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity0));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity1));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity2));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity3));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity4));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_motion_front_sensitivity5));


        return codes;

    }

    /**
     * Gives each new entry the current list size as its index, so the sixth call, for code "5",
     * gets index 5 and each index equals its position.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }

}
