/*
 * Shows twelve toggle buttons, each standing for one check bit of a MotionBlockEntity whose whole
 * value is read and written as an int. inflateView binds the buttons, orders them in an array and
 * tags each one with its index. A tap flips that bit in the entity, redraws every button from the
 * entity and then tells the outer listener. updateView relies on the array, so inflateView must
 * run before it. The value setters touch only the entity unless the cell is inflated.
 */
package com.syrinor.blacksys.lib.setting;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.MotionBlockEntity;

import framework.TRListItem;

public class RearMotionBlockCell extends TRSettingCell {
    private static final String LOG_TAG = RearMotionBlockCell.class.getSimpleName();

    @InjectView(R.id.bt_0)
    ImageButton bt0;
    @InjectView(R.id.bt_1)
    ImageButton bt1;
    @InjectView(R.id.bt_2)
    ImageButton bt2;
    @InjectView(R.id.bt_3)
    ImageButton bt3;
    @InjectView(R.id.bt_4)
    ImageButton bt4;
    @InjectView(R.id.bt_5)
    ImageButton bt5;
    @InjectView(R.id.bt_6)
    ImageButton bt6;
    @InjectView(R.id.bt_7)
    ImageButton bt7;
    @InjectView(R.id.bt_8)
    ImageButton bt8;
    @InjectView(R.id.bt_9)
    ImageButton bt9;
    @InjectView(R.id.bt_10)
    ImageButton bt10;
    @InjectView(R.id.bt_11)
    ImageButton bt11;
    
    /**
     * Buttons in bit order: index i is tagged with i and shows the entity's bit i. The array is
     * null until inflateView runs.
     */
    ImageButton mMotionBlockButtons[];
    /**
     * Outer listener, called after each toggle with the whole cell view rather than the tapped
     * button.
     */
    private OnClickListener mMotionBlockClickListener;
    
    public void setMotionBlockClickListener(OnClickListener motionBlockClickListener) {
        this.mMotionBlockClickListener = motionBlockClickListener;
    }

    // Toggles the bit of the tapped block and notifies the outer listener
    private OnClickListener mMotionBlockBitClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            
            // The tag is the Integer index set in inflateView. Tapping bt3 therefore flips
            // isCheckedBitAt(3).
            int index = (Integer)view.getTag();
            
            MotionBlockEntity ett = (MotionBlockEntity)item.getEntity();
            ett.setCheckBitAt(index, !ett.isCheckedBitAt(index));
            // The redraw happens before the outer listener runs, so that listener already sees the
            // new bits through getValue.
            updateView();
            
            if (mMotionBlockClickListener != null)
                mMotionBlockClickListener.onClick(cellView);
        }
    };


    /**
     * Starts from a default MotionBlockEntity, so the initial bits are whatever that entity's
     * constructor sets.
     */
    public static RearMotionBlockCell create() {
        RearMotionBlockCell cell = new RearMotionBlockCell();
        MotionBlockEntity entity = new MotionBlockEntity();
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        
        return cell;
    }
    
    /**
     * Returns the entity's packed value, which tracks toggles right away. It needs an item from
     * create.
     */
    public int getValue() {
        MotionBlockEntity e = (MotionBlockEntity)item.getEntity();
        return e.getValue();
    }
    
    public RearMotionBlockCell setValue(int val) {
        MotionBlockEntity e = (MotionBlockEntity)item.getEntity();
        e.setValue(val);
        return this;
    }
    
    /**
     * Replaces all bits at once and redraws only when inflated.
     */
    public RearMotionBlockCell updateValue(int val) {
        Log.e(LOG_TAG, "updateValue = " + val);
        setValue(val);
        if (isInflated())
            updateView();
        
        return this;
    }

    @Override
    public View inflateView(LayoutInflater li) {
        ViewGroup v = (ViewGroup)li.inflate(R.layout.cell_rear_motion_block, null);
        ButterKnife.inject(this, v);
        
        v.setTag(this);
        setCellView(v);
        
        int i = 0;
        mMotionBlockButtons = new ImageButton[] {
                bt0, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt10, bt11
        };
        
        // The array order fixes which button controls which bit. All buttons share one listener,
        // which tells them apart by their tag.
        for (i = 0; i < mMotionBlockButtons.length; i++) {
            mMotionBlockButtons[i].setTag(i);
            mMotionBlockButtons[i].setOnClickListener(mMotionBlockBitClickListener);
        }
        
        return v;
    }

    @Override
    protected void prepareActionHandler() {
        // Only the row gets actionHandler; the buttons keep the bit-toggle listener set in
        // inflateView.
        cellView.setOnClickListener(actionHandler);
    }
    
    @Override
    public void updateView() {
        super.updateView();
        
        MotionBlockEntity m = (MotionBlockEntity)item.getEntity();
        // Loops over the array length, so only bits 0 to 11 are read.
        for (int i = 0; i < mMotionBlockButtons.length; i++) {
            if (m.isCheckedBitAt(i))
                _on(i);
            else
                _off(i);
        }
    }

    /**
     * A checked block shows icon_motion_block_on. An unchecked one shows the empty drawable, which
     * keeps the button but clears its image.
     */
    void _on(int i) {
        mMotionBlockButtons[i].setImageResource(R.drawable.icon_motion_block_on);
    }
    
    void _off(int i) {
        mMotionBlockButtons[i].setImageResource(R.drawable.empty);        
    }
}
