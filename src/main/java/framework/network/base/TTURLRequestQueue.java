package framework.network.base;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import framework.utils.TRStringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;

/**
 * Queue side of TTRequestLoader (the HttpURLConnection loader). The loader only reads the
 * response; this queue parses it through the loader and sends the loaded/failed callbacks.
 * Loaders are started by whoever creates them, so no loader ever waits here.
 */
public class TTURLRequestQueue {
	private static final String LOG_TAG = TTURLRequestQueue.class.getSimpleName();

	/**
	 * Adds the WebView cookies stored for the URL as the request's Cookie header.
	 */
	public static void setCookiesToHttpUrlConnection(String url, HttpURLConnection conn) {
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return;
		}
		String cookie = cookieManager.getCookie(url);
		if (TRStringUtils.hasText(cookie)) {
			conn.setRequestProperty("Cookie", cookie);
		}
	}

	/**
	 * Called for a 2xx/3xx answer before the body is read. Stores the Set-Cookie values under the
	 * host name, as TRRequestLoader does. Returning false would stop the dispatch; this queue never
	 * does.
	 */
	public boolean loaderDidLoadResponseHook(HttpURLConnection conn, TTRequestLoader loader,
			TTURLRequest request) {
		List<String> values = conn.getHeaderFields().get("Set-Cookie");
		CookieManager cookieManager = CookieManager.getInstance();
		if (values != null && cookieManager != null) {
			String domain = conn.getURL().getHost();
			for (String value : values) {
				cookieManager.setCookie(domain, value);
			}
			CookieSyncManager.getInstance().sync();
		}
		return true;
	}

	/**
	 * The body as an open stream: parsed by every request of the loader, then reported.
	 */
	public void loaderDidLoadResponseInputStream(TTRequestLoader loader, InputStream input) {
		_dispatchResponse(loader, input);
	}

	/**
	 * The body as bytes (null when there was none): parsed, then reported.
	 */
	public void loaderDidLoadResponse(TTRequestLoader loader, byte[] data) {
		_dispatchResponse(loader, data);
	}

	public void loaderDidFailLoadWithError(TTRequestLoader loader, TTError error) {
		Log.e(LOG_TAG, "loaderDidFailLoadWithError : " + loader + " , " + error);
		loader.dispatchError(error);
	}

	/**
	 * The loader's last request was cancelled; its delegates have been told already.
	 */
	public void loaderDidCancel(TTRequestLoader loader, boolean wasLoading) {
		Log.e(LOG_TAG, "loaderDidCancel : " + loader + " , wasLoading = " + wasLoading);
	}

	/**
	 * Called when a loader ends; no loader waits in this queue, so none is started.
	 */
	public void loadNextInQueue() {
		Log.e(LOG_TAG, "loadNextInQueue");
	}

	private void _dispatchResponse(TTRequestLoader loader, Object data) {
		TTError error = (data == null) ? new TTError(TTError.TT_DATA_EMPTY) : loader.processResponse(data);
		if (error != null) {
			loader.dispatchError(error);
		} else {
			loader.dispatchLoaded(new Date());
		}
	}
}
