/*
 * Contract for keeping one object of type T in SharedPreferences, with explicit flush and remove.
 */
package com.syrinor.blacksys.lib.preference.support;

import android.content.SharedPreferences;

public interface PreferenceWrapper<T> {

    SharedPreferences getPreference();

    void    setObject(T object);
    T       getObject();

    void    flush();
    void    remove();
}
