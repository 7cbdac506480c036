/*
 * Builds a new Apache HttpClient on every call, with an HttpRedirectHandler, an https scheme on
 * port 443, 30-second connect and socket timeouts, and cookies preloaded from CookieManager2.
 * BaseRequest calls craeteHttpClient once per request, so no client or connection pool is shared
 * between requests. The UTF-8 encoding returned by getEncoding is what PostRequest uses to
 * form-encode its parameters.
 */
package cn.com.valritra.uc.request;

import cn.com.valritra.uc.CookieManager2;


import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpClientFactory {

	/**
	 * 1000 * 30 gives 30000 milliseconds, and the socket timeout uses the same value.
	 */
	private final static int CONNECT_TIMEOUT = 1000 * 30;
	private final static int SOCKET_TIMEOUT = 1000 * 30;

	private static final String ENCODING = "UTF-8";
	
	public static HttpClient craeteHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpRedirectHandler handler = new HttpRedirectHandler();
		httpClient.setRedirectHandler(handler);

		// https
		httpClient
				.getConnectionManager()
				.getSchemeRegistry()
				.register(
						new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		BasicHttpParams params = new BasicHttpParams();
		// http.connect.timeout
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		// http.socket.timeout
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		
		// setParams swaps in this new parameter set in place of the client's defaults, so the two
		// timeouts above are the only values set on it.
		httpClient.setParams(params);
		
		
		CookieStore cookieStore = httpClient.getCookieStore();
		// Clearing first leaves the store holding only the cookies from CookieManager2, and a null
		// list leaves it empty.
		cookieStore.clear();
		List<Cookie> cookies = CookieManager2.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				cookieStore.addCookie(cookie);
			}
		}
		
		return httpClient;
	}
	
	public static String getEncoding() {
		return ENCODING;
	}
}
