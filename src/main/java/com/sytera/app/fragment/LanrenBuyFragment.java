/*
 * Runs the purchase screen for one project: it loads the project's purchase info and the coupons
 * usable on it, shows rate, term and balances, and recomputes the charged amount and expected
 * profit as the user types or changes coupon. onResume starts both requests, and the callbacks
 * handed this fragment feed results back through the package-visible fields and final methods.
 * Amounts typed are in yuan, while the values compared and formatted are in fen after yuan2fen. On
 * submit, a balance that covers the charge leads to an order request; a shortfall opens the web
 * gateway to recharge instead.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.ServiceFragment;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.CouponLanrenBuyListInfo;
import com.sytera.app.model.CouponInfo;
import com.sytera.app.model.LanrenBuyInfo;
import com.sytera.app.ui.CouponSelectActivity;
import com.sytera.app.ui.SoldOutActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.v.KeyValueItemView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.sytera.app.utils.HighlightUtils.createHighlightString;
import static com.sytera.app.utils.MoneyUtils.calExcept;
import static com.sytera.app.utils.MoneyUtils.fen2yuan;
import static com.sytera.app.utils.MoneyUtils.formatMoney;
import static com.sytera.app.utils.MoneyUtils.formatPlainMoney;
import static com.sytera.app.utils.MoneyUtils.moneyIsLargerThan;
import static com.sytera.app.utils.MoneyUtils.moneyIsSmallerThan;
import static com.sytera.app.utils.MoneyUtils.yuan2fen;
import static com.sytera.app.utils.RateUtils.formatRate;
import static com.sytera.app.utils.UiHelper.gotoShowResult;
import static com.sytera.app.utils.UiHelper.hideSoftInput;

public class LanrenBuyFragment extends ServiceFragment implements View.OnClickListener{

    /**
     * Extra key under which the coupon picker returns its choice; onActivityResult reads it, and a
     * missing or null value clears the selection.
     */
    public static final String COUPON_SELECTED_KEY = "com.sytera.app.key.SELECTED_COUPON";

    /**
     * Request code passed by openCouponSelect, though onActivityResult does not check it.
     */
    private final static int REQUEST_CODE_SELECT_COUPON = 100;

    /**
     * Read from the arguments set by newInstance and sent with every request and gateway call, or
     * empty when the argument is absent.
     */
    private String projectId;

    /**
     * Order id that openOrderPayment sends to the gateway; nothing in this class assigns it.
     */
    String orderId;

    private TextView remainView;

    private TextView totalRateView;

    private TextView daysView;

    private Button submitButton;

    private Button couponButton;

    EditText amountEdit;

    private KeyValueItemView expectProfitItem, actualAmountItem, accountRemainItem;

    private boolean loaded = false;

    /**
     * Purchase info for the project; most update methods do nothing or use defaults while it is
     * null.
     */
    LanrenBuyInfo buyInfo;

    CouponLanrenBuyListInfo couponListInfo;

    /**
     * Single watcher instance, kept so onActivityResult can remove and re-add the same object
     * around a programmatic text change.
     */
    TextWatcher amountWatcher = new AmountTextWatcher(this);

    /**
     * Coupon applied to the current amount, set either by selectBestCoupon or by the picker
     * result; null means no coupon.
     */
    private CouponInfo selectedCoupon;

    private TextView hintView;

    private List<CouponInfo> coupons;

    /**
     * Factory that stores the project id in the arguments, which parseArguments reads back.
     */
    public static LanrenBuyFragment newInstance(String id){
        LanrenBuyFragment fragment = new LanrenBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.sytera.app.key.ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void parseArguments(@android.support.annotation.NonNull Bundle bundle) {
        super.parseArguments(bundle);
        projectId = bundle.getString("com.sytera.app.key.ID", "");
    }

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lanren_buy, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The loading indicator stays visible until the data requests started in onResume report
        // back.
        showLoading(true);
    }

    @Override public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the gateway or the picker refreshes
        // balances and coupons.
        getData();
        loadCouponList();
    }

    private void initViews(){
        remainView = (TextView) findContentView(R.id.lanren_buy_remain_tv);
        submitButton = (Button) findContentView(R.id.lanren_buy_submit_bt);
        couponButton = (Button) findContentView(R.id.lanren_buy_coupon_bt);
        amountEdit = (EditText) findContentView(R.id.lanren_buy_amount_et);
        totalRateView = (TextView) findContentView(R.id.lanren_buy_total_rate_tv);
        daysView = (TextView) findContentView(R.id.lanren_buy_days_tv);
        expectProfitItem = (KeyValueItemView) findContentView(R.id.lanren_buy_item_expect_profit);
        actualAmountItem = (KeyValueItemView) findContentView(R.id.lanren_buy_item_actual_amount);
        accountRemainItem = (KeyValueItemView) findContentView(R.id.lanren_buy_item_account_remain);
        submitButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
        // Submit starts disabled so it cannot be pressed before buyInfo exists, which submitInvest
        // dereferences.
        submitButton.setEnabled(false);
    }

    final void updateViews(){
        if(buyInfo != null){
            getActionBar2().setTitle(buyInfo.getTitle());
            remainView.setText(createHighlightString("项目剩余：", formatMoney(buyInfo.getProjectRemainAmount()), "元", false));
            totalRateView.setText(formatRate(buyInfo.getTotalRate()));
            daysView.setText(createHighlightString("", String.valueOf(buyInfo.getDays()), "天", false));
            accountRemainItem.setContent(formatMoney(buyInfo.getAvailableAmount()));
            submitButton.setText(buyInfo.getButtonName());
            // Remaining amount is in fen here; zero or less leaves submit disabled.
            submitButton.setEnabled(buyInfo.getProjectRemainAmount() > 0d);
            updateActualAmount();
            updateExpectProfit();
            refreshAll();
        }
    }

    /**
     * Chooses the coupon giving the largest getAmount for the typed amount and term, replacing any
     * earlier choice. A coupon qualifies only when its minimum purchase in fen is at most the
     * input; ties keep the coupon listed first. With an empty input, only coupons with a minimum
     * of 0 qualify.
     */
    final void selectBestCoupon(){
        if(couponListInfo != null){
            final double amount = getInputAmountFen();
            // Cleared first, so when no coupon qualifies the selection ends up null rather than
            // keeping a stale one.
            selectedCoupon = null;
            // pick the usable coupon that is worth the most for the current amount
            for(CouponInfo coupon : couponListInfo.getData()){
                if(coupon.getMinBuyAmount() <= amount){
                    if(selectedCoupon == null){
                        selectedCoupon = coupon;
                    }else{
                        if(selectedCoupon.getAmount(amount, getDays()) < coupon.getAmount(amount, getDays())){
                            selectedCoupon = coupon;
                        }
                    }
                }
            }
            if(selectedCoupon == null){
                LogUtils.d(this, "null");
            }else{
                LogUtils.i(this, "select: " + selectedCoupon.toString());
            }
            refreshAll();
        }
    }

    /**
     * Blank or unparsable text counts as 0 yuan, so every downstream calculation sees a number.
     */
    private double getInputAmount(){
        final String amountStr = amountEdit.getText().toString();
        try{
            return TextUtils.isEmpty(amountStr) ? 0d : Double.parseDouble(amountStr);
        }catch(NumberFormatException e){
            return 0d;
        }
    }

    /**
     * Yuan input converted to fen, the unit that buyInfo amounts and coupon minimums are compared
     * in.
     */
    private double getInputAmountFen(){
        return yuan2fen(getInputAmount());
    }

    /**
     * Without any coupons the button is disabled; otherwise its text shows either the prompt or
     * the selected coupon's name.
     */
    final void updateCouponButton(){
        if(couponListInfo == null || couponListInfo.getData() == null || couponListInfo.getData().isEmpty()){
            couponButton.setText("暂无可用投资券");
            couponButton.setEnabled(false);
        }else{
            couponButton.setEnabled(true);
            couponButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            if(selectedCoupon == null){
                couponButton.setText("请选择投资券");
            }else{
                couponButton.setText(selectedCoupon.getName());
            }
        }
    }

    private void updateActualAmount(){
        final double amount = getInputAmountFen();
        actualAmountItem.setContent(formatMoney(calcActualAmount(amount)));
    }

    /**
     * Amount in fen the user will be charged: a type 1 coupon subtracts its value, for example
     * 10000 minus a coupon worth 500 gives 9500. Other coupon types leave the amount unchanged,
     * and they affect the rate instead.
     */
    public double calcActualAmount(double amount){
        if(amount == 0d){
            amount = 0d;
        }else if(selectedCoupon != null && selectedCoupon.getType() == 1){
            amount -= selectedCoupon.getAmount(amount, getDays());
        }
        return amount;
    }

    /**
     * Enables submit for any non-empty input and changes its label when the charge after coupon
     * exceeds the available balance, for example a charge of 30000 fen against 10000 available.
     */
    private void updateSubmitButton(){
        if(buyInfo == null){
            return;
        }
        final String amountStr = amountEdit.getText().toString();
        submitButton.setEnabled(!TextUtils.isEmpty(amountStr));
        if(calcActualAmount(getInputAmountFen()) > buyInfo.getAvailableAmount()){
            submitButton.setText("余额不足，充值并投资");
        }else{
            submitButton.setText(buyInfo.getButtonName());
        }
    }

    /**
     * Term used for coupon values, 0 while buyInfo is not loaded.
     */
    private int getDays(){
        return buyInfo == null ? 0 : buyInfo.getDays();
    }

    /**
     * Shows 0 for an empty amount or missing info; otherwise profit comes from calExcept on the
     * fen amount, the term and the total rate.
     */
    private void updateExpectProfit(){
        final double amount = getInputAmountFen();
        if(amount == 0d || buyInfo == null){
            expectProfitItem.setContent(formatMoney(0d));
            return;
        }
        double rate = buyInfo.getTotalRate();
        if(selectedCoupon != null){
            // Only type 2 coupons raise the rate; type 1 coupons are handled in calcActualAmount.
            if(selectedCoupon.getType() == 2){
                rate += selectedCoupon.getRate();
            }
        }
        final String expect = formatMoney(calExcept(amount, rate, buyInfo.getDays()));
        expectProfitItem.setContent(expect);
    }

    /**
     * Shows loading, then requests the purchase info; the callback receives this fragment.
     */
    final void getData(){
        startLoading();
        addRequest(RequestFactory.createLanrenBuyRequest(projectId, new LanrenBuyInfoCallback(this, this)));
    }

    private void loadCouponList(){
        addRequest(RequestFactory.createCouponListForLanrenRequest(projectId, new CouponListCallback(this, this)));
    }

    /**
     * Tracking fires after submitInvest returns, whichever branch it took.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lanren_buy_submit_bt:
                submitInvest();
                EventTracker.onPrjInvestConfirm(this.activity);
                break;
            case R.id.lanren_buy_coupon_bt:
                openCouponSelect();
                break;
        }
    }

    /**
     * Hides the keyboard and passes the current coupon so the picker can preselect it.
     */
    private void openCouponSelect(){
        hideSoftInput(activity, amountEdit);
        Intent intent = new Intent(activity, CouponSelectActivity.class);
        intent.putExtra("com.sytera.app.key.PROJECT_ID", projectId);
        if(selectedCoupon != null){
            intent.putExtra("com.sytera.app.key.COUPON", selectedCoupon);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
        activity.overridePendingTransition(R.anim.slide_up, R.anim.go_out_alpha);
    }

    /**
     * Redraws every amount-dependent view; it also runs after coupon changes, because the coupon
     * alters the charge, the profit and the submit label.
     */
    private void refreshAll(){
        updateCouponButton();
        updateActualAmount();
        updateExpectProfit();
        updateSubmitButton();
    }

    /**
     * Checks run in order: a positive amount, then a whole multiple of 100 yuan, then not above
     * the project's remaining amount in fen. For example, 250 is rejected and 300 passes the
     * second check. Only after all of them does it compare the charge after coupon with the
     * balance.
     */
    private void submitInvest(){
        final double amount = getInputAmount();
        if(!moneyIsLargerThan(amount, 0d)){
            showToast("请输入投资金额！");
        }else if(amount % 100d != 0d){
            showToast("只能以100的整数倍进行投资");
        }else {
            final double fenAmount = yuan2fen(amount);
            // The remaining amount is in fen, so the comparison uses the converted value.
            if(moneyIsLargerThan(fenAmount, buyInfo.getProjectRemainAmount())){
                showToast("所输入金额超出投资金额限制");
            }else{
                final double n = calcActualAmount(fenAmount);
                final double available = buyInfo.getAvailableAmount();
                // A balance below the charge sends the shortfall, converted by fen2yuan, to the
                // recharge gateway; otherwise the order is created with the yuan amount, an empty
                // coupon id and type -1 when no coupon is selected.
                if(moneyIsSmallerThan(available, n)){
                    openGateway(fen2yuan(n - available), amount);
                }else{
                    createOrder(amount, selectedCoupon != null ? selectedCoupon.getId() : "", selectedCoupon != null ? selectedCoupon.getType() : -1);
                }
            }
        }
    }

    /**
     * Recharge is in yuan. The project, bid amount and coupon parameters are added only for
     * auto-bid projects, which also use a different action value.
     */
    private void openGateway(double recharge, double invest){
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        if(buyInfo.isAutoBid()){
            intent.putExtra("action", 9);
        }else{
            intent.putExtra("action", 3);
        }
        // Parameters travel as a serializable HashSet under the PARAMS extra.
        HashSet<GatewayParam> params = new HashSet<GatewayParam>();
        params.add(new GatewayParam("recharge_amount", String.valueOf(recharge)));
        if(buyInfo.isAutoBid()){
            params.add(new GatewayParam("prj_id", String.valueOf(projectId)));
            params.add(new GatewayParam("bid_amount", String.valueOf(invest)));
            if(selectedCoupon != null){
                params.add(new GatewayParam("coupon_id", String.valueOf(selectedCoupon.getId())));
                params.add(new GatewayParam("coupon_type", String.valueOf(selectedCoupon.getType())));
            }
        }
        intent.putExtra("com.sytera.app.key.PARAMS", params);
        startActivity(intent);
    }

    /**
     * Amount here is in yuan, as typed, not the fen value used for the checks.
     */
    private void createOrder(double amount, String couponId, int couponType){
        startLoading();
        addRequest(RequestFactory.createLanrenOrderRequest(projectId, amount, couponId, couponType, new LanrenOrderCallback(this, this)));
    }

    final void loadOrderDetail(String orderId){
        startLoading();
        addRequest(RequestFactory.createOrderDetailRequest(orderId, new OrderDetailCallback(this, this)));
    }

    final void loadProject(){
        addRequest(RequestFactory.createProjectRequest(projectId, new ProjectInfoCallback(this, this)));
    }

    /**
     * Opens the gateway for the order held in orderId, passing it both as an extra and as the id
     * parameter.
     */
    final void openOrderPayment(){
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("com.sytera.app.key.ORDER_ID", orderId);
        HashSet<GatewayParam> params = new HashSet<GatewayParam>();
        params.add(new GatewayParam("id", String.valueOf(orderId)));
        intent.putExtra("com.sytera.app.key.PARAMS", params);
        intent.putExtra("action", 0);
        startActivity(intent);
    }

    /**
     * Passes the earnings and share-days values as strings in the extra map for the result screen.
     */
    final void showSuccessDialog(double earnings, int shareDays){
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("all_earn", String.valueOf(earnings));
        extra.put("for_share_register_days", String.valueOf(shareDays));
        gotoShowResult(5, activity, 1, "投资成功", "投资成功", "您付款的姿势真的好美", 9, 15, "炫耀一下", "返回首页", extra);
    }

    final void openSoldOut(){
        startActivity(new Intent(activity, SoldOutActivity.class));
    }

    /**
     * Handles the coupon picker result only when it is OK with data. A null coupon clears the
     * selection; a coupon whose minimum exceeds the project's remaining amount is refused with a
     * toast and the old selection kept.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && resultCode == Activity.RESULT_OK){
            final CouponInfo lastSelect = (CouponInfo) data.getSerializableExtra(COUPON_SELECTED_KEY);
            if(lastSelect == null){
                selectedCoupon = null;
                refreshAll();
            }else if(lastSelect.getMinBuyAmount() > buyInfo.getProjectRemainAmount()){
                showToast("所选投资券最小投资额大于项目剩余金额，不能使用");
            }else{
                this.selectedCoupon = lastSelect;
                // When the input is below the coupon minimum, the input is raised to that minimum
                // so the coupon stays usable.
                if(getInputAmountFen() < selectedCoupon.getMinBuyAmount()){
                    // The watcher is removed while the text is set, so this programmatic change
                    // does not reach amountWatcher; the cursor is then moved to the end and the
                    // watcher restored.
                    amountEdit.removeTextChangedListener(amountWatcher);
                    amountEdit.setText(formatPlainMoney(lastSelect.getMinBuyAmount()));
                    String s = amountEdit.getText().toString();
                    amountEdit.setSelection(s.length());
                    amountEdit.addTextChangedListener(amountWatcher);
                    showToast("当前输入投资金额小于所选投资券最小投资金额，已自动补充差额");
                }
                refreshAll();
            }
        }
    }
}
