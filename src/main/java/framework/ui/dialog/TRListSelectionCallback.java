package framework.ui.dialog;

/**
 * Empty marker interface with no methods declared.
 */
public interface TRListSelectionCallback {}
