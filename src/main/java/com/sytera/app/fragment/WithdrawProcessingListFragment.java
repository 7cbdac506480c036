/*
 * Lists withdrawals still in progress and opens the withdrawal page in WebGatewayActivity. That
 * happens for one item when its submit button is pressed, or with no item when leaving through
 * back. The list is fetched again on every resume, and updateViews renders from the info field,
 * showing either the rows or a no-data message.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.WithdrawProcessingAdapter;
import com.sytera.app.fragment.base.ServiceFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.WithdrawProcessingInfo;
import com.sytera.app.ui.WebGatewayActivity;

import java.util.HashSet;

public class WithdrawProcessingListFragment extends ServiceFragment implements
        WithdrawProcessingAdapter.SubmitListener {

    /**
     * Read by updateViews; null or empty items count as no data.
     */
    WithdrawProcessingInfo info;

    private ListView listView;

    private TextView noText;

    public static WithdrawProcessingListFragment newInstance() {
        return new WithdrawProcessingListFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_withdraw_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = findContentView(R.id.withdraw_processing_lv);
        noText = findContentView(R.id.withdraw_processing_list_no);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, including returns from the gateway activity, so the list
        // reflects changes made while away.
        getData();
    }

    @Override
    public boolean onLeftItemSelected(View v) {
        // The action bar's back item shares the back-key path.
        return handleBack();
    }

    @Override
    protected boolean handleBack() {
        // With toHome set, the activity simply closes. Otherwise the withdrawal page opens with no
        // item, and a fade-in, slide-out transition replaces the default one. Either way the back
        // event is consumed.
        if (toHome) {
            activity.finish();
        } else {
            openWithdrawGateway("");
            activity.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
        }
        return true;
    }

    final void updateViews() {
        if (info == null || info.getItems() == null || info.getItems().isEmpty()) {
            noText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter is built on each call rather than notified, with this fragment as its
            // submit listener.
            WithdrawProcessingAdapter adapter = new WithdrawProcessingAdapter(activity,
                    info.getItems(), this);
            listView.setAdapter(adapter);
        }
    }

    private void getData() {
        startLoading();
        addRequest(RequestFactory.createWithdrawProcessingListRequest(new
                WithdrawProcessingListCallback(this, null)));
    }

    @Override
    public void onItemSubmitClick(String id) {
        openWithdrawGateway(id);
    }

    private void openWithdrawGateway(String id) {
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("com.sytera.app.key.PAGE_TITLE", "提现");
        HashSet<GatewayParam> params;
        // An id accepted by ParamUtils.validId is sent as a single ID param in a HashSet extra;
        // any other id sets the TO_HOME flag instead.
        if (ParamUtils.validId(id)) {
            params = new HashSet<>();
            params.add(new GatewayParam("com.sytera.app.key.ID", String.valueOf(id)));
            intent.putExtra("com.sytera.app.key.PARAMS", params);
        } else {
            intent.putExtra("com.sytera.app.key.TO_HOME", true);
        }
        // The action code 13 goes under the plain "action" key, unlike the prefixed keys above.
        intent.putExtra("action", 13);
        startActivity(intent);
    }
}
