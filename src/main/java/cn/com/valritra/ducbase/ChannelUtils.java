/*
 * Reads the app's channel code from manifest meta-data under the key CHANNEL_CODE and the app's
 * version code and name from the package manager. Failed lookups are turned into fallback values
 * instead of exceptions: "" for strings and -1 for the version code. isSameChannel compares a
 * channel name against a channel code, either directly or by mapping a numeric code string to a
 * name through channelNames. UserAgent uses these values to build its header string.
 */
package cn.com.valritra.ducbase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelUtils {
	private static final String CHANNEL_SUNING = "suning";
	private static final String CHANNEL_LIQU = "liqu";
	private static final String CHANNEL_YIYONGHUI = "yiyonghui";
	private static final String CHANNEL_TAOBAO = "taobao";
	private static final String CHANNEL_HUAWEI = "huawei";
	private static final String CHANNEL_GOOGLEPLAY = "googleplay";
	private static final String CHANNEL_JINRITOUTIAO = "jinritoutiao";
	private static final String CHANNEL_XINLANGWEIBO = "xinlangweibo";
	private static final String CHANNEL_YM = "ym";
	private static final String CHANNEL_LTEST = "ltest";
	
	
	/**
	 * Meta-data key passed to readMetaData by getCurrentChannelCode.
	 */
	private static final String CHANNEL_CODE_KEY = "CHANNEL_CODE";

	
	private static final String CHANNEL_WEB = "web";//官网渠道
	private static final String CHANNEL_WAP = "wap";//官网渠道
	private static final String CHANNEL_ANZHUO = "anzhuo";//安卓市场
	private static final String CHANNEL_QIHU = "qihu";//奇虎360
	private static final String CHANNEL_YINGYONGBAO = "yingyongbao";//应用宝
	private static final String CHANNEL_XIAOMI = "xiaomi";//小米手机
	private static final String CHANNEL_ANZHI = "anzhi";//安智
	private static final String CHANNEL_YINGYONGHUI_2 = "yingyonghui";//应用汇
	private static final String CHANNEL_JIFENG = "jifeng";//机锋市场
	private static final String CHANNEL_BAIDU = "baidu";//百度手机助手
	private static final String CHANNEL_91ZHUSHOU = "91zhushou";//91助手
	private static final String CHANNEL_MEIZU = "meizu";//魅族
	private static final String CHANNEL_YIDONG = "yidong";//中国移动
	private static final String CHANNEL_LIANTONG = "liantong";//中国联通
	private static final String CHANNEL_MUMAYI = "mumayi";//木蚂蚁
	private static final String CHANNEL_WANGYI = "wangyi";//网易
	private static final String CHANNEL_LESHANGDIAN = "leshangdian";//乐商店
	private static final String CHANNEL_SOHU = "sohu";//搜狐
	private static final String CHANNEL_YOUYI = "youyi";//优亿
	private static final String CHANNEL_SAMSUNG = "samsung";//三星
	private static final String CHANNEL_WANDOUJIA = "wandoujia";//豌豆荚
	private static final String CHANNEL_LG = "lg";
	private static final String CHANNEL_NEARME = "nearme";
	private static final String CHANNEL_PPZHUSHOU = "ppzhushou";
	private static final String CHANNEL_SOUGOU = "sougou";

	/**
	 * Maps numeric code strings "0" to "18" (19 entries) to channel names. isSameChannel looks
	 * codes up here. The double-brace initializer makes an anonymous HashMap subclass, which is
	 * why it declares its own serialVersionUID.
	 */
	private static Map<String, String> channelNames = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("0", CHANNEL_WEB);
			put("1", CHANNEL_WAP);
			put("2", CHANNEL_WANDOUJIA);
			put("3", CHANNEL_YINGYONGBAO);
			put("4", CHANNEL_BAIDU);
			put("5", CHANNEL_QIHU);
			put("6", CHANNEL_XIAOMI);
			put("7", CHANNEL_MEIZU);
			put("8", CHANNEL_ANZHI);
			put("9", CHANNEL_ANZHUO);
			put("10", CHANNEL_TAOBAO);
			put("11", CHANNEL_HUAWEI);
			put("12", CHANNEL_LESHANGDIAN);
			put("13", CHANNEL_JIFENG);
			put("14", CHANNEL_YINGYONGHUI_2);
			put("15", CHANNEL_NEARME);
			put("16", CHANNEL_WANGYI);
			put("17", CHANNEL_91ZHUSHOU);
			put("18", CHANNEL_YM);

		}
	};

	/**
	 * 需要从metadata中读取
	 */
	public static String getCurrentChannelCode(Context context) {
		return readMetaData(context, CHANNEL_CODE_KEY);
	}

	/**
	 * Always returns "", so the URL-encoded channel-name field that UserAgent builds is always
	 * empty.
	 */
	public static String getCurrentChannelName(Context context) {
		// 渠道名称目前为空
		return "";
	}

	/**
	 * 如果channel code传入""则判断为false
	 */
	public static boolean isSameChannel(String code, String channelCode) {
		// An empty or null value on either side gives false before any comparison is made.
		if (TextUtils.isEmpty(code))
			return false;
		if (TextUtils.isEmpty(channelCode))
			return false;
		if (code.equals(channelCode))
			return true;
		// Only channelCode is looked up in the map. isSameChannel("wap", "1") finds "1" -> "wap"
		// and returns true, but isSameChannel("1", "wap") returns false.
		if (channelNames.containsKey(channelCode)) {
			String temp = channelNames.get(channelCode);
			if (temp != null)
				return code.equals(temp);
		}
		return false;
	}
	
	/**
	 * Returns the string meta-data value for name, or "" when the package lookup throws
	 * NameNotFoundException or the key yields null.
	 */
	private static String readMetaData(Context context,String name){
		String dataStr = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                                 PackageManager.GET_META_DATA);
			dataStr = info.metaData.getString(name);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return dataStr==null ?"":dataStr;
	}
	
	/**获取本程序的VersionCode
	 */
	public static int getCurrentVersionCode(Context context){
		PackageInfo info = loadPackageInfo(context);
		return info == null ? -1 : info.versionCode;
	}
	/**获取本程序的VersionName，在user agent里使用
	 */
	public static String getCurrentVersionName(Context context){
		PackageInfo info = loadPackageInfo(context);
		return info == null ? "" : info.versionName;
	}
	
	
	/**
	 * Looks up this app's own PackageInfo through the application context. Flags 0 is enough for
	 * versionCode and versionName. Returns null, after logging the exception, if the package is
	 * not found.
	 */
	private static PackageInfo loadPackageInfo(Context context){
		PackageManager pm = context.getApplicationContext().getPackageManager();
		String packName = context.getApplicationContext().getPackageName();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(packName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
}
