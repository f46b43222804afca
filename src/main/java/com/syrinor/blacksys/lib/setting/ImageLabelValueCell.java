/*
 * Represents a settings list row with an icon, a label, a value and an indicator arrow. The label,
 * value and indicator visibility live in an ImageLabelValueEntity inside a TRListItem, while the
 * value colour is kept on the cell. The set methods only change that state and updateView copies
 * it onto the views, so the update variants redraw at once when the view is inflated. inflateView
 * must run before setIcon, getValue or updateView, because the views are bound only there.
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
import com.syrinor.blacksys.lib.domain.entity.ImageLabelValueEntity;

import framework.TRListItem;

public class ImageLabelValueCell extends TRSettingCell {
    /**
     * Hex colour strings for setValueColor; Color.parseColor throws IllegalArgumentException for a
     * string it cannot parse.
     */
    public static final String BLACK_COLOR = "#333333";
    public static final String BROWN_COLOR = "#cc3300";
    public static final String RED_COLOR = "#c7254e";
    public static final String BLUE_COLOR = "#2f6f9f";
    public static final String GREEN_COLOR = "#468847";

    private static final String LOG_TAG = ImageLabelValueCell.class.getSimpleName();



    @InjectView(R.id.txtview_value)
    TextView mTxtviewValue;
    @InjectView(R.id.txtview_label)
    TextView mTxtviewLabel;
    @InjectView(R.id.imgview_indicator)
    ImageView mImgviewIndicator;
    @InjectView(R.id.imgview_icon)
    ImageView mImgviewIcon;

    /**
     * Kept on the cell rather than in the entity, and applied on each updateView.
     */
    private int mValueColor = Color.parseColor( BLACK_COLOR );


    // ********************************************************************************************************************************************
    // Public statics
    // ********************************************************************************************************************************************

    public static ImageLabelValueCell create(String label, String value, boolean isIndicatorVisible ) {
        // The entity and list item are built first, so the set methods work right away, before any
        // view exists.
        ImageLabelValueCell cell = new ImageLabelValueCell();
        ImageLabelValueEntity entity = new ImageLabelValueEntity(label, value, isIndicatorVisible);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem( item, false );
        return cell;
    }

    public static ImageLabelValueCell create(String label, String value) {
        return create( label, value, true );
    }

    public static ImageLabelValueCell create(String label) {
        // The null value is passed through to the entity as it is.
        return create(label, null, true);
    }

    // ********************************************************************************************************************************************
    // Public virtuals
    // ********************************************************************************************************************************************

    public ImageLabelValueCell setIndicatorVisible(boolean isVisible) {
        // Every setter needs an item with an entity, which create always supplies; a cell built
        // any other way throws here.
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ImageLabelValueEntity e = (ImageLabelValueEntity) item.getEntity();
        e.setIndicatorVisible(isVisible);
        return this;
    }


    public ImageLabelValueCell setValue(String value) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ImageLabelValueEntity e = (ImageLabelValueEntity) item.getEntity();
        e.setValue(value);
        return this;
    }

    public void setIcon(int id) {
        mImgviewIcon.setImageResource(id);
    }


    public ImageLabelValueCell setLabel(String label) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        ImageLabelValueEntity e = (ImageLabelValueEntity) item.getEntity();
        e.setLabel(label);
        return this;
    }

    public String getValue() {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }
        // Reads the text view, not the entity, so it returns the value last drawn by updateView
        // rather than a value set since then.
        return String.valueOf(mTxtviewValue.getText());
    }


    public ImageLabelValueCell setValueColor(String color ){
        // Only stores the colour; nothing changes on screen until updateView runs.
        mValueColor = Color.parseColor( color) ;
        return this;
    }

    public ImageLabelValueCell updateValue(String value) {
        setValue(value);
        // Before inflation the new value waits in the entity and is drawn by the first updateView.
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    public ImageLabelValueCell updateValueColor(String color ) {
        setValueColor(color);
        if (isInflated()) {
            updateView();
        }
        return this;
    }


    @Override
    public View inflateView(LayoutInflater li) {
        // Inflated with no parent; the tag lets a listener get from the row view back to this
        // cell.
        View v = li.inflate(R.layout.cell_image_label_value, null);
        ButterKnife.inject(this, v);

        v.setTag(this);
        setCellView(v);
        return v;
    }

    @Override
    protected void prepareActionHandler() {
        cellView.setTag(this);
        // actionHandler comes from the base cell, and a click anywhere on the row goes to it.
        cellView.setOnClickListener(actionHandler);
    }

    @Override
    public void updateView() {
        super.updateView();
        ImageLabelValueEntity ett = (ImageLabelValueEntity) item.getEntity();
        // The icon is not part of the entity, so updateView leaves whatever setIcon last set.
        mTxtviewLabel.setText(ett.getLabel());
        mTxtviewValue.setText(ett.getValue());

        if (ett.isIndicatorVisible()) {
            mImgviewIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's space, so the row layout does not shift when the
            // arrow is hidden.
            mImgviewIndicator.setVisibility(View.INVISIBLE);
        }
        mTxtviewValue.setTextColor(mValueColor);
    }


}
