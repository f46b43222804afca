/*
 * Runs one TTURLRequest on a shared thread pool with the Google HTTP client and reports the
 * outcome to the request's delegates. load queues a task that builds and executes the HTTP request
 * and passes a body with a status from 200 through 309 to the request's response object. It then
 * calls the finish or failure callbacks. Whatever happens, the task then removes this loader from
 * its TRRequestQueue and asks the queue to load the next request. As request and response
 * interceptor, the loader copies cookies between Android's CookieManager and the HTTP headers.
 * requestCancel may run on another thread and is checked before and after the network call.
 */
package framework.network.base;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseInterceptor;

import framework.utils.TRMiscUtils;
import framework.utils.TRStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public class TRRequestLoader implements HttpResponseInterceptor, HttpExecuteInterceptor {
  private static final String LOG_TAG = TRRequestLoader.class.getSimpleName();
  private static boolean DEBUG = true;

  private static final int CORE_POOL_SIZE = 1;
  private static final int MAXIMUM_POOL_SIZE = 20;
  /**
   * Idle threads above the single core thread end after 1 second, the unit being given where the
   * executor is built.
   */
  private static final int KEEP_ALIVE = 1;
  private static final ThreadFactory sThreadFactory = new ThreadFactory() {
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, "TTURLRequestLoader #" + mCount.getAndIncrement());
    }
  };
  /**
   * ThreadPoolExecutor adds threads beyond the core one only when this 11-slot queue is full: with
   * one task running and 11 waiting, a 13th task starts a second thread, up to 20. With 20 running
   * and 11 queued, execute throws RejectedExecutionException under the default policy.
   */
  private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
      10 + 1);
  private TRRequestQueue mRequestQueue;
  private TTURLRequest mRequest;

  // HTTP CONNECTION THREAD CONFIG
  public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
      MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

  private String mKey = null;
  private String mUrlPath = null;
  /**
   * Written by requestCancel on the caller's thread and read by the pool thread in _doRequest,
   * hence volatile.
   */
  private volatile boolean mCanceled = false;
  /**
   * Makes _networkRequestStopped report to TTGlobalNetwork once, even when a cancel and the end of
   * the request race.
   */
  private final AtomicBoolean mNetworkStopped = new AtomicBoolean(false);

  public TRRequestLoader(TTURLRequest request, TRRequestQueue requestQueue) {
    mUrlPath = request.getUrlPath();
    mRequestQueue = requestQueue;
    mKey = request.getKey();
    mRequest = request;
  }

  /**
   * Changes only the host that intercept compares against and the text of toString, not the URL
   * the request is built from.
   */
  public void setUrlPath(String urlPath) {
    this.mUrlPath = urlPath;
  }

  public String getUrlPath() {
    return mUrlPath;
  }

  public String getKey() {
    return mKey;
  }

  static final HostnameVerifier DO_NOT_VERIFY = new X509HostnameVerifier() {
    @Override
    public boolean verify(String host, SSLSession session) {
      return true;
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts)
        throws SSLException {
    }

    @Override
    public void verify(String host, X509Certificate cert) throws SSLException {
    }

    @Override
    public void verify(String host, SSLSocket ssl) throws IOException {
    }
  };

  // Installs a default SSL socket factory that validates certificates with the platform trust store
  private static void initSslContext() {
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      sc.init(null, null, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the stream in 4096-byte chunks and closes it even when a read fails; null input gives
   * null, which _processResponse then passes on to processResponse.
   */
  public static byte[] _toByteArray(InputStream instream) throws IOException {
    byte[] data = null;
    if (instream == null) {
      return null;
    } else {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = instream.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
        data = out.toByteArray();
      } finally {
        TRMiscUtils.closeQuietly(instream);
      }

      return data;
    }
  }

  private void _connectToURL() {
    Log.e(LOG_TAG, "_connectToURL");
    // Balanced by _networkRequestStopped, which runs on completion, failure or cancel.
    TTGlobalNetwork.TTNetworkRequestStarted();
    if (mRequest != null) {
      if( DEBUG ) Log.e(LOG_TAG, "load:" + mRequest.getUrlPath());
      Runnable runnable = new Runnable() {
        public void run() {
          Log.e(LOG_TAG, "Runnable -> run");
          try {
            Log.e(LOG_TAG, "_connectToURL: Runnable -> _doRequest");
            _doRequest();
          } catch (Exception e) {
            // Any exception from _doRequest, including the RuntimeException for an unsupported
            // body type, becomes a failure callback after the stop is reported.
            Log.e(LOG_TAG, "_connectToURL -> Exception : " + e.getMessage() + " , " + e.getCause()
                + " , " + e.toString());
            _networkRequestStopped();
            _notifyRequestFailed(new TTError(e));
          } finally {
            // Runs after success, failure and cancellation alike, so the queue always moves on.
            mRequestQueue.removeLoader(TRRequestLoader.this);
            mRequestQueue.loadNextInQueue();
          }
        }
      };
      Log.e(LOG_TAG, "THREAD -> execute()");
      THREAD_POOL_EXECUTOR.execute(runnable);
    }
  }

  private void _doRequest() throws IOException {
    Log.e(LOG_TAG, "_doRequest");
    // A request cancelled while waiting in the pool is dropped before any connection is made;
    // requestCancel has already told the delegates.
    if (mCanceled) {
      if( DEBUG ) Log.e(LOG_TAG, "Request\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4(1)");
      return;
    }

    HttpRequest req = mRequest.buildRequest(mRequestQueue.getHttpRequestFactory());
    // Ten-second connect and read limits, one retry and followed redirects; registering this
    // loader as both interceptors applies cookie handling to every attempt.
    req.setConnectTimeout(10000);
    req.setNumberOfRetries(1);
    req.setReadTimeout(10000);
    req.setFollowRedirects(true);

    req.setInterceptor(this);
    req.setResponseInterceptor(this);

    Log.e(LOG_TAG, "req.execute ===> data send  ====> ");
    long s = System.currentTimeMillis();
    HttpResponse response = req.execute();
    Log.e(LOG_TAG, "response start <================ ");
    long f = System.currentTimeMillis();
    Log.e(LOG_TAG, "spended time = "+(f-s)+" ms" );

    // A cancel that lands during execute discards the response without any further callback.
    if (mCanceled) {
      Log.e(LOG_TAG, "Request\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4(3)");
      try {
        response.disconnect();
      } catch (IOException e) {
        Log.e(LOG_TAG, "disconnect: " + e.toString());
      }
      return;
    }

    _networkRequestStopped();

    int responseCode = response.getStatusCode();
    if(DEBUG) Log.e(LOG_TAG, "Response code =  "+responseCode);

    // For example, 204 goes to the body handler, 404 becomes TT_HTTP_STATUS_404, and 500 becomes
    // TT_HTTP_STATUS_UNKNOWN with the message "500".
    if ((responseCode >= 200 && responseCode < 310) ||
        responseCode == 304) {

      InputStream is = response.getContent();
      TTError error;
      Log.e(LOG_TAG, "*****  TRRequestLoader : _processResponse (1) ");
      // With no response object the body is still read into bytes, and the request succeeds
      // because _processResponse returns null.
      if (mRequest.getResponse() != null && mRequest.getResponse().isPreferResponseAsStream()) {
        error = _processResponse(is);
      } else {
        error = _processResponse(_toByteArray(is));
      }

      if (error != null) {
        Log.e(LOG_TAG, "*****  TRRequestLoader : _notifyRequestFailed (2) ");
        _notifyRequestFailed(error);
      } else {
        Log.e(LOG_TAG, "*****  TRRequestLoader : _notifyRequestLoaded (2) ");
        _notifyRequestLoaded(new Date());
      }
    } else {
      Log.e(LOG_TAG, "error");
      TTError error = null;
      if( responseCode == 404) {
        error = new TTError("TT_HTTP_STATUS_404");
        error.setMessage("404");
      } else {
        error = new TTError("TT_HTTP_STATUS_UNKNOWN");
        error.setMessage("" + responseCode);
      }
      Log.e(LOG_TAG, "*****  TRRequestLoader : _notifyRequestFailed (2) ");
      _notifyRequestFailed(error);
    }
  }

  public void load() {
    Log.e(LOG_TAG, "load");
    _connectToURL();
  }

  /**
   * Cancels this loader's request if it has not been cancelled yet.
   *
   * @return true if the request was cancelled and its delegates were notified.
   */
  boolean requestCancel() {
    boolean cancelCalled = false;

    if(DEBUG) Log.e(LOG_TAG, "request cancel:" + mRequest.getUrlPath());

    // A second call returns false at once. A call on a request that is already marked cancelled
    // also returns false and sends no callbacks.
    if (!mCanceled) {
      mCanceled = true;
    } else {
      return false;
    }

    if (mRequest.isCanceled() == false) {
      mRequest.updateCanceled();

      for (ITTURLRequestDelegate delegate : mRequest.getDelegates()) {
        delegate.requestDidCancelLoad(mRequest);
      }

      mCanceled = true;
      cancelCalled = true;
      _networkRequestStopped();
    }

    return cancelCalled;
  }

  private void _networkRequestStopped() {
    if (mNetworkStopped.compareAndSet(false, true)) {
      TTGlobalNetwork.TTNetworkRequestStopped();
    }
  }

  private TTError _processResponse(Object data) {
    Log.e(LOG_TAG, "_processResponse");
    if (mRequest.getResponse() != null) {
      TTError error = null;
      // Null, byte arrays, bitmaps and files go to processResponse and streams to
      // processResponseStream; any other type throws.
      if (data == null || data instanceof byte[] || data instanceof Bitmap || data instanceof File) {
        Log.e(LOG_TAG, "Bitmap || File || byte[] type");
        error = mRequest.getResponse().processResponse(data, mRequest);
      } else if (data instanceof InputStream) {
        Log.e(LOG_TAG, "InputStream type");
        error = mRequest.getResponse().processResponseStream((InputStream) data, mRequest);
      } else {
        throw new RuntimeException("Unsupported data type:" + data.getClass().getName());
      }

      if (error != null) {
        return error;
      }
    }

    return null;
  }

  /**
   * Sends a @failed@ callback to the delegates.
   *
   * @param error The error object to send to the delegates.
   */
  public void _notifyRequestFailed(TTError error) {
    Log.e(LOG_TAG, "_notifyRequestFailed");
    // Loading is cleared before the callbacks, so delegates see the request as finished.
    mRequest.setLoading(false);

    for (ITTURLRequestDelegate delegate : mRequest.getDelegates()) {
      delegate.requestDidFailWithError(mRequest, error);
    }
  }

  /**
   * Sends a @loaded@ callback to the delegates.
   *
   * @param cacheDate The load time; not passed on to the delegates.
   */
  public void _notifyRequestLoaded(Date cacheDate) {
    Log.e(LOG_TAG, "_notifyRequestLoaded");
    mRequest.setLoading(false);

    for (ITTURLRequestDelegate delegate : mRequest.getDelegates()) {
      delegate.requestDidFinishLoad(mRequest);
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "<" + this.getUrlPath() + ">";
  }

  @Override
  public void interceptResponse(HttpResponse response) throws IOException {
    // Cookies are stored under the host of the URL that produced this response, not under the full
    // URL.
    String domain = response.getRequest().getUrl().getHost();
    if(DEBUG) Log.e(LOG_TAG, "INTERCEPT HttpResponse:" + response.getRequest().getUrl());

    CookieManager cookieManager = CookieManager.getInstance();
    if (cookieManager != null) {
      List<String> values = response.getHeaders().getHeaderStringValues("Set-Cookie");
      if (values != null) {
        CookieSyncManager syncManager = CookieSyncManager.getInstance();

        for (int i = 0; i < values.size(); i++) {
          Log.e(LOG_TAG, "INTERCEPT - SET-COOKIE="+domain);
          cookieManager.setCookie(domain, values.get(i));
        }

        // One sync after all Set-Cookie values are stored.
        syncManager.sync();
      }
    }

  }

  @Override
  public void intercept(HttpRequest request) throws IOException {
      if(DEBUG) Log.e(LOG_TAG, "INTERCEPT HttpRequest : " + request.getUrl());
      // Looks up cookies by request.getUrl(), so every attempt sends the cookies of the URL it
      // is sent to.
      String cookie = _getCookieForUrl(request.getUrl().build());
      if (TRStringUtils.hasText(cookie)) {
          if(DEBUG) Log.e(LOG_TAG, "========= ADD REQUEST Cookie");
          request.getHeaders().setCookie(cookie);
      } else if (!request.getUrl().getHost().equals(new GenericUrl(this.getUrlPath()).getHost())) {
          request.getHeaders().setCookie(null);
      }
  }

  /**
   * Throws when CookieManager gives null; the result may be null or empty when the URL has no
   * cookies, which intercept checks with hasText.
   */
  private String _getCookieForUrl(String url) {
    String cookie = null;

    CookieManager cookieManager = CookieManager.getInstance();
    if (cookieManager == null) {
      throw new RuntimeException("Cookie Manager is null");
    }

    cookie = cookieManager.getCookie(url);
    return cookie;
  }

}
