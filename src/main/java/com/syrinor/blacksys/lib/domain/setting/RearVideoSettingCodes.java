/*
 * Supplies five rear video brightness choices, codes "0" to "4", labelled from the _rear_1 to
 * _rear_5 string resources. createCodes appends them in order through _add, which numbers each by
 * its list position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RearVideoSettingCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        // The resource suffix runs one ahead of the code and the position. Code "0" is position 0
        // with label _rear_1, and code "4" is position 4 with _rear_5.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear_1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear_2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear_3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear_4));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_rear_5));
        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
