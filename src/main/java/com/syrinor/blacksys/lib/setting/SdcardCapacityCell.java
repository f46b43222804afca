/*
 * Presents an SD card split as a two-thumb range seek bar over 0 to 100. A SdcardCapacityEntity
 * stores the thumbs and derives the always, event and motion percentages from them. inflateView
 * builds the seek bar in code, and prepareActionHandler and updateView both use it, so inflation
 * comes first. Dragging goes through a local listener that writes the entity, rewrites the
 * percentages, colors the message brown when a share is below the model's threshold, and then
 * forwards the event. updateView redraws the same things from the entity after a programmatic
 * change.
 */
package com.syrinor.blacksys.lib.setting;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.SdcardCapacityEntity;

import framework.TRListItem;
import framework.widget.RangeSeekBar;
import framework.widget.RangeSeekBar.OnRangeSeekBarChangeListener;

public class SdcardCapacityCell extends TRSettingCell {
    private static final String LOG_TAG = SdcardCapacityCell.class.getSimpleName();
    /**
     * Hex color strings. Only BLACK_COLOR and BROWN_COLOR are used, for the message text.
     */
    public static final String BROWN_COLOR = "#cc3300";		// 갈색
    public static final String BLUE_COLOR = "#2f6f9f";		// 파랑
    public static final String GREEN_COLOR = "#468847";		// 녹색
    public static final String RED_COLOR = "#c7254e";		// 적색
    public static final String BLACK_COLOR = "#333333";		// 검정 

    @InjectView(R.id.txtview_always_ratio)
    TextView mTxtviewAlwaysPercent;
    @InjectView(R.id.txtview_event_range)
    TextView mTxtviewEventPercent;
    @InjectView(R.id.txtview_motion_range)
    TextView mTxtviewMotionPercent;
    @InjectView(R.id.txtview_msg)
    TextView mTxtviewMsg;
    @InjectView(R.id.layout_seekbarContainer)
    ViewGroup mLayoutSeekBarContainer;
    
    private RangeSeekBar<Integer> mRangeSeekBar;
    private OnRangeSeekBarChangeListener<Integer> mSeekBarChangeListener;
    
    /**
     * Model id, read once in the constructor. It stays 0 if the lookup throws, and 0 falls to the
     * default thresholds. updateView's footer text does a fresh App lookup, and the drag listener
     * uses the bar's own model id instead of this field.
     */
    private int system_model_id = 0;
    
    public SdcardCapacityCell()
    {
        super();
        
        // Any exception from the App lookup is logged and swallowed, so construction itself never
        // fails here.
        try
        {
            system_model_id = App.instance().getBlackBoxSystemId();
            Log.e(LOG_TAG, "SdcardCapacityCell = " + system_model_id);
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "SdcardCapacityCell --> Exception");
        }
    }
    
    /**
     * The entity starts at 0 to 100, matching the seek bar's bounds. The outer listener is only
     * stored here; the bar does not exist until inflateView.
     */
    public static SdcardCapacityCell create(OnRangeSeekBarChangeListener<Integer> seekBarChangeListener) {
        Log.e(LOG_TAG, "create");
        SdcardCapacityCell cell = new SdcardCapacityCell();
        SdcardCapacityEntity entity = new SdcardCapacityEntity(0, 100);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        cell.setSeekBarChangeListener(seekBarChangeListener);
        
        return cell;
    }
    
    public void setSeekBarChangeListener(OnRangeSeekBarChangeListener<Integer> mSeekBarChangeListener) {
        Log.e(LOG_TAG, "setSeekBarChangeListener");
        this.mSeekBarChangeListener = mSeekBarChangeListener;
    }
    
    // Stores the new range, refreshes the percentages and message color, then forwards the event
    OnRangeSeekBarChangeListener<Integer> mLocalSeekBarChangeListener = new OnRangeSeekBarChangeListener<Integer>() {
        
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
            Log.e(LOG_TAG, "onRangeSeekBarValuesChanged");
            // Both thumbs are written to the entity first, so the derived capacities read next
            // reflect the new range.
            SdcardCapacityEntity entity = (SdcardCapacityEntity)getItem().getEntity();
            entity.setMinValue(minValue);
            entity.setMaxValue(maxValue);
            
            int always = entity.getAlwaysCapacity();
            int event = entity.getEventCapacity();
            int motion = entity.getMotionCapacity();
            
            Log.e(LOG_TAG, "always = " + always + ", event = " + event + ", motion = " + motion);

            mTxtviewAlwaysPercent.setText(always + "%");
            mTxtviewEventPercent.setText(event + "%");
            mTxtviewMotionPercent.setText(motion + "%");

            // Thresholds: models 13 and 14 check only always and motion against 5. Model 101 needs
            // all three at 10 or more. Any other id needs all three at 5 or more. For example,
            // always=12, event=8, motion=80 stays black by default but turns brown on 101.
            switch(bar.getSystem_model_id())
            {
            case 13:
            case 14:
            	Log.e(LOG_TAG, "case 13: case 14:");
            	if (always >= 5 && motion >= 5)
            		mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
            	else
            		mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
            	break;
            case 101:
            	if (always >= 10 && event >= 10 && motion >= 10)
            		mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
            	else
            		mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
            	break;
            default:
            	if (always >= 5 && event >= 5 && motion >= 5)
                	mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
                else
                	mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
            }
            
            // The outer listener runs last, after the entity and texts are updated. A null
            // listener is skipped.
            if (mSeekBarChangeListener != null)
                mSeekBarChangeListener.onRangeSeekBarValuesChanged(bar, minValue, maxValue);
        }
    };
    
    /**
     * Writes only the entity; use updateMaxValue to also redraw the bar and texts.
     */
    public SdcardCapacityCell setMaxValue(int maxValue) {
        Log.e(LOG_TAG, "setMaxValue = " + maxValue);
        SdcardCapacityEntity entity = (SdcardCapacityEntity)item.getEntity();
        entity.setMaxValue(maxValue);
        
        return this;
    }
    
    /**
     * Returns the entity's stored thumb, which the drag listener keeps current.
     */
    public int getMaxValue() {
        Log.e(LOG_TAG, "getMaxValue");
        SdcardCapacityEntity ett = (SdcardCapacityEntity)getItem().getEntity();
        
        return ett.getMaxValue();
    }
    
    /**
     * The redraw waits until inflation. An earlier value sits in the entity until updateView
     * pushes it onto the bar.
     */
    public SdcardCapacityCell updateMaxValue(int value) {
        Log.e(LOG_TAG, "updateMaxValue = " + value);
        setMaxValue(value);
        if (isInflated())
            updateView();
        
        return this;
    }
    
    public SdcardCapacityCell setMinValue(int minValue) {
        Log.e(LOG_TAG, "setMinValue = " + minValue);
        SdcardCapacityEntity entity = (SdcardCapacityEntity)item.getEntity();
        entity.setMinValue(minValue);
        
        return this;
    }
    
    public int getMinValue() {
        Log.e(LOG_TAG, "getMinValue");
        SdcardCapacityEntity ett = (SdcardCapacityEntity)getItem().getEntity();
        
        return ett.getMinValue();
    }
    
    public SdcardCapacityCell updateMinValue(int value) {
        Log.e(LOG_TAG, "updateMinValue = " + value);
        setMinValue(value);
        if (isInflated())
            updateView();
        
        return this;
    }

    @Override
    public View inflateView(LayoutInflater li) {
        Log.e(LOG_TAG, "inflateView");
        ViewGroup v = (ViewGroup)li.inflate(R.layout.cell_rangeseekbar, null);
        ButterKnife.inject(this, v);
        v.setTag(this);
        
        // The bar spans 0 to 100, the same range as the entity from create. It is built here
        // rather than in the layout, so the container receives it by addView.
        mRangeSeekBar = new RangeSeekBar<Integer>(0, 100, v.getContext());
        mRangeSeekBar.setNotifyWhileDragging(true);
        mLayoutSeekBarContainer.addView(mRangeSeekBar);
        
        // setCellView runs after the bar is added, so the cell view handed to the base class
        // already contains it.
        setCellView(v);
        
        return v;
    }


    /**
     * Uses mRangeSeekBar, so it must run after inflateView. The local listener is attached here,
     * not when inflating.
     */
    @Override
    protected void prepareActionHandler() {
        cellView.setOnClickListener(actionHandler);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(mLocalSeekBarChangeListener);
        mRangeSeekBar.setTag(this);
    }
    
    @Override
    public void updateView() {
        Log.e(LOG_TAG, "updateView = " + system_model_id);
        super.updateView();
        
        SdcardCapacityEntity ett = (SdcardCapacityEntity)item.getEntity();
        String text;
        // The footer format string gets the threshold as its one argument: 10 for model 101 and 5
        // otherwise, matching the color checks below.
        int tmp = App.instance().getBlackBoxSystemId();
        if(tmp == 101)
        {
        	text = String.format(App.getAppContext().getResources().getString(R.string.msg_sdcard_capacity_footer), 10);
        }
        else
        {
        	text = String.format(App.getAppContext().getResources().getString(R.string.msg_sdcard_capacity_footer), 5);
        }
        mTxtviewMsg.setText(text);
        
        int always = ett.getAlwaysCapacity();
        int event = ett.getEventCapacity();
        int motion = ett.getMotionCapacity();
        Log.e(LOG_TAG, "always = " + always + ", event = " + event + ", motion = " + motion);
        
        // Pushes the entity's range onto the bar. The texts and color are then set directly here
        // rather than through the drag listener.
        mRangeSeekBar.setSelectedMinValue(ett.getMinValue());
        mRangeSeekBar.setSelectedMaxValue(ett.getMaxValue());
        mTxtviewAlwaysPercent.setText(always + "%");
        mTxtviewEventPercent.setText(event + "%");
        mTxtviewMotionPercent.setText(motion + "%");
        
        // Same thresholds as the drag listener, but chosen by the constructor's system_model_id.
        switch(system_model_id) {
        case 13:
        case 14:
            Log.e(LOG_TAG, "case 13: case 14:");
            if(always >= 5 && motion >= 5)
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
            else
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
            break;
        case 101:
        	if(always >= 10 && event >= 10 && motion >= 10)
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
            else
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
        	break;
        default:
            if (always >= 5 && event >= 5 && motion >= 5)
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BLACK_COLOR));
            else
                mTxtviewMsg.setTextColor(Color.parseColor(SdcardCapacityCell.BROWN_COLOR));
        }
    }
}
