/*
 * Shows a settings row with a two-thumb range seek bar over 0 to 100 and three text labels derived
 * from the selected range. The minimum and maximum live in an EcoDriveEntity held by the row's
 * list item. The setters write only to that entity, while the update variants also redraw when the
 * row is inflated. inflateView builds the seek bar, and prepareActionHandler then hooks it to an
 * internal listener. Each change stores the new range in the entity, rewrites the labels and
 * forwards the values to an optional outside listener.
 */
package com.syrinor.blacksys.lib.setting;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.EcoDriveEntity;

import framework.TRListItem;
import framework.widget.ObdRangeSeekBar;

public class EcoDriveCell extends TRSettingCell
{
    public static final String  BLUE_COLOR          = "#2f6f9f";
    public static final String GREEN_COLOR         = "#468847";
    public static final String  RED_COLOR           = "#c7254e";
    public static final String BLACK_COLOR         = "#333333";
    public static final String  BROWN_COLOR         = "#cc3300";

    private static final String LOG_TAG = EcoDriveCell.class.getSimpleName();

    @InjectView(R.id.txtview_always_ratio)
    TextView mTxtviewEcoDriveRange;

    @InjectView(R.id.txtview_event_range)
    TextView mTxtviewNormalDriveRange;

    @InjectView(R.id.txtview_motion_range)
    TextView mTxtviewUnecoDriveRange;

    @InjectView(R.id.layout_seekbarContainer)
    ViewGroup mLayoutSeekBarContainer;

    /**
     * Created in inflateView, so it is null until the row has been inflated. prepareActionHandler
     * and updateView both dereference it.
     */
    private ObdRangeSeekBar<Integer> mObdRangeSeekBar;
    /**
     * Optional outside listener; when it is null, seek bar changes only update this row.
     */
    private ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer>  mSeekBarChangeListener;

    public static EcoDriveCell create( ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer>  seekBarChangeListener )
    {
        EcoDriveCell cell = new EcoDriveCell();
        // Starts the entity at min 0 and max 100, the full range of the seek bar built in
        // inflateView.
        EcoDriveEntity entity = new EcoDriveEntity(0, 100);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        cell.setSeekBarChangeListener( seekBarChangeListener );
        return cell;
    }

    public void setSeekBarChangeListener(ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer> mSeekBarChangeListener) {
        this.mSeekBarChangeListener = mSeekBarChangeListener;
    }

    //MAX VALUE
    public EcoDriveCell  setMaxValue( int maxValue )
    {
        Log.e(LOG_TAG, "ett.setMaxValue = " + maxValue);
        EcoDriveEntity ett = (EcoDriveEntity) item.getEntity();
        ett.setMaxValue( maxValue );
        return this;
    }

    public int getMaxValue()
    {
        EcoDriveEntity ett = (EcoDriveEntity) getItem().getEntity();
        Log.e(LOG_TAG, "ett.getMaxValue = " + ett.getMaxValue());
        return ett.getMaxValue();
    }

    /**
     * Writes first, then redraws only if the view exists. A call before inflation just stores the
     * value for the first updateView.
     */
    public EcoDriveCell updateMaxValue( int value )
    {
        setMaxValue(value);
        if( isInflated() )
            updateView();

        return this;
    }

    //MIN VALUE
    public EcoDriveCell  setMinValue( int minValue )
    {
        Log.e(LOG_TAG, "ett.setMinValue = " + minValue);
        EcoDriveEntity ett = (EcoDriveEntity) item.getEntity();
        ett.setMinValue( minValue );
        return this;
    }

    public int getMinValue()
    {
        EcoDriveEntity ett = (EcoDriveEntity) getItem().getEntity();
        Log.e(LOG_TAG, "ett.getMinValue = " + ett.getMinValue());
        return ett.getMinValue();
    }

    public EcoDriveCell updateMinValue( int value )
    {
        setMinValue( value );
        if( isInflated() )
            updateView();

        return this;
    }

    @Override
    public View inflateView( LayoutInflater inflater )
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.cell_ecodrive_rangeseekbar, null);

        // Injection must run before the addView below, since injection is what fills
        // mLayoutSeekBarContainer.
        ButterKnife.inject(this, view);

        view.setTag(this);

        // Setup the new range seek bar
        mObdRangeSeekBar = new ObdRangeSeekBar<Integer>( 0, 100, view.getContext());
        // Asks the seek bar to report values during a drag as well, so the labels follow the
        // thumbs.
        mObdRangeSeekBar.setNotifyWhileDragging( true );

        mLayoutSeekBarContainer.addView(mObdRangeSeekBar);

        setCellView(view);

        return view;
    }

    @Override
    protected void prepareActionHandler()
    {
        cellView.setOnClickListener(actionHandler);

        // Relies on inflateView having run first, because mObdRangeSeekBar is created there.
        mObdRangeSeekBar.setOnRangeSeekBarChangeListener(mLocalSeekBarChangeListener);

        mObdRangeSeekBar.setTag( this );
    }


    /**
     * Created together with the cell, so it already exists when prepareActionHandler attaches it.
     */
    ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer> mLocalSeekBarChangeListener = new ObdRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(ObdRangeSeekBar obdRangeSeekBar, Integer minValue, Integer maxValue) {
            Log.e(LOG_TAG, "OnRangeSeekBarChangeListener : minValue, maxValue = " + minValue + " , " + maxValue);

            EcoDriveEntity entity = (EcoDriveEntity) getItem().getEntity();
            entity.setMinValue( minValue );
            entity.setMaxValue( maxValue );

            // Labels use the complement of each thumb as a ratio. Min 30 and max 70 give eco 70
            // and uneco 30, shown as "0.70 over", "0.70~0.30" and "0.30 under", with the over and
            // under words taken from string resources.
            int eco = 100 - minValue;
            int uneco = 100 - maxValue;
            Log.e(LOG_TAG, "eco , uneco = " + eco + " , " + uneco );
            double eco_ = eco / 100.0;
            double uneco_ = uneco / 100.0;

            // String.format uses the default locale, so the decimal separator may be a comma.
            String str1 = String.format("%.2f", eco_);
            String str2 = String.format("%.2f", uneco_);

            Log.e(LOG_TAG, "str1 , str2 = " + str1 + " , " + str2);

            String over = App.getAppContext().getResources().getString(R.string.msg_over);
            String under = App.getAppContext().getResources().getString(R.string.msg_under);
            mTxtviewEcoDriveRange.setText(str1 + " " + over);
            mTxtviewNormalDriveRange.setText(str1 + "~" + str2);
            mTxtviewUnecoDriveRange.setText(str2 + " " + under);



            // The entity already holds the new range when the outside listener runs, so the
            // listener can read it through getMinValue and getMaxValue.
            if( mSeekBarChangeListener != null )
            {
                mSeekBarChangeListener.onRangeSeekBarValuesChanged( obdRangeSeekBar, minValue, maxValue );
            }
        }
    };

    @Override
    public void updateView()
    {
        super.updateView();

        // Repeats the label math of the drag listener and also pushes the stored range back into
        // the seek bar. A range set by updateMinValue or updateMaxValue therefore shows on both
        // the bar and the labels.
        EcoDriveEntity ett = (EcoDriveEntity) item.getEntity();

        int eco = 100 - ett.getMinValue();
        int uneco = 100 - ett.getMaxValue();
        double eco_ = eco / 100.0;
        double uneco_ = uneco / 100.0;

        String str1 = String.format("%.2f", eco_);
        String str2 = String.format("%.2f", uneco_);

        Log.e(LOG_TAG, "str1 , str2 = " + str1 + " , " + str2);

        mObdRangeSeekBar.setSelectedMinValue( ett.getMinValue() );
        mObdRangeSeekBar.setSelectedMaxValue( ett.getMaxValue() );

        String over = App.getAppContext().getResources().getString(R.string.msg_over);
        String under = App.getAppContext().getResources().getString(R.string.msg_under);
        mTxtviewEcoDriveRange.setText( str1 + " " + over );
        mTxtviewNormalDriveRange.setText( str1 + "~" + str2 );
        mTxtviewUnecoDriveRange.setText(str2 + " " + under);
    }
}
