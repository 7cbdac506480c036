/*
 * Gets the active network's type from ConnectivityManager, or -1 when the service or an active
 * network is absent.
 */
package cn.com.valritra.uc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态的工具类
 */

public class NetworkUtils {
	
	/**
	 * 判断当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// TYPE_MOBILE is 0, so the test must be >= 0 rather than > 0 for mobile data to count as
		// available.
		return getNetType(context) >= 0;
	}

	/**
	 * 获取网络类型
	 *
	 * @return -1: 当前没有网络连接; 否则为{@link NetworkInfo#getType()}
	 *         {@link ConnectivityManager#TYPE_MOBILE} 代表移动网络
	 *         {@link ConnectivityManager#TYPE_WIFI}代表Wifi网络
	 */
	public static int getNetType(Context context) {
		int result = -1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return result;
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			result = activeNetwork.getType();
		}
		return result;
	}
}
