/*
 * Stand-in for the outside class org.videolan.vlc.util.WeakHandler, which no package registry
 * serves. Written from its callers in this app; it is not a copy of the original.
 */
package org.videolan.vlc.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so pending messages do not keep a finished activity or
 * fragment alive. Subclasses override handleMessage and check getOwner() for null.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    /**
     * Binds to the calling thread's Looper, as Handler() does; callers create it on the main
     * thread.
     */
    public WeakHandler(T owner) {
        mOwner = new WeakReference<T>(owner);
    }

    /**
     * Null once the owner has been garbage collected.
     */
    public T getOwner() {
        return mOwner.get();
    }
}
