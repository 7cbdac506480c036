/*
 * Hosts the recharge web page and turns its return into a polled recharge lookup. When a loaded or
 * back-navigated URI carries an id, or jsParams is set, queryRecharge shows loading and posts a
 * delayed RechargeQueryTask, which calls the overridable requestRechargeResult. The result
 * callback either shows success or calls retryCheck, which spends one retry and posts the lookup
 * again; when none are left, failure is shown. Subclasses override requestRechargeResult and the
 * show methods to reuse this polling.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

import java.util.HashSet;

/**
 * 充值Fragment
 */
public class RechargeFragment extends WebGatewayFragment {

    // 查询充值结果的剩余重试次数
    private int retryCount = 3;

    public static RechargeFragment newInstance(HashSet<GatewayParam> params) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.sytera.app.key.METHOD", 1);
        bundle.putSerializable("com.sytera.app.key.PARAMS", params);
        bundle.putString("com.sytera.app.key.URL", "https://invest-app.example/user/recharge?app=1");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        super.parseArguments(bundle);
        this.method = bundle.getInt("com.sytera.app.key.METHOD");
        this.url = bundle.getString("com.sytera.app.key.URL");
        // newInstance stores PARAMS as a Serializable HashSet, so it is cast back to that type
        // here.
        this.params = (HashSet<GatewayParam>) bundle.getSerializable("com.sytera.app.key.PARAMS");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected boolean hasServiceButton() {
        return true;
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle("充值");
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_ACCOUNT;
    }

    @Override
    protected boolean shouldInterceptUri(WebView view, Uri uri) {
        return uri.getPath().contains("/callback_recharge");
    }

    @Override
    public boolean onBackAction(Uri uri) {
        LogUtils.d("onBackAction", uri.getHost());
        // URIs on the app's own host go back normally. Any other host is treated as the gateway
        // returning, so its URI is parsed for a result and the back action is consumed.
        if (uri.getHost().contains("invest-app.example")) {
            return super.onBackAction(uri);
        } else {
            handleRechargeUri(uri);
            return true;
        }
    }

    @Override
    protected void onPageFinishedUri(WebView view, Uri uri) {
        super.onPageFinishedUri(view, uri);
        // Every finished page goes through handleRechargeUri, so its query string decides between
        // polling, a message or the failure screen.
        handleRechargeUri(uri);
    }

    private void handleRechargeUri(Uri url) {
        // The checks run in a fixed order: id beats jsParams, jsParams beats msg, and with none of
        // them the failure screen is shown. For example, ?id=42&msg=x polls id 42 and ignores msg.
        if (url.getQueryParameterNames().contains("id")) {
            try {
                queryRecharge(url.getQueryParameter("id"));
            } catch (Exception e) {
            }
        } else if (!TextUtils.isEmpty(jsParams)) {
            try {
                queryRecharge(jsParams);
            } catch (Exception e) {
            }
        } else if (url.getQueryParameterNames().contains("msg")) {
            showToast(url.getQueryParameter("msg"));
            // A msg return only ends loading and shows the text; no lookup is started.
            hideLoadingIndicator();
            finishLoading(true);
        } else {
            showRechargeFailure();
        }
    }

    private void queryRecharge(String id) {
        showInterLoading(true, true);
        // The lookup itself is made by RechargeQueryTask when the delayed post runs, and each
        // retry comes back through this same path.
        postDelayed3s(new RechargeQueryTask(this, id));
    }

    /**
     * 查询充值订单详情
     */
    protected void requestRechargeResult(String id) {
        // The id is kept in the callback so an unfinished recharge can be looked up again through
        // retryCheck.
        addRequest(RequestFactory.createRechargeDetailRequest(id, new TradeDetailCallback(this, this, id)));
    }

    protected boolean retryCheck(String id) {
        // retryCount starts at 3 and is only decremented here, so over the fragment's life calls
        // with 3, 2 and 1 return true. The next call sees 0 and returns false, after four lookups
        // in all.
        if (retryCount > 0) {
            --retryCount;
            LogUtils.d(this, "retry check id: " + id);
            queryRecharge(id);
            return true;
        }
        return false;
    }

    protected void showRechargeFailure() {
        UiHelper.gotoShowResult(0, activity, 0,
                "充值失败", "充值失败", "客官不哭，小懒爱你\n哪里跌倒，哪里爬起", 16,
                6, "重新充值", "返回我的账户", null);
    }

    protected void showRechargeSuccess() {
        // Opens OptResultActivity on top of this screen; unlike the failure path, nothing here
        // finishes the activity.
        Intent intent = new Intent(activity, OptResultActivity.class);
        intent.putExtra("com.sytera.app.key.OPERATION", 2);
        startActivity(intent);
    }
}
