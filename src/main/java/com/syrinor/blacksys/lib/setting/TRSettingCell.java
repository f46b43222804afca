/*
 * Adds a hidden flag and a key to list cells used in setting sections. show and hide set the flag
 * and redraw only once the cell is inflated. Section reads the flag to decide each view's
 * visibility.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;

import framework.network.model.TRListCell;

public abstract class TRSettingCell extends TRListCell {

    private boolean isHidden;
    private Object key;

    public void show() {
        isHidden = false;

        if(isInflated()) {
            updateView();
        }
        return;
    }

    public void hide() {
        isHidden = true;

        if(isInflated()) {
            updateView();
        }

        return;
    }

    public Object getKey() { return key; }
    public void setKey(Object cellKey) { key = cellKey; }

    /**
     * Reports the flag only; the view can differ until the section syncs it.
     */
    public boolean isVisible() {
        return !isHidden;
    }

    @Override
    public abstract View inflateView(LayoutInflater li);
}
