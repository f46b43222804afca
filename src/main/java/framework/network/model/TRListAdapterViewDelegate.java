/*
 * Receives the position of a list row about to appear, and can be cancelled.
 */
package framework.network.model;

public interface TRListAdapterViewDelegate {
	public void willAppearAt(int position);
	public void cancel();
}
