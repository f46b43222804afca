/*
 * Keeps sections by key, in the order they were added, and runs inflate, refresh and cell lookup
 * over them in that order. A section with a null key is rejected when it is added.
 */
package com.syrinor.blacksys.lib.setting;

import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import framework.network.model.TRListCell;

import java.util.ArrayList;
import java.util.List;

public class Sections {
    private ArrayMap<Object, Section> mSections;

    private List<Object> mSectionKeys;

    public Sections() {
        mSections = new ArrayMap<>();
        mSectionKeys = new ArrayList<>();
    }

    public void addSection(Section section) {
        // The key is required because it both indexes the map and fixes the inflate order.
        if(section.getSectionKey() == null) {
            throw new RuntimeException("section key must not empty!!");
        }
        mSections.put(section.getSectionKey(), section);
        mSectionKeys.add(section.getSectionKey());
        return;
    }

    public void sectionGone(String key)
    {
        // An unknown key raises an exception instead of being ignored.
        if(mSections.get(key) == null) {
            throw new RuntimeException("There is no section");
        }

        Section section = mSections.get(key);
        section.setSectionInVisible();

        return;
    }

    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        // Each section appends to the same parent, so sections appear in the order they were
        // added.
        for(Object key : mSectionKeys) {
            Section section = mSections.get(key);
            section.inflate(inflater, parent);
        }

    }

    public void updateAllView() {
        for(Object key: mSectionKeys) {
            Log.e("SECTION", "========= SECITON_KEY="+key);
            Section section = mSections.get(key);
            section.updateView();
        }
    }

    /**
     * Searches sections in the order they were added and stops at the first hit, so a key present
     * in two sections resolves to the earlier one. Returns null when no section has the key or
     * when there are no sections.
     */
    public TRListCell findCellByKey(Object itemKey) {
        TRSettingCell cell = null;
        for(Object sectionKey: mSectionKeys) {
            Section section = mSections.get(sectionKey);
            cell = section.findCellByKey(itemKey);
            if(cell != null) {
                break;
            }
        }
        return cell;
    }
    public Section getSection(Object sectionKey) {
        return mSections.get(sectionKey);
    }
}
