/*
 * A setting cell showing a labelled seek bar backed by a SeekBarEntity held in the cell's item.
 * The builders store label, value and range in the entity; the set methods change only the entity,
 * while the update methods also redraw once the view exists. The SeekBar works in offsets from the
 * minimum: updateView writes value minus min as progress. The local listener turns progress back
 * into progress plus min, stores and shows it, then passes the event on to the optional external
 * listener.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.SeekBarEntity;

import framework.TRListItem;
import framework.utils.TRStringUtils;
import framework.widget.RangeSeekBar;

public class SeekBarCell extends TRSettingCell {
    private static final String LOG_TAG = SeekBarCell.class.getSimpleName();

    /**
     * No range is set here, so min and max are whatever SeekBarEntity starts with.
     */
    static public SeekBarCell create(String label, int value) {
        SeekBarCell cell = new SeekBarCell();
        SeekBarEntity entity = new SeekBarEntity(label, value);

        TRListItem item = new TRListItem();

        item.setEntity(entity);
        // The item must be in place before the setters run; setValue and setLabel throw "not
        // prepared" without an entity.
        cell.setItem(item, false);

        return cell;
    }
    static public SeekBarCell create(String label, int minValue, int maxValue, int value, OnSeekBarChangeListener seekBarChangeListener) {
        SeekBarCell cell = new SeekBarCell();
        SeekBarEntity entity = new SeekBarEntity(label, value);
        entity.setMinValue(minValue);
        entity.setMaxValue(maxValue);

        TRListItem item = new TRListItem();

        item.setEntity(entity);
        cell.setItem(item, false);

        // The external listener receives events only through the local listener, which
        // prepareActionHandler installs.
        cell.setSeekBarChangeListener(seekBarChangeListener);

        return cell;
    }

    /**
     * Changes only the entity. The SeekBar keeps its old progress until updateView, which
     * updateValue calls when the cell is inflated.
     */
    public SeekBarCell setValue(int value) {
        if(item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        SeekBarEntity e = (SeekBarEntity) item.getEntity();
        e.setValue(value);

        return this;
    }

    public  void setSeekBarChangeListener(OnSeekBarChangeListener mSeekBarChangeListener) {
        this.mSeekBarChangeListener = mSeekBarChangeListener;

    }

    public SeekBarCell setLabel(String label) {
        if(item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        SeekBarEntity e = (SeekBarEntity) item.getEntity();
        e.setLabel(label);

        return this;
    }

    public SeekBarCell setMinMaxValueLabel(String minValueLable, String maxValueLable) {
        setMinValueLabel(minValueLable);
        setMaxValueLabel(maxValueLable);

        return this;
    }

    /**
     * Unlike setValue and setLabel, this does not check for an item, so the cell must come from
     * create first.
     */
    public SeekBarCell setMinValueLabel(String minValueLabel) {
        SeekBarEntity e = (SeekBarEntity) item.getEntity();
        e.setMinValueLabel(minValueLabel);

        return this;
    }

    public SeekBarCell setMaxValueLabel(String maxValueLabel) {
        SeekBarEntity e = (SeekBarEntity) item.getEntity();
        e.setMaxValueLabel(maxValueLabel);

        return this;
    }

    public SeekBarCell updateMinMaxValueLabel(String minValueLabel, String maxValueLabel) {
        SeekBarEntity entity = (SeekBarEntity) item.getEntity();

        setMinMaxValueLabel(minValueLabel, maxValueLabel);
        if(isInflated()) {
            updateView();
        }

        return this;
    }
    public SeekBarCell updateMinValueLabel(String minValueLabel) {
        SeekBarEntity entity = (SeekBarEntity) item.getEntity();

        setMinValueLabel(minValueLabel);
        if(isInflated()) {
            updateView();
        }

        return this;
    }
    public SeekBarCell updateMaxValueLabel(String maxValueLabel) {
        SeekBarEntity entity = (SeekBarEntity) item.getEntity();

        setMaxValueLabel(maxValueLabel);
        if(isInflated()) {
            updateView();
        }

        return this;
    }
    public SeekBarCell updateValue(int value) {
        setValue(value);
        if(isInflated()) {
            updateView();
        }

        return this;
    }

    @InjectView(R.id.txtview_label) TextView    mTxtviewLabel;
    @InjectView(R.id.txtview_value) TextView    mTxtviewValue;
    @InjectView(R.id.txtview_maxValue) TextView mTxtviewMaxValue;
    @InjectView(R.id.txtview_minValue) TextView mTxtviewMinValue;
    @InjectView(R.id.seekbar_value) SeekBar     mSeekBarValue;

    /**
     * Optional; when it is null, only the local listener acts.
     */
    private OnSeekBarChangeListener mSeekBarChangeListener;

    @Override
    public View inflateView(LayoutInflater li) {
        // Inflated without a parent, because Section.inflate adds the view to its container
        // afterwards.
        ViewGroup v = (ViewGroup) li.inflate(R.layout.cell_seekbar, null);
        ButterKnife.inject(this, v);

        // cunsume click event in prepare action handler
        v.setTag(this);

        // A hidden RangeSeekBar with a 1 to 100 range is appended as the last child of the cell
        // layout.
        RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<Integer>(1, 100, v.getContext());
        rangeSeekBar.setVisibility(View.GONE);
        v.addView(rangeSeekBar);

        setCellView(v);

        return v;
    }
    @Override
    protected void prepareActionHandler() {
        // Uses cellView and mSeekBarValue, so it needs inflateView to have bound them first.
        cellView.setOnClickListener(actionHandler);

        mSeekBarValue.setOnSeekBarChangeListener(mLocalSeekBarChangeListener);
        // The tag lets code that holds the SeekBar find its cell.
        mSeekBarValue.setTag(this);
    }

    OnSeekBarChangeListener mLocalSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SeekBarEntity entity = (SeekBarEntity) getItem().getEntity();
            // With min 10, a drag that stops at progress 25 stores 35 and shows "35".
            entity.setValue(seekBar.getProgress() + entity.getMinValue());
            int val = entity.getValue();
            mTxtviewValue.setText(""+val);

            if(mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onStopTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if(mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }
        }

        // Also fires when updateView's setProgress changes the progress, with fromUser false. The
        // entity is then rewritten with the same value and the external listener is notified.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SeekBarEntity entity = (SeekBarEntity) getItem().getEntity();
            entity.setValue(seekBar.getProgress() + entity.getMinValue());
            int val = entity.getValue();
            mTxtviewValue.setText(""+val);

            if(mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
            }

        }
    };

    /**
     * Reads the entity, so it reflects the last drag or setValue even before the view exists.
     */
    public int getValue() {
        SeekBarEntity ett = (SeekBarEntity) getItem().getEntity();
        return ett.getValue();
    }

    @Override
    public void updateView() {
        super.updateView();

        SeekBarEntity ett = (SeekBarEntity) item.getEntity();
        // The label view is shown only when the label has text.
        if (TRStringUtils.hasText(ett.getLabel())) {
            mTxtviewLabel.setText(ett.getLabel());
            mTxtviewLabel.setVisibility(View.VISIBLE);
        } else {
            mTxtviewLabel.setVisibility(View.GONE);
        }

        // range first, so the progress is not clamped to the previous maximum
        mSeekBarValue.setMax(ett.getMaxValue()-ett.getMinValue());
        // With min 10, max 50 and value 30, the bar gets max 40 and progress 20.
        mSeekBarValue.setProgress(ett.getValue()-ett.getMinValue());

        // Shows the entity value, not the raw progress.
        mTxtviewValue.setText("" + ett.getValue());

        // An empty min or max label hides its text view instead of showing blank text.
        if(TRStringUtils.hasText(ett.getMaxValueLabel())) {
            mTxtviewMaxValue.setVisibility(View.VISIBLE);
            mTxtviewMaxValue.setText(ett.getMaxValueLabel());
        } else {
            mTxtviewMaxValue.setVisibility(View.GONE);
        }

        if(TRStringUtils.hasText(ett.getMinValueLabel())) {
            mTxtviewMinValue.setVisibility(View.VISIBLE);
            mTxtviewMinValue.setText(ett.getMinValueLabel());
        } else {
            mTxtviewMinValue.setVisibility(View.GONE);
        }
    }

}
