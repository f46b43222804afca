/*
 * Lists the two camera directions, each with a code and text that are the same string. Lookups by
 * code share one lazily filled static map, while getNameMap builds a separate map keyed by
 * constant name.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumCameraDirection implements CodeEnum {

    front("front", "front"),
    rear("rear", "rear")
    ;

    /**
     * Filled by _init the first time any lookup finds it empty.
     */
    private static Map<String, CodeEnumCameraDirection> codeMap = new HashMap<String, CodeEnumCameraDirection>();
    private static void _init() {
        for (CodeEnumCameraDirection v : CodeEnumCameraDirection.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumCameraDirection findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        // Lookup is exact and case-sensitive: "rear" returns rear, but "Rear", "" or null return
        // null.
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    /**
     * Returns the live shared map rather than a new one.
     */
    public static Map<String, CodeEnumCameraDirection> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumCameraDirection> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumCameraDirection> nameMap = new HashMap<String, CodeEnumCameraDirection>();
        for (CodeEnumCameraDirection e : CodeEnumCameraDirection.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;
    private CodeEnumCameraDirection(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changing a code after the map is built leaves the old key in place, so findByCode still
     * matches the old code.
     */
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
