/*
 * Supplies three storage card choices with fixed literal labels rather than string resources, so
 * the text does not change with the app's locale.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdcardCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        // Codes start at "1" while _add numbers from 0, so "1" is entry 0 and "3" is entry 2.
        _add(codes, "1", "SD카드");
        _add(codes, "2", "MicroSD카드");
        _add(codes, "3", "SD카드+MicroSD카드");
        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }

}
