/*
 * Shows one order's details by id. It first uses a weak-cache entry if one exists, then sends a
 * fresh network request. updateViews fills every view from `detail`. For an order with status 0,
 * it reveals the payment area and runs a once-per-second countdown to the end of a 20-minute
 * window measured from the order's time; once that window has passed, it marks the order status 4
 * locally. The pay button opens the web gateway for this order, back navigation depends on how the
 * screen was opened, and onDetach stops the countdown.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.OrderDetailInfo;
import com.sytera.app.ui.UserOrderActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.DateUtils;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;
import com.sytera.app.v.ProjectTagView;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key telling whether the screen was opened from the order list; goBack2 uses it to
     * choose the back behaviour.
     */
    public static final String FROM_LIST_KEY = "com.sytera.app.key.FROM_LIST";

    private LinearLayout tagContainer;

    private View tagWrapper;

    private TextView prjTitleText;

    private TextView repayTypeText;

    private TextView rateText;

    private TextView daysText;

    private TextView endTimeText;

    private TextView amountText;

    private TextView nextRepayAmountText;

    private TextView nextRepayTimeText;

    private TextView repayTotalText;

    private TextView rewardText;

    private View rewardWrapper;

    private View optWrapper;

    private Button payButton;

    private TextView repayAlreadyText;

    private TextView repayNeedText;

    private TextView hintText;

    /**
     * The running payment countdown, or null when none is running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Order time in epoch milliseconds, parsed from detail.getTime() for status 0 orders. Both
     * countdown methods measure the 20-minute window from it.
     */
    private long orderTimeMillis = 0L;

    private boolean fromList = false;

    String orderId;

    /**
     * Order data rendered by updateViews; it may come from WeakCache before the network reply.
     */
    OrderDetailInfo detail;

    public static OrderDetailFragment newInstance(String uid, boolean fromList) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.sytera.app.key.ID", uid);
        bundle.putBoolean(FROM_LIST_KEY, fromList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);
        fromList = args.getBoolean(FROM_LIST_KEY);
        // A missing id becomes an empty string, so the cache key and the request still get a
        // non-null id.
        orderId = args.getString("com.sytera.app.key.ID", "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every view. This must run before updateViews, which writes to them.
        initViews();
        // On first creation, the cached detail is looked up under the class name plus "-" plus the
        // order id and shown at once; without it, the loading view appears. The request below is
        // sent either way so the data is refreshed.
        if (detail == null) {
            detail = (OrderDetailInfo) WeakCache.get(OrderDetailInfo.class.getName()+"-"+orderId);

            if (detail != null) {
                updateViews();
            } else {
                showLoading(true);
            }
        }
        getData();
    }

    @Override
    public boolean onLeftItemSelected(View sender) {
        goBack2();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean processed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack2();
                processed = true;
                break;
        }

        // Only the back key is consumed; other keys go to the base class.
        return processed ? true : super.onKeyUp(keyCode, event);
    }

    private void initViews() {
        prjTitleText = (TextView) findContentView(R.id.order_detail_prj_title_tv);
        repayTypeText = (TextView) findContentView(R.id.order_detail_prj_repay_type_tv);
        rateText = (TextView) findContentView(R.id.order_detail_rate_tv);
        daysText = (TextView) findContentView(R.id.order_detail_days_tv);
        endTimeText = (TextView) findContentView(R.id.order_detail_endtime_tv);
        amountText = (TextView) findContentView(R.id.order_detail_amount_tv);
        nextRepayAmountText = (TextView) findContentView(R.id.order_detail_next_repay_amount_tv);
        nextRepayTimeText = (TextView) findContentView(R.id.order_detail_next_repay_time_tv);
        repayTotalText = (TextView) findContentView(R.id.order_detail_repay_total_tv);
        repayAlreadyText = (TextView) findContentView(R.id.order_detail_repay_already_total_tv);
        repayNeedText = (TextView) findContentView(R.id.order_detail_repay_need_total_tv);
        rewardWrapper = findContentView(R.id.order_detail_reward_wrapper);
        rewardText = (TextView) findContentView(R.id.order_detail_reward_tv);
        tagContainer = (LinearLayout) findContentView(R.id.order_detail_tag_container);
        tagWrapper = findContentView(R.id.order_detail_tag_wrapper);

        optWrapper = findContentView(R.id.order_detail_opt_wrapper);
        payButton = (Button) findContentView(R.id.order_detail_pay_bt);
        hintText = (TextView) findContentView(R.id.order_detail_tv_hint);

        payButton.setOnClickListener(this);
    }

    final void updateViews() {
        if (detail != null) {
            // Status 0 is the only case that shows the payment area and countdown.
            if (detail.getStatus() == 0) {
                Date timerDate = DateUtils.parseDateString(detail.getTime());
                if (timerDate == null) {
                    // If the order time cannot be parsed, nothing is rendered for this detail,
                    // including all the fields below.
                    return;
                }
                orderTimeMillis = timerDate.getTime();
                long now = System.currentTimeMillis();
                // unpaid orders expire 20 minutes after creation
                if ((now - orderTimeMillis) > 1200000L) {
                    // Past the 1,200,000 ms window (20 × 60 × 1000), the status is changed to 4 in
                    // memory only and no countdown starts.
                    detail.setStatus(4);
                } else {
                    optWrapper.setVisibility(View.VISIBLE);
                    startCountDown();
                }
            } else {
                // isShown is true only when the wrapper and all of its ancestors are visible.
                if (optWrapper.isShown()) {
                    optWrapper.setVisibility(View.GONE);
                }
            }
            prjTitleText.setText(detail.getPrjTitle());
            repayTypeText.setText(String.format(getString(R.string.order_detail_repay_text), detail.getPrjRepayText()));
            rateText.setText(RateUtils.formatRate(detail.getPrjTotalRate()));
            daysText.setText(String.valueOf(detail.getPrjDays()));
            endTimeText.setText(detail.getPrjEndTime());
            amountText.setText(MoneyUtils.formatMoney(detail.getAmount()));
            nextRepayAmountText.setText(MoneyUtils.formatMoney(detail.getNextRepayAmount()));
            nextRepayTimeText.setText(detail.getNextRepayDate());
            // The total is what is still owed plus what was already repaid, and only the owed
            // figure is clamped at zero. With owed −5 and repaid 100, the total shows 95 and owed
            // shows 0.
            repayTotalText.setText(MoneyUtils.formatMoney(detail.getRepayNeedTotal() + detail.getRepayAlreadyTotal()));
            repayAlreadyText.setText(MoneyUtils.formatMoney(detail.getRepayAlreadyTotal()));
            repayNeedText.setText(MoneyUtils.formatMoney(Math.max(0.0, detail.getRepayNeedTotal())));
            if (!TextUtils.isEmpty(detail.getReward())) {
                rewardWrapper.setVisibility(View.VISIBLE);
                rewardText.setText(detail.getReward());
            } else {
                rewardWrapper.setVisibility(View.GONE);
            }
            List<String> tags = detail.getTags();
            if (tags != null && tags.size() > 0) {
                tagWrapper.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.global_space_tiny_tiny), 0);
                // Cleared first so that repeated calls replace the tags instead of adding to them.
                // Every tag shares one LayoutParams with a small right margin.
                tagContainer.removeAllViews();
                for (String s : tags) {
                    ProjectTagView tagView = new ProjectTagView(activity);
                    tagView.setText(s);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    // Tags here are display-only, with no click handling.
                    tagView.setOnTagClickListener(null);
                    tagContainer.addView(tagView, params);
                }
            } else {
                tagWrapper.setVisibility(View.GONE);
            }
        }
    }

    private void startCountDown() {
        long now = System.currentTimeMillis();
        // Remaining time in the window: for an order placed 5 minutes ago, 1,200,000 − 300,000 =
        // 900,000 ms, counted down in 1-second ticks.
        long delta = orderTimeMillis + 1200000L - now;
        countDownTimer = new CountDownTimer(delta, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // updateCountDown recomputes the remainder from the clock instead of using
                // millisUntilFinished.
                updateCountDown();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    final void updateCountDown() {
        long now = System.currentTimeMillis();
        long delta = orderTimeMillis + 1200000L - now;
        // At or past the deadline the timer is cancelled and cleared. Otherwise the hint shows the
        // remaining time highlighted between a fixed prefix and suffix.
        if (delta <= 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            String remainTime = DateUtils.formatCountDown(delta);
            hintText.setText(HighlightUtils.createHighlightString("请在", remainTime,
                    "内完成支付，超时订单会自动取消。", 1.5f, false));
        }
    }

    @Override
    public void onDetach() {

        // Stops the ticks so they no longer write to the hint text once the fragment is detached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDetach();
    }

    private void getData() {
        LogUtils.d(this, "order id: " + orderId);
        addRequest(RequestFactory.createOrderDetailRequest(orderId,new OrderDetailCallback3(this, this)));
    }

    private void goToPay() {
        Intent goWeb = new Intent(activity, WebGatewayActivity.class);
        goWeb.putExtra("com.sytera.app.key.ORDER_ID", orderId);
        // The gateway receives the order id twice: as its own extra and inside a set of
        // GatewayParam entries under "id". It is opened with action code 0.
        HashSet<GatewayParam> params = new HashSet<GatewayParam>();
        params.add(new GatewayParam("id", String.valueOf(orderId)));
        goWeb.putExtra("com.sytera.app.key.PARAMS", params);
        goWeb.putExtra("action", 0);
        startActivity(goWeb);
    }

    private void goBack2() {
        // When opened from the list, finishing returns to it. Otherwise UserOrderActivity is
        // started with CLEAR_TOP, which removes activities above an existing instance, and with a
        // TO_HOME extra, followed by a fade-in / slide-out transition.
        if (fromList) {
            activity.finish();
        } else {
            Intent back = new Intent(activity, UserOrderActivity.class);
            back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            back.putExtra("com.sytera.app.key.TO_HOME", true);
            startActivity(back);
            activity.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the pay button is handled.
            case R.id.order_detail_pay_bt:
                goToPay();
                break;
        }
    }
}
