/*
 * Shows a settings row with a title, a subtitle and an indicator image, keeping the texts and
 * indicator flag in a TitleSubtitleEntity held by a TRListItem and the text colours in the cell
 * itself. The set methods change only that state; the update methods also redraw at once when the
 * view is inflated, and otherwise the change appears at the first updateView. inflateView binds
 * the three views, prepareActionHandler routes row clicks to the inherited actionHandler, and
 * updateView copies the texts, any chosen colours and the indicator flag onto the views.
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
import com.syrinor.blacksys.lib.domain.entity.TitleSubtitleEntity;

import framework.TRListItem;

public class TitleSubtitleCell extends TRSettingCell {

    private static final String LOG_TAG = TitleSubtitleCell.class.getSimpleName();

    /**
     * Hex strings in a form Color.parseColor accepts, for passing to the colour setters.
     */
    public static final String BLUE_COLOR = "#2f6f9f"; // Blue
    public static final String GREEN_COLOR = "#468847"; // Green
    public static final String BROWN_COLOR = "#cc3300"; // Brown
    public static final String RED_COLOR = "#c7254e"; // Red
    public static final String BLACK_COLOR = "#333333";
    public static final String GRAY_COLOR = "#AAAAAA";

    // UI MEMBERS
    @InjectView(R.id.imgview_indicator)
    ImageView mImgviewIndicator;
    @InjectView(R.id.txtview_title)
    TextView mTxtviewTitle;
    @InjectView(R.id.txtview_subtitle)
    TextView mTxtviewSubtitle;

    // LOCAL MEMBERS
    // Null until a setter runs; the layout's colours stay until then.
    private Integer mTitleColor;
    private Integer mSubtitleColor;

    /**
     * STATIC METHODS
     */
    public static TitleSubtitleCell create(String title, String subtitle, boolean isIndicatorVisible) {
        TitleSubtitleCell cell = new TitleSubtitleCell();
        TitleSubtitleEntity entity = new TitleSubtitleEntity(title, subtitle, isIndicatorVisible);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        return cell;
    }
    /**
     * Both texts start null; setTitle and setSubtitle or their update forms fill them in.
     */
    public static TitleSubtitleCell create(boolean isIndicatorVisible) {
        return create(null, null, isIndicatorVisible);
    }
    /**
     * The indicator defaults to visible.
     */
    public static TitleSubtitleCell create(String title, String subtitle) {
        return create(title, subtitle, true);
    }

    /**
     * METHODS
     */
    public TitleSubtitleCell setIndicatorVisible(boolean isVisible) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        // Throws unless an item holding an entity was attached, as create does.
        TitleSubtitleEntity e = (TitleSubtitleEntity) item.getEntity();
        e.setIndicatorVisible(isVisible);
        return this;
    }

    public TitleSubtitleCell setTitle(String title) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        TitleSubtitleEntity e = (TitleSubtitleEntity) item.getEntity();
        e.setTitle(title);
        return this;
    }

    public TitleSubtitleCell setSubtitle(String subtitle) {
        if (item == null || item.getEntity() == null) {
            throw new RuntimeException("not prepared");
        }

        TitleSubtitleEntity e = (TitleSubtitleEntity) item.getEntity();
        e.setSubtitle(subtitle);
        return this;
    }

    public TitleSubtitleCell setTitleColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, leaving the
        // previous colour in place.
        mTitleColor = Color.parseColor(colorString);
        return this;
    }

    public TitleSubtitleCell setSubtitleColor(String colorString) {
        mSubtitleColor = Color.parseColor(colorString);
        return this;
    }

    /**
     * Does the same as setSubtitleColor.
     */
    public TitleSubtitleCell setSubitleColor(String colorString) {
        mSubtitleColor = Color.parseColor(colorString);
        return this;
    }

    /**
     * Before inflation there are no views to write, so the new title waits for the first
     * updateView.
     */
    public TitleSubtitleCell updateTitle(String newTitle) {
        setTitle(newTitle);
        if (isInflated()) {
            updateView();
        }

        return this;
    }

    public TitleSubtitleCell updateSubtitle(String newSubtitle) {
        setSubtitle(newSubtitle);
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    /**
     * Both texts change before a single redraw.
     */
    public TitleSubtitleCell updateTitleAndSubtitle(String newTitle, String newSubtitle) {
        setTitle(newTitle);
        setSubtitle(newSubtitle);
        if (isInflated()) {
            updateView();
        }
        return this;
    }

    public TitleSubtitleCell updateTitleColor(String newTitleColor) {
        setTitleColor(newTitleColor);
        if (isInflated()) {
            updateView();
        }
        return this;
    }


    @Override
    public View inflateView(LayoutInflater li) {
        View v = li.inflate(R.layout.cell_title_subtitle, null);
        ButterKnife.inject(this, v);
        v.setTag(this);
        setCellView(v);
        return v;
    }


    @Override
    protected void prepareActionHandler() {
        // A tap anywhere on the row goes to actionHandler.
        cellView.setOnClickListener(actionHandler);
    }

    @Override
    public void updateView() {
        super.updateView();

        // Must follow inflateView, since the injected views are null until then.
        TitleSubtitleEntity ett = (TitleSubtitleEntity) item.getEntity();
        mTxtviewTitle.setText(ett.getTitle());
        mTxtviewSubtitle.setText(ett.getSubtitle());
        // A colour applies only once set, and nothing resets it to null, so the layout's own
        // colour cannot come back.
        if (mTitleColor != null) mTxtviewTitle.setTextColor(mTitleColor);
        if (mSubtitleColor != null) mTxtviewSubtitle.setTextColor(mSubtitleColor);

        if (ett.isIndicatorVisible()) {
            mImgviewIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's space in the layout rather than removing it.
            mImgviewIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
