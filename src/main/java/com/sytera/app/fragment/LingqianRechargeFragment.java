/*
 * Runs the recharge web flow of RechargeFragment, but once a recharge id is known it replaces the
 * result lookup with a purchase chosen by action. Action 9 sends an auto-buy whose callback
 * fetches the order detail and calls showLingqianResult. Action 7 sends a wallet purchase whose
 * callback fetches share data and calls showAutoBuyResult. Other actions use the inherited lookup.
 * Failed purchases go through the inherited retryCheck, and plain recharge outcomes end with a
 * toast and a closed activity instead of a result screen.
 */
package com.sytera.app.fragment;

import android.os.Bundle;

import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.UiHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 零钱交易的时充值界面
 */
public class LingqianRechargeFragment extends RechargeFragment {

    /**
     * Chooses the purchase flow in requestRechargeResult. 9 and 7 have their own branches; any
     * other value uses the plain recharge query.
     */
    private int action;

    /**
     * Uses the argument keys of RechargeFragment.newInstance plus ACTION. The inherited
     * parseArguments reads back the route URL and METHOD 1.
     */
    public static LingqianRechargeFragment newInstance(int action, HashSet<GatewayParam> params) {
        LingqianRechargeFragment fragment = new LingqianRechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.sytera.app.key.ACTION", action);
        bundle.putInt("com.sytera.app.key.METHOD", 1);
        bundle.putSerializable("com.sytera.app.key.PARAMS", params);
        bundle.putString("com.sytera.app.key.URL", "https://invest-app.example/user/recharge/route?app=1");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        // Runs first so that method, url and params are filled exactly as in the parent.
        super.parseArguments(bundle);
        // Bundle.getInt returns 0 when the key is missing, so requestRechargeResult then takes the
        // superclass path.
        this.action = bundle.getInt("com.sytera.app.key.ACTION");
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_LANREN;
    }

    @Override
    protected void requestRechargeResult(String queryId) {
        // This override also serves retries, because retryCheck ends up back in
        // requestRechargeResult. A retry repeats the purchase request, not the recharge lookup.
        if (action == 9) {
            buyAuto(queryId); //自动投标
        } else if (action == 7) {
            buyLingqian(queryId);
        } else {
            super.requestRechargeResult(queryId);
        }
    }

    private void buyLingqian(String queryId) {
        // The fragment doubles as the ApiErrorHandler, and queryId is kept so a failure can be
        // retried against the same recharge.
        addRequest(RequestFactory.createLingqianRechargeBuyRequest(queryId, new LingqianBuyCallback2(this, this, queryId)));
    }

    private void buyAuto(String queryId) {
        addRequest(RequestFactory.createRecharageAutoBuyRequest(queryId,
                new RechargeAutoBuyCallback(this, this, queryId)));
    }

    protected void showLingqianResult(double allEarn, int registerDays) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf keeps the double form, so allEarn 12.5 becomes "12.5" and 0 becomes
        // "0.0".
        params.put("all_earn", String.valueOf(allEarn));
        params.put("for_share_register_days", String.valueOf(registerDays));
        UiHelper.gotoShowResult(5, activity, 1,
                "投资成功", "投资成功", "你付款的姿势真的好美",
                9, 15, "炫耀一下",
                "返回首页", params);
    }

    final void showBuyFailure() {
        UiHelper.gotoShowResult(4, activity, 0, "认购失败"
                , "认购失败", "", 12,
                0, "我的零钱", "", null);
    }

    @Override
    protected void showRechargeFailure() {
        showToast("充值失败!");
        activity.finish();
    }

    @Override
    protected void showRechargeSuccess() {
        showToast("充值成功!");
        activity.finish();
    }

    void showAutoBuyResult(double allEarn, int registerDays) {
        Map<String, String> params = new HashMap<>();
        // Unlike showLingqianResult, this also sets RETURN_PAGE to "1". The share-failure path
        // reaches it with zeros, which gives "0.0" and "0".
        params.put("com.sytera.app.key.RETURN_PAGE", "1");
        params.put("all_earn", String.valueOf(allEarn));
        params.put("for_share_register_days", String.valueOf(registerDays));
        UiHelper.gotoShowResult(4, activity, 1, "认购成功", "认购成功",
                "", 9, 14, "炫耀一下", "我的零钱", params);
    }
}
