/*
 * Lists speed display units with codes equal to their labels. A static code map is filled lazily
 * by the first lookup call, and getNameMap builds a fresh map keyed by constant names such as
 * milePerHour.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumSpeedMeter implements CodeEnum {

    /**
     * Lookups need the exact casing: "Km/h" returns kilometerPerHour, while "km/h" or "KM/H"
     * return null.
     */
    kilometerPerHour("Km/h", "Km/h"),
    milePerHour("Mph", "Mph")
    ;

    private static Map<String, CodeEnumSpeedMeter> codeMap = new HashMap<>();
    private static void _init() {
        for (CodeEnumSpeedMeter v : CodeEnumSpeedMeter.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumSpeedMeter findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    /**
     * Returns the shared map, so any put or remove by a caller changes later findByCode results.
     */
    public static Map<String, CodeEnumSpeedMeter> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumSpeedMeter> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumSpeedMeter> nameMap = new HashMap<>();
        for (CodeEnumSpeedMeter e : CodeEnumSpeedMeter.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;
    private CodeEnumSpeedMeter(String code, String text) {
        this.code = code;
        this.text = text;
    }
    public String getCode() {
        return code;
    }

    /**
     * Changes the code on the single shared constant, affecting every user of this enum.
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
