/*
 * Builds TRError values from a Throwable, an error code or a TTError.
 */
package framework.network;

import framework.network.base.TTError;

public interface TRErrorFactory {
	public TRError getError(Throwable err);
	public TRError getError(String errorCode);
	public TRError getError(TTError err);
}
