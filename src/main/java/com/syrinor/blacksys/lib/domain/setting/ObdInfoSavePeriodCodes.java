/*
 * Supplies four OBD info save-period choices as literal code and label pairs, built by createCodes
 * through _add.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObdInfoSavePeriodCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();

        // Code and label differ by one here: code "0" shows text "1" and code "3" shows "4". The
        // position that _add assigns equals the code, 0 to 3.
        _add(codes, "0", "1");
        _add(codes, "1", "2");
        _add(codes, "2", "3");
        _add(codes, "3", "4");

        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
