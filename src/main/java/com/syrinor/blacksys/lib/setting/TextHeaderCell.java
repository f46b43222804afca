/*
 * Shows one line of header text for a settings section, keeping the text in a TextHeaderEntity
 * held by a TRListItem. create attaches that item at once, so the text getter and setter work
 * before any view exists. inflateView builds and binds the layout, and updateView copies the
 * entity's text into it. setHeaderText changes only the entity until the next updateView.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.TextHeaderEntity;

import framework.TRListItem;
import framework.utils.TRStringUtils;

public class TextHeaderCell extends TRSettingCell implements Section.HeaderCell{

    private static final String LOG_TAG = TextHeaderCell.class.getSimpleName();

    // UI MEMBERS
    @InjectView(R.id.txtview_headerTitle)
    TextView mTxtviewTitle;

    /** STATIC METHODS */
    public static TextHeaderCell create(String headerText){
        TextHeaderCell cell = new TextHeaderCell();
        TextHeaderEntity entity = new TextHeaderEntity(headerText);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        return cell;
    }

    /** METHODS */
    public TextHeaderCell setHeaderText(String headerText){
        // Throws unless an item holding an entity was attached, as create does.
        if(item == null || item.getEntity() == null){
            throw new RuntimeException("not prepared");
        }

        TextHeaderEntity e = (TextHeaderEntity) item.getEntity();
        e.setText(headerText);
        return this;
    }

    public String getHeaderText() {
        if(item == null || item.getEntity() == null){
            throw new RuntimeException("not prepared");
        }

        TextHeaderEntity e = (TextHeaderEntity) item.getEntity();
        return e.getText();
    }


    @Override
    public View inflateView(LayoutInflater li) {
        View v = li.inflate(R.layout.cell_section_textheader, null);
        // Binding has to come first, since updateView writes to mTxtviewTitle.
        ButterKnife.inject(this, v);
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

        TextHeaderEntity ett = (TextHeaderEntity) item.getEntity();
        mTxtviewTitle.setText(ett.getText());

        if(TRStringUtils.hasText(ett.getText())){
            cellView.setVisibility(View.VISIBLE);
        }else{
            // Unlike the footer cell's GONE, INVISIBLE keeps the empty header's space in the
            // layout.
            cellView.setVisibility(View.INVISIBLE);
        }

    }
}
