/*
 * Supplies three video-quality choices coded "0" to "2", labelled from string resources read once
 * when the base constructor calls createCodes. The base class stores them in this order and by
 * code, so getCodeArray gives "0", "1", "2" and findByIndex(5) falls back to the first entry.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoQualityCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_video_quality_normal));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_video_quality_high));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_video_quality_higtest));

        return codes;

    }

    /**
     * The index is taken from the list size, which keeps it equal to the entry's position.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
