/*
 * Supplies two revert video choices, codes "0" and "1", labelled from the
 * lable_setting_aux_revert_video_1 and _2 resources. createCodes builds the list anew through _add
 * on each call.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevertVideoCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.lable_setting_aux_revert_video_1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.lable_setting_aux_revert_video_2));
        return codes;
    }

    /**
     * The number given to TRCodeEntity is the count of entries already in codes, so the two
     * entries are numbered 0 and 1.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
