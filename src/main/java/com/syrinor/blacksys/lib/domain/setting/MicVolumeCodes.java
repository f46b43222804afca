/*
 * Builds four mic volume entries in order through _add, which gives each entry its list position
 * as index.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Mic volume choices: four entries, codes "0" to "3". Codes and indices coincide.
 */
public class MicVolumeCodes extends SettingCodes {

    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        // Moving or removing a line shifts the index of each later entry but not its code, so
        // codes and indices would no longer coincide.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_audio_mic_volume1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_audio_mic_volume2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_audio_mic_volume3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_audio_mic_volume4));

        return codes;

    }

    /**
     * The index is codes.size() taken before the add, so the four entries get 0 to 3.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
