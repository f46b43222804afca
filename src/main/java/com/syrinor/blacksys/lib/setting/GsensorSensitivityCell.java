/*
 * Shows a settings row for G-sensor sensitivity: a label, a value text obtained through the
 * entity's code lookup, three axis readouts and an optional indicator image. The row data lives in
 * a GsensorSensitivityEntity held by the list item, while the value text color is kept on the cell
 * itself. The setters change only that state, and the update variants also redraw through
 * updateView when the row is inflated.
 */
package com.syrinor.blacksys.lib.setting;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.GsensorSensitivityEntity;
import com.syrinor.blacksys.lib.domain.entity.TRCodeEntity;

import framework.TRListItem;

public class GsensorSensitivityCell extends TRSettingCell
{
    public static final String BLUE_COLOR          =   "#2f6f9f";
    public static final String GREEN_COLOR          =   "#468847";
    public static final String RED_COLOR           =   "#c7254e";
    public static final String BLACK_COLOR           =   "#333333";
    public static final String BROWN_COLOR          =   "#cc3300";

    /**
     * Defaults to the blue constant. It is held on the cell rather than the entity and is applied
     * on each updateView.
     */
    private int mValueColor = Color.parseColor( BLUE_COLOR );

    private static final String LOG_TAG = GsensorSensitivityCell.class.getSimpleName();

    @InjectView(R.id.imgview_indicator)
    ImageView mImgviewIndicator;

    @InjectView(R.id.txtview_label)
    TextView mTxtviewLabel;

    @InjectView(R.id.txtview_value)
    TextView mTxtviewValue;

    @InjectView(R.id.txtview_x)
    TextView mTxtviewX;

    @InjectView(R.id.txtview_y)
    TextView mTxtviewY;

    @InjectView(R.id.txtview_z)
    TextView mTxtviewZ;


    public static GsensorSensitivityCell create( boolean isDriving, String label, String value, boolean isIndicatorVisible, int id )
    {
        GsensorSensitivityCell cell = new GsensorSensitivityCell();

        GsensorSensitivityEntity entity = new GsensorSensitivityEntity(isDriving, label, value, isIndicatorVisible, id);
        TRListItem item = new TRListItem();
        item.setEntity(entity);

        cell.setItem(item, false);

        return cell;
    }

    /**
     * The shorter overloads pass an indicator visibility of true, and the shortest also passes a
     * null value.
     */
    public static GsensorSensitivityCell create( boolean isDriving, String label, String value, int id )
    {
        return create( isDriving, label, value, true, id );
    }

    public static GsensorSensitivityCell create( boolean isDriving, String label, int id )
    {
        return create( isDriving, label, null, true, id );
    }

    public GsensorSensitivityCell setIndicatorVisible( boolean isVisible )
    {
        // Each setter throws a RuntimeException if no item or entity has been set. The create
        // methods always set both.
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");

        GsensorSensitivityEntity e = (GsensorSensitivityEntity)item.getEntity();
        e.setIndicatorVisible(isVisible);
        return this;
    }

    public GsensorSensitivityCell setValue(int x, int y, int z)
    {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");

        GsensorSensitivityEntity e = (GsensorSensitivityEntity)item.getEntity();
        e.setX( x );
        e.setY( y );
        e.setZ( z );
        return this;
    }

    public GsensorSensitivityCell setLabel(String label)
    {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");

        GsensorSensitivityEntity e = (GsensorSensitivityEntity) item.getEntity();
        e.setLabel(label);
        return this;
    }

    //Get Value Label
    public String getValue()
    {
        if (item == null || item.getEntity() == null)
            throw new RuntimeException("not prepared");

        // Reads back the text on screen, not the entity, so it reflects the last updateView. It
        // needs the row to be inflated, because mTxtviewValue is only set by injection.
        return String.valueOf( mTxtviewValue.getText() );
    }

    //Set Value Color
    public GsensorSensitivityCell setValueColor( String color)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // old color then stays in place.
        mValueColor = Color.parseColor( color );
        return this;
    }

    public GsensorSensitivityCell updateValue(int x, int y, int z)
    {
        setValue( x, y, z );
        if( isInflated() )
            updateView();
        return this;
    }

    public GsensorSensitivityCell updateValueColor(String color)
    {
        setValueColor( color );
        if( isInflated() )
            updateView();
        return this;
    }

    @Override
    public View inflateView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.cell_gsensor_sensitivity, null);
        ButterKnife.inject(this, view);
        view.setTag(this);
        setCellView(view);
        return view;
    }

    @Override
    protected void prepareActionHandler()
    {
        cellView.setTag(this);
        // Both the tag and the click handler attach to cellView, which setCellView stored during
        // inflation.
        cellView.setOnClickListener(actionHandler);
    }

    @Override
    public void updateView()
    {
        super.updateView();

        GsensorSensitivityEntity ett = (GsensorSensitivityEntity) item.getEntity();
        mTxtviewLabel.setText(ett.getLabel());

        // The value text comes from the code entity that findCode returns.
        TRCodeEntity code = ett.findCode();
        mTxtviewValue.setText(code.getText());

        // Axis values come from the entity as numbers and are shown divided by 100 with two
        // decimals. For example, x = 150 becomes 1.50 and -5 becomes -0.05; holding them as float
        // keeps the fraction in the division.
        float dX = ett.getX();
        float dY = ett.getY();
        float dZ = ett.getZ();

        Log.e(LOG_TAG, "dX, dY, dZ = " + dX + " , " + dY + " , " + dZ);
        String str_x = String.format("%.2f", dX/100);
        String str_y = String.format("%.2f", dY/100);
        String str_z = String.format("%.2f", dZ/100);
        Log.e(LOG_TAG, "str_x, str_y, str_z = " + str_x + " , " + str_y + " , " + str_z);

        mTxtviewX.setText( str_x );
        mTxtviewY.setText( str_y );
        mTxtviewZ.setText( str_z );

        // INVISIBLE keeps the indicator's space in the layout, so hiding it does not shift the
        // texts.
        if( ett.isIndicatorVisible())
            mImgviewIndicator.setVisibility(View.VISIBLE);
        else
            mImgviewIndicator.setVisibility(View.INVISIBLE);

        mTxtviewValue.setTextColor( mValueColor );
    }
}
