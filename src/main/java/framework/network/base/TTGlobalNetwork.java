/*
 * Keeps a process-wide count of running network requests under the class lock, clamping at zero so
 * an unmatched stop leaves 0.
 */
package framework.network.base;

public class TTGlobalNetwork {
    private static int mNetworkTaskCount = 0;
    
    public static synchronized void TTNetworkRequestStarted() {
        if (0 == mNetworkTaskCount) {
        }
        mNetworkTaskCount ++;
    }
    
    public static synchronized void TTNetworkRequestStopped() {
        mNetworkTaskCount --;
        mNetworkTaskCount = Math.max(0, mNetworkTaskCount);
        if (0 == mNetworkTaskCount) {
        }
    }
}
