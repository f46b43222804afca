/*
 * Lists six options whose codes are the numeric strings "0", "10", "180", "300", "420" and "600",
 * each paired with a label resource and appended in order through the private add helper.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoParkingSwitchStanbyCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<>();

        // Codes jump unevenly, so an entry's index cannot be worked out from its code: "180" sits
        // at index 2 and "600" at index 5. Several of these codes also appear in
        // AlwaysModeTimeoutCodes at different indices, for example "300" is index 6 there and
        // index 3 here.
        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time0));
        add(codes, "10", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time1));
        add(codes, "180", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time2));
        add(codes, "300", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time3));
        add(codes, "420", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time4));
        add(codes, "600", App.getAppContext().getResources().getString(R.string.label_settings_basic_auto_parking_waiting_time5));

        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
