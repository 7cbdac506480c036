/*
 * Runs order payment in a web gateway page, then polls the server for the order's payment status.
 * Each finished page load or back action shows a loading state and, after a 3-second delay,
 * requests the order detail. OrderDetailCallback2 then either shows success or calls retryCheck
 * for another delayed request. retryCount is the state shared by all these checks.
 */
package com.sytera.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

import java.util.HashMap;
import java.util.HashSet;

public class OrderPayFragment extends WebGatewayFragment {
    public static final String KEY_ORDER_ID = "com.sytera.app.key.ORDER_ID";

    private String orderId;

    /**
     * Decremented by retryCheck and never reset, so every status check this fragment starts draws
     * on the same three retries.
     */
    private int retryCount = 3;

    public static OrderPayFragment newInstance(String orderId, HashSet<GatewayParam> params) {
        OrderPayFragment fragment = new OrderPayFragment();

        Bundle args = new Bundle();
        args.putInt("com.sytera.app.key.METHOD", 1);
        // A null set is replaced by an empty one so the id parameter can still be added; a
        // non-null set from the caller is modified in place.
        if (params == null)
            params = new HashSet<GatewayParam>();

        // only add the order id param if no param of the same name is present
        GatewayParam orderIdParam = new GatewayParam("id", String.valueOf(orderId));
        boolean idMatch = false;
        for (GatewayParam param : params) {
            if(param.isSameName(orderIdParam)) {
                idMatch = true;
                break;
            }
        }

        // Example: with params already holding an id entry and orderId 9, the loop finds the same
        // name and the caller's id is kept.
        if(!idMatch) {
            params.add(orderIdParam);
        }

        args.putSerializable("com.sytera.app.key.PARAMS", params);
        args.putString("com.sytera.app.key.URL", "https://invest-app.example/user/order/pay?app=1");
        args.putString(KEY_ORDER_ID, orderId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);
        // Falls back to an empty string when the key is missing.
        orderId = args.getString(KEY_ORDER_ID, "");
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_LANREN;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected void setupActionBar(KActionBar ab) {
        super.setupActionBar(ab);
        ab.setTitle("支付订单");
    }

    @Override
    protected boolean shouldInterceptUri(WebView webView, Uri uri) {
        String uriPath = uri.getPath();
        LogUtils.e(this, "shouldFinishAction: " + uriPath);

        // Only paths containing /callback_ are intercepted; a null path never is.
        return uriPath != null && uriPath.contains("/callback_");
    }

    @Override
    protected void onPageFinishedUri(WebView webView, Uri uri) {
        super.onPageFinishedUri(webView, uri);
        // Every finished page load schedules a status check, not only the last gateway page.
        queryPayResult(uri);

    }

    @Override
    public boolean onBackAction(Uri uri) {
        LogUtils.d("onBackAction", uri.getHost());
        queryPayResult(uri);
        // Always returns true once the status check is scheduled.
        return true;
    }

    /**
     * The loading state is shown first so the user waits through the 3-second delay before
     * loadOrderDetail runs.
     */
    private void queryPayResult(Uri uri) {
        showInterLoading(true, true);
        postDelayed3s(new PayOrderRefreshRunnable(this));
    }

    final void loadOrderDetail() {
        addRequest(RequestFactory.createOrderDetailRequest(orderId, new OrderDetailCallback2(this, this)));
    }

    /**
     * Example: starting from 3, the first three unpaid results each decrement the count, schedule
     * another check and return true; the fourth finds 0 and returns false, so the caller shows
     * failure.
     */
    final boolean retryCheck() {
        if(retryCount > 0) {
            retryCount--;
            postDelayed3s(new PayOrderRetryRunnable(this));
            return true;
        }

        return false;
    }

    /**
     * Every value goes into the extras as a string through String.valueOf, so an earn total of 0
     * becomes 0.0 and a register day count of 5 becomes 5.
     */
    void showSuccessResult(double allEarnTotal, int registerDays) {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("order_id", String.valueOf(orderId));
        extras.put("all_earn", String.valueOf(allEarnTotal));
        extras.put("for_share_register_days", String.valueOf(registerDays));

        UiHelper.gotoShowResult(5, activity, 1,
                "投资成功", "投资成功", "您付款的姿势真的好美", 9, 15, "炫耀一下", "返回首页", extras);
        // Only the success path closes the host activity; showFailureResult leaves it open.
        activity.finish();
    }

    /**
     * Passes only the order id as an extra, with 0 where the success screen passes 1.
     */
    final void showFailureResult() {
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("order_id", String.valueOf(orderId));
        UiHelper.gotoShowResult(5, activity, 0,
                "投资失败", "投资失败", "订单将在20分钟后取消\n如有问题戳右上角按钮联系客服",
                3, 15, "完成支付", "返回首页", extras);
    }
}
