/*
 * Runs one HTTP exchange as a template: request() creates a fresh client, takes the request from
 * the subclass's createRequest, applies getHeaders, then executes it. Only a 200 status saves the
 * client's cookies and passes the entity to handleResponse. Any other status raises nothing and
 * skips parsing, so getResult returns whatever the subclass already holds, null on a first call.
 * An IOException while executing becomes HttpRequestException 10000.
 */
package cn.com.valritra.uc.request.base;

import cn.com.valritra.ducbase.UserAgent;
import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.CookieManager2;
import cn.com.valritra.uc.request.HttpClientFactory;
import cn.com.valritra.uc.request.HttpRequestException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 最基础的网络请求
 */
public abstract class BaseRequest<T> implements Request2<T> {

	@Override
	public List<NameValuePair> getHeaders() {
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		// These three defaults apply to every request; a subclass overriding getHeaders drops them
		// unless it starts from super's list.
		headers.add(new BasicNameValuePair("Referer", "https://android.app.example/"));
		headers.add(new BasicNameValuePair("User-Agent", UserAgent.getUA(AppContext.getApplication())));
		headers.add(new BasicNameValuePair("Cookie", CookieManager2.getCookieForHttpHeader()));

		return headers;
	}

	@Override
	public List<NameValuePair> getParams() {
		// The default is an empty list rather than null, so PostRequest still attaches an empty
		// form body.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		return params;
	}

	@Override
	public T request() throws HttpRequestException {
		HttpClient client = HttpClientFactory.craeteHttpClient();
		
		/* 构造请求 */		
		HttpUriRequest request = createRequest();

		List<NameValuePair> headers = getHeaders();
		if (headers != null) {
			for (NameValuePair pair : headers) {
				// Because setHeader replaces any earlier value, a name repeated in the list keeps
				// its last value.
				request.setHeader(pair.getName(), pair.getValue());
			}
		}
		
		HttpResponse response;		
		/* 与API服务器建立连接，并获取相应信息 */
		try {
			response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();			
			
			if (statusCode == HttpStatus.SC_OK) {
				// Cookies are stored before the body is parsed, so they persist even when
				// handleResponse throws.
				saveCookies(client);
				handleResponse(response.getEntity());
			}
		} catch (IOException e) {
			// A network error fails the request, so callers report it instead of parsing nothing.
			e.printStackTrace();
			throw new HttpRequestException(10000, "网络异常，请稍后重试", e);
		}
        
		return getResult();
	}
	
	public abstract  HttpUriRequest createRequest() throws HttpRequestException;
	
	/**
	 * Only AbstractHttpClient exposes a cookie store, so any other client type skips saving.
	 */
	protected void saveCookies(HttpClient client) {
		if (client instanceof AbstractHttpClient) {
			CookieManager2.saveCookie(((AbstractHttpClient) client).getCookieStore().getCookies());
		}
	}
}
