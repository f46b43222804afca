/*
 * Groups setting cells under one key and adds them to a parent view as a header cell, the cells in
 * the order they were added, then a footer cell. Cells are kept both in a key-to-cell map and in
 * an ordered key list, and every loop walks the list and looks each cell up in the map. Visibility
 * goes through each cell's hidden flag, which _updateCellRoundedBackground turns into View
 * visibility and a top, middle, bottom or single box background. Methods that touch cell views
 * need inflate to have run first.
 */
package com.syrinor.blacksys.lib.setting;

import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrinor.blacksys.R;

import framework.network.model.TRListActionHandler;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private static final String LOG_TAG = Section.class.getSimpleName();

    private String mSectionKey;

    private ArrayMap<Object, TRSettingCell> mCellMap;
    private List<Object> mCellKeys;

    /**
     * Given to each cell during inflate, so setting it after inflate does not reach cells that
     * were already inflated.
     */
    private TRListActionHandler mListActionHandler;

    public interface HeaderCell {}
    public interface FooterCell {}

    /**
     * The constructor creates both with empty text, and nothing here sets them to null, so inflate
     * always has a header and a footer to add.
     */
    private TextHeaderCell mHeaderCell;
    private TextFooterCell mFooterCell;

    /**
     * Box drawables that _updateCellRoundedBackground chooses from, based on where a cell falls
     * among the visible cells.
     */
    private int BG_CELL_SINGLE = R.drawable.background_setting_box_single;
    private int BG_CELL_TOP = R.drawable.background_setting_box_top;
    private int BG_CELL_MIDDLE = R.drawable.background_setting_box_middle;
    private int BG_CELL_BOTTOM = R.drawable.background_setting_box_bottom;

    public Section(String sectionKey) {
        mSectionKey = sectionKey;

        mCellMap = new ArrayMap<>();
        mCellKeys = new ArrayList<>();

        mHeaderCell = TextHeaderCell.create("");
        mFooterCell = TextFooterCell.create("");
    }


    public void setListActionHandler(TRListActionHandler listActionHandler) {
        mListActionHandler = listActionHandler;
    }

    public TRSettingCell addCell(TRSettingCell cell) {
        // The key is the section key plus the current count, so section "net" yields "net0",
        // "net1" and so on. The same string goes to the cell, the map and the order list.
        String _event_key = getSectionKey() + mCellKeys.size();
        cell.setKey(_event_key);
        mCellMap.put(_event_key, cell);

        mCellKeys.add(_event_key);

        return cell;
    }

    public void setHeaderText(String text) {
        Log.e(LOG_TAG, "setHeaderText");
        mHeaderCell.setHeaderText(text);

        if(mHeaderCell.isInflated()) {
            mHeaderCell.updateView();
        }
    }
    public void setFooterText(String text) {
        Log.e(LOG_TAG, "setFooterText");
        mFooterCell.setFooterText(text);

        if(mFooterCell.isInflated()) {
            mFooterCell.updateView();
        }
    }
    /**
     * Appends the header, the cells in the order they were added, then the footer, after any
     * children parent already holds. It also gives each cell its position and handler.
     */
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        Log.e(LOG_TAG, "inflate");
        if (mHeaderCell != null) {
            mHeaderCell.inflateView(inflater);
            parent.addView(mHeaderCell.getCellView());

            mHeaderCell.updateView();
        }

        for(int i = 0; i < mCellKeys.size(); i++) {
            Object cellKey = mCellKeys.get(i);

            TRSettingCell cell = mCellMap.get(cellKey);

            // Position is the index in the order list with the header not counted, so the first
            // cell gets 0.
            cell.getItem().setPosition(i);
            cell.inflateView(inflater);
            cell.setActionHandler(mListActionHandler);
            parent.addView(cell.getCellView());
        }

        if (mFooterCell != null) {
            mFooterCell.inflateView(inflater);
            parent.addView(mFooterCell.getCellView());
            mFooterCell.updateView();
        }

        _updateCellRoundedBackground();
    }

    public void setSectionInVisible() {

        // Hides the views directly and leaves the hidden flags alone. A later
        // _updateCellRoundedBackground therefore shows again every cell that was not hidden
        // through setCellVisible.
        mHeaderCell.getCellView().setVisibility(View.GONE);
        mFooterCell.getCellView().setVisibility(View.GONE);

        for(int i = 0; i < mCellKeys.size(); i++) {
            Object cellKey = mCellKeys.get(i);

            TRSettingCell cell = mCellMap.get(cellKey);

            cell.getCellView().setVisibility(View.GONE);
        }
        return;
    }

    /**
     * Sets the cell's flag, then recomputes the whole section, because the first or last visible
     * cell may have changed.
     */
    public void setCellVisible(TRSettingCell cell, boolean isVisible) {
        Log.e(LOG_TAG, "setCellVisible");

        if (isVisible) {
            cell.show();
        } else {
            cell.hide();
        }

        _updateCellRoundedBackground();
    }

    public void _updateCellRoundedBackground() {
        Log.e(LOG_TAG, "_updateCellRoundedBackground");

        // With three cells and the middle one hidden, the loop counts two and paints both middle,
        // then the first gets top and the last gets bottom. With one visible cell it gets single,
        // and with none nothing is painted.
        int visibleCnt = 0;
        TRSettingCell firstCell = null;
        TRSettingCell lastCell = null;

        for(int i = 0; i < mCellKeys.size(); i++) {
            Object cellKey = mCellKeys.get(i);

            TRSettingCell cell = mCellMap.get(cellKey);
            boolean isVisible = cell.isVisible();

            if(isVisible) {
                if(visibleCnt == 0) {
                    firstCell = cell;
                }
                lastCell = cell;
                cell.getCellView().setVisibility(View.VISIBLE);
                cell.getCellView().setBackgroundResource(BG_CELL_MIDDLE);
                visibleCnt++;
            } else {
                cell.getCellView().setVisibility(View.GONE);
            }
        }

        if(visibleCnt == 1) {
            firstCell.getCellView().setBackgroundResource(BG_CELL_SINGLE);

        } else if(visibleCnt > 1) {
            firstCell.getCellView().setBackgroundResource(BG_CELL_TOP);

            lastCell.getCellView().setBackgroundResource(BG_CELL_BOTTOM);

        }

        return;
    }

    /**
     * Header and footer change together, and _updateCellRoundedBackground_2 then copies their
     * flags onto their views without touching the backgrounds.
     */
    public void setHeadFooterVisible(boolean isVisible) {
        Log.e(LOG_TAG, "setCellVisible");

        if (isVisible) {
            mHeaderCell.show();
            mFooterCell.show();
        } else {
            mHeaderCell.hide();
            mFooterCell.hide();
        }

        _updateCellRoundedBackground_2();
    }

    public void _updateCellRoundedBackground_2() {
        Log.e(LOG_TAG, "_updateCellRoundedBackground_2");

        boolean isVisible = mHeaderCell.isVisible();

        if(isVisible) {
            mHeaderCell.getCellView().setVisibility(View.VISIBLE);
        } else {
            mHeaderCell.getCellView().setVisibility(View.GONE);
        }

        isVisible = mFooterCell.isVisible();

        if (isVisible) {
            mFooterCell.getCellView().setVisibility(View.VISIBLE);
        } else {
            mFooterCell.getCellView().setVisibility(View.GONE);
        }

        return;
    }

    /**
     * Only false acts: it hides every cell view and leaves the flags, header and footer unchanged.
     */
    public void _updateCellRoundedBackground_3(boolean isVisible) {
        Log.e(LOG_TAG, "_updateCellRoundedBackground_3");

        if(isVisible) {
            // show

        } else {
            //hide
            for(int i = 0; i < mCellKeys.size(); i++) {
                Object cellKey = mCellKeys.get(i);

                TRSettingCell cell = mCellMap.get(cellKey);

                cell.getCellView().setVisibility(View.GONE);
            }
        }
        return;
    }


    /**
     * Refreshes only the cells whose flag is visible. Header and footer are not refreshed here.
     */
    public void updateView() {
        Log.e(LOG_TAG, "updateView");
        for(int i = 0; i < mCellKeys.size(); i++) {
            Object cellKey = mCellKeys.get(i);

            TRSettingCell cell = mCellMap.get(cellKey);
            if (cell.isVisible()) {
                cell.updateView();
            }
        }
    }

    /**
     * Expects a key built by addCell. An unknown key gives null.
     */
    public TRSettingCell findCellByKey(Object itemKey) {
        Log.e(LOG_TAG, "findCellByKey");

        return mCellMap.get(itemKey);
    }

    public String getSectionKey() {
        return mSectionKey;
    }

    public boolean isFooterCell(TRSettingCell cell) {
        Log.e(LOG_TAG, "isFooterCell");
        return (cell instanceof FooterCell);
    }

    public boolean isHeaderCell(TRSettingCell cell) {
        Log.e(LOG_TAG, "isHeaderCell");

        return (cell instanceof HeaderCell);
    }

}
