/*
 * Shows a value text with an optional icon, both read from a ValueEntity on the cell's item;
 * inflateView finds the two views by id and tags the view with the cell, and updateView fills them
 * in.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.ValueEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import framework.network.model.TRListCell;

public class ValueCell extends TRListCell {

    private static final String LOG_TAG = ValueCell.class.getSimpleName();


    private TextView mTxtviewValue;
    private ImageView mImgviewIcon;
    private DisplayImageOptions mCamImageDisplayOptions;


    @Override
    public View inflateView(LayoutInflater li) {
        View v = li.inflate(R.layout.cell_value, null);

        // Plain findViewById lookups, so a missing id leaves the field null rather than failing
        // here.
        mTxtviewValue = (TextView) v.findViewById(R.id.txtview_value);
        mImgviewIcon = (ImageView) v.findViewById(R.id.imgview_icon);
        v.setTag(this);
        setCellView(v);
        return v;
    }

    @Override
    protected void prepareActionHandler() {

    }

    @Override
    public void updateView() {
        super.updateView();
        ValueEntity ett = (ValueEntity) item.getEntity();
        mTxtviewValue.setText(ett.getValue());

        // An icon id above zero is shown; zero or below hides the icon with GONE so it takes no
        // space.
        if(ett.getIconResourceId() > 0){
            mImgviewIcon.setImageResource(ett.getIconResourceId());
            mImgviewIcon.setVisibility(View.VISIBLE);
        }else{
            mImgviewIcon.setVisibility(View.GONE);
        }
    }

}
