/*
 * Builds a settings row that shows a label, a value and an indicator image, backed by a
 * LabelValueEntity held in a TRListItem. The static create methods build the entity and item
 * first, so the setters can run before any view exists. The set* methods change only the entity,
 * or the color field. The update* methods also redraw, but only once inflateView has bound the
 * views. updateView copies the entity into the text views and indicator, and applies the cell's
 * own value color.
 */
package com.syrinor.blacksys.lib.setting;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.LabelValueEntity;

import framework.TRListItem;

public class LabelValueCell extends TRSettingCell {
    private static final String LOG_TAG = LabelValueCell.class.getSimpleName();
    /**
     * Hex color strings accepted by setValueColor and updateValueColor.
     */
    public static final String BROWN_COLOR = "#cc3300";		// 갈색
    public static final String BLUE_COLOR = "#2f6f9f";		// 파랑
    public static final String GREEN_COLOR = "#468847";		// 녹색
    public static final String RED_COLOR = "#c7254e";		// 적색
    public static final String BLACK_COLOR = "#333333";		// 검정
    
    
    @InjectView(R.id.imgview_indicator)
    ImageView mImgviewIndicator;
    @InjectView(R.id.txtview_label)
    TextView mTxtviewLabel;
    @InjectView(R.id.txtview_value)
    TextView mTxtviewValue;
    
    /**
     * Parsed color applied to the value text on every updateView. It lives on the cell rather than
     * the entity, so it starts as BLACK_COLOR for each new cell.
     */
    private int mValueColor;

    /**
     * Wraps a new entity in a TRListItem and attaches it, so the "not prepared" checks below pass
     * for cells made here but fail for cells built with the bare constructor.
     */
    public static LabelValueCell create(final String label, final String value, boolean isIndicatorVisible) {
        LabelValueCell cell = new LabelValueCell();
        LabelValueEntity entity = new LabelValueEntity(label, value, isIndicatorVisible);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        
        return cell;
    }
    
    /**
     * The two shorter forms default the indicator to visible; the label-only form also leaves the
     * value null.
     */
    public static LabelValueCell create(final String label, final String value) {
        return create(label, value, true);
    }
    
    public static LabelValueCell create(final String label) {
        return create(label, null, true);
    }
    
    public LabelValueCell() {
        super();
        mValueColor = Color.parseColor(BLACK_COLOR);
    }
    
    /**
     * Only the entity changes; the row shows it at the next updateView call.
     */
    public LabelValueCell setIndicatorVisible(boolean isVisible) {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");
        LabelValueEntity e = (LabelValueEntity)item.getEntity();
        e.setIndicatorVisible(isVisible);
        
        return this;
    }

    public LabelValueCell setValue(String value) {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");
        LabelValueEntity e = (LabelValueEntity)item.getEntity();
        e.setValue(value);
        
        return this;
    }

    public LabelValueCell setLabel(String label) {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");
        LabelValueEntity e = (LabelValueEntity)item.getEntity();
        e.setLabel(label);
        
        return this;
    }
    
    /**
     * Reads the displayed text, not the entity, so a value passed to setValue but not yet drawn
     * returns the old text. mTxtviewValue is assigned only in inflateView, so this needs an
     * inflated cell.
     */
    public String getValue() {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");
        return String.valueOf(mTxtviewValue.getText());
    }
    
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * without '#'; mValueColor then keeps its old value.
     */
    public LabelValueCell setValueColor(String color) {
        mValueColor = Color.parseColor(color);
        
        return this;
    }
    
    /**
     * isInflated guards updateView, whose view fields exist only after inflateView. Before that
     * the new value just waits in the entity.
     */
    public LabelValueCell updateValue(String value) {
        setValue(value);
        if (isInflated())
            updateView();
        
        return this;
    }
    
    public LabelValueCell updateValueColor(String color) {
        setValueColor(color);
        if (isInflated())
            updateView();
        
        return this;
    }

    @Override
    public View inflateView(LayoutInflater li) {
        // Inflated without a parent, then fields are bound and the view is tagged with this cell,
        // so code holding only the view can get back to the cell.
        View v = li.inflate(R.layout.cell_label_value, null);
        ButterKnife.inject(this, v);
        
        v.setTag(this);
        setCellView(v);
        
        return v;
    }

    @Override
    protected void prepareActionHandler() {
        // The tag is set again, so it holds this cell when the shared actionHandler is attached to
        // the row.
        cellView.setTag(this);
        cellView.setOnClickListener(actionHandler);
    }
    
    @Override
    public void updateView() {
        super.updateView();
        
        LabelValueEntity ett = (LabelValueEntity)item.getEntity();
        mTxtviewLabel.setText(ett.getLabel());
        mTxtviewValue.setText(ett.getValue());
        
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        if (ett.isIndicatorVisible())
            mImgviewIndicator.setVisibility(View.VISIBLE);
        else
            mImgviewIndicator.setVisibility(View.INVISIBLE);
        
        // The color is reapplied on each refresh, so a changed mValueColor takes effect here.
        mTxtviewValue.setTextColor(mValueColor);
    }
}
