/*
 * Abstract base for fixed lists of setting choices. The constructor calls init, which asks the
 * subclass's createCodes for entries and stores them both in order and keyed by code. Lookups and
 * array views read only these two collections, so index order and code keys stay in step.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SettingCodes {

    protected Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    protected List<TRCodeEntity> mCodeList = new ArrayList<>();

    public SettingCodes() {
        init();
    }

    /**
     * Appends the created entries in order; if two share a code, the map keeps the later one.
     */
    public void init() {

        List<TRCodeEntity> codes = createCodes();

        mCodeList.addAll(codes);

        for (TRCodeEntity c : codes) {
            mCodeMap.put(c.getCode(), c);
        }

    }

    public TRCodeEntity[] values() {

        TRCodeEntity[] entities = new TRCodeEntity[mCodeList.size()];

        for (int i = 0; i < mCodeList.size(); i++) {

            TRCodeEntity code = new TRCodeEntity();

            entities[i] = code.copyFrom(mCodeList.get(i));
        }

        return entities;
    }

    public String[] getTextArray() {

        String[] entities = new String[mCodeList.size()];

        for (int i = 0; i < mCodeList.size(); i++) {
            entities[i] = mCodeList.get(i).getText();
        }

        return entities;
    }

    public String[] getCodeArray() {

        String[] entities = new String[mCodeList.size()];

        for (int i = 0; i < mCodeList.size(); i++) {
            entities[i] = mCodeList.get(i).getCode();
        }

        return entities;
    }


    /**
     * A null or empty code yields the first entry, while a non-empty code not in the map yields
     * null.
     */
    public TRCodeEntity findByCode(String code) {

        if (code != null && code.length() != 0 ) {
            return mCodeMap.get(code);
        }

        return mCodeList.get(0);
    }

    /**
     * Out-of-range indexes, such as -1 or size, fall back to the first entry; with an empty list,
     * get(0) throws.
     */
    public TRCodeEntity findByIndex(int index) {

        if (index >= 0 && index < mCodeList.size() )
            return mCodeList.get(index);

        return mCodeList.get(0);
    }

    abstract protected List<TRCodeEntity> createCodes();
}
