/*
 * Lists recording quality levels 3 to 7, where each code and text is the digit string. Codes are
 * resolved through a lazily filled static map, while getNameMap resolves the Q-prefixed constant
 * names instead.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumRecordingQuality implements CodeEnum {

    /**
     * Code "3" maps to Q3; looking up "Q3" by code finds nothing, and only the name map matches
     * it.
     */
    Q3("3", "3"),
    Q4("4", "4"),
    Q5("5", "5"),
    Q6("6", "6"),
    Q7("7", "7")
    ;

    private static Map<String, CodeEnumRecordingQuality> codeMap = new HashMap<String, CodeEnumRecordingQuality>();
    private static void _init() {
        for (CodeEnumRecordingQuality v : CodeEnumRecordingQuality.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    /**
     * Returns null for null, empty or unlisted input such as "8"; the digit must be passed as a
     * String.
     */
    public static CodeEnumRecordingQuality findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumRecordingQuality> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumRecordingQuality> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumRecordingQuality> nameMap = new HashMap<String, CodeEnumRecordingQuality>();
        for (CodeEnumRecordingQuality e : CodeEnumRecordingQuality.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;

    /**
     * Enum constructors are private even without the modifier, so no constants can be created
     * outside this list.
     */
    CodeEnumRecordingQuality(String code, String text) {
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
