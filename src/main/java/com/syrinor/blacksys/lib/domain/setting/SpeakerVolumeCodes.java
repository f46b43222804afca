/*
 * Supplies four speaker-volume choices coded "0" to "3", labelled from string resources that are
 * read once when the object is built. SettingCodes calls createCodes from its constructor and then
 * serves the list through findByCode, findByIndex and the text and code arrays, which share the
 * order set here.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeakerVolumeCodes extends SettingCodes {

    private Map<String, TRCodeEntity> mCodeMap = new HashMap<>();
    private List<TRCodeEntity> mCodeList = new ArrayList<>();


    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_audio_speaker_volume1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_audio_speaker_volume2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_audio_speaker_volume3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_audio_speaker_volume4));

        return codes;

    }

    /**
     * Index comes from the list size before adding, so the first entry gets 0 and the fourth gets
     * 3.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
