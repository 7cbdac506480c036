/*
 * Shows an authorization page in a web gateway and, once the flow leaves its pages, polls for the
 * result. newInstance picks the start URL by action code (14 or 11) and posts with method 1.
 * shouldInterceptUri lets the skip paths load on the finance.example host and intercepts every
 * other path on that host. A finished page, or a back action to another host, calls
 * queryAuthResult, which shows a loader and posts a RefreshRunnable after a delay. retryCheck
 * re-posts HostRunnable, and showSuccessResult opens the result screen and finishes the activity.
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

import java.util.HashSet;

public class AuthorizeFragment extends WebGatewayFragment {

    private int action;

    /**
     * These prefixes are matched with startsWith, so '/agreement/post/1' also matches. A match
     * lets the WebView load that page normally.
     */
    private String[] skipPaths = {"/lingqianjihua/agreement", "/user/autobid/authorize", "/agreement/post"};
    /**
     * retryCheck re-posts HostRunnable at most this many times.
     */
    private int retryCount = 3;

    public static AuthorizeFragment newInstance(int action, HashSet<GatewayParam> params) {
        AuthorizeFragment authorizeFragment = new AuthorizeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("com.sytera.app.key.ACTION", action);
        bundle.putInt("com.sytera.app.key.METHOD", 1);
        bundle.putSerializable("com.sytera.app.key.PARAMS", params);
        // Action codes other than 14 and 11 put no URL into the arguments.
        if (action == 14) {
            bundle.putString("com.sytera.app.key.URL", "https://finance.example/lingqianjihua/agreement?app=1");
        } else if (action == 11) {
            bundle.putString("com.sytera.app.key.URL", "https://finance.example/user/autobid/authorize?app=1");
        }
        authorizeFragment.setArguments(bundle);

        return authorizeFragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        super.parseArguments(bundle);
        this.action = bundle.getInt("com.sytera.app.key.ACTION");
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_ACCOUNT;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle("授权");
    }

    @Override
    protected boolean shouldInterceptUri(WebView view, Uri uri) {
        String path = uri.getPath();
        String host = uri.getHost();

        LogUtils.e(this, "shouldFinishAction: " + path);
        // Only URIs on the finance.example host that have a path are judged here. Other hosts and
        // pathless URIs return false and load normally.
        if (path != null && host != null && host.contains("finance.example")) {
            for (String skipPath : skipPaths) {
                if (path.startsWith(skipPath)) {
                    return false;
                }
            }

            // hit end path
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackAction(Uri uri) {
        LogUtils.d("onBackAction", uri.getHost());
        // A back action from a page outside finance.example is consumed and starts a result query.
        // On finance.example the method returns false.
        if (!uri.getHost().contains("finance.example")) {
            queryAuthResult(uri);
            return true;
        }
        return false;
    }

    @Override
    protected void onPageFinishedUri(WebView view, Uri uri) {
        super.onPageFinishedUri(view, uri);
        queryAuthResult(uri);
    }

    private void queryAuthResult(Uri uri) {
        showInterLoading(true, true);
        postDelayed3s(new RefreshRunnable(this));
    }

    final void requestVerify() {
        addRequest(RequestFactory.createLingqianVerityRequest(new AuthCallback(this, null)));
    }

    final boolean retryCheck() {
        if (retryCount > 0) {
            // The count goes down on each post and is never reset, so the limit covers the whole
            // life of the fragment.
            retryCount--;
            postDelayed3s(new HostRunnable(this));
        }
        return false;
    }

    final void showSuccessResult() {
        // open result
        UiHelper.gotoShowResult(activity,
                1,
                "授权成功",
                "授权成功",
                "",
                7,
                14,
                "立即认购",
                "返回首页");
        // Finishing after starting the result screen removes the authorization page from the back
        // stack.
        activity.finish();
    }
}
