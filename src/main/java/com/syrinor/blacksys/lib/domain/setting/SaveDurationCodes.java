/*
 * Supplies two always-recording time choices built by createCodes through _add, each a code with a
 * resource label.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveDurationCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        // Code "0" takes the _time2 label and "1" takes the _time1 label. This is the reverse of
        // SaveDurationCodes_CCTV, where "0" takes _time1, so a resource id does not map to one
        // code across the two classes.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time2));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_aux_mode_always_recording_time1));
        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
