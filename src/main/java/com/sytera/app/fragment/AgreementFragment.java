/*
 * Shows the service agreement as web content: it gives the inherited loader a fixed agreement
 * endpoint, sends no request parameters, and titles the action bar.
 */
package com.sytera.app.fragment;

import com.sytera.app.model.WebContentInfo;
import com.sytera.app.v.KActionBar;

import java.util.Map;

/**
 * 服务协议页面
 */
public class AgreementFragment extends WebContentFragment {

    private WebContentInfo info;

    public static AgreementFragment newInstance() {
        return new AgreementFragment();
    }

    @Override
    protected String getRequestUrl() {
        return "https://android.invest-app.example/api/about/agreement";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // DO NO THING
        return null;
    }

    @Override
    protected void setupActionBar(KActionBar bar) {
        super.setupActionBar(bar);
        // Set after the inherited bar setup, so this is the title the bar ends with.
        bar.setTitle("服务协议");
    }

}
