package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Speed display unit: code "0" is km/h and "1" is mph, the value gps_speed_display_unit holds.
 * The texts are literals, as in CodeEnumSpeedMeter, so they do not change with locale.
 */
public class MphShowCodes extends SettingCodes {

    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", "Km/h");
        _add(codes, "1", "Mph");

        return codes;

    }

    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
