/*
 * Base for endpoint requests: a subclass supplies getBaseUrl, and this class keeps the parameters,
 * headers and cookies that callers add and turns them into HttpClient request objects. A GET
 * carries the parameters in the query string that getUrl builds. getPostRequest targets the bare
 * base URL and leaves the body to the sender. Both requests pass the URL through
 * HostRewriter.rewrite and copy the stored headers. Cookies are only held here, for the sender to
 * load into its client's cookie store.
 */
package cn.com.valritra.uc.net;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;

import cn.com.valritra.uc.util.StreamUtils;
import com.sytera.app.http.HostRewriter;

public abstract class BaseRequest implements ApiRequest{

	/**
	 * The headers and cookies lists stay null until the first add, so getHeaders and getCookies
	 * can return null.
	 */
	private List<NameValuePair> headers;
	private List<Cookie> cookies;
	private Map<String, String> params;

	@Override
	public void setParams(Map<String, String> params) {
		// Keeps the caller's map itself, so later changes to that map show up in the URL.
		this.params = params;
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public String getUrl() {		
		return getBaseUrl() + buildQueryString();
	}

	/**
	 * Keys go in as they are and only values pass through StreamUtils.urlEncode. For example,
	 * {a=1, b=2} gives "?a=1&b=2" in the map's iteration order, and a null or empty map gives an
	 * empty string.
	 */
	protected String buildQueryString() {
		String query;
		StringBuilder sb = new StringBuilder();
		if (params != null && params.size() > 0) {
			sb.append("?");
			Set<Map.Entry<String, String>> set = params.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();

			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				sb.append(entry.getKey()).append("=")
						.append(StreamUtils.urlEncode(entry.getValue()))
						.append("&");
			}
			// Removes the '&' left after the last pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		query = sb.toString();
		return query;
	}

	@Override
	public List<NameValuePair> getHeaders() {
		return headers;
	}

	@Override
	public List<Cookie> getCookies() {
		return cookies;
	}

	@Override
	public HttpUriRequest getRequest() {
		String url = getUrl();
		HttpUriRequest request = new HttpGet(HostRewriter.rewrite(url));

		List<NameValuePair> headers = getHeaders();

		if (headers != null) {
			for (NameValuePair nameValuePair : headers) {
				request.addHeader(nameValuePair.getName(),
						nameValuePair.getValue());
			}
		}

		return request;
	}

	@Override
	public HttpPost getPostRequest() {
		// No query string is added here; HttpSender.buildEntity sends the parameters as a form
		// body instead.
		String url = getBaseUrl();
		HttpPost request = new HttpPost(HostRewriter.rewrite(url));

		List<NameValuePair> headers = getHeaders();

		if (headers != null) {
			for (NameValuePair nameValuePair : headers) {
				request.addHeader(nameValuePair.getName(),
						nameValuePair.getValue());
			}
		}		
		return request;
	}
	
	@Override
	public String getDomain(){
		return Uri.parse(getUrl()).getHost();
	}

	/**
	 * 添加请求头
	 */
	@Override
	public void addHeader(String name, String value) {
		if (headers == null) {
			headers = new ArrayList<NameValuePair>();
		}
		NameValuePair nameValuePair = new BasicNameValuePair(name, value);
		// Headers are kept in a list, so adding the same name twice sends both headers.
		headers.add(nameValuePair);
	}

	@Override
	public void addHeaders(Map<String, String> headers) {
		
		   Iterator<Map.Entry<String, String>> i = headers.entrySet().iterator(); // Get
                                                                             // an
                                                                             // iterator
     	while (i.hasNext()) {
     	   Map.Entry<String, String> entry = i.next();	   
     	   addHeader(entry.getKey(), entry.getValue());
     	}		
	}

	@Override
	public void addCookie(Cookie cookie) {
		if (cookies == null) {
			cookies = new ArrayList<Cookie>();
		}
		cookies.add(cookie);

	}
}
