/*
 * Receives a list dialog click as a row position plus a typed value.
 */
package framework.ui.dialog;

public interface TRListDialogClickListener<T> {
    public void onClick(int position, T adapter);
}
