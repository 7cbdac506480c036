/*
 * Parses the JSON payload of a push message into public fields. The action decides whether the
 * receiver shows a notification, the type picks the screen to open, and the nested "params" object
 * is parsed by PushParamsInfo. Parsing happens in the constructor, so a bad payload yields an
 * object holding default values.
 */
package com.sytera.app.push;

import com.sytera.app.model.Jsonable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushContentInfo implements Jsonable {
	
	// 点按推送
	public static final int ACTION_NOTIFY = 1;
	// 静默推送
	public static final int ACTION_SILENT = 2;
	
	// 标的详情
	public static final int TYPE_PROJECT_DETAIL = 1;
	// 公告详情
	public static final int TYPE_POST_DETAIL = 2;
	// 首页活动
	public static final int TYPE_EVENT = 3;
	// 版本更新
	public static final int TYPE_UPDATE = 4;
	// 首页
	public static final int TYPE_MAIN = 5;
	// 回款计划
	public static final int TYPE_REPAY_PLAN = 6;
	// 积分兑换履历
	public static final int TYPE_JIFEN_HISTORY = 7;
	// 积分商品详情
	public static final int TYPE_JIFEN_GOOD_DETAIL = 8;
	// 主页投资Fragment
	public static final int TYPE_MAIN_INVEST = 9;
	// 订单详情
	public static final int TYPE_ORDER_DETAIL = 10;
	// 订单详情替代
	public static final int TYPE_ORDER_DETAIL_ALT = 11;
	// 意见反馈
	public static final int TYPE_FEEDBACK = 12;
	// 主页第一个Fragment
	public static final int TYPE_MAIN_HOME = 13;
	// 强制下线
	public static final int TYPE_FORCE_LOGOUT = 101;
	
	/**
	 * One of the ACTION_ constants; it stays 0 when parsing fails, and PushReceiver dispatches 0
	 * to no handler.
	 */
	public int action;
	public int type;
	public String title;
	public String content;
	/**
	 * A missing key gives 0, so isForceUpdate is false unless the payload sets a positive value.
	 */
	public int force;
	public PushParamsInfo params;

	public PushContentInfo(String json) {
		fromJson(json);
	}
	
	@Override
	public boolean fromJson(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			this.action = obj.optInt("action");
			this.type = obj.optInt("type");
			this.title = obj.optString("title");
			this.content = obj.optString("content");
			this.force = obj.optInt("force", 0);
			// A missing "params" key gives an empty string, which PushParamsInfo rejects, leaving
			// its fields null.
			this.params = new PushParamsInfo(obj.optString("params"));
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String getJson() {
		return null;
	}
	
	public boolean isForceUpdate() {
		return force > 0;
	}

	@Override
	public String toString() {
		return "PushContentInfo [action=" + action + ", type=" + type
				+ ", title=" + title + ", content=" + content 
				+ ", params=" + params + "]";
	}
	
	

}
