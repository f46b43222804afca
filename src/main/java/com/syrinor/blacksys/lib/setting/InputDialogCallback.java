/*
 * Callbacks an input dialog uses: validate returns an error message or null, and onFinish and
 * onCancel report how it closed.
 */
package com.syrinor.blacksys.lib.setting;

import android.support.v4.app.DialogFragment;

public interface InputDialogCallback {
    String validate(DialogFragment fragment);
    void onFinish( DialogFragment fragment);
    void onCancel(DialogFragment fragment);
}
