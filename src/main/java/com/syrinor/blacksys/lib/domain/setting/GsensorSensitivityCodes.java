package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * G-sensor presets: six entries, codes "0" to "5". Positions 0 to 4 are levels 1 to 5 and
 * position 5 is the user's own values, matching the six columns of the threshold arrays in
 * SettingInfo and the 0 to 5 range of the number picker.
 */
public class GsensorSensitivityCodes extends SettingCodes {

    /**
     * The picker shows getTextArray() for values 0 to 5, so exactly six entries are needed.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting4));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting5));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_basic_gsensor_setting6));

        return codes;

    }

    /**
     * Index equals the entry's position, taken from the list size before the add.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
