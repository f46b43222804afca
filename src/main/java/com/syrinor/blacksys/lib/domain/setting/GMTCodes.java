/*
 * Builds the ordered list of time zone entries for the GMT picker. createCodes, the SettingCodes
 * hook, makes a new list and calls _add once per entry. _add gives each entry its list position as
 * its index, a literal code string, and a label read from the app's string resources through
 * App.getAppContext(). Index and code carry the same number for every entry, so either one
 * identifies the same choice.
 */
package com.syrinor.blacksys.lib.domain.setting;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Time zone choices for gps_time_gmt: 34 entries, codes "0" to "33". The screens store the list
 * position as the device value, so the order here is the value mapping.
 */
public class GMTCodes extends SettingCodes {

    /**
     * Label numbers run one above the code, so code "0" shows gps_gmt1 and code "33" shows
     * gps_gmt34.
     */
    @Override
    protected List<TRCodeEntity> createCodes() {

        // A new list is made on every call and starts empty, so the first _add assigns index 0.
        // Two calls never share entries.
        List<TRCodeEntity> codes = new ArrayList<>();

        // Labels are looked up while the list is built, so they come in the locale active at that
        // moment. The list is still empty here, so this entry gets index 0, code "0" and the gmt1
        // label.
        _add(codes, "0", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt1));
        _add(codes, "1", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt2));
        _add(codes, "2", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt3));
        _add(codes, "3", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt4));
        _add(codes, "4", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt5));
        _add(codes, "5", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt6));
        _add(codes, "6", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt7));
        _add(codes, "7", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt8));
        _add(codes, "8", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt9));
        _add(codes, "9", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt10));
        _add(codes, "10", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt11));
        _add(codes, "11", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt12));
        _add(codes, "12", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt13));
        _add(codes, "13", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt14));
        _add(codes, "14", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt15));
        _add(codes, "15", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt16));
        // Sixteen entries come before this one, so it gets index 16, which matches its code "16".
        _add(codes, "16", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt17));
        _add(codes, "17", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt18));
        _add(codes, "18", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt19));
        _add(codes, "19", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt20));
        _add(codes, "20", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt21));
        _add(codes, "21", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt22));
        _add(codes, "22", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt23));
        _add(codes, "23", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt24));
        _add(codes, "24", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt25));
        _add(codes, "25", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt26));
        _add(codes, "26", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt27));
        _add(codes, "27", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt28));
        _add(codes, "28", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt29));
        _add(codes, "29", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt30));
        _add(codes, "30", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt31));
        _add(codes, "31", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt32));
        _add(codes, "32", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt33));
        // This is the last entry. The size is 33 before the add, so code "33" gets index 33 and
        // the list ends with 34 entries. An entry inserted anywhere above would shift every later
        // index away from its literal code.
        _add(codes, "33", App.getAppContext().getResources().getString(R.string.label_settings_gps_gmt34));

        // The list is returned as built, in insertion order, which is also index order.
        return codes;

    }

    /**
     * Index equals the entry's position, taken from the list size before the add.
     */
    private TRCodeEntity _add(List<TRCodeEntity> codes, String code, String text) {
        // On the third call the list already holds two entries, so the new entity gets index 2. If
        // the size were read after the add, every index would come out one too high.
        TRCodeEntity c = new TRCodeEntity(codes.size(), code, text);
        // The list only grows at its end, so appending after construction keeps each entry's index
        // equal to its position.
        codes.add(c);
        return c;
    }
}
