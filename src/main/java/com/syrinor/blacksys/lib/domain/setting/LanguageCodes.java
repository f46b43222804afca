/*
 * Builds the ordered list of voice guidance language entries. createCodes makes a new list and
 * calls _add for each language. _add pairs the entry's list position, used as its index, with a
 * literal code string and a label read from string resources through App.getAppContext(). Every
 * code equals its index.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice guidance languages: 21 entries, codes "0" to "20". The screens store the list position
 * as the device language code.
 */
public class LanguageCodes extends SettingCodes {

    /**
     * Label numbers run one above the code, so code "0" shows lang_setting1.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        // The list starts empty, so the first entry gets index 0, and it is built afresh on every
        // call.
        List<TRCodeEntity> codes = new ArrayList<>();

        // Labels are resolved now, in the locale active when the list is built.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting4));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting5));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting6));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting7));
        _add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting8));
        _add(codes, "8", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting9));
        // Nine entries come before code "9", so it gets index 9 and shows lang_setting10.
        _add(codes, "9", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting10));
        _add(codes, "10", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting11));
        _add(codes, "11", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting12));
        _add(codes, "12", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting13));
        _add(codes, "13", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting14));
        _add(codes, "14", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting15));
        _add(codes, "15", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting16));
        _add(codes, "16", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting17));
        _add(codes, "17", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting18));
        _add(codes, "18", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting19));
        _add(codes, "19", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting20));
        // This is the last entry. The size is 20 before the add, so it gets index 20 and the list
        // ends with 21 entries. Inserting a language above it would push every later index off its
        // code.
        _add(codes, "20", App.getAppContext().getResources().getString(R.string.label_settings_audio_lang_setting21));

        return codes;

    }

    /**
     * Index equals the entry's position, taken from the list size before the add.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        // The size is read before the entry is appended. On the second call it is 1, which gives
        // index 1 to code "1".
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
