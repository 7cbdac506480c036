/*
 * Sends ApiRequest objects through a new DefaultHttpClient on each call and returns the body as a
 * string or a decoded Bitmap. createClient sets the shared redirect handler and the timeouts. It
 * fills the cookie store from the request and from the cookies CookieUtil saved for the request's
 * domain. getJson and postJson then set the User-Agent, execute, save the cookies back through
 * CookieUtil and map the status code to a result. The stored context is used for the User-Agent
 * and for cookie storage.
 */
package cn.com.valritra.uc.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import cn.com.valritra.ducbase.UserAgent;
import cn.com.valritra.uc.util.StreamUtils;

public class HttpSender {
	private static String TAG = "DUCHttpClient";
	private Context context;
	/**
	 * One RedirectLimiter, built with this sender, is set on every client this sender creates.
	 */
	private RedirectHandler redirectHandler = new RedirectLimiter(this);
	
	public HttpSender(Context context) {
		this.context = context;
	}

	public String getJson(ApiRequest request) {
		DefaultHttpClient client = createClient(request);
		HttpUriRequest httpRequest = request.getRequest();		
		
		//设置ua
		httpRequest.setHeader("User-Agent", UserAgent.getUA(context));

		HttpResponse httpResponse;
		// The result has three forms: the body on 200, null for any status other than 200 and 302,
		// and the empty string on 302 or an IOException.
		String result = "";

		try {
			// Cookies are saved under request.getDomain() before the status is checked, so
			// redirect and error responses update storage too.
			httpResponse = client.execute(httpRequest);
			
			//获取返回码
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			
			//保存cookies
			CookieUtil.save(context, client, httpResponse, request.getDomain());

			// A 302 is followed only when Location has a value and the original request carried a
			// referer header. The follow-up runs through a new HttpSender and its result is not
			// returned, so this call still returns the empty string.
			if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				//302跳转
				String redirectUrl = httpResponse.getFirstHeader("Location").getValue();

				if (redirectUrl != null) {
					ApiRequest redicredtRequest = new RedirectRequest(redirectUrl);

					//设置refer
					Header refer = httpRequest.getFirstHeader("referer");
					if (refer != null) {
						redicredtRequest.addHeader("referer", refer.getValue());
						
						HttpSender httpClient = new HttpSender(context);
						httpClient.getJson(redicredtRequest);
					}
				}

			} else if (statusCode == HttpStatus.SC_OK) {
				result = StreamUtils.stringFromStream(httpResponse.getEntity().getContent());
			} else {
				result = null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String postJson(ApiRequest request) {
		DefaultHttpClient client = createClient(request);
		HttpPost httpRequest = request.getPostRequest();
		httpRequest.setHeader("User-Agent", UserAgent.getUA(context));
		// 创建表单参数
		HttpEntity entity = buildEntity(request);
		// With no parameters there is no entity, so the POST goes out with no body.
		if (entity != null) {
			httpRequest.setEntity(entity);
		}

		HttpResponse httpResponse;
		String result = "";

		try {
			httpResponse = client.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();

			// 保存cookies
			CookieUtil.save(context, client, httpResponse, request.getDomain());

			if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				String redirectUrl = httpResponse.getFirstHeader("Location")
						.getValue();

				if (redirectUrl != null) {
					ApiRequest redicredtRequest = new RedirectRequest(
							redirectUrl);
					Header refer = httpRequest.getFirstHeader("referer");
					if (refer != null) {
						redicredtRequest.addHeader("referer", refer.getValue());
						HttpSender httpClient = new HttpSender(context);
						httpClient.postJson(redicredtRequest);
					}
				}

			} else if (statusCode == HttpStatus.SC_OK) {
				result = StreamUtils.stringFromStream(httpResponse.getEntity()
						.getContent());
			} else {
				result = null;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds a UTF-8 application/x-www-form-urlencoded body from the parameters; a null or empty
	 * map returns null.
	 */
	private HttpEntity buildEntity(ApiRequest request) {
		HttpEntity entity = null;
		List<NameValuePair> l = new ArrayList<NameValuePair>();

		Map<String, String> params = request.getParams();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				l.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}

			try {
				entity = new UrlEncodedFormEntity(l, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return entity;
	}

	/**
	 * Unlike getJson, no User-Agent is set, cookies are not saved and the status is not checked.
	 * The body of any response goes to BitmapFactory, and any failure gives null.
	 */
	public Bitmap getBitmap(ApiRequest request) {
		HttpClient client = createClient(request);
		Bitmap bitmap = null;
		HttpUriRequest httpRequest = request.getRequest();
		try {
			HttpResponse r = client.execute(httpRequest);
			if (r != null) {
				bitmap = BitmapFactory.decodeStream(r.getEntity().getContent());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	private DefaultHttpClient createClient(ApiRequest request) {
		DefaultHttpClient client = new DefaultHttpClient();		
		client.setRedirectHandler(redirectHandler);

		BasicHttpParams params = new BasicHttpParams();
		// 10 * 1000 ms allows ten seconds to connect and ten seconds to wait for data.
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		client.setParams(params);

		// The store is cleared first, then filled with the request's own cookies, followed by the
		// saved cookies for its domain.
		CookieStore cs = client.getCookieStore();

		// 清除cookie
		cs.clear();

		// 添加cookie
		List<Cookie> cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				cs.addCookie(cookie);
			}
		}

		// 加载cookies
		List<Cookie> preCookies = CookieUtil.loadCookies(context, request.getDomain());
		if (preCookies != null) {
			for (Cookie cookie : preCookies) {
				cs.addCookie(cookie);
			}
		}

		return client;
	}
}
