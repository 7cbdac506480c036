/*
 * Reads this app's own version from the PackageManager, decides whether a version offered by the
 * server is newer, and queues an APK download with the system DownloadManager. needUpdate first
 * requires the offered channel code to match the current channel, then hands the current version
 * name and the offered one to compareVersion, which checks the first three dot-separated parts
 * through comparePart. saveForceUpdate uses that answer either to store a ForceUpdateInfo as JSON
 * under "force_update" or to clear an existing record; hasForceUpdate, getForceUpdateInfo and
 * clearForceUpdate read and reset that same preference. startDownload remembers the queued id
 * under "last_download_id", and clearDownloadId resets it to -1.
 */
package com.sytera.app.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.valritra.ducbase.ChannelUtils;

import com.sytera.app.model.ForceUpdateInfo;

import java.io.File;

/**
 * app 版本相关的工具类，例如版本号比较等，也可和服务端提供的版本比较
 * 
 *
 */
public class AppUpdateUtil {

	private static final String TAG = "UpdateUtil";


	/**
	 * 获取app版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getCurrentVersionCode(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		// -1 stands for "unknown" when getPackageInfo could not find the package.
		return packageInfo == null ? -1 : packageInfo.versionCode;
	}

	/**
	 * 获取app版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getCurrentVersionName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		// An empty name comes back when the package info is missing, so getDisplayVersionName then
		// also yields "".
		return packageInfo == null ? "" : packageInfo.versionName;
	}
	
	/**
	 * 获取app要显示的版本名称
	 * @param context
	 * @return
	 */
	public static String getDisplayVersionName(Context context) {
		String versionName = getCurrentVersionName(context);
		StringBuilder builder = new StringBuilder();
		String[] values = versionName.split("\\.");
		if (values != null) {
			for (int i = 0; i < Math.min(3, values.length); i ++) {
				builder.append(values[i]).append(".");
			}
			// The builder stays empty only when the split gives no parts, as for a name made only
			// of dots; otherwise this drops the trailing dot the loop appends.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			versionName = builder.toString();
		}
		
		return versionName;
	}
	
	/**
	 * Looks up the app's own package through the application context with no extra flags. On
	 * NameNotFoundException it prints the trace and returns null, which the callers turn into -1
	 * or "".
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo packageInfo = null;
		PackageManager packageManager = context.getApplicationContext()
				.getPackageManager();
		String packageName = context.getApplicationContext().getPackageName();
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 开始下载安装包
	 * @param context
	 * @param url
	 * @return
	 */
	public static long startDownload(Context context, String url) {
		// -1 is the "no download" result for an empty URL, a non-http(s) URL or a failed enqueue.
		long downloadID = -1;
		if (TextUtils.isEmpty(url)) {
			return downloadID;
		}

		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

		{
			// DownloadManager.Request accepts only http and https URIs and throws for other
			// schemes, so those are rejected here with -1 first.
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				return downloadID;
			}
		}

		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		// The fixed public path is used only when external storage is mounted; otherwise
		// DownloadManager keeps its default destination. Any earlier package at that path is
		// deleted first, and a failed delete is only printed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			request.setDestinationInExternalPublicDir("appupdate", "appupdate.apk");
			try {
				File file = new File(Environment.getExternalStorageDirectory(), "appupdate/appupdate.apk");
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		request.setTitle("小懒正在更新……");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// The APK MIME type marks the finished file as an installable Android package.
		request.setMimeType("application/vnd.android.package-archive");
		try {
			downloadID = downloadManager.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		// Only a positive id is remembered; clearDownloadId later overwrites it with -1.
		if (downloadID > 0) {
			SharedPrefsUtils.saveLong(context, "last_download_id", downloadID);
		}
		return downloadID;
	}

	public static void clearDownloadId(Context context) {
		SharedPrefsUtils.saveLong(context, "last_download_id", -1L);
	}


	/**
	 * 判断是否需要更新app版本
	 * @param version2
	 * @return
	 */
	public static boolean needUpdate(Context context, String version2, String channelCode) {
		boolean needUpdate = false;
		{
			// A mismatched channel means no update, whatever the version numbers say.
			if (!ChannelUtils.isSameChannel(channelCode, ChannelUtils.getCurrentChannelCode(context))) {
				return false;
			}
		}

		String version1 = AppUpdateUtil.getCurrentVersionName(context);
		needUpdate = compareVersion(context, version1, version2);
		return needUpdate;
	}


	/**
	 * 计算是否需要更新
	 * @param context
	 * @param version1 当前版本
	 * @param version2 latest 版本
	 * @return
	 */
	public static boolean compareVersion(Context context, String version1, String version2) {
		// True only when version2 is later than version1. Either side with fewer than three parts
		// gives false. The first three parts are compared in order, as numbers when both are
		// numeric and as strings otherwise, e.g. "1.2.3"
		// against "1.3.0" gives true, and "1.2.3" against "1.2.3" gives false.
		boolean needUpdate = true;
		String[] values1 = version1.split("\\.");
		String[] values2 = version2.split("\\.");
		if (values1 == null || values1.length < 3) {
			needUpdate = false;
			return needUpdate;
		} else if (values2 == null || values2.length < 3) {
			needUpdate = false;
			return needUpdate;
		}
		// Arguments are passed offered-first, so a positive result means the offered part is
		// larger.
		int major = comparePart(values2[0], values1[0]);
		int minor = comparePart(values2[1], values1[1]);
		int patch = comparePart(values2[2], values1[2]);
		// Returns false unless the first differing part among major, minor and patch is larger in
		// the offered version. For example, current "2.0.0" against offered "1.9.9" gives major
		// -1, so the result is false even though minor and patch are larger.
		if (major <= 0
				&& (major != 0 || minor <= 0)
				&& (major != 0 || minor != 0 || patch <= 0)) {
			needUpdate = false;
			return needUpdate;
		}
		return needUpdate;
	}

	private static int comparePart(String a, String b) {
		try {
			// Numeric parts compare by value, so "10" is newer than "9". If either part is not a
			// number, String.compareTo is used instead, where "10" sorts before "9".
			return Long.valueOf(a).compareTo(Long.valueOf(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	public static void saveForceUpdate(Context context, String version, String message, String url, String channelCode, String channelName) {
		// The stored record is cleared when no update is needed and a record exists.
		// The given info is written only when an update is needed.
		if (!needUpdate(context, version, channelCode)) {
			if (hasForceUpdate(context)) {
				clearForceUpdate(context);
			}
		} else {
			// The overload below still refuses to store the record when the url or version is
			// empty.
			ForceUpdateInfo info = new ForceUpdateInfo();
			info.version = version;
			info.desc = message;
			info.url = url;
			info.channelCode = channelCode;
			info.channelName = channelName;

			saveForceUpdate(context, info);
		}
	}

	public static void saveForceUpdate(Context context, ForceUpdateInfo info) {
		// When this check fails, nothing is written and any previously stored record stays as it
		// was.
		if (info != null && !TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.version)) {
			SharedPrefsUtils.saveString(context, "force_update", info.getJson());
		}
	}

	public static boolean hasForceUpdate(Context context) {
		// A missing value and the "" written by clearForceUpdate both count as no record.
		if (TextUtils.isEmpty(SharedPrefsUtils.getString(context, "force_update"))) {
			return false;
		} else {
			return true;
		}
	}

	public static void clearForceUpdate(Context context) {
		// Clearing writes an empty string instead of removing the key; hasForceUpdate treats both
		// the same way.
		SharedPrefsUtils.saveString(context, "force_update", "");
	}

	public static ForceUpdateInfo getForceUpdateInfo(Context context) {
		// Builds the object from the stored JSON even when nothing is stored, so use
		// hasForceUpdate to learn whether a record exists.
		return new ForceUpdateInfo(SharedPrefsUtils.getString(context, "force_update"));
	}
}
