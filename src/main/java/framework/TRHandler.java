/*
 * Declares a Handler subclass that adds nothing to Handler itself.
 */
package framework;

import android.os.Handler;

public class TRHandler extends Handler {
}
