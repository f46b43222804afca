/*
 * Supplies the two rear frame setting choices, codes "0" and "1", with labels from string
 * resources. Each createCodes call builds the list fresh through _add.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RearFrameSettingCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_rear_frame_setting1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_rear_frame_setting2));
        return codes;
    }

    /**
     * Each entry's number is the list size before it is added: 0 for "0" and 1 for "1".
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
