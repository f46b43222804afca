package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rear (FHD) motion sensitivity for the CCTV model: five entries, codes "0" to "4". The labels
 * are the device values that ConfigEntity.setMotionRearSensitivity_cctv stores for each
 * position. They are literals, not resources.
 */
public class Motion_FHD_SensitivityCodes extends SettingCodes {

    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "0", "60");
        _add(codes, "1", "70");
        _add(codes, "2", "90");
        _add(codes, "3", "100");
        _add(codes, "4", "130");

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
