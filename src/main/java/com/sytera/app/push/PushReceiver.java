/*
 * Receives broadcasts from the push SDK and handles two kinds: a message payload and a client id.
 * A payload is parsed into PushContentInfo, and for the notify action buildPushIntent maps its
 * type to a target screen, which showPushNotification wraps in a PendingIntent, sometimes behind
 * the gesture password screen. A client id is compared with the last bound cid and the login state
 * to decide whether BindCIDService should bind or unbind it.
 */
package com.sytera.app.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytera.app.http.ParamUtils;
import com.sytera.app.ui.EventActivity;
import com.sytera.app.ui.FeedbackActivity;
import com.sytera.app.ui.ForceLogoutActivity;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.JifenExchangeHistoryActivity;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.ui.PostDetailActivity;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.ui.RepayPlanActivity;
import com.sytera.app.ui.UpdateReceiverActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.UserSession;
import com.sytera.app.utils.ProcessUtils;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {
			// The SDK's event code comes in the "action" extra; codes other than the two handled
			// here are ignored, as are broadcasts with no extras.
			switch (b.getInt("action")) {
			// 透传数据
			case 10001:
				byte[] data = b.getByteArray("payload");
				if (data != null) {
					// Decoded with the platform's default charset.
					String json = new String(data);
					LogUtils.d(this, "push json: " + json);
					PushContentInfo info = new PushContentInfo(json);
					LogUtils.d(this, info.toString());
					
					// 根据消息动作和类型，分发到应用的不同业务组件中去处理
					dispatchPushContent(context, info);
				}
				break;
			// cid
			case 10002:
				// Tags are registered again each time a client id arrives.
				PushHelper.registerPushTag(context);
				String cid = b.getString("clientid");
				// 已登录用户，绑定CID
				// 未登录用户，确保未绑定CID
				String lastCid = PushHelper.getLastBindCID(context);
				// If the cid matches the last bound one, only a logged-out user needs it unbound;
				// a different or never-bound cid is bound only for a logged-in user, so stored
				// "A", new "B" and logged out sends nothing.
				if (lastCid != null && lastCid.equals(cid)) {
					if (!UserSession.isLogin(context)) {
						PushHelper.unbindCID(context, lastCid);
					}
				} else {
					if (UserSession.isLogin(context)) {
						PushHelper.bindCID(context, cid);
					}
				}
				break;
			// 其他事件暂不处理
			default:
				break;
			}
		}
		
	}
	
	private void dispatchPushContent(Context context, PushContentInfo info) {
		// Only the notify action leads anywhere; silent messages and unknown actions, including 0
		// from a failed parse, are dropped here.
		switch (info.action) {
		case PushContentInfo.ACTION_NOTIFY:
			showPushNotification(context, info);
			break;
		case PushContentInfo.ACTION_SILENT:
			break;
		}
	}
	
	private void showPushNotification(Context context, PushContentInfo info) {
		// 如果有强制更新，除了强制更新类型的消息，终止后续操作
		if (info.type != PushContentInfo.TYPE_UPDATE && AppUpdateUtil.hasForceUpdate(context)) {
			return;
		}
		
		Intent i = buildPushIntent(context, info);
		if (i != null) {
			// FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with request code 0
			// before creating this one, so the latest extras are used.
			PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			if (pi != null) {
				// The gesture password screen is put in front only for a logged-in user with a
				// gesture password set while the app is not in the foreground, and never for
				// update messages; it carries the real PendingIntent under the VERIFY_INTENT key.
				if (info.type != PushContentInfo.TYPE_UPDATE && UserSession.isLogin(context) && GesturePassword.hasPass(context) && !ProcessUtils.isInForeground()) {
					Intent pass = new Intent(context, GesturePassActivity.class);
					pass.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					pass.putExtra("com.sytera.app.key.FROM_PUSH", true);
					pass.putExtra("com.sytera.app.key.VERIFY_INTENT", pi);
					pass.putExtra("action", 1);
					PendingIntent passPi = PendingIntent.getActivity(context, 0, pass, PendingIntent.FLAG_CANCEL_CURRENT);
					UiHelper.showNotification(context, info.type, info.title, info.content, passPi);
				} else {
					UiHelper.showNotification(context, info.type, info.title, info.content, pi);
				}
			}
		}
	}
	
	/**
	 * Returns the intent for a message type, or null when no notification should be shown. Every
	 * intent starts with NEW_TASK and CLEAR_TOP plus the FROM_PUSH marker, and the cases that call
	 * setFlags replace those flags entirely.
	 */
	private Intent buildPushIntent(Context context, PushContentInfo info) {
		int type = info.type;
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("com.sytera.app.key.FROM_PUSH", true);
		switch (type) {
		// 标的详情
		case PushContentInfo.TYPE_PROJECT_DETAIL:
			if (!ParamUtils.validId(info.params.id)) {
				// 如果id为空，则打开首页
				i.setClass(context, MainActivity.class);
				return i;
			}
			i.setClass(context, PrjDetailActivity.class);
			i.putExtra("com.sytera.app.key.ID", info.params.id);
			return i;
		// 公告详情
		case PushContentInfo.TYPE_POST_DETAIL:
			if (!ParamUtils.validId(info.params.id)) {
				// 如果id为空，则打开首页
				i.setClass(context, MainActivity.class);
				return i;
			}
			i.setClass(context, PostDetailActivity.class);
			i.putExtra("id", info.params.id);
			i.putExtra("title", "公告详情");
			// The post page gets a fixed title and endpoint; only the id and the share texts come
			// from the push.
			i.putExtra("url", "https://android.app.example/api/post/view");
			i.putExtra("share_title", info.params.shareTitle);
			i.putExtra("share_content", info.params.shareContent);
			i.putExtra("share_url", info.params.shareUrl);
			i.putExtra("share_img_url", info.params.shareImageUrl);
			return i;
		// 活动页面
		case PushContentInfo.TYPE_EVENT:
			if (TextUtils.isEmpty(info.params.url)) {
				// 如果链接为空，则打开首页
				i.setClass(context, MainActivity.class);
				return i;
			}
			i.setClass(context, EventActivity.class);
			i.putExtra("com.sytera.app.key.URL", info.params.url);
			i.putExtra("com.sytera.app.key.PAGE_TITLE", info.params.title);
			i.putExtra("com.sytera.app.key.TO_HOME", true);
			i.putExtra("action", 4);
			i.putExtra("com.sytera.app.key.SHARE_TITLE", info.params.shareTitle);
			i.putExtra("com.sytera.app.key.SHARE_CONTENT", info.params.shareContent);
			i.putExtra("com.sytera.app.key.SHARE_URL", info.params.shareUrl);
			i.putExtra("com.sytera.app.key.SHARE_IMG_URL", info.params.shareImageUrl);
			return i;
		// APP更新
		case PushContentInfo.TYPE_UPDATE:
			// No notification when the url or version is missing, or when AppUpdateUtil reports
			// that no update is needed for that version and channel.
			if (TextUtils.isEmpty(info.params.url)
					|| TextUtils.isEmpty(info.params.version)
					|| !AppUpdateUtil.needUpdate(context, info.params.version, info.params.channelCode)) {
				return null;
			}
			// Any positive force_update records the update as forced; otherwise a recorded forced
			// update is cleared.
			boolean force = info.params.forceUpdate > 0;
			if (force) {
				AppUpdateUtil.saveForceUpdate(context, info.params.version, 
						info.params.desc, info.params.url, 
						info.params.channelCode, info.params.channelName);
			} else {
				AppUpdateUtil.clearForceUpdate(context);
			}
			i.setClass(context, UpdateReceiverActivity.class);
			i.putExtra("url", info.params.url);
			i.putExtra("force", force);
			
			i.putExtra("desc", TextUtils.isEmpty(info.params.desc) ? "发现新版示例客户端，建议立刻更新。" : info.params.desc);
			// setFlags replaces the default flags, so this intent keeps only NO_HISTORY.
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			return i;
		// 首页
		case PushContentInfo.TYPE_MAIN:
			i.setClass(context, MainActivity.class);
			return i;
		// 回款计划
		case PushContentInfo.TYPE_REPAY_PLAN:
			// Null only when the user is logged out and no bound cid is stored; either condition
			// alone still opens the plan.
			if (!UserSession.isLogin(context) && TextUtils.isEmpty(PushHelper.getLastBindCID(context))) {
				return null;
			}
			i.setClass(context, RepayPlanActivity.class);
			i.putExtra("com.sytera.app.key.TO_HOME", true);
			return i;
		// 积分兑换历史
		case PushContentInfo.TYPE_JIFEN_HISTORY:
			i.setClass(context, JifenExchangeHistoryActivity.class);
			i.putExtra("com.sytera.app.key.TO_HOME", true);
			i.putExtra("com.sytera.app.key.CHECK_SHIPPING", true);
			return i;
		// 积分商品详情
		case PushContentInfo.TYPE_JIFEN_GOOD_DETAIL:
			if (!ParamUtils.validId(info.params.id)) {
				// 如果id为空，则打开我要赚积分Fragment
				i.setClass(context, MainActivity.class);
				i.putExtra("com.sytera.app.key.KEY_TAB", 2);
				return i;
			}
			i.setClass(context, JifenGoodDetailActivity.class);
			i.putExtra("com.sytera.app.key.GOOD_ID", info.params.id);
			i.putExtra("com.sytera.app.key.TO_HOME", true);
			return i;
		// 主页投资Fragment
		case PushContentInfo.TYPE_MAIN_INVEST:
			i.setClass(context, MainActivity.class);
			i.putExtra("com.sytera.app.key.KEY_TAB", 1);
			return i;
		case PushContentInfo.TYPE_ORDER_DETAIL:
		case PushContentInfo.TYPE_ORDER_DETAIL_ALT:
			// Both order types open the order only for a logged-in user with a valid id, and
			// otherwise open MainActivity; the flags are then cut down to CLEAR_TOP alone.
			if (!UserSession.isLogin(context) || !ParamUtils.validId(info.params.id)) {
				i.setClass(context, MainActivity.class);
			} else {
				i.setClass(context, OrderDetailActivity.class);
				i.putExtra("com.sytera.app.key.ID", info.params.id);
			}
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			return i;
		case PushContentInfo.TYPE_FEEDBACK:
			if (UserSession.isLogin(context)) {
				i.setClass(context, FeedbackActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				i.putExtra("com.sytera.app.key.TO_HOME", true);
				// This broadcast goes out when the push arrives, not when the notification is
				// tapped.
				Intent local = new Intent("com.sytera.app.action.FEEDBACK");
				context.sendBroadcast(local);
			} else {
				i.setClass(context, MainActivity.class);
			}
			return i;
		case PushContentInfo.TYPE_MAIN_HOME:
			i.setClass(context, MainActivity.class);
			i.putExtra("com.sytera.app.key.KEY_TAB", 0);
			return i;
		case PushContentInfo.TYPE_FORCE_LOGOUT:
			// Logged-out users get no notification; for a logged-in user the session ends at once,
			// before any tap.
			if (UserSession.isLogin(context)) {
				LogUtils.d(this, "push force logout");
				UserSession.logout();
				// 如果进程在前台，直接打开被迫下线页面，不发通知
				if (ProcessUtils.isInForeground()) {
					UserSession.logout();
					Intent forceLogout = new Intent(context, ForceLogoutActivity.class);
					forceLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(forceLogout);
					// Null, so showPushNotification posts no notification for the screen already
					// opened.
					return null;
				}
				// 如果进程在后台，跳转到首页，并提示被迫下线
				else {
					i.setClass(context, MainActivity.class);
					i.putExtra("com.sytera.app.key.KEY_TAB", 0);
					i.putExtra("com.sytera.app.key.FORCE_LOGOUT", true);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			} else {
				return null;
			}
		}
		// Reached by the background force-logout branch and by any type not listed above, which
		// returns an intent with no target class.
		return i;
	}

}
