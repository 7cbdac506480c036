/*
 * Static helpers around the push SDK. They persist the last successfully bound cid, start
 * BindCIDService to bind or unbind a cid, and keep a dot-separated list of push tags in shared
 * preferences. saveTag adds to that stored list, and registerPushTag reads it back through
 * parseTags and hands it to the SDK.
 */
package com.sytera.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.sytera.app.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushHelper {
	
	private static final String LAST_BIND_CID_KEY = "last_bind_cid";
	
	public static void registerPushTag(Context context) {
		String tags = SharedPrefsUtils.getString(context, "push_tags");
		try {
			// Any exception from the SDK call is caught and only printed.
			PushManager.getInstance().setTag(context, parseTags(tags));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存绑定后的cid
	 */
	public static void saveLastBindCID(Context context, String cid) {
		if (cid != null) {
			SharedPrefsUtils.saveString(context, LAST_BIND_CID_KEY, cid);
		}
	}
	
	/**
	 * 绑定cid成功后，建议存下Preference。登出用户时，可以检查是否有绑定的cid没有解绑
	 * @param context
	 * @return  上次绑定的cid，没绑定过则返回null
	 */
	public static String getLastBindCID(Context context) {
		return SharedPrefsUtils.getString(context, LAST_BIND_CID_KEY);
	}
	
	/**
	 * 清除上次绑定的cid
	 */
	public static void clearLastBindCID(Context context) {
		SharedPrefsUtils.remove(context, LAST_BIND_CID_KEY);
	}
	
	public static void bindCID(Context context, String cid) {
		Intent i = new Intent(context.getApplicationContext(), BindCIDService.class);
		i.putExtra("cid", cid);
		// Bind and unbind start the same service; this extra selects which request it sends.
		i.putExtra("action", BindCIDService.ACTION_BIND);
		context.getApplicationContext().startService(i);
	}
	
	public static void unbindCID(Context context, String cid) {
		Intent i = new Intent(context.getApplicationContext(), BindCIDService.class);
		i.putExtra("cid", cid);
		i.putExtra("action", BindCIDService.ACTION_UNBIND);
		context.getApplicationContext().startService(i);
	}
	
	private static Tag[] parseTags(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		// Splits on a literal dot, and empty segments such as the one between two dots are
		// skipped, so "a..b." gives the tags a and b.
		String[] separatedTags = input.split("\\.");
		List<com.igexin.sdk.Tag> tagList = new ArrayList<com.igexin.sdk.Tag>();
		for (String desc : separatedTags) {
			if (TextUtils.isEmpty(desc)) {
				continue;
			}
			Tag tag = new Tag();
			tag.setName(desc);
			tagList.add(tag);
		}
		return tagList.toArray(new Tag[0]);
	}
	
	public static void saveTag(Context context, String... tags) {
		if (tags != null) {
			try {
				String tagString = SharedPrefsUtils.getString(context, "push_tags");
				String[] existingTags = tagString == null ? null : tagString.split("\\.");
				List<String> tagList = null;
				if (existingTags != null) {
					tagList = Arrays.asList(existingTags);
				}
				// New tags are appended after the stored text, each followed by a dot; with "vip."
				// stored, saveTag(ctx, "vip", "new") skips "vip" and saves "vip.new.".
				StringBuilder sb = new StringBuilder(tagString == null ? "" : tagString);
				for (String s : tags) {
					if (tagList == null || !tagList.contains(s)) {
						sb.append(s).append(".");
					}
				}
				SharedPrefsUtils.saveString(context, "push_tags", sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
