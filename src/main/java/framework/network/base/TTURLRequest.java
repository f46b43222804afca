package framework.network.base;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpMediaType;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.MultipartContent;
import com.google.api.client.http.UrlEncodedContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

/**
 * One HTTP request: URL, method, parameters, response parser and delegates. send() hands it to
 * TRRequestQueue.mainQueue(); the loader builds the real request with buildRequest().
 */
public class TTURLRequest {
	/** http method 값: 0 = GET, 1 = POST */
	private static final int HTTP_METHOD_GET = 0;
	private static final int HTTP_METHOD_POST = 1;

	private static final AtomicLong sSerial = new AtomicLong(0);

	/** 요청 url */
	private final String urlPath;
	/** 요청 번호, keeps getKey() distinct per request */
	private final long serial;
	/** 캐시키, may be null */
	private String cacheKey;
	private int httpMethod = HTTP_METHOD_GET;
	private boolean multipart = false;
	/** POST 파라미터; a File value becomes a file part in a multipart request */
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private ITTURLResponse response;
	private final List<ITTURLRequestDelegate> delegates = new ArrayList<ITTURLRequestDelegate>();

	private volatile boolean loading = false;
	private volatile boolean canceled = false;
	private volatile boolean resending = false;
	private boolean sent = false;
	/** 로드 완료 시각 */
	private Date timestamp;

	public TTURLRequest(String urlPath, ITTURLRequestDelegate delegate) {
		this.urlPath = urlPath;
		this.serial = sSerial.incrementAndGet();
		if (delegate != null) {
			delegates.add(delegate);
		}
	}

	public String getUrlPath() {
		return urlPath;
	}

	/**
	 * Key of this request's loader in the queue: the cache key (or the URL when there is none) plus
	 * a per-request number, so two requests for the same URL never share a loader entry.
	 */
	public String getKey() {
		return (cacheKey != null ? cacheKey : urlPath) + "#" + serial;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}

	/**
	 * 1 = POST, anything else = GET.
	 */
	public void setHttpMethod(int httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * Adds the entries to the body parameters. null adds nothing (GET passes null because its
	 * parameters are already in the URL). Entries with a null key or value are left out.
	 */
	public void addParameters(Map<String, Object> params) {
		if (params == null) {
			return;
		}
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getKey() != null && e.getValue() != null) {
				parameters.put(e.getKey(), e.getValue());
			}
		}
	}

	public void setResponse(ITTURLResponse response) {
		this.response = response;
	}

	public ITTURLResponse getResponse() {
		return response;
	}

	public List<ITTURLRequestDelegate> getDelegates() {
		return delegates;
	}

	/**
	 * 요청 전송. Sending the same request again marks it as resending.
	 */
	public void send() {
		synchronized (this) {
			resending = sent;
			sent = true;
			canceled = false;
		}
		TRRequestQueue.mainQueue().sendRequest(this);
	}

	public boolean isResending() {
		return resending;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Marks the request as cancelled and no longer loading.
	 */
	public void updateCanceled() {
		canceled = true;
		loading = false;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getHttpMethodString() {
		return httpMethod == HTTP_METHOD_POST ? "POST" : "GET";
	}

	/**
	 * Builds the google-http-client request: GET, a form-encoded POST, or a multipart/form-data
	 * POST. HTTP error statuses do not throw; the caller reads getStatusCode() and reports 404 and
	 * other codes itself.
	 */
	public HttpRequest buildRequest(HttpRequestFactory factory) throws IOException {
		GenericUrl url = new GenericUrl(urlPath);
		HttpRequest req;
		if (httpMethod == HTTP_METHOD_POST) {
			req = factory.buildPostRequest(url, _buildContent());
		} else {
			req = factory.buildGetRequest(url);
		}
		req.setThrowExceptionOnExecuteError(false);
		return req;
	}

	/**
	 * The same request as an Apache HttpClient request (used by TTRequestLoader, which aborts it
	 * on cancel).
	 */
	public HttpUriRequest unwrapRequest() throws IOException {
		if (httpMethod == HTTP_METHOD_POST) {
			HttpPost post = new HttpPost(urlPath);
			post.setEntity(getPayload());
			return post;
		}
		return new HttpGet(urlPath);
	}

	/**
	 * The POST body with its Content-Type, or null for GET.
	 */
	public HttpEntity getPayload() throws IOException {
		if (httpMethod != HTTP_METHOD_POST) {
			return null;
		}
		HttpContent content = _buildContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		content.writeTo(out);
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType(content.getType());
		return entity;
	}

	/**
	 * POST body: "a=1&b=x+y" form encoding, or multipart/form-data when multipart is set, where a
	 * File value is sent as a file part with its name and a type guessed from it.
	 */
	private HttpContent _buildContent() {
		if (!multipart) {
			return new UrlEncodedContent(parameters);
		}

		String boundary = "__TTURLRequest_" + Long.toHexString(System.nanoTime()) + "__";
		MultipartContent content = new MultipartContent(boundary);
		content.setMediaType(new HttpMediaType("multipart/form-data").setParameter("boundary", boundary));
		for (Map.Entry<String, Object> e : parameters.entrySet()) {
			String name = e.getKey();
			Object value = e.getValue();
			// A new HttpHeaders carries "Accept-Encoding: gzip", which has no place in a part.
			HttpHeaders headers = new HttpHeaders().setAcceptEncoding(null);
			HttpContent partContent;
			if (value instanceof File) {
				File file = (File) value;
				String type = URLConnection.guessContentTypeFromName(file.getName());
				partContent = new FileContent(type != null ? type : "application/octet-stream", file);
				headers.set("Content-Disposition",
						"form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"");
			} else {
				partContent = ByteArrayContent.fromString(null, value.toString());
				headers.set("Content-Disposition", "form-data; name=\"" + name + "\"");
			}
			content.addPart(new MultipartContent.Part(headers, partContent));
		}
		return content;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "<" + getHttpMethodString() + " " + urlPath + ">";
	}
}
