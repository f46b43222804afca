/*
 * Runs one HTTP download on a shared thread pool on behalf of a group of TTURLRequest objects and
 * reports the outcome to a TTURLRequestQueue. load schedules a worker that builds the call from
 * the first request in requestList, sends any payload, and hands the body to the queue either as
 * bytes or as an open stream. processResponse, dispatchLoaded and dispatchError then fan the
 * outcome out to every request still in the list. cancel removes requests one at a time and aborts
 * the connection only when the list becomes empty. The volatile canceled flag and
 * runningConnection carry that abort across to the worker thread.
 */
package framework.network.base;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.util.ByteArrayBuffer;

public class TTRequestLoader {

	private static final int KEEP_ALIVE = 1;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private final static String LOG_TAG = TTRequestLoader.class.getSimpleName();
    private static boolean DEBUG = true;
    
    /**
     * Worker threads are named with a counter starting at 1, e.g. "TTURLRequestLoader #1", then
     * "#2".
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "TTURLRequestLoader #" + mCount.getAndIncrement());
        }
    };

    /**
     * Holds at most 11 waiting tasks. With a core size of 1, ThreadPoolExecutor queues new work
     * here first and starts extra threads, up to MAXIMUM_POOL_SIZE, only once this queue is full.
     * With 20 busy threads and 11 queued tasks, execute throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(10 + 1);

    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor( 1, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                    TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

	private TTURLRequestQueue requestQueue;

	/* !
	 @abstract 다운로드할 URL
	 @property urlPath
	 */
	private String urlPath = null;

	/* !
	 @abstract Resonse가 파일일경우, Caching을 하므로 해당 컨텐츠를 찾을수 있는 키
	 @property cacheKey
	 */
	private String cacheKey = null;

	/* !
	 @abstract 다운로드 취소 여부
	 @property canceled
	 */
	private volatile boolean canceled = false;

	/* !
	 @abstract 요청된 TTURLRequest 리스트
	 @property requestList
	 */
	private ArrayList<TTURLRequest> requestList;

	protected HttpUriRequest runningRequest;

	/**
	 * The worker thread sets this and cancel reads it from the caller's thread; volatile so cancel
	 * sees the current connection and can disconnect it.
	 */
	private volatile HttpURLConnection runningConnection;

	/**
	 * urlPath and cacheKey come from the first request. Requests added later with addRequest share
	 * this download, but only the request at index 0 is used to build the HTTP call.
	 */
	public TTRequestLoader(TTURLRequest aRequest, TTURLRequestQueue queue) {
		requestList = new ArrayList<TTURLRequest>();
		urlPath = aRequest.getUrlPath();
		requestQueue = queue;
		cacheKey = aRequest.getKey();
		addRequest(aRequest);
	}

	public void setUrlPath(String aUrlPath) {
		urlPath = aUrlPath;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setCacheKey(String aCacheKey) {
		cacheKey = aCacheKey;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public ArrayList<TTURLRequest> getRequestList() {
		return requestList;
	}

	/**
	 * Copies until read returns -1 and returns the number of bytes written; the worker uses that
	 * count to tell whether a POST sent any body. Neither stream is closed here.
	 */
	private long copyStream(InputStream input, OutputStream output, byte[] buffer) throws IOException {
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

	HttpURLConnection _openUrlConnection(String urlParam) {
		try {
			URL url = new URL(urlParam);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			return conn;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the whole stream into memory and closes it in finally, even when reading fails; a null
	 * stream gives null. contentLength only sizes the first buffer: a negative value, which
	 * HttpURLConnection reports for an unknown length, starts at 4096 bytes, and the buffer grows
	 * as data arrives.
	 */
	public static byte[] _toByteArray(InputStream instream, int contentLength) throws IOException {
		byte[] content = null;

		try {
			if (instream == null) {
				return null;
			}

			if (contentLength > Integer.MAX_VALUE) {
				throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
			}
			int capacity;
			if (contentLength < 0) {
				capacity = 4096;
			} else {
				capacity = contentLength;
			}

			ByteArrayBuffer buffer = new ByteArrayBuffer((int) capacity);
			byte[] tmp = new byte[4096];
			int l;

			while ((l = instream.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}

			content = buffer.toByteArray();

		} finally {
			if (instream != null) {
				instream.close();
			}
		}

		return content;
	}

	/**
	 * Each verify overload forwards to SSLSocketFactory's browser-compatible verifier and returns
	 * or throws whatever that verifier does.
	 */
	static final HostnameVerifier DO_NOT_VERIFY = new X509HostnameVerifier() {

		private final X509HostnameVerifier delegate = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

		public void verify(String host, SSLSocket socket) throws IOException {
			delegate.verify(host, socket);
		}

		public void verify(String host, X509Certificate cert) throws SSLException {
			delegate.verify(host, cert);
		}

		public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
			delegate.verify(host, cns, subjectAlts);
		}

		public boolean verify(String host, SSLSession session) {
			return delegate.verify(host, session);
		}
	};

	private void connectToURL() {
		TTGlobalNetwork.TTNetworkRequestStarted();
		final TTURLRequest aRequest;
		// Only the first request drives the download; with an empty list no worker is scheduled.
		if (requestList.size() >= 1) {
			aRequest = requestList.get(0);
		} else {
			aRequest = null;
		}

		final TTURLRequestQueue requestQueue = this.requestQueue;

		if (aRequest != null) {
			if (DEBUG) {
				Log.e(LOG_TAG, "load:" + aRequest.getUrlPath());
			}

			final TTURLRequest finalRequest = aRequest;
			Runnable worker = new Runnable() {

				public void run() {
					Log.e(LOG_TAG, "Runnable -> run");
					HttpURLConnection urlConn = null;
					if (DEBUG) {
						Log.e(LOG_TAG, "load in thread:" + finalRequest.getUrlPath());
					}
					try {
						// Cancellation is checked at three points: before building the request,
						// after unwrapRequest, and after connect. Each early return still runs the
						// finally block, which disconnects and starts the next queued loader.
						if (canceled) {
							if (DEBUG) {
								Log.w(LOG_TAG, "Request가 취소되었습니다(1)");}

							return;
						}

						// Stored in the field so cancel can abort it from another thread.
						runningRequest = finalRequest.unwrapRequest();

						if (canceled) {
							if (DEBUG) {
								Log.w(LOG_TAG, "Request가 취소되었습니다(2)");
							}
							runningRequest.abort();
							return;
						}

						urlConn = _openUrlConnection(finalRequest.getUrlPath());
						// Published before any network I/O, so a cancel that arrives during the
						// upload or the connect can disconnect it.
						runningConnection = urlConn;
						urlConn.setConnectTimeout(10000);

						// 쿠키 추가
						TTURLRequestQueue.setCookiesToHttpUrlConnection(finalRequest.getUrlPath(), urlConn);
						
						String httpMethod = finalRequest.getHttpMethodString();
						urlConn.setRequestMethod(httpMethod);
						// Only POST enables output. The Content-Type headers below must be set
						// before getOutputStream, because that call opens the connection and
						// request properties cannot be changed afterwards.
						urlConn.setDoOutput("POST".equals(httpMethod));
						HttpEntity payload = finalRequest.getPayload();
						long payloadCnt = 0;
						if (payload != null) {							
							urlConn.setRequestProperty("Content-Type", payload.getContentType().getValue());
							InputStream payloadIn = payload.getContent();
							try {
								payloadCnt = copyStream(payloadIn, urlConn.getOutputStream(), new byte[4096]);
							} finally {
								payloadIn.close();
							}
						} else {
							urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						}
						// A POST with a missing or empty payload still writes a small form body,
						// so every POST sends a non-empty body.
						if(payloadCnt == 0 && "POST".equals(httpMethod)) {
							urlConn.getOutputStream().write(new String("____dummy=____dummy").getBytes());
						}
						urlConn.connect();

						if (canceled) {
							Log.w(LOG_TAG, "Request가 취소되었습니다(3)");
							runningRequest.abort();
							return;
						} else {
							TTGlobalNetwork.TTNetworkRequestStopped();
							if (DEBUG) {
								Log.e(LOG_TAG, "Response = " + urlConn.getResponseCode());
							}
							
							// Codes 200 through 309, e.g. 204 or 302, take the success path. A 404
							// becomes TT_HTTP_STATUS_404, and any other code becomes
							// TT_HTTP_STATUS_UNKNOWN with the numeric code as its message.
							if ((urlConn.getResponseCode() >= 200 && urlConn.getResponseCode() < 310) || urlConn.getResponseCode() == 304) {

								// The queue can veto the response. On false nothing is delivered,
								// and the finally block still disconnects and moves the queue on.
								if (!requestQueue.loaderDidLoadResponseHook(urlConn, TTRequestLoader.this, finalRequest)) {
									if (DEBUG) {
										Log.e(LOG_TAG, "loaderDidLoadResponseHook fail:" + finalRequest.getUrlPath());
									}
									return;
								}

								// 성공했을경우
								InputStream is = urlConn.getInputStream();
								// The request's response object picks the form: either the open
								// stream goes to the queue, or the body is read fully, with the
								// buffer sized from Content-Length.
								if (finalRequest.getResponse().isPreferResponseAsStream()) {
									requestQueue.loaderDidLoadResponseInputStream(TTRequestLoader.this, urlConn.getInputStream());

								} else {

									byte[] responseBytes = _toByteArray(is, urlConn.getContentLength());
									requestQueue.loaderDidLoadResponse(TTRequestLoader.this, responseBytes);
									
								}
					
							} else {
								TTError error;
								// TODO: 더 상세한 에러 처리를 위해서는 response code를 error code로 변경
								if (urlConn.getResponseCode() == 404) {
									error = new TTError("TT_HTTP_STATUS_404");
									error.setMessage("404");
								} else {
									error = new TTError("TT_HTTP_STATUS_UNKNOWN");
									error.setMessage(urlConn.getResponseCode() + "");
								}

								requestQueue.loaderDidFailLoadWithError(TTRequestLoader.this, error);
							}

						}
					} catch (Exception e) {
						// Any exception along the way, from opening the URL to reading the body,
						// is reported to the queue as a TTError that wraps it.
						e.printStackTrace();
						TTGlobalNetwork.TTNetworkRequestStopped();
						requestQueue.loaderDidFailLoadWithError(TTRequestLoader.this, new TTError(e));
					}

					finally {
						// Runs on every exit from the worker, including the cancel and veto
						// returns, so each scheduled worker disconnects and calls loadNextInQueue.
						if (urlConn != null) {
							urlConn.disconnect();
						}

						requestQueue.loadNextInQueue();
					}
				}
			};
			
			THREAD_POOL_EXECUTOR.execute(worker);
		}
	}

	public void removeRequest(TTURLRequest aRequest) {
		requestList.remove(aRequest);
	}

	public void addRequest(TTURLRequest request) {
		if (DEBUG) {
			Log.e(LOG_TAG, requestList.size() + 1 + "개 Add existing request:" + request.getUrlPath());
		}
		requestList.add(request);
	}

	public void load() {
		connectToURL();
	}

	/**
	 * Removes one request and notifies only that request's delegates through requestDidCancelLoad.
	 * If that leaves the list empty, the whole download stops: canceled is raised for the worker,
	 * the request is aborted, the connection is disconnected and the queue is told through
	 * loaderDidCancel. Returns true while other requests still share the download and false once
	 * it has been aborted. Example: with two requests, the first call returns true and the second
	 * returns false.
	 */
	public boolean cancel(TTURLRequest request) {
		boolean willCancel = true;
		if (DEBUG) {
			Log.e(LOG_TAG, "request cancel:" + request.getUrlPath());
		}

		int requestIndex = requestList.indexOf(request);

		// 리스트에 요청이 있으면,
		if (requestIndex >= 0) {
			request.setLoading(false);

			// 1. 델리게이트에 통지
			for (final ITTURLRequestDelegate aTTURLRequestDelegate : request.getDelegates()) {
				aTTURLRequestDelegate.requestDidCancelLoad(request);
			}

			requestList.remove(requestIndex);
		}

		if (requestList.size() == 0) {
			if (DEBUG) {
				Log.e(LOG_TAG, "request abort all");
			}
			canceled = true;
			try {
				if (runningRequest != null) {
					runningRequest.abort();
				}
				HttpURLConnection conn = runningConnection;
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the request was in the list, its loading flag was cleared above, so false is
			// passed here.
			requestQueue.loaderDidCancel(this, request.isLoading());
			TTGlobalNetwork.TTNetworkRequestStopped();
			willCancel = false;
		}
		return willCancel;
	}

	/**
	 * Each request in the list that has a response object parses the same data. The first non-null
	 * error is returned at once, and later requests are not processed. byte[], Bitmap and File go
	 * to processResponse, an InputStream goes to processResponseStream, and any other type throws.
	 */
	public TTError processResponse(Object data) {
		Log.e(LOG_TAG, "TRRequestLoader : processResponse");
		TTError result = null;
		for (TTURLRequest currentRequest : requestList) {
			if (currentRequest.getResponse() == null) {
				continue;
			}
			
			if (data instanceof byte[] ||data instanceof Bitmap || data instanceof File) {
				result = currentRequest.getResponse().processResponse(data, currentRequest);
			} else if (data instanceof InputStream) {
				result = currentRequest.getResponse().processResponseStream((InputStream) data, currentRequest);
			} else {
				throw new RuntimeException("Unsupported data type:" + data.getClass().getName());
			}

			if (result != null) {
				return result;
			}
		}

		return result;
	}

	/**
	 * Clears each request's loading flag and reports the same error to all of its delegates;
	 * dispatchLoaded does the same with the timestamp and requestDidFinishLoad.
	 */
	public void dispatchError(TTError error) {
		Log.e(LOG_TAG, "dispatchError");
		for (final TTURLRequest currentRequest : requestList) {
			currentRequest.setLoading(false);
			for (final ITTURLRequestDelegate aTTURLRequestDelegate : currentRequest.getDelegates()) {
				aTTURLRequestDelegate.requestDidFailWithError(currentRequest, error);
			}
		}
	}

	public void dispatchLoaded(Date timeStamp) {
		Log.e(LOG_TAG, "dispatchLoaded");
		for (final TTURLRequest currentRequest : requestList) {
			currentRequest.setTimestamp(timeStamp);
			currentRequest.setLoading(false);
			for (final ITTURLRequestDelegate aTTURLRequestDelegate : currentRequest.getDelegates()) {
				aTTURLRequestDelegate.requestDidFinishLoad(currentRequest);
			}
		}
	}

	/**
	 * Leaves the list empty, so the last inner call aborts the download. On an already empty list
	 * nothing happens.
	 */
	public void cancel() {
		// cancel(request) removes from requestList, so iterate over a copy
		for (TTURLRequest currentRequest : new ArrayList<TTURLRequest>(requestList)) {
			cancel(currentRequest);
		}
	}

	public String toString() {

		return this.getClass().getSimpleName() + "<" + getUrlPath() + ">";
	}
}
