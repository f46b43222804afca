/*
 * Lists 25 fixed GMT offsets from -12:00 to +12:00, each with an index, an offset label as code
 * and example regions as text. Constants can be found by position with findByIndex, by offset
 * label through a lazily filled static map, or by constant name through getNameMap.
 */
package com.syrinor.blacksys.lib.domain.code;

import java.util.HashMap;
import java.util.Map;

public enum CodeEnumTimeZone implements CodeEnum {
    /**
     * Index values run 0 to 24 in declaration order, matching each constant's position in
     * values(); findByIndex relies on that match.
     */
    nagitv_12(0, "GMT -12:00", "Eniwetok Kwajalein"),
    nagitv_11(1, "GMT -11:00", "Midway Island Samoa"),
    nagitv_10(2, "GMT -10:00", "Hawaii"),
    nagitv_09(3, "GMT -09:00", "Alaska"),
    nagitv_08(4, "GMT -08:00", "Pacific Time (US & Canada)"),
    nagitv_07(5, "GMT -07:00", "Mountain Time (US & Canada)"),
    nagitv_06(6, "GMT -06:00", "Central Time (US & Canada) Mexico City"),
    nagitv_05(7, "GMT -05:00", "Eastern Time (US & Canada) Bogota Lima"),
    nagitv_04(8, "GMT -04:00", "Atlantic Time (Canada) Caracas La Paz"),
    nagitv_03(9, "GMT -03:00", "Brazil Buenos Aires Georgetown"),
    nagitv_02(10, "GMT -02:00", "Mid-Atlantic"),
    nagitv_01(11, "GMT -01:00", "Azores Cape Verde Islands"),
    /**
     * This code has two spaces after GMT, giving it the same length as the signed labels; "GMT
     * 00:00" with one space is not found.
     */
    zero(12, "GMT  00:00", "Western Europe Time London Lisbon Casablanca"),
    positive_01(13, "GMT +01:00", "Brussels Copenhagen Madrid Paris"),
    positive_02(14, "GMT +02:00", "Kaliningrad South Africa"),
    positive_03(15, "GMT +03:00", "Baghdad Riyadh Moscow St. Petersburg"),
    positive_04(16, "GMT +04:00", "Abu Dhabi Muscat Baku Tbilisi"),
    positive_05(17, "GMT +05:00", "Ekaterinburg Islamabad Karachi Tashkent"),
    positive_06(18, "GMT +06:00", "Almaty Dhaka Colombo"),
    positive_07(19, "GMT +07:00", "Bangkok Hanoi Jakarta"),
    positive_08(20, "GMT +08:00", "Beijing Perth Singapore Hong Kong"),
    positive_09(21, "GMT +09:00", "Tokyo Seoul Osaka Sapporo Yakutsk"),
    positive_10(22, "GMT +10:00", "Eastern Australia Guam Vladivostok"),
    positive_11(23, "GMT +11:00", "Magadan Solomon Islands New Caledonia"),
    positive_12(24, "GMT +12:00", "Auckland Wellington Fiji Kamchatka")
    ;

    /**
     * Filled once by _init the first time a code lookup sees it empty; findByIndex never uses it.
     */
    private static Map<String, CodeEnumTimeZone> codeMap = new HashMap<>();
    private static void _init() {
        for (CodeEnumTimeZone v : CodeEnumTimeZone.values()) {
            codeMap.put(v.getCode(), v);
        }
    }

    /**
     * Indexes into values() by position rather than reading the index field: 21 returns
     * positive_09, while -1 or 25 return null.
     */
    public static CodeEnumTimeZone findByIndex(int searchIndex) {
         // values() returns a new array copy on each call, so every lookup allocates one.
         CodeEnumTimeZone[] iterator = CodeEnumTimeZone.values();
         return (searchIndex < 0 || searchIndex >= iterator.length) ? null : iterator[searchIndex];
    }

    /**
     * Matches the offset label exactly, e.g. "GMT +09:00" returns positive_09; null or empty input
     * returns null.
     */
    public static CodeEnumTimeZone findByCode(String searchCode) {
        if (codeMap.size() == 0) _init();
        return searchCode == null || searchCode.length() == 0 ? null : codeMap.get(searchCode);
    }

    public static Map<String, CodeEnumTimeZone> getCodeMap() {
        if (codeMap.size() == 0) _init();
        return codeMap;
    }

    public static Map<String, CodeEnumTimeZone> getNameMap() {
        if (codeMap.size() == 0) _init();
        Map<String, CodeEnumTimeZone> nameMap = new HashMap<>();
        for (CodeEnumTimeZone e : CodeEnumTimeZone.values()) {
            nameMap.put(e.name(), e);
        }
        return nameMap;
    }

    /**
     * Fixed at construction and has no setter, unlike code and text.
     */
    private int index;
    private String code;
    private String text;

    CodeEnumTimeZone(int index, String code, String text) {
        this.index = index;
        this.code = code;
        this.text = text;
    }

    public int getIndex() { return this.index; }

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
