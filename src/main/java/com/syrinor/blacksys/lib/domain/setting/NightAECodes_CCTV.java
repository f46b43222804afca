/*
 * Supplies the three night AE options for the CCTV variant. It uses the same codes "0" to "2" as
 * NightAECodes, but its labels come from the _cctv string resources. createCodes fills a new list
 * through _add, which numbers entries by position.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NightAECodes_CCTV extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        // Labels are read through getString on each call, so the text reflects the resources in
        // effect when the list is built.
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting1_cctv));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting2_cctv));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting3_cctv));
        return codes;
    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
