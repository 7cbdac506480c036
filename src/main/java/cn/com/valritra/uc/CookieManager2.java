/*
 * Stores authentication cookies in preferences under "duc-auth" as a JSON array of {name, value}
 * objects. saveCookie merges incoming cookies with the stored ones by name before writing them
 * back. Reading first moves data from the legacy key to the current key. getCookies rebuilds the
 * stored data as BasicClientCookie objects with a fixed domain. getCookieForHttpHeader formats
 * those cookies as a Cookie header value. Every method depends on AppContext having been
 * initialized.
 */
package cn.com.valritra.uc;

import android.util.Log;

import cn.com.valritra.uc.util.PrefsUtils;
import cn.com.valritra.uc.util.StreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里只管理身份相关的cookie（名字是duc-auth）
 */
public class CookieManager2
{
    public static final String LEGACY_COOKIE_KEY = "android.sytera.com";
    public static final String AUTH_COOKIE_KEY = "duc-auth";
    /**
     * When non-null, this text is appended as-is after the trailing "; " of the cookie list,
     * instead of trimming that separator.
     */
    private static String appendCookieStr;

    public static void setAppendCookieStr(String appendCookieStr) {
		CookieManager2.appendCookieStr = appendCookieStr;
	}
    
	public static void saveCookie(List<Cookie> cookies)
    {
        // A null or empty list leaves the stored cookies unchanged.
        if (cookies == null || cookies.isEmpty())
        {
            Log.e("CookieManager", "no cookie");
            return;
        }
        // Loading the stored cookies first lets the merge keep names that are absent from the new
        // list.
        List<Cookie> old = getCookies();
        List<Cookie> finalCookies = mergeCookies(old, cookies);

        JSONArray jsonArray = new JSONArray();
        // Only name and value are written. Domain, path and expiry are not kept, and getCookies
        // assigns a fixed domain when reading them back.
        for (Cookie cookie : finalCookies)
        {
            try
            {
                JSONObject json = new JSONObject();
                json.put("name", cookie.getName());
                json.put("value", cookie.getValue());
                jsonArray.put(json);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        String jsonStr = jsonArray.toString();
        Log.e("saveCookiecookiemanager", "saved " + finalCookies.size() + " cookies");
        PrefsUtils.saveString(AppContext.getApplication(), AUTH_COOKIE_KEY, jsonStr);
    }

    /**
     * Returns the JSON stored under AUTH_COOKIE_KEY. If that is absent, it copies the legacy value
     * to the new key and deletes the legacy key, so the move happens at most once. Returns null
     * when neither key is present.
     */
    private static String readCookieString()
    {
        String jsonStr = PrefsUtils.getString(AppContext.getApplication(), AUTH_COOKIE_KEY);
        if (jsonStr == null)
        {
            jsonStr = PrefsUtils.getString(AppContext.getApplication(), LEGACY_COOKIE_KEY);
            if (jsonStr != null)
            {
                PrefsUtils.saveString(AppContext.getApplication(), AUTH_COOKIE_KEY, jsonStr);
                PrefsUtils.remove(AppContext.getApplication(), LEGACY_COOKIE_KEY);
            }
        }
        return jsonStr;
    }

    /**
     * Puts old cookies and then new cookies into a map keyed by name, so later entries win. For
     * example, old {a=1, b=2} plus new {b=3} gives {a=1, b=3}. Result order follows HashMap
     * iteration and is unspecified.
     */
    private static List<Cookie> mergeCookies(List<Cookie> oldCookies, List<Cookie> newCookies)
    {
        Map<String, Cookie> map = new HashMap<String, Cookie>();
        if (oldCookies != null)
        {
            for (Cookie c : oldCookies)
                map.put(c.getName(), c);
        }
        if (newCookies != null)
        {
            for (Cookie c : newCookies)
                map.put(c.getName(), c);
        }
        return new ArrayList<Cookie>(map.values());
    }

    public static List<Cookie> getCookies()
    {
        String jsonStr = readCookieString();
        List<Cookie> cookieList = new ArrayList<Cookie>();
        // Empty or missing stored data gives an empty list, never null.
        if (!StreamUtils.isEmpty(jsonStr))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    // optJSONObject skips entries that are not objects. optString turns a missing
                    // name or value into "".
                    JSONObject cookieJson = jsonArray.optJSONObject(i);
                    if (cookieJson != null)
                    {
                        BasicClientCookie bc = new BasicClientCookie(cookieJson.optString("name"), cookieJson.optString("value"));
                        bc.setDomain("app-service.example");
                        cookieList.add(bc);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return cookieList;
    }

    /**
     * Cookies a=1 and b=2 give "a=1; b=2" when appendCookieStr is null, and "a=1; b=2; x=9" when
     * it is "x=9". With no cookies and nothing to append, the result is "".
     */
    public static String getCookieForHttpHeader()
    {
        List<Cookie> cookies = getCookies();
        StringBuilder cookieBuilder = new StringBuilder();
        if (cookies != null)
        {
            for (int i = 0; i < cookies.size(); i++)
            {
                Cookie cookie = cookies.get(i);
                cookieBuilder.append(cookie.getName() + "=" + cookie.getValue()).append("; ");
            }            
        }
        
        //附加额外的cookie字符串
        if(appendCookieStr != null)
        	cookieBuilder.append(appendCookieStr);
        
        else if (cookieBuilder.length() > 2) {//需要去掉最后的"; "这两个字符
        	// Removes the final "; ". The length check ensures at least one cookie was written,
        	// since even an empty name and value produce three characters.
        	cookieBuilder.delete(cookieBuilder.length() - 2, cookieBuilder.length());
        }
        return cookieBuilder.toString();
    }

    /**
     * Removes only the current-key entry. appendCookieStr and any legacy entry are left as they
     * are.
     */
    public static void clear()
    {
        PrefsUtils.remove(AppContext.getApplication(), AUTH_COOKIE_KEY);
    }
}
