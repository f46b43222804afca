/*
 * Exposes a single integer id naming a message resource.
 */
package framework.ui.dialog;

public interface TRMessageResource {
    int getMessageResourceId();
}
