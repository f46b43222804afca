package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cable voltage loss choices: six entries, codes "1" to "6". The device value is 1-based and is
 * the code itself, so code(i) must stay i + 1: the screen shows findByIndex(value - 1) and stores
 * Integer.parseInt(code).
 */
public class LossCableVoltageCodes extends SettingCodes {

    @Override
    protected List<TRCodeEntity> createCodes() {

        List<TRCodeEntity> codes = new ArrayList<>();

        _add(codes, "1", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_1));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_2));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_3));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_4));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_5));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.msg_loss_cable_voltage_6));

        return codes;

    }

    /**
     * Index equals the entry's position, one below its code.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        codes.add(c);
        return c;
    }
}
