/*
 * Read-only lookup over a fixed set of TRCodeEntity objects, built once in a constructor. Entries
 * are kept in a list for access by position and in two maps, one by code string (lowercased when
 * ignoreCase is set) and one by codeNumber. The lookups return null rather than throw when nothing
 * matches.
 */
package framework.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCodeGroup {

    private String codeDomain;

    private boolean ignoreCase;
    
    private List<TRCodeEntity> codeList;

    private Map<String, TRCodeEntity> codeMap;
    
    private Map<Integer, TRCodeEntity> codeNumMap;

    public TRCodeGroup(String codeDomain, List<TRCodeEntity> codes, boolean ignoreCase) {
        this.codeDomain = codeDomain;
        // The list is separate from the caller's, but the entities themselves are shared.
        this.codeList = new ArrayList<TRCodeEntity>(codes.size());
        this.codeMap = new HashMap<String, TRCodeEntity>(codes.size());
        this.codeNumMap = new HashMap<Integer, TRCodeEntity>(codes.size());
        
        this.ignoreCase = ignoreCase;

        for (TRCodeEntity e : codes) {
            codeList.add(e);
            // A later entity with the same code, or same codeNumber below, replaces the earlier
            // one in the map while both stay in the list; with ignoreCase each code must be
            // non-null.
            codeMap.put(ignoreCase ? e.getCode().toLowerCase() : e.getCode(), e);
            codeNumMap.put(e.getCodeNumber(), e);
        }
    }

    public TRCodeGroup(String codeDomain, List<TRCodeEntity> codes) {
        this(codeDomain, codes, false);
    }

    public TRCodeGroup(String codeDomain, Map<String, TRCodeEntity> aCodeMap) {
        this(codeDomain, aCodeMap, false);
    }

    public TRCodeGroup(String codeDomain, Map<String, TRCodeEntity> aCodeMap, boolean ignoreCase) {
        this.codeDomain = codeDomain;
        this.codeList = new ArrayList<TRCodeEntity>(aCodeMap.size());
        this.codeMap = new HashMap<String, TRCodeEntity>(aCodeMap.size());
        this.codeNumMap = new HashMap<Integer, TRCodeEntity>(aCodeMap.size());

        this.ignoreCase = ignoreCase;

        // The map's keys are ignored and each entity's own code is indexed; list order follows the
        // given map's iteration order.
        for (String key : aCodeMap.keySet()) {
            TRCodeEntity e = aCodeMap.get(key);
            codeList.add(e);
            codeMap.put(ignoreCase ? e.getCode().toLowerCase() : e.getCode(), e);
            codeNumMap.put(e.getCodeNumber(), e);
        }
    }

    /**
     * 
     * <pre>
     * TRCodeGroup : getCodeEntityAtIndex. 해당 인덱스의 코드를 가져온다.
     * </pre>
     */
    public TRCodeEntity getCodeEntityAtIndex(int index) {
        return (index >= 0 && index < codeList.size()) ? codeList.get(index) : null;
    }

    /**
     * 
     * <pre>
     * TRCodeGroup : getCodeEntityForCode. 받은 코드를 entity로 변환시킨다.
     * </pre>
     */
    public TRCodeEntity getCodeEntityForCode(String code) {
        // Null or empty codes return null; lowercasing matches how keys were stored at
        // construction.
        String key = ((code == null || code.length() == 0) ? null : (ignoreCase ? code.toLowerCase() : code));
        return (key == null) ? null : codeMap.get(key);
    }
    
    public TRCodeEntity getCodeEntityForCode(String code, String defaultCode) {
        TRCodeEntity entity = getCodeEntityForCode(code);
        if (entity == null) {
            // fall back to the default code
            entity = (defaultCode == null || defaultCode.length() == 0) ? null : getCodeEntityForCode(defaultCode);
        }
        return entity;
    }

    public TRCodeEntity getCodeEntityForCodeNumber(int codeNumber) {
        return codeNumMap.containsKey(codeNumber) ? codeNumMap.get(codeNumber) : null;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public List<TRCodeEntity> asList() {
        // Returns a copy, so callers can change it without affecting the group.
        List<TRCodeEntity> ret = new ArrayList<TRCodeEntity>();
        ret.addAll(codeList);
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        for (String key : codeMap.keySet()) {
            if (ignoreCase) {
                key = key.toLowerCase();
            }
            // Entries are joined with no separator, in the map's iteration order.
            sb.append(key + "=" + codeMap.get(key));
        }

        return sb.toString();
    }
}
