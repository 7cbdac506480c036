/*
 * Persists HTTP cookies per domain in preferences as a JSON string. After a response, save merges
 * the client's current cookies with those parsed from the Set-Cookie headers. It then sets each
 * cookie's domain to the given one and stores the JSON with that domain as the key. loadCookies
 * and getCookies read the entry back into BasicClientCookie objects for the next client.
 * parseCookie and parseString convert between cookies and the JSON form, and cleanCookie empties a
 * domain's entry.
 */
package cn.com.valritra.uc.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.valritra.uc.util.PrefsUtils;
import cn.com.valritra.uc.util.StreamUtils;

public class CookieUtil {
	public static void save(Context context, DefaultHttpClient client,
			HttpResponse httpResponse, String domain) {
		List<Cookie> oldCookies = client.getCookieStore().getCookies();
		List<Cookie> newCookies = CookieUtil.extractCookies(httpResponse);
		oldCookies = CookieUtil.mergeCookies(oldCookies, newCookies);		
		CookieUtil.saveCookie(context, oldCookies, domain);
	}

	static List<Cookie> loadCookies(Context context, String domain) {
		return CookieUtil.getCookies(context, domain);
	}
	
	/**
	 * Returns null rather than an empty list when the response or its Set-Cookie headers are
	 * absent; mergeCookies accepts either.
	 */
	private static List<Cookie> extractCookies(HttpResponse response) {
		if (response == null) {
			return null;
		}

		List<Cookie> list = new ArrayList<Cookie>();
		Header[] headers = response.getHeaders("Set-Cookie");

		if (headers == null || headers.length == 0) {
			return null;
		}

		for (int i = 0; i < headers.length; i++) {
			list.add(parseSetCookie(headers[i].getValue()));
		}

		return list;
	}
	
	/**
	 * Only the first name=value pair is the cookie; among the attributes only domain, path and
	 * expires are read. "a=b=c" gives value "b=c", and "a=" gives an empty value.
	 */
	private static Cookie parseSetCookie(String value) {
		if (StreamUtils.isEmpty(value)) {
			return null;
		}

		final String[] pieces = value.split(";");

		if (pieces == null || pieces.length == 0) {
			return null;
		}

		for (String add : pieces) {
			add.trim();
		}

		String[] p = pieces[0].split("=", 2);		
		String name = p[0];
		String v = p.length > 1 ? p[1] : "";
		BasicClientCookie cookie = new BasicClientCookie(name, v);

		for (int i = 1; i < pieces.length; i++) {
			// Each attribute has its own try block, so a bad attribute is printed and skipped
			// while the rest still apply. Examples are "domain" with no value or an expires date
			// that cannot be parsed.
			try {
				// Attribute names are matched case-sensitively, in lower case only, so "Domain="
				// is ignored. Attributes with no '=', such as secure, match nothing.
				String[] tmpStrings = pieces[i].trim().split("=");
				if (tmpStrings[0].equals("domain")) {
					cookie.setDomain(tmpStrings[1]);
				}

				if (tmpStrings[0].equals("path")) {
					cookie.setPath(tmpStrings[1]);
				}

				if (tmpStrings[0].equals("expires")) {						

					String time = tmpStrings[1];
					Date parsedDate = new Date(time);

					if (parsedDate != null) {
						cookie.setExpiryDate(parsedDate);
					}
				}
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}

		return cookie;
	}
	
	/**
	 * Null or empty input gives null, not "[]". Expiry is stored as epoch milliseconds, and only
	 * when it is set.
	 */
	public static String parseCookie(List<Cookie> cookies) {
		String string = null;
		
		if (cookies == null || cookies.size() == 0) {
			return string;
		}
		
		JSONArray cookiesArray = new JSONArray();
		
		for (Cookie cookie : cookies) {
			try {
				JSONObject cookieObject = new JSONObject();
				
				cookieObject.put("name", cookie.getName());
				cookieObject.put("value", cookie.getValue());
				// org.json leaves out a key whose value is null, which is why parseString checks
				// has() for domain and path.
				cookieObject.put("domain", cookie.getDomain());
				cookieObject.put("path", cookie.getPath());
				
				Date expiry =  cookie.getExpiryDate();
				if (expiry != null) {					
					cookieObject.put("expiry", expiry.getTime());						
				}
				
				cookiesArray.put(cookieObject);
			} catch (JSONException e) {				
				e.printStackTrace();
			}
			
		}
		
		//转换为json
		string = cookiesArray.toString();
		
		return string;
	}
	
	/**
	 * Returns null for an empty string or malformed JSON, and an empty list for "[]". An entry
	 * without name or value throws inside the loop; every cookie parsed so far is then discarded
	 * and null is returned.
	 */
	public static List<Cookie> parseString(String string) {
		List<Cookie> cookies = null;
		
		if (!StreamUtils.isEmpty(string)) {
			List<Cookie> parsed = new ArrayList<Cookie>();				
			
			try {
				JSONArray cookiesArray = new JSONArray(string);
				
				if (cookiesArray != null && cookiesArray.length() == 0) {
					return parsed;
				}
				
				for (int i = 0; i < cookiesArray.length(); i++) {
					JSONObject cookieObject = cookiesArray.getJSONObject(i);
					if (cookieObject != null) {
						BasicClientCookie cookie = new BasicClientCookie(cookieObject.getString("name"), cookieObject.getString("value"));
						if (cookieObject.has("domain")) {
							cookie.setDomain(cookieObject.getString("domain"));
						}
						
						if (cookieObject.has("path")) {
							cookie.setPath(cookieObject.getString("path"));
						}
						
						// An expiry of 0 counts as absent, so
						// {"name":"sid","value":"1","expiry":0} gives a cookie with no expiry
						// date.
						long expiry = cookieObject.has("expiry") ? cookieObject.getLong("expiry") : 0;
						Date expiration = expiry == 0 ? null :new Date(expiry);
						if (expiration != null) {
							cookie.setExpiryDate(expiration);
						}
						
						parsed.add(cookie);
					}
				}
				cookies = parsed;
				
			} catch (JSONException e) {				
				e.printStackTrace();
			}
			
			
		}	
		return cookies;
	}
	
	public static void cleanCookie(Context context, String domain){
		 PrefsUtils.saveString(context, domain, "");	
	}
	
	/**
	 * cookies must be non-null and hold only BasicClientCookie objects, or the loop throws. Each
	 * cookie is changed in place to carry the given domain.
	 */
	public static void saveCookie(Context context, List<Cookie> cookies, String domain){			
		for (Cookie cookie : cookies) {			
			((BasicClientCookie)cookie).setDomain(domain);
		}
		
		String string = parseCookie(cookies);
		PrefsUtils.saveString(context, domain, string);		
	}
	
	public static List<Cookie> getCookies(Context context, String domain){			
		
		List<Cookie> cookies = null;
		String string = PrefsUtils.getString(context, domain);
		if (!StreamUtils.isEmpty(string) ) {
			cookies = parseString(string);
		}
		
		return cookies;
	}
	
	/**
	 * Cookies are keyed by name only, so two cookies with the same name but a different path or
	 * domain collapse to one, and the new list wins. For example, old [sid=1, lang=en] with new
	 * [sid=2] gives sid=2 and lang=en, in HashMap order.
	 */
	private static List<Cookie> mergeCookies(List<Cookie> oldList,
			List<Cookie> newList) {

		Map<String, Cookie> cookieMap = new HashMap<String, Cookie>();

		if (oldList != null) {
			for (Cookie cookie : oldList) {
				cookieMap.put(cookie.getName(), cookie);
			}
		}

		if (newList != null) {
			for (Cookie cookie : newList) {
				cookieMap.put(cookie.getName(), cookie);
			}
		}

		// 构造返回数组
		List<Cookie> cookies = new ArrayList<Cookie>(cookieMap.values());
		return cookies;
	}
}
