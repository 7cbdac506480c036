/*
 * Loads fetched HTML into the parent's web view as local content. The first URL it is asked to
 * load is sent to a separate WebGatewayActivity instead of being opened in place. Loading is shown
 * before the request is queued, and WebContentCallback receives the response.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.sytera.app.http.GetRequest;
import com.sytera.app.model.WebContentInfo;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.LogUtils;

import java.util.Map;

/**
 * Fetches a WebContentInfo with a GET request and renders its HTML in the web view. Subclasses
 * supply both request arguments through getRequestUrl and getRequestParams.
 */
public abstract class WebContentFragment extends WebGatewayFragment {

    protected WebContentInfo contentInfo;

    /**
     * Set on the first loadUrl call and never cleared, so only that first URL per instance goes to
     * the gateway activity.
     */
    private boolean gatewayOpened = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
    }

    /**
     * Final so the loading state always comes before the request; subclasses change the request
     * through requestData instead.
     */
    public final void getData() {
        showLoading(true);
        requestData();
    }

    protected void requestData() {
        Request<WebContentInfo> r = new GetRequest<WebContentInfo>(getRequestUrl(), getRequestParams(),
                new WebContentCallback(this, this), WebContentInfo.class);
        addRequest(r);
    }

    protected String getContent() {
        // Before any response arrives this yields an empty page rather than null.
        if (contentInfo == null) return "";
        return contentInfo.getContent();
    }

    protected String nonNullContent(String content) {
        // Also covers a response whose content field is null.
        if (content == null) return "";
        return content;
    }
    
    @Override
    protected boolean isLocalContent() {
        return true;
    }

    protected void renderContent() {
        String content = nonNullContent(getContent());
        LogUtils.e(WebContentFragment.this, "content: " + content);
        loadHtml(content);
    }

    private void loadHtml(String content) {
        // Uses an empty base URL and history URL, and decodes the HTML as UTF-8.
        getWebView().loadDataWithBaseURL("", content, "text/html", "utf-8", "");
    }

    protected boolean shouldUseAltAction() {
        return false;
    }

    @Override
    protected void loadUrl(String url) {
        if (!gatewayOpened) {
            gatewayOpened = true;
            Intent i = new Intent(activity, WebGatewayActivity.class);
            // Uses action code 16 when a subclass opts into the alternate action, otherwise 5.
            i.putExtra("com.sytera.app.key.ACTION", shouldUseAltAction() ? 16 : 5);
            i.putExtra("com.sytera.app.key.URL", url);
            startActivity(i);
        } else {
            // Every later call loads inside this fragment's own web view through the parent.
            super.loadUrl(url);
        }
    }

    protected abstract String getRequestUrl();

    protected abstract Map<String, String> getRequestParams();
}
