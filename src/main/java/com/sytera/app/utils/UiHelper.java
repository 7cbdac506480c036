/*
 * Static UI helpers: toasts, one shared progress dialog, password visibility, soft keyboard, call
 * and email confirmations, navigation into the app's screens, the clipboard and notifications. The
 * shared state is one Toast, one ProgressDialog and the progressPending flag, which
 * DelayedProgressTask also reads and writes. showProgress either updates a dialog that is already
 * showing, shows a new one at once, or posts a delayed task; dismissDialog clears the flag so a
 * pending task does nothing. The buy and verification helpers check UserSession to choose between
 * the login, mobile-verify, ID-card and buy screens.
 */
package com.sytera.app.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sytera.app.R;
import com.sytera.app.ui.BuyActivity;
import com.sytera.app.ui.IdcardBindActivity;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.ui.VerifyMobileActivity;
import com.sytera.app.ui.WebGatewayActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * 该类用来处理 一般Ui操作
 * 
 *
 */
public class UiHelper {
	/**
	 * Set from a showProgress call until a dialog is actually shown. DelayedProgressTask shows a
	 * dialog only while this is true, and dismissDialog clears it.
	 */
	static boolean progressPending = false;

	/**
	 * Puts each character on its own line, e.g. "abc" becomes "a\nb\nc". A newline that is already
	 * in the text is kept and gets no extra break after it.
	 */
	public static String formatVerticalText(String text) {
		StringBuilder sb = new StringBuilder();
		int l = text.length();
		for (int i = 0; i < l; i++) {
			char c = text.charAt(i);
			sb.append(c);
			if (c == '\n' || i == l - 1) {
				continue;
			}
			sb.append('\n');
		}
		// The loop never adds a break after the last character, so this removes only a newline the
		// text itself ended with, e.g. "ab\n" gives "a\nb\n".
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	/**
	 * One shared Toast, so a new message replaces the one on screen instead of queuing behind it.
	 */
	private static Toast toast;

	/**
	 * 显示一个提示
	 * @param context
	 * @param msg
	 */
	public static void toast(Context context, String msg) {
		// A null context, a null message or an empty message shows nothing.
		if (context == null || msg == null || msg.length() <= 0) {
			return;
		}
		// The previous toast is cancelled before the new one is shown.
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void toast(Context context, int resId) {
		if (context == null) {
			return;
		}
		toast(context, context.getString(resId));
	}

	/**
	 * The one dialog tracked by showProgress, dismissDialog and DelayedProgressTask; it is set
	 * back to null on dismissal.
	 */
	static ProgressDialog progressDialog;

	public static void showProgress(Activity context) {
		if (context == null) {
			return;
		}
		showProgress(context, context.getString(R.string.default_progress_dialog_message));
	}
	
	public static void showProgress(Activity context, String message) {
		// cancelable is true and onTouchOutside false, so this form shows the dialog immediately.
		showProgress(context, message, true, false);
	}
	
	public static void showProgress(Activity context, boolean cancelable, boolean onTouchOutside) {
		if (context == null) {
			return;
		}
		showProgress(context, context.getString(R.string.default_progress_dialog_message), cancelable, onTouchOutside);
	}
	
	public static void showProgress(final Activity context, final String message, boolean cancelable, final boolean onTouchOutside) {
		// A dialog that is already showing only gets its message replaced; its cancel settings
		// stay as they were.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(message);
		} else {
			try {
				progressPending = true;
				// With onTouchOutside set, the dialog appears after 400 ms via a Handler on the
				// calling thread's Looper, so a dismissDialog within that time prevents it. Both
				// paths take cancel-on-outside-touch from cancelable.
				if (onTouchOutside) {
					new Handler().postDelayed(new DelayedProgressTask(context, message, cancelable), 400);
				} else {
					progressDialog = new ProgressDialog(context);
					progressDialog.setMessage(message);
					progressDialog.setCancelable(cancelable);
					progressDialog.setCanceledOnTouchOutside(cancelable);
					progressDialog.show();
					progressPending = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void dismissDialog() {
		try {
			// The flag is cleared before the check so that a delayed dialog that is not showing
			// yet is also stopped.
			progressPending = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				// Nulling the field makes the next showProgress create a fresh dialog.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismissDialog(String errorMessage) {
		try {
			progressPending = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showPass(EditText passEditText) {
		passEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		// Changing the transformation method moves the cursor, so it is put back after the last
		// character.
		passEditText.setSelection(passEditText.getText().toString().length());
	}

	public static void hidePass(EditText passEditText) {
		passEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passEditText.setSelection(passEditText.getText().toString().length());
	}

	public static void togglePass(EditText passEditText) {
		// Plain-text display switches to hidden; any other method, including none, switches to
		// visible.
		if (passEditText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
			hidePass(passEditText);
		} else {
			showPass(passEditText);
		}
	}

	/**
	 * 显示软键盘
	 */
	public static void displaySoftInput(Context context, View v) {
		if (context == null || v == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(v, 0);
	}
	
	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context, View v) {
		if (context == null || v == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	public static void dialPhone(Context context, String number, String title, String message) {
		// The call dialog is offered only when a SIM is present; otherwise the user gets a toast.
		boolean phoneReady = phoneReady(context);
		if (phoneReady) {
			new AppDialog.Builder(context).setTitle(title).setMessage(message)
			.setPositiveButton("拨打", new DialPhoneListener(number, context)).setNegativeButton("取消", null).create().show();
		}else {
			toast(context, "当前无法拨打电话，请检查手机设置");
		}
	}
	
	public static void sendEmail(Context context, String email) {
		new AppDialog.Builder(context).setTitle("发送反馈邮件").setMessage("点击【发送】按钮将跳转到邮件应用发送邮件，是否发送？")
		.setPositiveButton("发送", new SendEmailListener(email, context)).setNegativeButton("取消", null).create().show();
	}
	
	public static boolean phoneReady(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Every SIM state except SIM_STATE_ABSENT counts as ready, including unknown or locked
		// states.
		return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
	}

	/**
	 * Maps the arguments onto BuyActivity extras: name to "title", rangeTotal to "total_rate",
	 * type to "days" and amount to "left_amount".
	 */
	private static void gotoBuy(Context context, String id, String name, double rangeTotal, int type, double amount) {
		if (UserSession.isLogin(context)) {
			Intent intent = new Intent(context, BuyActivity.class);
			intent.putExtra("com.sytera.app.key.ID", id);
			intent.putExtra("total_rate", rangeTotal);
			intent.putExtra("title", name);
			intent.putExtra("days", type);
			intent.putExtra("left_amount", amount);
			context.startActivity(intent);
		} else {
			gotoLogin(context);
		}
	}
	
	/**
	 * The checks run in order: login first, then real-name status, and only then the buy screen.
	 * An unverified user gets a toast, a status refresh and the verification flow.
	 */
	public static void gotoBuyDependsOnStatus(Context context, String id, String name, double rangeTotal, int type, double amount){
		if (!UserSession.isLogin(context)) {
			gotoLogin(context);
		} else {
			if (UserSession.isRealnameVerified(context)) {
				gotoBuy(context, id, name, rangeTotal, type, amount);
			} else {
				toast(context, "您尚未完成实名认证，请先进行实名认证~");
				UserSession.refreshRealnameStatus(context);
				gotoRealnameVerify(context);
			}
		}
	}
	
	public static void gotoLogin(Context context) {
		gotoLogin(context, false);
	}
	
	public static void gotoLogin(Context context, boolean toHome) {
		Intent intent = new Intent(context, LoginActivity.class);
		// CLEAR_TOP reuses a LoginActivity already in the back stack and finishes the activities
		// above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("com.sytera.app.key.TO_HOME", toHome);
		context.startActivity(intent);
		// overridePendingTransition exists only on Activity, so other contexts start without the
		// custom animation.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
		}
	}

	public static void gotoRegister(Context context, boolean toHome) {
		Intent intent = new Intent(context,RegisterActivity.class);
		intent.putExtra("com.sytera.app.key.TO_HOME", toHome);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
		}
	}
	
	public static void gotoHomeClearTop(Context context) {
		gotoHomeClearTop(context, -1);
	}

	public static void gotoHomeClearTop(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP returns to an
		// existing MainActivity. A negative tab is sent as tab 0.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (tab >= 0) {
			intent.putExtra("com.sytera.app.key.KEY_TAB", tab);
		} else {
			intent.putExtra("com.sytera.app.key.KEY_TAB", 0);
		}
		// When called from an Activity, that activity is finished before MainActivity is started.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_out);
			((Activity) context).finish();
		}
		context.startActivity(intent);
	}
	
	public static void gotoAccountClearTop(Context context){
		gotoHomeClearTop(context, MainActivity.TAB_ACCOUNT);
	}
	
	public static void gotoShowResult(Activity context, int msg, String title, CharSequence detail_title, CharSequence description, int main_button, int second_button, String main_button_name, String second_button_name) {
		// Uses operation 0 and no parameter map.
		gotoShowResult(0, context, msg, title, detail_title, description, main_button, second_button, main_button_name, second_button_name, null);
	}
	
	public static void gotoShowResult(int operation, Activity context, int msg, String title, CharSequence detail_title, CharSequence description, int main_button, int second_button, String main_button_name, String second_button_name, Map<String, String> data) {
		Intent intent = new Intent(context, OptResultActivity.class);
		intent.putExtra("com.sytera.app.key.OPERATION", operation);
		intent.putExtra("com.sytera.app.key.RESULT", msg);
		intent.putExtra("com.sytera.app.key.PAGE_TITLE", title);
		intent.putExtra("com.sytera.app.key.RESULT_TITLE", detail_title);
		intent.putExtra("com.sytera.app.key.RESULT_MESSAGE", description);
		intent.putExtra("com.sytera.app.key.RESULT_BUTTON_NAME", main_button_name);
		intent.putExtra("com.sytera.app.key.RESULT_SECONDARY_NAME", second_button_name);
		intent.putExtra("com.sytera.app.key.MAIN_ACTION", main_button);
		intent.putExtra("com.sytera.app.key.SECONDARY_ACTION", second_button);
		// The cast picks the putExtra(String, Serializable) overload, so the map must be
		// serializable or null.
		intent.putExtra("com.sytera.app.key.PARAMS", (Serializable)data);
		context.startActivity(intent);
	}
	
	
	/**
	 * A verified mobile leads straight to ID-card binding; otherwise mobile verification comes
	 * first.
	 */
	private static void gotoRealnameOrMobileVerify(Context context, boolean hasMobile) {
		if (hasMobile) {
			gotoBindIdcard(context);
		} else {
			gotoVerifyMobile(context);
		}
	}
	
	public static void gotoRealnameVerify(Context activity) {
		gotoRealnameOrMobileVerify(activity, UserSession.isMobileVerified(activity));
	}
	
	public static void gotoVerifyMobile(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, VerifyMobileActivity.class);
		context.startActivity(intent);
	}
	
	public static void gotoBindIdcard(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, IdcardBindActivity.class);
		context.startActivity(intent);
	}
	

	/**
	 * 复制文本到粘贴板
	 * @param text
	 */
	public static void copyToClipboard(Context context, final String text) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData.Item textItem = new ClipData.Item(text);
		String[] mimeTypes = {"text/plain"};
		// The text itself is used as the clip label, with a single plain-text item.
		ClipData cd = new ClipData(text, mimeTypes, textItem);
		clipboardManager.setPrimaryClip(cd);
	}

	public static void showNotification(Context context, String title, String content, PendingIntent contentIntent) {
		// Always uses id 0, so each call through this overload replaces the previous notification.
		showNotification(context, 0, title, content, contentIntent);
	}

	public static void showNotification(Context context, int id, String title, String content, PendingIntent contentIntent) {
		NotificationCompat.Builder b = new NotificationCompat.Builder(context);

		b.setLargeIcon(
				BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)
		).setSmallIcon(
				R.drawable.icon_notify
		).setContentTitle(title)
		 .setContentText(content);
		b.setAutoCancel(true);
		b.setContentIntent(contentIntent);
		// -1 equals Notification.DEFAULT_ALL, which enables the default sound, vibration and
		// lights.
		b.setDefaults(-1);

		Notification notification = b.build();

		NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id that is already shown replaces that notification.
		mManager.notify(id, notification);
	}

	/**
	 * Returns false for a null activity. When the user is logged out and the activity is
	 * MainActivity, it calls reset() before returning.
	 */
	public static boolean checkUserFragmentStatus(Activity activity) {
		boolean isLogin = false;
		if (activity == null) {
			return isLogin;
		}
		isLogin = UserSession.isLogin(activity);
		if (!isLogin && activity instanceof MainActivity) {
			((MainActivity)activity).reset();
		}
		return isLogin;
	}
	
	public static void gotoSecurePage(Context context) {
		Intent intent = new Intent(context, WebGatewayActivity.class);
		// Fixed pages use action code 5 with a URL and page title; openSimpleWebPage uses code 17
		// and sends no title.
		intent.putExtra("com.sytera.app.key.ACTION", 5);
		intent.putExtra("com.sytera.app.key.URL", "https://www.invest-app.example/about/security");
		intent.putExtra("com.sytera.app.key.PAGE_TITLE", "安全保障");
		context.startActivity(intent);
	}
	
	public static void gotoLingqianDetailPage(Context context) {
		Intent intent = new Intent(context, WebGatewayActivity.class);
		intent.putExtra("com.sytera.app.key.ACTION", 5);
		intent.putExtra("com.sytera.app.key.URL", "https://www.invest-app.example/user/lingqianjihua/detail?app=1");
		intent.putExtra("com.sytera.app.key.PAGE_TITLE", "零钱计划");
		context.startActivity(intent);
	}
	
	public static void gotoGoodsDetailPage(Context context, String good_id) {
		Intent intent = new Intent(context, JifenGoodDetailActivity.class);
		intent.putExtra("com.sytera.app.key.GOOD_ID", good_id);
		context.startActivity(intent);
	}

	/**
	 * 	打开内置webview界面
	 * @param context
	 * @param url 网页url
	 */
	public static void openSimpleWebPage(Context context, String url) {
		Intent intent = new Intent(context, WebGatewayActivity.class);
		intent.putExtra("com.sytera.app.key.ACTION", 17);
		intent.putExtra("com.sytera.app.key.URL", url);
		context.startActivity(intent);
	}
}
