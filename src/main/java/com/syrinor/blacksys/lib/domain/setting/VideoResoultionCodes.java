/*
 * Defines two resolution choices, codes "0" and "1", each labelled from a string resource.
 * SettingCodes invokes createCodes during its own constructor, so only the local list may be used
 * here. After that, lookups by code or by index go through the base class.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoResoultionCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_video_Resoultion_Full_cctv));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_video_Resoultion_cctv));

        return codes;

    }

    /**
     * Stamps each entry with the list size, giving 0 and then 1.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
