/*
 * Runs a purchase screen where the user types an amount and may attach bonus items (tiyanjin). On
 * view creation it requests the purchase data through LingqianBuyCallback, and updateViews renders
 * buyData once it is non-null. Each edit passes through AmountTextWatcher, which caps the input at
 * getCanBuyAmount, picks the submit label and then calls refreshTiyanjinSelection to select every
 * item whose minimum the amount meets. The selector activity can replace that selection and raise
 * the amount to the largest chosen minimum. submitBuy validates the input, then either posts the
 * buy request or opens a recharge gateway when the amount exceeds the available balance.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.SelecTiyanjinFragment.TiyanjinWrapper;
import com.sytera.app.fragment.base.ServiceFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.LingqianBuyData;
import com.sytera.app.model.TiyanjinBuyListData;
import com.sytera.app.model.TiyanjinListData.Item;
import com.sytera.app.ui.SelectTiyanjinActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.HighlightUtils;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LingqianBuyFragment extends ServiceFragment implements View.OnClickListener {

    /**
     * Passed as the flag argument to UiHelper.gotoShowResult in showSuccessResult.
     */
    private static final int DEFAULT_FLAG = 1;

    private TextView availableAmountView;
    private TextView canBuyView;
    private TextView alreadyBuyView;
    private Button tiyanjinButton;
    private EditText amountEditText;
    private TextView alreadyBuyRemarkView;

    // 立即认购
    Button submitButton;

    // 零钱计划信息
    LingqianBuyData buyData;
    // 体验金信息
    TiyanjinBuyListData tiyanjinBuyList;

    /**
     * Created lazily by addSelectedTiyanjin and may be replaced wholesale by the list returned
     * from the selector; null and empty both mean nothing is selected.
     */
    private List<Item> selectedTiyanjins;
    /**
     * Kept in a field so programmatic setText calls can detach it first and not re-enter
     * afterTextChanged.
     */
    private AmountTextWatcher amountWatcher;

    /**
     * Makes updateViews open the soft keyboard only the first time data is shown, not on later
     * refreshes.
     */
    private boolean inputFocusPending = true;

    public static LingqianBuyFragment newInstance() {
        return new LingqianBuyFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lingqian_buy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This binds every view field, so it must run before any of them is used below.
        initViews();

        // Stays disabled until AmountTextWatcher sees a non-empty amount while buyData is loaded.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(this);
        tiyanjinButton.setOnClickListener(this);

        amountWatcher = new AmountTextWatcher();
        amountEditText.addTextChangedListener(amountWatcher);
        MoneyUtils.setMoneyInputFilter(amountEditText);

        // The loading state is shown before the request is queued, so it is visible while the
        // first response is pending.
        showLoading(true);
        getData();
    }

    private void initViews() {
        availableAmountView = (TextView) findContentView(R.id.lingqian_buy_available);
        canBuyView = (TextView) findContentView(R.id.lingqian_buy_can_buy);
        alreadyBuyView = (TextView) findContentView(R.id.lingqian_buy_current);
        tiyanjinButton = (Button) findContentView(R.id.lingqian_buy_tiyanjin_bt);
        amountEditText = (EditText) findContentView(R.id.lingqian_buy_amount_et);
        alreadyBuyRemarkView = (TextView) findContentView(R.id.already_buy_remark);
        submitButton = (Button) findContentView(R.id.lingqian_buy_submit_bt);
    }

    /**
     * Does nothing while buyData is null, so it can be called before the first response arrives.
     */
    final void updateViews() {
        if (buyData != null) {
            if (inputFocusPending) {
                UiHelper.displaySoftInput(activity, amountEditText);
                inputFocusPending = false;
            }
            availableAmountView.setText(MoneyUtils.formatMoney(buyData.getAvailableAmount()));
            canBuyView.setText(HighlightUtils.createHighlightString(buyData.getOpenAmountTitle(), buyData.getOpenAmount(), "", false));
            CharSequence highlightString = HighlightUtils.createHighlightString(buyData.getAlready_buy_title(), buyData.getAlready_buy_amount(), "", false);
            alreadyBuyView.setText(highlightString);
            // The remark row is hidden entirely when the remark is empty, rather than shown blank.
            if (TextUtils.isEmpty(buyData.getAlreadyBuyAmountRemark())) {
                alreadyBuyRemarkView.setVisibility(View.GONE);
            } else {
                alreadyBuyRemarkView.setVisibility(View.VISIBLE);
                alreadyBuyRemarkView.setText(buyData.getAlreadyBuyAmountRemark());
            }
        }
    }

    private void getData() {
        addRequest(RequestFactory.createLingqianBuyRequest(new LingqianBuyCallback(this, this)));
    }

    /**
     * Unlike getData, this passes null as the callback's second argument.
     */
    final void requestTiyanjinList() {
        addRequest(RequestFactory.createTiyanjinListToBuyRequest(new TiyanjinListCallback(this, null)));
    }

    /**
     * Rebuilds the selection from scratch, keeping every item whose getMinBuyAmount is at most the
     * typed amount after yuan2fen. For example, with items whose minimums are 5000 and 20000 and
     * an input whose yuan2fen value is 10000, only the first is selected. An empty input clears
     * the selection.
     */
    final void refreshTiyanjinSelection() {
        if (tiyanjinBuyList == null) {
            updateTiyanjinButton();
            return;
        }
        // 先获取输入的钱数
        double amountFen = 0;
        if (tiyanjinBuyList != null) {
            if (tiyanjinBuyList.getItems() == null || tiyanjinBuyList.getItems().isEmpty()) {
                // 此为特殊情况，跳过
            } else {
                String money = amountEditText.getText().toString();
                if (!TextUtils.isEmpty(money)) {
                    // In fen, the unit getMinBuyAmount is compared in below.
                    amountFen = MoneyUtils.yuan2fen(Double.parseDouble(money));
                } else {
                    clearSelectedTiyanjins();
                    updateTiyanjinButton();
                    return;
                }
            }
        }
        // When the item list is empty, amountFen stays 0 and the loop adds nothing.
        clearSelectedTiyanjins();
        if (tiyanjinBuyList != null && tiyanjinBuyList.getItems() != null) {
            for (Item item : tiyanjinBuyList.getItems()) {
                if (item.getMinBuyAmount() <= amountFen) {
                    addSelectedTiyanjin(item);
                }
            }
        }
        LogUtils.d(this, selectedTiyanjins == null ? "sss" : selectedTiyanjins.toString());
        updateTiyanjinButton();
    }

    private void addSelectedTiyanjin(Item item) {
        if (selectedTiyanjins == null) {
            selectedTiyanjins = new ArrayList<Item>();
        }
        selectedTiyanjins.add(item);
    }

    private void clearSelectedTiyanjins() {
        if (selectedTiyanjins != null) {
            selectedTiyanjins.clear();
        }
    }

    /**
     * 更新体验金选择按钮
     */
    private void updateTiyanjinButton() {
        // A missing or empty item list disables the button, so the selector cannot be opened with
        // nothing to choose.
        if (tiyanjinBuyList == null || tiyanjinBuyList.getItems() == null || tiyanjinBuyList.getItems().size() == 0) {
            tiyanjinButton.setText("暂无可用体验金");
            tiyanjinButton.setEnabled(false);
        } else {
            tiyanjinButton.setEnabled(true);
            boolean hasItem = false;
            // The label shows the sum of getAmount over the selected items, not their count.
            double totalAmount = 0f;
            if (selectedTiyanjins != null && selectedTiyanjins.size() > 0) {
                hasItem = true;
                for (Item item : selectedTiyanjins) {
                    totalAmount += item.getAmount();
                }
            }
            if (!hasItem) {
                tiyanjinButton.setText("选择体验金");
            } else {
                tiyanjinButton.setText("已选择" + MoneyUtils.formatSimpleMoney(totalAmount) + "元体验金");
            }
        }
    }

    private boolean hasSelectedTiyanjins() {
        return !(selectedTiyanjins == null || selectedTiyanjins.isEmpty());
    }

    /**
     * Checks run in order: empty input, zero amount, amount below 100.0 after yuan2fen, then
     * amount above getCanBuyAmount. The first two value checks are skipped when items are
     * selected, but the upper limit always applies.
     */
    private void submitBuy() {
        if (buyData != null) {
            String moneyString = amountEditText.getText().toString();
            if (TextUtils.isEmpty(moneyString)) {
                showToast("请输入认购金额");
                return;
            }
            double buyAmount = Double.parseDouble(moneyString);
            double amount = MoneyUtils.yuan2fen(buyAmount);
            if (!MoneyUtils.moneyIsLargerThan(amount, 0.0) && !hasSelectedTiyanjins()) {
                showToast("认购金额不能为0");
                return;
            }

            if (MoneyUtils.moneyIsSmallerThan(amount, 100.0) && !hasSelectedTiyanjins()) {
                showToast("至少认购1元");
                return;
            }

            if (MoneyUtils.moneyIsLargerThan(amount, buyData.getCanBuyAmount())) {
                showToast("所输入金额超过可认购限额");
                return;
            }

            // Stays null when nothing is selected, so the request and the gateway both receive no
            // ids rather than an empty list.
            List<String> tiyanjinIdList = null;
            if (selectedTiyanjins != null && !selectedTiyanjins.isEmpty()) {
                tiyanjinIdList = new ArrayList<String>();
                for (Item item : selectedTiyanjins) {
                    tiyanjinIdList.add(item.getId());
                }
            }

            // When the input exceeds the balance, the shortfall is converted back with fen2yuan.
            // For example, a yuan2fen value of 15000 against an available amount of 10000 gives
            // fen2yuan(5000) as the recharge amount.
            if (MoneyUtils.yuan2fen(buyAmount) > buyData.getAvailableAmount()) {
                double rechargeAmount = MoneyUtils.fen2yuan(MoneyUtils.yuan2fen(buyAmount) - buyData.getAvailableAmount());
                gotoRechargeGateway(rechargeAmount, buyAmount, tiyanjinIdList);
            } else {
                // The button is disabled before the request is queued, so taps do nothing until it
                // is enabled again; LingqianBuyEnableRunnable is scheduled 500 ms later.
                submitButton.setEnabled(false);
                new Handler().postDelayed(new LingqianBuyEnableRunnable(this), 500L);

                startLoading();
                requestBuy(buyAmount, tiyanjinIdList);
            }
        }
    }

    /**
     * amount is the value parsed from the input as typed, not its yuan2fen value.
     */
    private void requestBuy(double amount, List<String> tiyanjinIdList) {
        addRequest(RequestFactory.createLingqianBuyPostRequest(amount, tiyanjinIdList,
                new LingqianBuyInfoCallback(this, this)));
    }

    /**
     * 跳转到交易成功页
     *
     * @param all_earn
     * @param days
     */
    void showSuccessResult(double all_earn, int days) {
        // These extras travel with the result page; all_earn and the days count are sent as
        // strings.
        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("com.sytera.app.key.RETURN_PAGE", Integer.toString(1));
        kvs.put("all_earn", String.valueOf(all_earn));
        kvs.put("for_share_register_days", String.valueOf(days));
        UiHelper.gotoShowResult(4,
                this.activity, DEFAULT_FLAG,
                "认购成功", "认购成功", "",
                9, 14, "炫耀一下", "我的零钱", kvs);
    }

    /**
     * 转到充值界面
     */
    private void gotoRechargeGateway(double amount, double buyAmount, List<String> tiyanjinIdList) {
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("action", 7);
        HashSet<GatewayParam> params = new HashSet<GatewayParam>();
        params.add(new GatewayParam("recharge_amount", String.valueOf(amount)));
        params.add(new GatewayParam("lqjh", "1"));
        params.add(new GatewayParam("bid_amount", String.valueOf(buyAmount)));

        // 选中的体验金
        if (tiyanjinIdList != null) {
            StringBuilder ids = new StringBuilder();
            for (String id : tiyanjinIdList) {
                ids.append(id).append(",");
            }
            // Drops the trailing comma, so ids "a" and "b" become "a,b". submitBuy passes a
            // non-null list only when it has at least one id.
            ids.deleteCharAt(ids.length() - 1);
            params.add(new GatewayParam("tiyanjin_ids", ids.toString()));
        }
        intent.putExtra("com.sytera.app.key.PARAMS", params);
        startActivity(intent);
    }

    /**
     * Sends the full item list and the current selection wrapped in TiyanjinWrapper. Request code
     * 0 is the one onActivityResult handles.
     */
    private void openTiyanjinSelector() {
        Intent intent = new Intent();
        intent.setClass(activity, SelectTiyanjinActivity.class);
        intent.putExtra("com.sytera.app.key.ALL_TIYANJIN", tiyanjinBuyList);
        intent.putExtra("com.sytera.app.key.SELECT_TIYANJIN", new TiyanjinWrapper(selectedTiyanjins));
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
    }

    /**
     * Reads the returned list and selection, then computes resultAmount as the larger of the typed
     * amount and the highest minimum among the chosen items. If that exceeds getCanBuyAmount, the
     * whole result is rejected and the previous selection is kept. Otherwise the selection is
     * applied and the input may be raised to resultAmount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            LogUtils.e(this, "select");
            // 先获取输入的钱数
            double yuan = 0;
            boolean isAmountEmpty = false;// 输入的数值为空
            String money = amountEditText.getText().toString();
            if (!TextUtils.isEmpty(money)) {
                yuan = Double.parseDouble(money);
            } else {
                isAmountEmpty = true;
            }
            // An empty input is treated as 0 here instead of returning early, so choosing items
            // can fill the amount in.
            double amount = MoneyUtils.yuan2fen(yuan);
            double resultAmount = amount;

            TiyanjinWrapper wrapper = null;
            TiyanjinBuyListData mTiyanjinBuyList = null;
            if (data != null) {
                mTiyanjinBuyList = (TiyanjinBuyListData) data
                        .getSerializableExtra("com.sytera.app.key.ALL_TIYANJIN");
                wrapper = (TiyanjinWrapper) data.getSerializableExtra("com.sytera.app.key.SELECT_TIYANJIN");
            }
            // Example: typed amount 5000 and chosen minimums 8000 and 12000 give a resultAmount of
            // 12000.
            if (wrapper != null && wrapper.getTiyanjinItems() != null) {
                List<Item> items = wrapper.getTiyanjinItems();
                for (Item item : items) {
                    if (item.getMinBuyAmount() > amount) {
                        //起投金额大于之前的金额判断为新起投金额
                        if (resultAmount < item.getMinBuyAmount()) {
                            resultAmount = item.getMinBuyAmount();
                        }
                    }
                }
            }

            if (MoneyUtils.moneyIsLargerThan(resultAmount, buyData.getCanBuyAmount())) {
                //当前再次验证是否最小起投金额大于最大可用额度
                showToast("所选体验金最小投资金额超过最大可认购金额，不能使用");
                return;
            }

            if (wrapper != null) {
                selectedTiyanjins = wrapper.getTiyanjinItems();
            }
            // The list is replaced even when the intent carries none, in which case
            // updateTiyanjinButton shows the empty-list label.
            tiyanjinBuyList = mTiyanjinBuyList;
            updateTiyanjinButton();
            if ((selectedTiyanjins == null || selectedTiyanjins.isEmpty())
                    && MoneyUtils.moneyIsSmallerThan(amount, 0.0)) {
                submitButton.setEnabled(false);
                submitButton.setText("立刻购买");
                return;
            }

            // The watcher is detached during setText. Otherwise refreshTiyanjinSelection would run
            // and rebuild the selection from minimums, discarding what the user just chose.
            if (MoneyUtils.moneyIsLargerThan(resultAmount, amount) || isAmountEmpty) {
                amountEditText.removeTextChangedListener(amountWatcher);
                amountEditText.setText(MoneyUtils.formatPlainMoney(resultAmount));
                showToast("当前输入投资金额小于所选体验金最小可用购买金额，已自动补充差额");
                amountEditText.setSelection(MoneyUtils.formatPlainMoney(resultAmount).length());
                amountEditText.addTextChangedListener(amountWatcher);
                submitButton.setEnabled(true);

                // resultAmount may now exceed the balance, so the label is recomputed for the
                // raised amount.
                if (MoneyUtils.moneyIsLargerThan(resultAmount, buyData.getAvailableAmount())) {
                    submitButton.setText("余额不足，充值并购买");
                } else {
                    submitButton.setText("立刻购买");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lingqian_buy_tiyanjin_bt:
                openTiyanjinSelector();
                break;
            case R.id.lingqian_buy_submit_bt:
                submitBuy();
                break;
        }
    }

    /**
     * Runs after every edit, including setText calls made while it is attached, and keeps the
     * submit button, its label and the item selection in step with the input.
     */
    private class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String moneyString = s.toString().trim();
            // A lone "." would make Double.parseDouble throw, so it is cleared instead. Clearing
            // happens with the watcher detached, so no selection refresh follows.
            if (moneyString.equals(".")) {
                amountEditText.removeTextChangedListener(amountWatcher);
                amountEditText.setText("");
                amountEditText.addTextChangedListener(amountWatcher);
            } else {
                if (!TextUtils.isEmpty(moneyString) && buyData != null) {
                    submitButton.setEnabled(true);
                    double amount = Double.parseDouble(moneyString);
                    double resultAmount = MoneyUtils.yuan2fen(amount);
                    // Over-limit input is replaced with the limit formatted by formatPlainMoney,
                    // and amount is recomputed from that cap so the label check below uses the
                    // capped value.
                    if (MoneyUtils.moneyIsLargerThan(resultAmount, buyData.getCanBuyAmount())) {
                        String bestMoneyString = MoneyUtils.formatPlainMoney(buyData.getCanBuyAmount());
                        amountEditText.removeTextChangedListener(amountWatcher);
                        amountEditText.setText(bestMoneyString);
                        amountEditText.setSelection(bestMoneyString.length());
                        amountEditText.addTextChangedListener(amountWatcher);
                        amount = MoneyUtils.fen2yuan(buyData.getCanBuyAmount());
                        resultAmount = MoneyUtils.yuan2fen(amount);
                        showToast("所输入金额超过可认购限额");
                    }

                    // Chooses between the recharge-and-buy label and the plain buy label by
                    // comparing against getAvailableAmount.
                    if (MoneyUtils.moneyIsLargerThan(resultAmount, buyData.getAvailableAmount())) {
                        submitButton.setText("余额不足，充值并购买");
                    } else {
                        submitButton.setText("立刻购买");
                    }
                } else {
                    submitButton.setText("立刻购买");
                    submitButton.setEnabled(false);
                }
                // Runs for every edit except a lone ".", so the auto-selection follows the amount
                // as it is typed.
                refreshTiyanjinSelection();
            }
        }
    }
}
