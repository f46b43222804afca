/*
 * Handles the body of a successful response; TRRequestLoader asks isPreferResponseAsStream to
 * choose between the two process methods and treats a non-null TTError as failure.
 */
package framework.network.base;

import java.io.InputStream;

public interface ITTURLResponse {
	boolean isPreferResponseAsStream();
	TTError processResponse(Object data, TTURLRequest request);
	TTError processResponseStream(InputStream input, TTURLRequest request);
}
