package framework.ui.dialog;

import framework.entity.TREntity;
import framework.network.model.TRSimpleListAdapter;

/**
 * ListDialogFragment계열 컴포넌트에서 표시할 List Adapter를 갖고 있을 interface
 */
public interface TRListAdapterProvider<T extends TREntity> {

    /**
     * Called when TRListDialogFragment builds its list. The returned adapter is bound to the list
     * view.
     */
    public TRSimpleListAdapter<T> getListAdapter();

}
