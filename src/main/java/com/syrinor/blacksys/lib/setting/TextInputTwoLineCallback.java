/*
 * Callbacks for a two-field input: validate ssid and wpakey, finish with a WifiInfoEntity, or
 * cancel.
 */
package com.syrinor.blacksys.lib.setting;

import com.syrinor.blacksys.lib.domain.entity.WifiInfoEntity;

public interface TextInputTwoLineCallback {

    String validate(String ssid, String wpakey);
    void onFinish(WifiInfoEntity wifiInfo);
    void onCancel();

}
