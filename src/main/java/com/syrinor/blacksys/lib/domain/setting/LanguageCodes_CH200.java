package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice guidance languages for the CH200 (model 101): seven entries whose codes are the raw
 * device codes 0, 1, 5, 7, 13, 14 and 17. ConfigEntity.getAudioVoiceGuidanceLanguage_CH200
 * maps those codes to positions 0 to 6 in this order, and the setter maps them back.
 */
public class LanguageCodes_CH200 extends SettingCodes {

    /**
     * The raw codes share LanguageCodes' numbering, so each label is lang_setting{code + 1}.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting2));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting6));
        _add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting8));
        _add(codes, "13", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting14));
        _add(codes, "14", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting15));
        _add(codes, "17", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting18));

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
