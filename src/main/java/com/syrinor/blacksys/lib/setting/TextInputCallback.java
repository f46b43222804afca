/*
 * Callbacks for one text input: validate it, finish with it, or cancel.
 */
package com.syrinor.blacksys.lib.setting;

public interface TextInputCallback {

    String validate(String inputText);
    void onFinish(String inputText);
    void onCancel();

}
