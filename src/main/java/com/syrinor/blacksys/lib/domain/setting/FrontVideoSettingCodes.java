/*
 * Produces five options, codes "0" to "4", each labeled by one of the front video brightness
 * string resources and appended in order through the private add helper.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrontVideoSettingCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        // Resource names run from 1 to 5 while codes and indices run from 0 to 4, so code "0" gets
        // the ..._fornt_1 label.
        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_fornt_1));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_fornt_2));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_fornt_3));
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_fornt_4));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_video_brightness_fornt_5));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        // The entry's number is the list size before insertion, which keeps it equal to the code
        // while the add calls stay in order.
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
