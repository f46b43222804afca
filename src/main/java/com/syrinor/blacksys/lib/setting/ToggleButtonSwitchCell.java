/*
 * Shows a settings row with a label and a ToggleButton, inflating the same cell_toggle_button
 * layout as ToggleButtonCell and keeping the label, checked state and on/off texts in a
 * ToggleButtonEntity held by a TRListItem. The set methods change only the entity, and the update
 * methods also redraw when the view is inflated. checkedChanged, hooked to the button by
 * inflateView, stores each toggle through setChecked and then calls the optional outside listener.
 * updateView pushes the entity back onto the views.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.ToggleButtonEntity;

import framework.TRListItem;
import framework.utils.TRStringUtils;

public class ToggleButtonSwitchCell extends TRSettingCell {

    private static final String LOG_TAG = ToggleButtonSwitchCell.class.getSimpleName();

    // VIEW MEMBERS
    @InjectView(R.id.txtview_label)
    TextView mTxtviewLabel;
    @InjectView(R.id.bt_checked)
    ToggleButton mBtChecked;

    // LOCAL MEMBERS
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

    /**
     * STATIC METHODS
     */
    public static ToggleButtonSwitchCell create(String label, boolean value) {
        return create(label, value, null);
    }

    public static ToggleButtonSwitchCell create(String label, boolean value, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        ToggleButtonSwitchCell cell = new ToggleButtonSwitchCell();
        cell.setOnCheckedChangeListener(checkedChangeListener);
        ToggleButtonEntity entity = new ToggleButtonEntity(label, value);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        return cell;
    }

    /**
     * LOCAL METHODS
     */

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A null listener means toggles only update the entity.
        mCheckedChangeListener = listener;
    }

    public ToggleButtonSwitchCell setChecked(boolean value) {
        // Throws unless an item holding an entity was attached, as create does; the button itself
        // is not touched.
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ToggleButtonEntity e = (ToggleButtonEntity) item.getEntity();
        e.setChecked(value);
        return this;
    }

    public ToggleButtonSwitchCell setLabel(String label) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ToggleButtonEntity e = (ToggleButtonEntity) item.getEntity();
        e.setLabel(label);
        return this;
    }

    /**
     * Both texts are stored as given, but updateView applies each only when it passes hasText, so
     * a null or empty value keeps the button's current text for that state.
     */
    public ToggleButtonSwitchCell setOnOffText(String onText, String offText) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ToggleButtonEntity e = (ToggleButtonEntity) item.getEntity();

        e.setOnText(onText);
        e.setOffText(offText);

        return this;
    }

    /**
     * Before inflation the new state waits for the first updateView.
     */
    public ToggleButtonSwitchCell updateChecked(boolean value) {
        setChecked(value);
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    public ToggleButtonSwitchCell updateLabel(String label) {
        setLabel(label);
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    public ToggleButtonSwitchCell updateOnOffText(String onText, String offText) {
        setOnOffText(onText, offText);
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    @Override
    public View inflateView(LayoutInflater li) {
        View v = li.inflate(R.layout.cell_toggle_button, null);
        ButterKnife.inject(this, v);
        v.setTag(this);
        setCellView(v);
        return v;
    }


    @Override
    protected void prepareActionHandler() {
        cellView.setOnClickListener(actionHandler);
        // Tagging the button with the cell lets code holding only the button reach the cell.
        mBtChecked.setTag(this);
    }

    @OnCheckedChanged(R.id.bt_checked)
    void checkedChanged(CompoundButton compoundButton, boolean value) {
        // Goes through setChecked, so a toggle with no entity attached throws before the outside
        // listener is called.
        setChecked(value);
        if (mCheckedChangeListener != null) {
            mCheckedChangeListener.onCheckedChanged(compoundButton, value);
        }
    }

    @Override
    public void updateView() {
        super.updateView();

        ToggleButtonEntity ett = (ToggleButtonEntity) item.getEntity();

        if (TRStringUtils.hasText(ett.getOnText())) {
            mBtChecked.setTextOn(ett.getOnText());
        }

        if (TRStringUtils.hasText(ett.getOffText())) {
            mBtChecked.setTextOff(ett.getOffText());
        }

        mTxtviewLabel.setText(ett.getLabel());
        // When the stored state differs from the button's, this fires checkedChanged, which writes
        // the same value back and also calls mCheckedChangeListener.
        mBtChecked.setChecked(ett.isChecked());
    }
}
