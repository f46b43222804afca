/*
 * Renders the footer row of a paged list. inflateView builds the footer layout and keeps its text
 * and progress views, then setItem configures those views from a TRMoreLoadListItem. inflateView
 * must therefore run first.
 */
package framework;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrinor.blacksys.R;

import framework.network.model.TRListCell;

public class TRMoreLoadCell extends TRListCell {

	TextView txtviewMore;
	ProgressBar progressBar;

	@Override
	public View inflateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.framework_list_footer_more_load, null);
		txtviewMore = (TextView) view.findViewById(R.id.txtview_more);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		view.setTag(this);
		return view;
	}

	@Override
	public void setItem(TRListItem item) {
		this.item = item;
		TRMoreLoadListItem moreItem = (TRMoreLoadListItem) item;
		// With this flag fixed to true, both views are hidden for every item. The cast above still
		// throws ClassCastException for any other item type.
		boolean forceHidden = true;
		if(forceHidden) {
			progressBar.setVisibility(View.GONE);
			txtviewMore.setVisibility(View.GONE);
		}
		else if (moreItem.isLoading()) {
			txtviewMore.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			txtviewMore.setText(R.string.msg_loading);
		} else {
			progressBar.setVisibility(View.GONE);
			txtviewMore.setVisibility(View.VISIBLE);
			txtviewMore.setText(R.string.msg_no_more_data);
		}
	}
}
