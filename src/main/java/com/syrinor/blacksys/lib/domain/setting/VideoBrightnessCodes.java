/*
 * Provides five brightness levels, codes "0" to "4", shown as "1" to "5" except the second, whose
 * label is a default string resource. Indexes follow insertion order through _add, so
 * findByIndex(1) and findByCode("1") return the same entry, the one with the resource label.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBrightnessCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

         _add(codes, "0", "1");
         _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_default_2));
         _add(codes, "2", "3");
         _add(codes, "3", "4");
         _add(codes, "4", "5");

        return codes;

    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
