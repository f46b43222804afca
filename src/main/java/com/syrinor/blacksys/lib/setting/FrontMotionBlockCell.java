/*
 * Shows a settings row of eight image buttons, each toggling one bit of a MotionBlockEntity held
 * by the row's list item. inflateView collects the buttons into an array and tags each with its
 * index. A click flips that bit, redraws every button from the entity and then tells an optional
 * outside listener. updateView must follow inflateView, since it walks the button array built
 * there.
 */
package com.syrinor.blacksys.lib.setting;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.MotionBlockEntity;

import framework.TRListItem;

public class FrontMotionBlockCell extends TRSettingCell
{
    private static final String LOG_TAG = FrontMotionBlockCell.class.getSimpleName();

    public FrontMotionBlockCell()
    {
        Log.e(LOG_TAG, "FrontMotionBlockCell");
    }

    @InjectView(R.id.bt_0)    ImageButton bt0;
    @InjectView(R.id.bt_1)    ImageButton bt1;
    @InjectView(R.id.bt_2)    ImageButton bt2;
    @InjectView(R.id.bt_3)    ImageButton bt3;
    @InjectView(R.id.bt_4)    ImageButton bt4;
    @InjectView(R.id.bt_5)    ImageButton bt5;
    @InjectView(R.id.bt_6)    ImageButton bt6;
    @InjectView(R.id.bt_7)    ImageButton bt7;

    /**
     * Index i holds the button for bit i. The array is built in inflateView, so it is null before
     * inflation.
     */
    ImageButton[] mMotionBlockButtons;

    /**
     * Optional listener; after each toggle it receives the whole cell view, not the clicked
     * button.
     */
    private View.OnClickListener mMotionBlockClickListener;
    public void setMotionBlockClickListener( View.OnClickListener l )
    {
        Log.e(LOG_TAG, "setMotionBlockClickListener");
        mMotionBlockClickListener = l;
    }

    public static FrontMotionBlockCell create()
    {
        Log.e(LOG_TAG, "create");
        FrontMotionBlockCell cell = new FrontMotionBlockCell();
        MotionBlockEntity entity = new MotionBlockEntity();
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        return cell;
    }

    // Get Value
    public int getValue()
    {
        MotionBlockEntity e = (MotionBlockEntity) item.getEntity();
        Log.e(LOG_TAG, "getValue = " + e.getValue());
        return e.getValue();
    }

    // Set Value
    public FrontMotionBlockCell setValue(int value){
        Log.e(LOG_TAG, "setValue = " + value);
        MotionBlockEntity entity = (MotionBlockEntity) item.getEntity();
        entity.setValue( value );
        return this;
    }

    /**
     * Stores the value and redraws only if inflated. Before inflation the value waits for the
     * first updateView.
     */
    public FrontMotionBlockCell updateValue( int value )
    {
        Log.e(LOG_TAG, "updateValue = " + value);
        setValue(value);
        if( isInflated() )
            updateView();
        return this;
    }

    @Override
    public View inflateView(LayoutInflater inflater)
    {
        Log.e(LOG_TAG, "inflateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.cell_front_motion_block, null);

        ButterKnife.inject(this, view);

        view.setTag(this);

        setCellView(view);

        // Array order fixes the bit each button controls, from bt0 as bit 0 through bt7 as bit 7.
        mMotionBlockButtons = new ImageButton[] { bt0, bt1, bt2, bt3, bt4, bt5, bt6, bt7 };
        for( int i=0; i<mMotionBlockButtons.length; i++ )
        {
            // The tag carries the index back to the shared click listener, which reads it as an
            // Integer.
            mMotionBlockButtons[i].setTag(i);
            mMotionBlockButtons[i].setOnClickListener(mMotionBlockBitClickListener);
        }

        return view;
    }

    @Override
    protected void prepareActionHandler()
    {
        Log.e(LOG_TAG, "prepareActionHandler");
        cellView.setOnClickListener(actionHandler);
    }

    @Override
    public void updateView()
    {
        Log.e(LOG_TAG, "updateView");
        super.updateView();

        MotionBlockEntity entity = (MotionBlockEntity) item.getEntity();

        // Every button is redrawn on each call, so the images mirror all eight bits. For example,
        // if isCheckedBitAt is true only for 0 and 2, bt0 and bt2 show the block icon and the
        // other six are cleared.
        for( int i=0; i<mMotionBlockButtons.length; i++ )
        {
            if( entity.isCheckedBitAt(i) )
                _on( i );
            else
                _off( i );
        }
    }

    private View.OnClickListener mMotionBlockBitClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Log.e(LOG_TAG, "onClick  @@@@@@@@@@@@@@@@@@@@@");
            int index = (Integer) v.getTag();
            MotionBlockEntity ett = (MotionBlockEntity) item.getEntity();
            // Toggles by writing the negation of the current bit. It then redraws from the entity
            // instead of changing one image, which keeps the buttons and the entity in step.
            ett.setCheckBitAt( index, !ett.isCheckedBitAt( index ) );
            updateView();

            // The outside listener runs after the entity has changed, so it can read the new value
            // through getValue.
            if( mMotionBlockClickListener != null )
                mMotionBlockClickListener.onClick( cellView );
        }
    };

    /**
     * Shows the block mark on the button at the given index. (On)
     */
    void _on(int index)
    {
        Log.e(LOG_TAG, "_on = " + index);
        mMotionBlockButtons[index].setImageResource(R.drawable.icon_motion_block_on);
    }

    /**
     * Clears the image of the button at the given index. (Off)
     */
    void _off(int index)
    {
        Log.e(LOG_TAG, "_off = " + index);
        mMotionBlockButtons[index].setImageResource(R.drawable.empty);
    }
}
