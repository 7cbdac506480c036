/*
 * Hosts one web-based flow chosen by an integer action from the intent. onCreate copies the
 * action, url, title and gateway params out of the intent. createFragment then maps the action to
 * a WebGatewayFragment subclass, passing on params or the url as each flow takes them. When the
 * activity restarts, the current WebGatewayFragment is notified through its own onRestart.
 */
package com.sytera.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sytera.app.fragment.AuthorizeFragment;
import com.sytera.app.fragment.LingqianRechargeFragment;
import com.sytera.app.fragment.NewPlanFragment;
import com.sytera.app.fragment.OpenAccountFragment;
import com.sytera.app.fragment.OrderPayFragment;
import com.sytera.app.fragment.RechargeFragment;
import com.sytera.app.fragment.SimpleWebFragment2;
import com.sytera.app.fragment.UrlPageFragment;
import com.sytera.app.fragment.UrlParamsFragment;
import com.sytera.app.fragment.WebGatewayFragment;
import com.sytera.app.fragment.WithdrawWebFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.ui.base.BaseActivity2;
import com.sytera.app.utils.LogUtils;

import java.util.HashSet;

public class WebGatewayActivity extends BaseActivity2 {

    /**
     * 命令统一标识
     */
    public static final String ACTION_KEY = "com.sytera.app.key.ACTION";

    /**
     * Set in onCreate before the base class runs, and read by createFragment to pick the fragment.
     */
    protected int action;
    protected int method;
    protected String url;
    protected String pageTitle;
    protected HashSet<GatewayParam> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        // The older "action" key is read first, with a default of 5, and ACTION_KEY overrides it.
        // For example, only "action" = 3 gives 3; both keys present gives ACTION_KEY's value;
        // neither gives 5.
        action = i.getIntExtra("action", 5);
        action = i.getIntExtra(ACTION_KEY, action);
        method = i.getIntExtra("com.sytera.app.key.METHOD", 1);
        url = i.getStringExtra("com.sytera.app.key.URL");
        pageTitle = i.getStringExtra("com.sytera.app.key.PAGE_TITLE");
        params = (HashSet<GatewayParam>) i.getSerializableExtra("com.sytera.app.key.PARAMS");
        // super.onCreate comes last, so all fields are already filled before any base-class code
        // runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof WebGatewayFragment) {
            LogUtils.d(this, "restart reload");
            ((WebGatewayFragment) fragment).onRestart();
        }
    }

    @Override
    protected BaseFragment createFragment() {
        // The order id extra is used only for action 0.
        String oid = getIntent().getStringExtra("com.sytera.app.key.ORDER_ID");
        WebGatewayFragment gf = null;
        switch (action) {
            case 0:
                gf = OrderPayFragment.newInstance(oid, params);
                break;
            case 4:
                break;
            case 2:
                gf = OpenAccountFragment.newInstance();
                break;
            case 3:
            // Actions 3, 7 and 9 share one fragment type, which also receives the action value;
            // actions 11 and 14 below are handled the same way.
            case 7:
            case 9:
                gf = LingqianRechargeFragment.newInstance(action, params);
                break;
            case 11:
                // fall through
            case 14:
                gf = AuthorizeFragment.newInstance(action, params);
                break;
            case 12:
                gf = RechargeFragment.newInstance(params);
                break;
            case 13:
                gf = WithdrawWebFragment.newInstance(params);
                break;
            case 15:
                gf = NewPlanFragment.newInstance();
                break;
            case 16:
                gf = UrlParamsFragment.newInstance(url);
                break;
            case 17:
                gf = UrlPageFragment.newInstance(url);
                break;
            // Any action not listed, including the default 5, opens SimpleWebFragment2 on the url
            // extra.
            default:
                gf = SimpleWebFragment2.newInstance(url);
                break;
        }
        return gf;
    }

}
