/*
 * Supplies ten fixed OBD cut-off voltage choices with literal labels and no resource lookups.
 * createCodes appends them through _add in rising order, and _add numbers each one by its list
 * position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObdCutOffVoltageCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    /**
     * 11.5,11.6,11.7,11.8,11.9,12.0,12.1,12.2,12.3,12.4
     */
    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();

        // Each code is the label's voltage times 1000, written as text: "11.5v" pairs with
        // "11500". Positions run from 0 for "11500" up to 9 for "12400".
        _add(codes, "11500", "11.5v");
        _add(codes, "11600", "11.6v");
        _add(codes, "11700", "11.7v");
        _add(codes, "11800", "11.8v");
        _add(codes, "11900", "11.9v");
        _add(codes, "12000", "12.0v");
        _add(codes, "12100", "12.1v");
        _add(codes, "12200", "12.2v");
        _add(codes, "12300", "12.3v");
        _add(codes, "12400", "12.4v");

        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
