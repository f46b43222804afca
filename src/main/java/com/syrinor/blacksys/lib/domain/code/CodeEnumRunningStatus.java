/*
 * Lists task running states, each with identical code and text, and writes an Android error-level
 * log line on every constructor, lookup, getter and setter call. Lookups share a lazily filled
 * static code map, while getNameMap builds a separate name-keyed map.
 */
package com.syrinor.blacksys.lib.domain.code;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumRunningStatus implements CodeEnum {
    before("before", "before"),
    running("running", "running"),
    success("success", "success"),
    fail("fail", "fail"),
    test("test", "test"),
    ;
    /**
     * Must stay a compile-time constant: enum constructors run during constant creation and may
     * only read static fields that are constant variables.
     */
    private static final String LOG_TAG = "CodeEnumRunningStatus";

    /**
     * Declared after the constants, so it exists only once constant creation has finished; _init
     * fills it when a lookup finds it empty.
     */
    private static Map<String, CodeEnumRunningStatus> codeMap = new HashMap<String, CodeEnumRunningStatus>();
    private static void _init() {
        Log.e(LOG_TAG,"CodeEnumRunningStatus : _init");
        for (CodeEnumRunningStatus v : CodeEnumRunningStatus.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumRunningStatus findByCode(String searchCode) {
        Log.e(LOG_TAG,"findByCode");
        if (codeMap.size() == 0) _init();
        // Null or empty input returns null; "success" returns success, and "SUCCESS" returns null
        // because matching is exact.
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumRunningStatus> getCodeMap() {
        Log.e(LOG_TAG,"getCodeMap");
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumRunningStatus> getNameMap() {
        Log.e(LOG_TAG,"getNameMap");
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumRunningStatus> nameMap = new HashMap<String, CodeEnumRunningStatus>();
        for (CodeEnumRunningStatus e : CodeEnumRunningStatus.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;

    private CodeEnumRunningStatus(String code, String text) {
        // Runs once per constant at class initialization, so loading the enum logs five lines.
        Log.e(LOG_TAG,"CodeEnumRunningStatus = " + code + " , " + text);

        this.code = code;
        this.text = text;
    }

    public String getCode() {
        Log.e(LOG_TAG,"getCode");
        return code;
    }

    public void setCode(String code) {
        Log.e(LOG_TAG,"setCode");
        this.code = code;
    }

    public String getText() {
        Log.e(LOG_TAG,"getText");
        return text;
    }

    public void setText(String text) {
        Log.e(LOG_TAG,"setText");
        this.text = text;
    }

    @Override
    public String toString() {
        Log.e(LOG_TAG,"toString");
        return "<" + this.code + ":" + this.text + ">";
    }
}
