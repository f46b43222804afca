/*
 * Enumerates app messages, each with a lookup code and Korean display text. A static
 * code-to-constant map is built lazily by whichever lookup method runs first.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumAppMessage implements CodeEnum {

    beaconServiceConnected("beaconServiceConnected", "비콘서비스가 시작됨"),
    beaconServiceDisconnected("beaconServiceDisconnected", "비콘서비스가 종료됨")
    ;

    /**
     * Empty until the first lookup call; emptiness is the only check for whether it has been
     * built.
     */
    private static Map<String, CodeEnumAppMessage> codeMap = new HashMap<String, CodeEnumAppMessage>();
    private static void _init() {
        for (CodeEnumAppMessage v : CodeEnumAppMessage.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    public static CodeEnumAppMessage findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        // Null or empty input returns null before the map is read; an unknown code such as "x"
        // also returns null.
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    /**
     * Hands out the shared map itself, so a caller's changes alter later findByCode results.
     */
    public static Map<String, CodeEnumAppMessage> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    /**
     * Built fresh on each call and keyed by name(); for these constants the names equal their
     * codes.
     */
    public static Map<String, CodeEnumAppMessage> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumAppMessage> nameMap = new HashMap<String, CodeEnumAppMessage>();
        for (CodeEnumAppMessage e : CodeEnumAppMessage.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;

    private CodeEnumAppMessage(String code, String text) {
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
