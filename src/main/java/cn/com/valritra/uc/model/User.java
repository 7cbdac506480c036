/*
 * Keeps the logged-in user as a static cache backed by a preference string holding getJson's
 * output. getCurrentUser loads that string on first use and save writes it. logout sets loggingOut
 * and then starts a ConfigTask whose LogoutCallback clears the cache, the preference and the
 * cookies. While loggingOut is true, getCurrentUser and getCookies return null, and any User
 * constructor resets the flag.
 */
package cn.com.valritra.uc.model;

import android.content.Context;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.valritra.uc.net.CookieUtil;
import cn.com.valritra.uc.task.ConfigTask;
import cn.com.valritra.uc.util.PrefsUtils;
import cn.com.valritra.uc.util.StreamUtils;

public class User extends BaseInfo {
	public String id;
	public String name;
	public String mobile;

	/**
	 * Shared cache; LogoutCallback clears it, and it is set back to null when the stored
	 * preference is empty or cannot be parsed.
	 */
	static User currentUser;
	static boolean loggingOut = false;

	public User() {
		super();
		if (loggingOut) {
			loggingOut = false;
		}
	}

	public User(String id, String name, String mobile) {
		super();
		this.id = id;
		this.name = name;
		this.mobile = mobile;
		if (loggingOut) {
			loggingOut = false;
		}
	}

	public static User getCurrentUser(Context ctx) {
		User user = null;
		if (loggingOut) {
			return user;
		}

		if (currentUser != null) {
			user = currentUser;
		} else {
			// The stored JSON is flat, with id, name and mobile at top level, so parseData is
			// called directly instead of fromJson, which expects a data envelope.
			currentUser = new User();

			String json = PrefsUtils.getString(ctx,
					"user-android.sytera.com");
			if (StreamUtils.isEmpty(json)) {
				currentUser = null;
				user = currentUser;
			} else {
				try {
					JSONObject jsonObj = new JSONObject(json);
					currentUser.parseData(jsonObj);

				} catch (JSONException e) {
					e.printStackTrace();
					// With unparsable stored JSON no user is cached, so the next call reads the
					// preference again.
					currentUser = null;
					return currentUser;
				}
				user = currentUser;
			}
		}
		return user;
	}

	public static synchronized void logout(Context ctx) {
		ConfigTask configTask = new ConfigTask(ctx, new LogoutCallback(ctx));
		// The flag is set before execute so that callers see a null user and null cookies while
		// the task runs.
		loggingOut = true;
		configTask.execute();
	}

	/**
	 * 调用这个方法保存，会将JSON值作为配置信息保存
	 * 
	 * @param ctx
	 */
	public void save(Context ctx) {
		PrefsUtils.saveString(ctx, "user-android.sytera.com", getJson());
	}

	/**
	 * 构造request header用的 cookie字符串
	 * 
	 * @return
	 */
	public String getCookieForHeader(Context ctx) {
		List<Cookie> cookies = CookieUtil.getCookies(ctx, "android.app.example");
		// Appends "name=value; " for each cookie; a null or empty list yields an empty string.
		StringBuilder sb = new StringBuilder();
		if (cookies != null) {
			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				sb.append(cookie.getName() + "=" + cookie.getValue()).append(
						"; ");
			}
			if (sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 2);
			}
		}
		return sb.toString();
	}

	/**
	 * 正在退出登录时返回null
	 * 
	 * @return
	 */
	public List<Cookie> getCookies(Context ctx) {
		if (loggingOut) {
			return null;
		}
		List<Cookie> cookies = CookieUtil.getCookies(ctx, "android.app.example");
		return cookies;
	}

	@Override
	public String getJson() {
		// org.json drops a key whose value is null, so unset fields are left out of the saved
		// JSON.
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("id", id);
			jsonObj.put("name", name);
			jsonObj.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return jsonObj.toString();
	}

	@Override
	protected void parseData(JSONObject data) {
		// optString yields an empty string for a missing key, so a reloaded user has empty rather
		// than null fields.
		if (data != null) {
			this.id = data.optString("id");
			this.name = data.optString("name");
			this.mobile = data.optString("mobile");
		}
	}

}
