/*
 * Supplies three SD card format choices, codes "0" to "2", labelled from the
 * msg_setting_sdcard_format_1 to _3 resources. createCodes builds a fresh list through _add on
 * each call.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdcardTypeCodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.msg_setting_sdcard_format_1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.msg_setting_sdcard_format_2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.msg_setting_sdcard_format_3));

        return codes;
    }

    /**
     * The first TRCodeEntity argument is the list's size before the add, so entries get 0, 1 and 2
     * in the order of the calls above.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }

}
