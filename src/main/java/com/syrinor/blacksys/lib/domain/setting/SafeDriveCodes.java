/*
 * Supplies three GPS safe-drive choices labelled from resources: code "0" for the not_use label,
 * "1" for penalty and "2" for all. createCodes fills a new list through _add, which numbers
 * entries by their position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeDriveCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_gps_safe_drive_not_use));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_gps_safe_drive_penalty));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_gps_safe_drive_all));

        return codes;
    }

    /**
     * Position comes from codes.size() before the append, so here each entry's number equals its
     * code.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
