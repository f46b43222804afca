/*
 * Shows one line of footer text for a settings section, keeping the text in a TextFooterEntity
 * held by a TRListItem. create attaches that item at once, so getFooterText and setFooterText work
 * before any view exists. inflateView builds and binds the layout, and updateView copies the
 * entity's text into it. setFooterText alone changes only the entity, so the screen shows new text
 * only after the next updateView.
 */
package com.syrinor.blacksys.lib.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.domain.entity.TextFooterEntity;
import com.syrinor.blacksys.lib.domain.entity.TextHeaderEntity;

import framework.TRListItem;
import framework.utils.TRStringUtils;

public class TextFooterCell extends TRSettingCell implements Section.FooterCell{

    private static final String LOG_TAG = TextFooterCell.class.getSimpleName();

    // UI MEMBERS
    @InjectView(R.id.txtview_footerTitle)
    TextView mTxtviewFooter;

    /** STATIC METHODS */
    public static TextFooterCell create(String footerText){
        TextFooterCell cell = new TextFooterCell();
        TextFooterEntity entity = new TextFooterEntity(footerText);
        TRListItem item = new TRListItem();
        item.setEntity(entity);
        cell.setItem(item, false);
        return cell;
    }

    /** METHODS */
    public TextFooterCell setFooterText(String footerText){
        // Throws unless an item holding an entity was attached, as create does.
        if(item == null || item.getEntity() == null){
            throw new RuntimeException("not prepared");
        }

        TextFooterEntity e = (TextFooterEntity) item.getEntity();
        e.setText(footerText);
        return this;
    }

    public String getFooterText() {
        if(item == null || item.getEntity() == null){
            throw new RuntimeException("not prepared");
        }

        TextFooterEntity e = (TextFooterEntity) item.getEntity();
        return e.getText();
    }

    @Override
    public View inflateView(LayoutInflater li) {
        View v = li.inflate(R.layout.cell_section_textfooter, null);
        // Binding has to come first, since updateView writes to mTxtviewFooter.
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

        TextFooterEntity ett = (TextFooterEntity) item.getEntity();
        mTxtviewFooter.setText(ett.getText());

        // Text that fails hasText makes the cell GONE, so an empty footer takes no layout space.
        if(TRStringUtils.hasText(ett.getText())){
            cellView.setVisibility(View.VISIBLE);
        }else{
            cellView.setVisibility(View.GONE);
        }
    }
}
