/*
 * Binds the title text, list and progress overlay fields of TRListDialogFragment to views found in
 * source, and sends clicks on the close button to onClickCloseButton.
 */
package framework.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinor.blacksys.R;

public class TRListDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TRListDialogFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field or method for
    // that failure message.
    view = finder.findRequiredView(source, R.id.txtview_windowTitle, "field 'mTxtviewWindowTitle'");
    target.mTxtviewWindowTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_progressbarOverlay, "field 'mLayoutProgressOverlay'");
    target.mLayoutProgressOverlay = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.bt_close, "method 'onClickCloseButton'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickCloseButton();
        }
      }
    );
  }

  /**
   * Nulls only the three view fields; the close button keeps its click listener.
   */
  public static void reset(TRListDialogFragment target) {
    target.mTxtviewWindowTitle = null;
    target.mListView = null;
    target.mLayoutProgressOverlay = null;
  }
}
