/*
 * Supplies the three selectable night AE options, each a code string paired with a label from the
 * app's string resources. createCodes builds a fresh list through _add, which numbers each entry
 * by its place in that list.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NightAECodes extends SettingCodes {
    private Map<String, TRCodeEntity> mCodeMap = new HashMap<String, TRCodeEntity>();
    private List<TRCodeEntity> mCodeList = new ArrayList<TRCodeEntity>();

    @Override
    protected List<TRCodeEntity> createCodes() {
        List<TRCodeEntity> codes = new ArrayList<TRCodeEntity>();
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_aux_night_ae_setting3));
        return codes;
    }

    /**
     * The number handed to TRCodeEntity is codes.size() taken before the append, so entries are
     * numbered 0, 1, 2 in call order; here those numbers match the codes "0" to "2".
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
