/*
 * Runs an account-opening flow inside a WebGatewayFragment page. When the flow returns through a
 * callback path or a foreign host, it waits six seconds, then refreshes the real-name status.
 * StatusRefreshTask calls checkRealnameStatus, whose OpenAccountResultTask calls onOpenSuccess or
 * onOpenFailure and finishes the activity. Success stores a per-user flag in shared preferences
 * and returns home with the stack cleared; failure opens a result screen.
 */
package com.sytera.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.valritra.uc.model.UserTokenInfo;

import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.KActionBar;

public class OpenAccountFragment extends WebGatewayFragment {

    public static OpenAccountFragment newInstance() {
        OpenAccountFragment fragment = new OpenAccountFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        url = "https://app.example/user/verify/user_bind?app=1";
        method = 1;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected void setupActionBar(KActionBar supportActionBar) {
        super.setupActionBar(supportActionBar);
        supportActionBar.setTitle("开设资金托管账户");
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_ACCOUNT;
    }

    @Override
    protected boolean hasServiceButton() {
        return true;
    }

    @Override
    protected boolean shouldInterceptUri(WebView view, Uri uri) {
        String path = uri.getPath();
        // Only paths containing /callback_ are intercepted; a null path never matches.
        return path == null ? false : path.contains("/callback_");
    }

    @Override
    public boolean onBackAction(Uri uri) {
        String host = uri.getHost();
        // A URI on a different host ends the flow and starts the status check. A null host, or the
        // gateway's own host, falls back to the base behavior.
        if (host != null && !host.contains("app.example")) {
            handleOpenAccountUri(uri);
            return true;
        } else {
            return super.onBackAction(uri);
        }
    }

    @Override
    protected void onPageFinishedUri(WebView view, Uri uri) {
        super.onPageFinishedUri(view, uri);
        // Called only for an intercepted callback page, which ends the flow; it schedules the
        // status check.
        handleOpenAccountUri(uri);
    }

    /**
     * The uri is not inspected; every route into here just starts the delayed query.
     */
    private void handleOpenAccountUri(Uri uri) {
        queryOpenResult();
    }

    private void queryOpenResult() {
        // The loading indicator covers the 6,000 ms wait before StatusRefreshTask calls
        // checkRealnameStatus.
        showInterLoading(true, true);
        postDelayed(new StatusRefreshTask(this), 6 * 1000);
    }

    final void checkRealnameStatus() {
        // OpenAccountResultTask runs after the refresh and decides between success and failure.
        UserSession.refreshRealnameStatus(activity, new OpenAccountResultTask(this));
    }

    final void onOpenSuccess() {
        UserTokenInfo currentUser = UserSession.getCurrentUser(activity);
        // The key is built from the current user's id, so id 42 stores open_account_success_42 as
        // true. This relies on getCurrentUser returning a user.
        SharedPrefsUtils.saveBoolean(activity, "open_account_success_" + currentUser.getId(), true);
        UiHelper.gotoHomeClearTop(activity);
    }

    final void onOpenFailure() {
        UiHelper.gotoShowResult(activity, 0, "实名认证失败",
            "实名认证失败", "开户未完成，如有问题，请联系客服。", 
            7, 0, "返回", null);
    }
}
