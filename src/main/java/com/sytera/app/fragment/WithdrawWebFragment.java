/*
 * Opens the withdrawal pages of the web portal and reads each page it finishes loading to decide
 * the outcome. Every finished page, and back actions from outside hosts, go through
 * handleWithdrawUri. That method opens the processing list, shows a message, shows the failure
 * screen, or schedules a detail query. queryWithdraw shows loading and posts WithdrawDetailLoader,
 * which sends the detail request; its WithdrawDetailCallback then opens the success result or
 * calls showWithdrawFailure.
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
import com.sytera.app.ui.WithdrawProcessingListActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Withdrawal flow in a gateway web view. An ID parameter switches to the pay page and changes the
 * numeric argument showWithdrawFailure passes.
 */
public class WithdrawWebFragment extends WebGatewayFragment {
    /**
     * Set in onCreate when an ID parameter is present and read only by showWithdrawFailure.
     */
    private boolean hasPayId = false;

    void gotoWithdrawSuccess(double amount) {
        Intent intent = new Intent(this.activity, OptResultActivity.class);
        // The extras for OptResultActivity carry the operation kind and the withdrawn amount from
        // the detail response.
        intent.putExtra("com.sytera.app.key.OPERATION", 3);
        intent.putExtra("com.sytera.app.key.AMOUNT", amount);
        this.startActivity(intent);
    }

    public static WithdrawWebFragment newInstance(HashSet<GatewayParam> params) {
        WithdrawWebFragment fragment = new WithdrawWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.sytera.app.key.PARAMS", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = "https://portal.example/user/withdraw?app=1";
        // With no parameters, or no ID entry, the plain withdraw page is kept.
        if(this.params != null) {
            Iterator<GatewayParam> iterator = this.params.iterator();

            // the first id parameter switches to the pay page
            while(iterator.hasNext()) {
                GatewayParam param = iterator.next();
                if(param.getName().equals("com.sytera.app.key.ID")) {
                    this.url = "https://portal.example/user/withdraw/pay?app=1&id=" + param.getValue();
                    this.hasPayId = true;
                    break;
                }
            }
        }

        this.method = 1;
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle("提现");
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
        // Both the withdraw callback path and the data list path are intercepted; a null path is
        // never intercepted.
        return path != null && (path.contains("/callback_withdraw") || path.contains("/user/withdraw/datalist"));
    }

    @Override
    public boolean onBackAction(Uri uri) {
        String host = uri.getHost();
        boolean handled = false;
        // A back action from a host outside the portal goes through handleWithdrawUri instead of
        // the normal back handling.
        if(host != null && !host.contains("portal.example")) {
            this.handleWithdrawUri(uri);
            handled = true;
        } else {
            handled = super.onBackAction(uri);
        }

        return handled;
    }

    @Override
    protected void onPageFinishedUri(WebView view, Uri uri) {
        super.onPageFinishedUri(view, uri);
        // Every finished page is also routed through handleWithdrawUri.
        this.handleWithdrawUri(uri);
    }

    private void handleWithdrawUri(Uri uri) {
        String path = uri.getPath();

        // Checks run in order and the first match wins: a data list path beats an id query
        // parameter, which beats jsParams, which beats a msg parameter. For example, the pay page
        // opened in onCreate carries id, so its own finished load schedules a detail query.
        if (path != null && path.contains("/user/withdraw/datalist")) {
            this.startActivity(new Intent(this.activity, WithdrawProcessingListActivity.class));
        } else if (uri.getQueryParameterNames().contains("id")) {
            try {
                String id = uri.getQueryParameter("id");
                queryWithdraw(id);
            } catch (Exception e) {
                showWithdrawFailure();
            }
        } else if (!TextUtils.isEmpty(jsParams)) {
            try {
                String id = jsParams;
                queryWithdraw(id);
            } catch (Exception e) {

            }
        } else if (uri.getQueryParameterNames().contains("msg")) {
            // A msg parameter ends loading and only shows a toast, with no result screen.
            this.showToast(uri.getQueryParameter("msg"));
            this.hideLoadingIndicator();
            this.finishLoading(true);
        } else {
            showWithdrawFailure();
        }
    }

    private void queryWithdraw(String id) {
        this.showInterLoading(true, true);
        // The detail request is not sent right away; WithdrawDetailLoader sends it once the posted
        // delay has passed.
        this.postDelayed3s(new WithdrawDetailLoader(this, id));
    }

    final void loadWithdrawDetail(String id) {
        // The fragment itself is passed as the error handler as well as being the target of the
        // callback.
        this.addRequest(RequestFactory.createWithdrawDetailRequest(id, new WithdrawDetailCallback(this, this)));
    }

    final void showWithdrawFailure() {
        if (hasPayId)
            UiHelper.gotoShowResult(0, this.activity, 0, "提现失败", "提现失败", "客官不哭，小懒爱你\n不要慌张，钱不会丢", 18, 6, "再试一次", "返回我的账户", null);
        else
            UiHelper.gotoShowResult(0, this.activity, 0, "提现失败", "提现失败", "客官不哭，小懒爱你\n不要慌张，钱不会丢", 17, 6, "再试一次", "返回我的账户", null);
    }
}
