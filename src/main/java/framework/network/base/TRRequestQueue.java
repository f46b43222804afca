/*
 * Throttles HTTP loads through one shared queue. sendRequest notifies the request's delegates,
 * then a single-thread scheduled executor builds a TRRequestLoader, records it by request key, and
 * either starts it at once or appends it to the wait list when MAX_CONCURRENT_LOADS are already
 * running. loadNextInQueue moves waiting loaders into the running set up to that cap and, while
 * any remain, schedules itself again after FUSHDELAY. removeLoader frees a slot and the key, and
 * all three collections are guarded by the instance monitor.
 */
package framework.network.base;

import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.UrlEncodedParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TRRequestQueue {
    private static final String LOG_TAG = TRRequestQueue.class.getSimpleName();
    private static boolean DEBUG = true;
    public static final int MAX_CONCURRENT_LOADS = 10;
    /**
     * Delay in milliseconds before loadNextInQueue is retried while loaders are still waiting.
     */
    private static final long FUSHDELAY = 500; //milliseconds
    
    private static TRRequestQueue sQueueInstance = null;
    private String mQueueName;

    /**
     * Holds the latest loader per request key for cancelRequest; a second send with the same key
     * replaces the entry.
     */
    private HashMap<String, TRRequestLoader> mLoadersMap = new HashMap<String, TRRequestLoader>();
    /**
     * Holds the loaders already started; its size is what gets compared with MAX_CONCURRENT_LOADS.
     */
    private HashSet<TRRequestLoader> mLoadingLoadersSet = new HashSet<TRRequestLoader>();
    /**
     * Holds loaders waiting for a free slot, started first in first out from index 0.
     */
    private ArrayList<TRRequestLoader> mLoaderQueue = new ArrayList<TRRequestLoader>();
    
    /**
     * Non-null only while a delayed retry is scheduled, so at most one retry is pending at a time.
     */
    private Runnable mDelayLoadTask = null;
    private ScheduledExecutorService mSerialExecutor = null;

    private final HttpTransport mHttpTransport;
    private final HttpRequestFactory mRequestFactory;

    private TRRequestQueue(String queueName) {
        mQueueName = queueName;
        mHttpTransport = AndroidHttp.newCompatibleTransport();
        // Every request built by this factory parses its response as URL-encoded form data.
        mRequestFactory = mHttpTransport.createRequestFactory(new HttpRequestInitializer() {
            public void initialize(HttpRequest request) {
                request.setParser(new UrlEncodedParser());
            }
        });

    }

    /**
     * Lazily creates the "main" queue on the first call and returns that same instance afterwards.
     */
    public static TRRequestQueue mainQueue() {
        if (sQueueInstance == null) {
            sQueueInstance = new TRRequestQueue("main");
        }
        return sQueueInstance;
    }

    public HttpRequestFactory getHttpRequestFactory() {
        return mRequestFactory;
    }

    public void cancelRequest(TTURLRequest aRequest) {
        if (aRequest != null) {
            TRRequestLoader loader;
            // Only the map lookup is locked; requestCancel runs outside the monitor.
            synchronized (this) {
                loader = mLoadersMap.get(aRequest.getKey());
            }
            if (loader != null) {
                loader.requestCancel();
            }
        }
    }

    public synchronized void removeLoader(TRRequestLoader aLoader) {
        // The identity check keeps an older loader that finishes late from removing a newer loader
        // registered under the same key.
        if (mLoadersMap.get(aLoader.getKey()) == aLoader) {
            mLoadersMap.remove(aLoader.getKey());
        }
        mLoadingLoadersSet.remove(aLoader);
    }

    private ScheduledExecutorService _getSerialExecutor() {
        if (mSerialExecutor == null) {
            synchronized (this) {
                // A single thread, so scheduled sends and retries run one after another.
                mSerialExecutor = Executors.newScheduledThreadPool(1);
            }
        }
        return mSerialExecutor;
    }

    public void loadNextInQueueDelayed() {
        
        synchronized(this) {
            if (mDelayLoadTask == null) {
                mDelayLoadTask = new Runnable() {
                    @Override
                    public void run() {
                        loadNextInQueue();
                    }
                };

                _getSerialExecutor().schedule(mDelayLoadTask, FUSHDELAY, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void loadNextInQueue() {
        synchronized (this) {
            if (DEBUG)
                Log.e(mQueueName, "loadNextInQueue loadingLoadersCount=" + mLoadingLoadersSet.size());

            // Clearing the marker first lets the retry below be scheduled again.
            if (mDelayLoadTask != null) {
                mDelayLoadTask = null;
            }

            // For example, with 8 running and 5 waiting, the loop starts 2, the size test then
            // stops it with 3 left, and those trigger a retry in 500 ms.
            for (int i = 0; (i < MAX_CONCURRENT_LOADS && mLoadingLoadersSet.size() < MAX_CONCURRENT_LOADS && mLoaderQueue.size() > 0); ++i) {
                TRRequestLoader loader = mLoaderQueue.remove(0);
                _executeLoader(loader);
            }

            if (mLoaderQueue.size() > 0) {
                loadNextInQueueDelayed();
            }
        }
    }

    private void _executeLoader(TRRequestLoader aLoader) {
        mLoadingLoadersSet.add(aLoader);

        if (DEBUG)
            Log.e(mQueueName, "INCREASED totalLoading=" + mLoadingLoadersSet.size() + "," + aLoader.getUrlPath());

        // load is called while the queue monitor is still held.
        aLoader.load();
    }

    public synchronized boolean sendRequest(final TTURLRequest request) {
        Log.e(LOG_TAG, "sendRequest");
        
        // Delegates hear that the load started synchronously, before any loader exists.
        for (ITTURLRequestDelegate delegate : request.getDelegates()) {
            delegate.requestDidStartLoad(request);
        }

        Runnable delayRunnable = new Runnable() {
            @Override
            public void run() {
                Log.e(LOG_TAG, "sendRequest: Runnable -> loader.load()");

                synchronized (TRRequestQueue.this) {
                    request.setLoading(true);

                    final TRRequestLoader loader = new TRRequestLoader(request, TRRequestQueue.this);
                    mLoadersMap.put(request.getKey(), loader);

                    // When full, the loader is queued and loadNextInQueue is called, which with no
                    // free slot only schedules the delayed retry.
                    if (mLoadingLoadersSet.size() >= MAX_CONCURRENT_LOADS) {
                        mLoaderQueue.add(loader);
                        loadNextInQueue();
                    } else {
                        mLoadingLoadersSet.add(loader);
                        loader.load();
                    }
                }
            }
        };
        // Even a zero delay moves loader creation onto the executor thread.
        _getSerialExecutor().schedule(delayRunnable, 0, TimeUnit.MILLISECONDS);
        // The result is always false.
        boolean hasData = false;
        return hasData;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
