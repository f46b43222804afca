/*
 * Lists resolution and frame-rate presets whose codes are the display labels themselves. A static
 * map from label to constant is filled the first time a lookup method sees it empty, and
 * getNameMap offers lookup by constant name such as FULLHD_30FPS.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumRecordingResolution implements CodeEnum {

    /**
     * Codes contain spaces and commas, so callers must pass the exact label, e.g. "Full HD,
     * 30fps"; "Full HD,30fps" returns null.
     */
    HD_30FPS("HD, 30fps", "HD, 30fps"),
    FULLHD_15FPS("Full HD, 15fps", "Full HD, 15fps"),
    FULLHD_30FPS("Full HD, 30fps", "Full HD, 30fps")
    ;

    private static Map<String, CodeEnumRecordingResolution> codeMap = new HashMap<String, CodeEnumRecordingResolution>();
    private static void _init() {
        for (CodeEnumRecordingResolution v : CodeEnumRecordingResolution.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    /**
     * Empty or null input returns null directly; anything else is a HashMap get on the exact
     * label.
     */
    public static CodeEnumRecordingResolution findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumRecordingResolution> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    /**
     * Creates a new map per call, so callers may modify it without affecting other lookups.
     */
    public static Map<String, CodeEnumRecordingResolution> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumRecordingResolution> nameMap = new HashMap<String, CodeEnumRecordingResolution>();
        for (CodeEnumRecordingResolution e : CodeEnumRecordingResolution.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    private String code;
    private String text;
    CodeEnumRecordingResolution(String code, String text) {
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
