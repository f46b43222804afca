/*
 * Lists five sharpness levels coded "0" to "4", labelled "1" to "5" except the middle one, code
 * "2", which takes a default string resource. Because _add numbers entries by list size,
 * findByIndex(2) and findByCode("2") both reach that middle entry.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSharpnessCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", "1");
        _add(codes, "1", "2");
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_default_3));
        _add(codes, "3", "4");
        _add(codes, "4", "5");

        return codes;

    }

    /**
     * The index equals the number of entries already added.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
