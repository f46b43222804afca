/*
 * A setting cell showing a label and a Switch backed by a SwitchEntity held in the cell's item.
 * The entity holds the state: set methods change only the entity, and update methods also redraw
 * when the cell is inflated. Toggling the switch writes the new state back through checkedChanged
 * before passing it to an optional listener.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.SwitchEntity;

import framework.TRListItem;
import framework.utils.TRStringUtils;

public class SwitchCell extends TRSettingCell {
    private static final String LOG_TAG = SwitchCell.class.getSimpleName();
    static public SwitchCell create(String label, boolean value) {
        // Delegates with a null listener, which checkedChanged skips.
        return create(label, value, null);
    }
    static public SwitchCell create(String label, boolean value, OnCheckedChangeListener listener) {
        SwitchCell cell = new SwitchCell();
        cell.setOnCheckedChangeListener(listener);
        SwitchEntity entity = new SwitchEntity(label, value);

        TRListItem item = new TRListItem();

        item.setEntity(entity);
        cell.setItem(item, false);

        return cell;
    }
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    /**
     * Throws when no item or entity is set. create sets both, so cells made by create are ready.
     */
    public SwitchCell setChecked(boolean checked) {
        if(item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        SwitchEntity e = (SwitchEntity) item.getEntity();
        e.setChecked(checked);

        return this;
    }

    public SwitchCell setLabel(String label) {
        if(item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        SwitchEntity e = (SwitchEntity) item.getEntity();
        e.setLabel(label);

        return this;
    }

    public SwitchCell setOnOffText(String onText, String offText) {
        if(item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        SwitchEntity e = (SwitchEntity) item.getEntity();
        e.setOnText(onText);
        e.setOffText(offText);
        return this;
    }

    /**
     * The redraw calls setChecked on the Switch, which runs checkedChanged when the state differs,
     * so the listener also hears changes made from code.
     */
    public SwitchCell updateChecked(boolean checked) {
        setChecked(checked);

        if(isInflated()) {
            updateView();
        }
        return this;
    }
    public SwitchCell updateLabel(String label) {
        setLabel(label);

        if(isInflated()) {
            updateView();
        }

        return this;
    }

    public SwitchCell updateOnOffText(String onText, String offText) {
        setOnOffText(onText, offText);
        if(isInflated()) {
            updateView();
        }
        return this;
    }


    @InjectView(R.id.txtview_label) TextView    mTxtviewLabel;
    @InjectView(R.id.switch_value) Switch mSwitchValue;

    private OnCheckedChangeListener mCheckedChangeListener;

    @Override
    public View inflateView(LayoutInflater li) {
        // Inflated without a parent, because the owning Section adds the view to its container.
        View v = li.inflate(R.layout.cell_switch, null);
        ButterKnife.inject(this, v);

        // cunsume click event in prepare action handler
        v.setTag(this);
        setCellView(v);

        return v;
    }
    @Override
    protected void prepareActionHandler() {
        // Uses cellView, so it needs inflateView to have run first.
        cellView.setOnClickListener(actionHandler);

        // The tag lets code that holds the Switch find its cell.
        mSwitchValue.setTag(this);
    }

    /**
     * Called by SwitchCell$$ViewInjector, which is why it is package-private rather than private.
     */
    @OnCheckedChanged(R.id.switch_value)
    void checkedChanged(CompoundButton compoundButton, boolean isChecked) {
        setChecked(isChecked);
        if(mCheckedChangeListener != null) {
            mCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    /**
     * Reads the entity. Toggling the switch writes the new state here and forwards to the listener.
     */
    public boolean isChecked() {
        SwitchEntity ett = (SwitchEntity) item.getEntity();
        return ett.isChecked();
    }

    @Override
    public void updateView() {
        super.updateView();

        SwitchEntity ett = (SwitchEntity) item.getEntity();
        // An empty on or off text leaves the Switch's current text instead of clearing it.
        if (TRStringUtils.hasText(ett.getOnText())) {
            mSwitchValue.setTextOn(ett.getOnText());
        }
        if (TRStringUtils.hasText(ett.getOffText())) {
            mSwitchValue.setTextOff(ett.getOffText());
        }
        // The label is set as is, even when empty, unlike SeekBarCell, which hides an empty label.
        mTxtviewLabel.setText(ett.getLabel());
        mSwitchValue.setChecked(ett.isChecked());
    }
}
