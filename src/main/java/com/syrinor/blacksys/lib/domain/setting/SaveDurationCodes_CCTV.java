/*
 * Supplies three always-recording time choices for the CCTV variant, codes "0" to "2" labelled
 * _time1 to _time3 in order. createCodes builds the list through _add, which gives the entries
 * positions 0 to 2.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveDurationCodes_CCTV extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        // This list adds the _time3 choice that SaveDurationCodes lacks. Its code "1" takes
        // _time2, where that class's code "1" takes _time1.
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time3));

        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
