/*
 * Lists the kinds of recorded clip, each with identical code and text. Lookup by code uses a
 * static map filled lazily on first call, and lookup by constant name uses a map rebuilt on each
 * getNameMap call.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumRecordingType implements CodeEnum {

    normal("normal", "normal"),
    /**
     * Shares the code "event" with CodeEnumRecordingMode.event, but each enum keeps its own map,
     * so lookups never cross types.
     */
    event("event", "event"),
    parking("parking", "parking")
    ;

    /**
     * Starts empty; findByCode, getCodeMap and getNameMap each fill it if it is still empty.
     */
    private static Map<String, CodeEnumRecordingType> codeMap = new HashMap<String, CodeEnumRecordingType>();
    private static void _init() {
        for (CodeEnumRecordingType v : CodeEnumRecordingType.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumRecordingType findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        // "parking" returns parking; null, "" or any other string returns null.
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumRecordingType> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumRecordingType> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumRecordingType> nameMap = new HashMap<String, CodeEnumRecordingType>();
        for (CodeEnumRecordingType e : CodeEnumRecordingType.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;
    private CodeEnumRecordingType(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "<" + this.code + ":" + this.text + ">";
    }
}
