package framework.network.model;

import android.view.View;
import android.widget.AdapterView;

/**
 * One click dispatcher per screen: row clicks from the ListView and view clicks from the cells.
 * The clicked view carries its cell as its tag. Subclasses implement onClick and onItemClick.
 */
public abstract class TRListActionHandler implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Long clicks are not handled here: false leaves the long press unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
