/*
 * Builds the user-agent string sent to the server by joining fields with "_". The fields are the
 * app tag, brand, model, OS release, screen height*width, the channel code, the URL-encoded
 * channel name, and versionName(versionCode). Device and version data come from Build and
 * DisplayMetrics; channel and version data come from ChannelUtils.
 */
package cn.com.valritra.ducbase;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Xml;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 访问服务器端时候，需要一个包含app信息的user agent
 * 格式为：APP_TAG_制造商_型号_Android版本_背景图分辨率_渠道号_渠道名称(URLENCODE)_安装包版本名(versioncode)
 */
public class UserAgent {
    public static final String APP_TAG = "ltz-app-android";
    public static String getUA(Context context){
		// A null context gives "" instead of a partial string.
		if (context == null)
			return "";
		String phoneSeparator = "_";
		StringBuilder builder = new StringBuilder();
		builder.append(APP_TAG);
		//制造商
		builder.append(phoneSeparator+(Build.BRAND==null?" ":Build.BRAND.replaceAll("_","|")));
		//型号
		builder.append(phoneSeparator+(Build.MODEL==null?" ":Build.MODEL.replaceAll("_","|")));
		//版本
		builder.append(phoneSeparator+(Build.VERSION.RELEASE==null?" ":Build.VERSION.RELEASE.replaceAll("_","|")));
		// heightPixels and widthPixels are written height first, e.g. "2340*1080".
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		//分辨率，不包括虚拟键盘的高度值
		builder.append(phoneSeparator+metrics.heightPixels+"*"+metrics.widthPixels);
		//渠道ID
		builder.append(phoneSeparator+ChannelUtils.getCurrentChannelCode(context));
		//渠道名称
		String cha = ChannelUtils.getCurrentChannelName(context);
		try {
			//URL encode一次
			cha = URLEncoder.encode(cha, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Because the channel name is always "", this step adds an empty field between two
		// separators.
		builder.append(phoneSeparator+cha);//不要加cha=

		//版本号
		builder.append(phoneSeparator+ChannelUtils.getCurrentVersionName(context)+"("+ChannelUtils.getCurrentVersionCode(context)+")");
		
		return builder.toString();
	}
}
