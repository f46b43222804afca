/*
 * Lists the recording modes, each with a lookup code and display text. findByCode reads a static
 * code map filled lazily on first use, while getNameMap builds a map keyed by constant name.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumRecordingMode implements CodeEnum {

    /**
     * The code here is "alwa", not the constant name, so findByCode("always") returns null while
     * getNameMap().get("always") returns this constant.
     */
    always("alwa", "always"),
    event("event", "event"),
    motion("motion", "motion")
    ;

    /**
     * Populated by _init whenever a lookup finds it empty; getCodeMap exposes it directly.
     */
    private static Map<String, CodeEnumRecordingMode> codeMap = new HashMap<String, CodeEnumRecordingMode>();
    private static void _init() {
        for (CodeEnumRecordingMode v : CodeEnumRecordingMode.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumRecordingMode findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        // Null and empty inputs short-circuit to null; "event" returns event and "motion" returns
        // motion.
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumRecordingMode> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumRecordingMode> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumRecordingMode> nameMap = new HashMap<String, CodeEnumRecordingMode>();
        for (CodeEnumRecordingMode e : CodeEnumRecordingMode.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;
    private CodeEnumRecordingMode(String code, String text) {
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
