/*
 * Fragment that hosts a JavaScript-enabled WebView for gateway pages. Its arguments give the start
 * URL, a query or form method and extra parameters, and the first resume posts the first load half
 * a second later. Navigation passes through shouldOverrideLoading and onPageStartedCommon, which
 * keep currentUrl up to date, send own-host login pages to native login and project links to
 * native screens. The redirecting flag stops further WebView loads once control has left it.
 * Session cookies are copied into the WebView store before own-host loads, and subclasses change
 * behaviour through the protected hooks.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.valritra.uc.CookieManager2;

import com.sytera.app.LApplication;
import com.sytera.app.R;
import cn.com.valritra.ducbase.UserAgent;
import com.sytera.app.fragment.base.ServiceFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.ui.BuyActivity;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;

/**
 * 网关 WebView
 * 
 */
public class WebGatewayFragment extends ServiceFragment {
	/**
	 * Values for the KEY_METHOD argument: 1 appends params to the URL query, 2 posts them as a
	 * URL-encoded form body.
	 */
	public interface GatewayMethod {
		public static final int METHOD_QUERY_VALUE = 1;
		public static final int METHOD_FORM_VALUE = 2;
	}

	/**
	 * Argument bundle keys; parseArguments reads the URL, method, params and page title with them.
	 */
	public static final String KEY_URL = "com.sytera.app.key.URL";
	public static final String KEY_ACTION = "com.sytera.app.key.ACTION";
	public static final String KEY_METHOD = "com.sytera.app.key.METHOD";
	public static final String KEY_PARAMS = "com.sytera.app.key.PARAMS";
	public static final String KEY_PAGE_TITLE = "com.sytera.app.key.PAGE_TITLE";

	public static final int METHOD_QUERY = GatewayMethod.METHOD_QUERY_VALUE;

	protected String url;
	protected int method = METHOD_QUERY;
	protected HashSet<GatewayParam> params;
	
	/**
	 * JsCallTask writes these on the UI thread when the page calls set_order_info; they start
	 * empty rather than null.
	 */
	protected String jsParams = "";
	protected String jsAction = "";

	/**
	 * Set once control has moved to native code or a finished state, and while it is true
	 * shouldOverrideLoading consumes every URL. startLoad, loadUrl, postForm and reload each clear
	 * it.
	 */
	private boolean redirecting = false;

	private WebView webView;
	private Handler handler = new Handler();
	private String pageTitle;
	private String currentUrl = "";
	/**
	 * True while native login is open after an own-host login redirect; onRestart consumes it.
	 */
	private boolean pendingLogin = false;
	private CookieSyncManager cookieSyncManager;
	/**
	 * Set in onViewCreated and cleared by the next onResume, so the first request runs once per
	 * created view.
	 */
	private boolean pendingStart = false;

	protected WebView getWebView(){
		return webView;
	}
	
	private ProgressBar progressBar;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_web_gateway, container, false);
	}

	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Created before any cookie work so that syncCookies can call cookieSyncManager.sync().
		cookieSyncManager = CookieSyncManager.createInstance(activity);
		webView = (WebView) findContentView(R.id.gateway_wv);
		progressBar = (ProgressBar)findContentView(R.id.gateway_progress);
		progressBar.setMax(100);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 设置 UA
		settings.setUserAgentString(UserAgent.getUA(activity));
		WebClientHandler handler = new WebClientHandler();
		ChromeClientHandler chromeClientHandler = new ChromeClientHandler();
		webView.setWebViewClient(handler);
		webView.setWebChromeClient(chromeClientHandler);
		// Exposes this fragment's @JavascriptInterface methods, here set_order_info, to page
		// scripts under this name.
		webView.addJavascriptInterface(this, "ltzapp");
		// Subclass hook, called after the clients are attached and before any page loads.
		onWebViewReady(webView);
		pendingStart = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.e(this,"CookieSyncManager.getInstance().startSync();");
		CookieSyncManager.getInstance().startSync();
		if(pendingStart){
			pendingStart = false;
			// syncCookies checks getCurrentUrl(); own-host query loads sync again inside loadUrl.
			syncCookies();
			if(!isLocalContent()){
				// Local-content subclasses skip the network request, and all others load after 500
				// ms through the handler.
				postDelayed(new LoadFirstRequestTask(this),500);
			}
		}
	}
	
	protected void doFirstRequest(){
		LogUtils.w(this,"doFirstRequest: "+(url==null?"null":url));
		if (url != null) {
			currentUrl = url;
			redirecting = false;
			if (method == METHOD_QUERY) {
				Uri u = Uri.parse(url);
				u = appendParams(u, params);
				Uri.Builder b = u.buildUpon();
				// app=1 is added only when neither the URL nor the params already supply an app
				// parameter.
				if (u.getQueryParameter("app") == null) {
					b.appendQueryParameter("app", "1");
				}
				startLoad(b.build().toString());
			} else if (method == GatewayMethod.METHOD_FORM_VALUE) {
				postUrl(url, encodeParams(params));
			}
		}
	}

	protected boolean isLocalContent() {
		return false;
	}

	/**
	 * Returns the Uri unchanged for null or empty params; HashSet iteration decides the order of
	 * the appended pairs.
	 */
	private Uri appendParams(Uri u, HashSet<GatewayParam> params) {
		if (u == null || params == null || params.size() == 0) {
			return u;
		}
		Uri.Builder b = u.buildUpon();
		for (NameValuePair pair : params) {
			b.appendQueryParameter(pair.getName(), pair.getValue());
		}
		return b.build();
	}

	/**
	 * Builds name=value& pairs with each part percent-encoded by Uri.encode, ending with an
	 * ampersand; no params give an empty array.
	 */
	private byte[] encodeParams(HashSet<GatewayParam> params) {
		if (params == null || params.size() == 0) {
			return new byte[0];
		}
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			sb.append(Uri.encode(pair.getName())).append("=").append(Uri.encode(pair.getValue())).append("&");
		}
		// getBytes uses the platform default charset, but Uri.encode has already reduced the text
		// to ASCII.
		return sb.toString().getBytes();
	}

	@Override
	protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
		super.parseArguments(args);
		url = args.getString(KEY_URL);
		method = args.getInt(KEY_METHOD, METHOD_QUERY);
		// Unchecked cast; a missing entry leaves params null, which appendParams and encodeParams
		// both accept.
		params = (HashSet<GatewayParam>) args.getSerializable(KEY_PARAMS);
		// The fixed default title is used only when the key is absent.
		pageTitle = args.getString(KEY_PAGE_TITLE, "理财助手");
	}

	@Override
	protected void setupActionBar(KActionBar bar) {
		super.setupActionBar(bar);
		if (showCloseButton()) {
			bar.setLeftItem(new ActionBarItem("关闭", getAppResources().getDrawable(R.drawable.ab_ic_close)));
		}
		// The argument title is set only when it is non-empty and shouldShowTitle() is false;
		// otherwise onReceivedTitle2 fills the bar from the page.
		if (TextUtils.isEmpty(pageTitle) || shouldShowTitle()) {
		} else {
			bar.setTitle(pageTitle);
		}
	}

	@Override
	public boolean onLeftItemSelected(View v) {
		// Order: the subclass back hook first, then WebView history (only without a close button,
		// so the close button always leaves), then the default action.
		if (onBackAction(Uri.parse(getCurrentUrl()))) {
		} else if (!showCloseButton() && webView.canGoBack() && webView.isShown()) {
			webView.goBack();
		} else {
			return super.onLeftItemSelected(v);
		}
		return true;
	}

	@Override
	protected boolean handleBack() {
		if (onBackAction(Uri.parse(getCurrentUrl()))) {
		} else if (webView.canGoBack() && webView.isShown()) {
			webView.goBack();
		} else {
			return super.handleBack();
		}
		return true;
	}

	/**
	 * Subclass hook; returning true consumes the back press or close tap.
	 */
	public boolean onBackAction(Uri uri) {
		return false;
	}

	protected boolean showCloseButton() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.e(this,"CookieSyncManager.getInstance().stopSync();");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected boolean hasServiceButton() {
		return false;
	}
	
	public void showProgressBar() {
		if(isLocalContent()){
			return;
		}
		progressBar.setProgress(10);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Maps WebView progress 0-100 onto 10-100 so the bar never falls below its starting 10: 50
	 * becomes 55 and 100 stays 100.
	 */
	private void updateProgress(int progress){
		if(!progressBar.isShown()){
			showProgressBar();
		}
		progress = (int)(progress*0.9+10);
		progressBar.setProgress(progress);
	}
	
	public void hideProgressBar(){
		progressBar.setVisibility(View.GONE);
	}

	protected void postDelayed(Runnable runnable, long delay) {
		handler.postDelayed(runnable, delay);
	}

	protected void postDelayed3s(Runnable runnable) {
		handler.postDelayed(runnable, 3000);
	}

	protected void setTitle2(String title) {
		getActionBar2().setTitle(title);
	}

	/**
	 * Matches the exact domain or any subdomain, ignoring case; a null host never matches.
	 */
	private static boolean isOwnHost(String host) {
		if (host == null) {
			return false;
		}
		String h = host.toLowerCase(java.util.Locale.US);
		return h.equals("wealth-app.example") || h.endsWith(".wealth-app.example");
	}

	/**
	 * Replaces the WebView cookies with those held by CookieManager2, scoped to the own domain
	 * with path /, only when the current URL is on an own host. Any exception is printed and
	 * ignored, keeping whatever cookies were set before it.
	 */
	private void syncCookies() {
		Uri uri = Uri.parse(this.getCurrentUrl());
		if (isOwnHost(uri.getHost())) {
			try {
				CookieManager cookieManager = CookieManager.getInstance();
				String url = this.getCurrentUrl();
				LogUtils.w(this, "setCookie for url: " + url);
				LogUtils.e(this, "before cookie: " + (cookieManager.getCookie(url) != null));

				// All WebView cookies are cleared first, for every host; if CookieManager2 holds
				// none, the store stays empty.
				cookieManager.removeAllCookie();
				List<Cookie> cookies = CookieManager2.getCookies();
				LogUtils.w(this, "cookie: " + (cookies == null ? 0 : cookies.size()));
				if (cookies != null && !cookies.isEmpty()) {
					for (Cookie cookie : cookies) {
						String value = cookie.getName() + "=" + cookie.getValue()+"; domain=.wealth-app.example; path=/;";
						LogUtils.e(this, "set cookie: " + cookie.getName());
						cookieManager.setCookie("wealth-app.example", value);
					}
					// Flushes the new cookies before the WebView sends its request.
					cookieSyncManager.sync();
					LogUtils.e(this, "new cookie: " + (cookieManager.getCookie(url) != null));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.d(this, "not ours");
		}

	}

	protected String getCurrentUrl() {
		return currentUrl;
	}

	protected void postUrl(String url, byte[] postData) {
		webView.postUrl(url, postData);
	}

	/**
	 * A null form body is passed to WebView.postUrl as null bytes.
	 */
	protected void postForm(String url, String formData) {
		redirecting = false;
		postUrl(url, formData != null ? formData.getBytes() : null);
	}

	protected void startLoad(String url) {
		redirecting = false;
		loadUrl(url);
	}

	public void reload() {
		redirecting = false;
		webView.reload();
	}

	/**
	 * Called when the host returns to the foreground. After a login detour it reloads the saved
	 * URL if login succeeded or finishes the activity if it did not; otherwise it reloads the
	 * current page.
	 */
	public void onRestart() {
		if (pendingLogin) {
			pendingLogin = false;
			if (UserSession.isLogin(activity)) {
				String url = getCurrentUrl();
				LogUtils.d(this, "after login: " + url);
				loadUrl(url);
			} else {
				LogUtils.d(this, "after login failure");
				activity.finish();
			}
		} else {
			reload();
		}
	}

	/**
	 * Records the URL as current before loading so that back, retry and cookie sync refer to it; a
	 * null URL is ignored.
	 */
	protected void loadUrl(String url) {
		redirecting = false;
		if (url != null) {
			Uri uri = Uri.parse(url);
			currentUrl = url;
			if (isOwnHost(uri.getHost())) {
				syncCookies();
			}
			LogUtils.d(this, "set current url: " + currentUrl);
			webView.loadUrl(url);
		}
	}

	protected void onWebViewReady(WebView webView) {

	}

	/**
	 * 页面导航拦截， return false 剩余逻辑继续执行， return true ，表示页面到了完成状态
	 */
	protected boolean shouldInterceptUri(WebView webView, Uri uri) {
		return false;
	}

	/**
	 * When false, onPageStartedCommon skips common URL routing and the progress bar.
	 */
	protected boolean isInterceptEnabled() {
		return true;
	}

	/**
	 * 标记完成
	 */
	protected void onPageFinishedUri(WebView webView, Uri uri) {
		showLoading(true);
	}

	protected boolean shouldShowTitle() {
		return true;
	}

	protected boolean allowNavigation() {
		return true;
	}

	/**
	 * Schemes other than http(s) are ignored, and a null scheme carries on. A subclass
	 * interception marks the flow finished; otherwise, unless a project URL was handed to a native
	 * screen, currentUrl follows the page and the progress bar shows.
	 */
	protected void onPageStartedCommon(WebView view, String url, Bitmap favicon) {
		Uri uri = Uri.parse(url);
		LogUtils.i(this, "start: " + uri.toString());
		if (uri.getScheme() != null && !"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
			return;
		}

		if (shouldInterceptUri(view, uri)) {
			LogUtils.i(this, "finish");
			markRedirecting();
			onPageFinishedUri(view, uri);
		} else if (isInterceptEnabled() && !interceptCommonUrl(uri)) {
			String host = uri.getHost();
			String path = uri.getPath();
            // Own-host login pages never become currentUrl, so after login onRestart reloads the
            // page that required it.
            if(isOwnHost(host)&&path!=null&&path.startsWith("/login")){

            }else{
                currentUrl = url;
                LogUtils.d(this, "set current url in page start: " + currentUrl);
            }
			LogUtils.i(this, "load: "+uri);
			showProgressBar();
		}
	}

	/**
	 * Opens native login and returns true for own-host paths beginning with /login; the
	 * redirecting flag blocks further loads in the meantime.
	 */
	private boolean handleLoginRedirect(Uri uri) {
		String host = uri.getHost();
		String path = uri.getPath();
		if (TextUtils.isEmpty(path) || !isOwnHost(host) || !path.startsWith("/login")) {
			return false;
		}
		markRedirecting();
		gotoLogin();
		return true;
	}

	private void gotoLogin() {
		pendingLogin = true;
		UiHelper.gotoLogin(activity, false);
	}

	private void markRedirecting() {
		redirecting = true;
	}

	/**
	 * Routes own-host project URLs to native screens and returns true when it does.
	 * /project/buy?prj_id=N opens the buy screen for logged-in users and the detail screen
	 * otherwise, and /project/view?id=N and /project/N open the detail screen. Invalid or missing
	 * ids, and other paths, return false so the page loads normally.
	 */
	protected boolean interceptCommonUrl(Uri uri) {
		LogUtils.i(this, "interceptCommonUrl");
		String host = uri.getHost();
		String path = uri.getPath();
		if (isOwnHost(host)) {
			if (path.equals("/project/buy")) {
				String id = uri.getQueryParameter("prj_id");
				if (ParamUtils.validId(id)) {
					if (UserSession.isLogin(LApplication.getLApplication())) {
						openBuy(id);
						return true;
					} else {
						openProjectDetail(id);
						return true;
					}
				}
				return false;
			} else if (path.startsWith("/project/view")) {
				String id = uri.getQueryParameter("id");
				if (!TextUtils.isEmpty(id)) {
					openProjectDetail(id);
					return true;
				}
				return false;
			} else if (path.startsWith("/project")) {
				List<String> segList = uri.getPathSegments();
				// Only two-segment paths qualify: /project/123 gives segments project and 123, so
				// idIndex 1 picks 123, while /project/123/x stays in the WebView.
				if (segList.size() == 2) {
					int idIndex = -1;
					for (int i = 0; i < segList.size(); i++) {
						if ("project".equals(segList.get(i))) {
							idIndex = i + 1;
							break;
						}
					}
					if (idIndex >= 0 && idIndex < segList.size()) {
						String id = segList.get(idIndex);
						if (ParamUtils.validId(id)) {
							openProjectDetail(id);
							return true;
						}
					}
					return false;
				}

			}
		}
		return false;
	}

	private void openBuy(String prjId) {
		Intent intent = new Intent(activity, BuyActivity.class);
		intent.putExtra("com.sytera.app.key.ID", prjId);
		intent.putExtra("com.sytera.app.key.TO_HOME", true);
		startActivity(intent);
		// Marking redirecting after the start stops the WebView following more loads from the
		// intercepted page.
		markRedirecting();
	}

	private void openProjectDetail(String id) {
		Intent intent = new Intent(activity, PrjDetailActivity.class);
		intent.putExtra("com.sytera.app.key.ID", id);
		intent.putExtra("com.sytera.app.key.TO_HOME", true);
		startActivity(intent);
		markRedirecting();
	}

	/**
	 * Retry from the error view: when the current URL is an own-host login page, history goes back
	 * if possible instead of loading login again.
	 */
	@Override
	protected void reloadData() {
		hideError();
		webView.clearView();
		Uri uri = Uri.parse(getCurrentUrl());
		if (isOwnHost(uri.getHost()) && uri.getPath() != null && uri.getPath().startsWith("/login")) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				loadUrl(getCurrentUrl());
			}
		} else {
			loadUrl(getCurrentUrl());
		}
		showContent();
	}

	private class WebClientHandler extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return shouldOverrideLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onPageStartedCommon(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			onPageFinished2(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			onReceivedError2(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * The WebView calls this from a background thread, so the values reach the fields on the UI
	 * thread through JsCallTask.
	 */
	@JavascriptInterface
	public void set_order_info(String action, String params) {
		activity.runOnUiThread(new JsCallTask(this,action,params));
	}

	/**
	 * Returns true when the load is handled or consumed here, and false to let the WebView deal
	 * with other schemes itself. http(s) links go through loadUrl so that currentUrl and cookies
	 * stay in step. Own-host links are dropped while a login is pending or sent to native login,
	 * and tel: links open the dialer.
	 */
	protected boolean shouldOverrideLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		LogUtils.d(this, "wgShouldOverrideUrlLoading " + url + " finish: " + redirecting);
		// While redirecting, or when a subclass forbids navigation, every URL is consumed and
		// nothing loads.
		if (redirecting || !allowNavigation()) {
		} else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
			String host = uri.getHost();
			if (isOwnHost(host)) {
				if (pendingLogin) {
				} else if (handleLoginRedirect(uri)) {
				} else {
					loadUrl(url);
				}
			} else {
				loadUrl(url);
			}
		} else if ("tel".equalsIgnoreCase(uri.getScheme())) {
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		} else {
			return false;
		}
		return true;
	}

	protected void onPageFinished2(WebView view, String url) {
		updateProgress(100);
		hideProgressBar();
	}

	/**
	 * Only connection-level errors show the error view; other codes just hide the progress bar and
	 * log.
	 */
	protected void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {
		hideProgressBar();
		LogUtils.e(this, "code: " + errorCode + " des: " + description + " fail: " + failingUrl);
		if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT
				|| errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
				|| errorCode == WebViewClient.ERROR_IO) {
			showError(errorCode, description);
		}
	}

	private class ChromeClientHandler extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			onReceivedTitle2(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			onProgressChanged2(view,newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			return onJsAlert2(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return onJsPrompt2(view, url, message, defaultValue, result);
		}

	}

	protected void onReceivedTitle2(WebView view, String title) {
		if (shouldShowTitle()) {
			setTitle2(title);
		}
	}

	/**
	 * Shows the script's message in a non-cancelable dialog whose only button confirms the result;
	 * returning true tells the WebView the alert is handled here.
	 */
	protected boolean onJsAlert2(WebView view, String url, String message, final JsResult result) {
		new AppDialog.Builder(activity).setTitle("提示").setMessage(message).setPositiveButton("好", new JsConfirmListener(this,result))
				.setCancelable(false).setCanceledOnTouchOutside(false).create().show();
		return true;
	}

	/**
	 * Returning false leaves prompts to the WebView's default handling.
	 */
	protected boolean onJsPrompt2(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return false;
	}

	protected void onProgressChanged2(WebView view, int newProgress){
		updateProgress(newProgress);
	}
}
