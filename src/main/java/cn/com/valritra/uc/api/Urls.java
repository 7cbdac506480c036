/*
 * Builds endpoint addresses by appending paths to two host constants, so changing APP_HOST or
 * USER_CENTER_HOST moves every URL built on it. For example, LOGIN_URL is APP_HOST plus "/api/uc"
 * plus "/login". SAFE_API_URL is the one path built in two stages, on USER_API_URL.
 */
package cn.com.valritra.uc.api;

public class Urls {
	public static final String APP_HOST = "https://android.invest-app.example";
	public static final String USER_CENTER_HOST = "https://u.usercenter.example";

	public static final String UC_API_URL = APP_HOST + "/api/uc";
	public static final String USER_API_URL = USER_CENTER_HOST + "/user/api";
	public static final String APP_USER_API_URL =APP_HOST+"/api/user";
	public static final String SAFE_API_URL = USER_API_URL + "/safe";

	public static final String LOGIN_URL = UC_API_URL + "/login";
	public static final String REGISTER_URL = UC_API_URL + "/register";

	public static final String VERIFY_URL = APP_HOST + "/user/verify";
	public static final String ANDROID_HOME_URL = APP_HOST + "/?android";
	public static final String USER_CENTER_ROOT_URL = USER_CENTER_HOST +"/";


	/**
	 * 60000 milliseconds, which is 60 seconds.
	 */
	public static final long TIMEOUT_MILLIS = 60000;

	/**
	 * Key which last user name cached
	 */
	public static final String LAST_NAME_KEY = "com.sytera.app.key.LAST_NAME";
}
