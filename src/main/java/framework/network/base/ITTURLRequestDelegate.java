/*
 * Lifecycle callbacks for a request; TRRequestLoader calls the finish, cancel and failure methods
 * on each of the request's delegates.
 */
package framework.network.base;

public interface ITTURLRequestDelegate {
	public void requestDidStartLoad(TTURLRequest request);
	public void requestDidFinishLoad(TTURLRequest request);
	public void requestDidCancelLoad(TTURLRequest request);
	public void requestDidFailWithError(TTURLRequest request,TTError error);
}
