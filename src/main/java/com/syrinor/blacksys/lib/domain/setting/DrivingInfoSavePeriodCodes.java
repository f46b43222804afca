/*
 * Returns eight saving-interval options with codes "0" to "7", in the order of the add calls, each
 * paired with the matching route-info string resource. The private add helper builds each entry
 * from the current list size, so an entry's index and its code line up as long as the codes stay
 * consecutive from "0".
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrivingInfoSavePeriodCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        // A fresh list is made per call, so separate calls never hand out the same entry objects.
        List<TRCodeEntity> codes = new ArrayList<>();

        // Labels are numbered from 1 and codes from 0, so code "3" is shown with the ..._interval4
        // text. Each label is fetched when createCodes runs.
        add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval1));
        add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval2));
        add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval3));
        add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval4));
        add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval5));
        add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval6));
        add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval7));
        add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_gps_driving_route_info_saving_interval8));
        return codes;
    }

    private TRCodeEntity add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
