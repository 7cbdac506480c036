/*
 * Lets the user redeem an amount from a balance. It requests the redeem info, then checks each
 * typed amount against the available amount and caps it there, shows a live fee estimate, and
 * posts the redeem request on submit. The field `data` and the views are shared by the text
 * watcher, updateFeeText, refreshView and submitRedeem, and each of them skips its real work while
 * `data` is null. Every programmatic edit of the amount field first detaches `amountWatcher` and
 * reattaches it afterwards, so setText does not re-enter afterTextChanged.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.LingqianRedeemData;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.KActionBar;

public class LingqianRedeemFragment extends BaseFragment implements View.OnClickListener{

    private TextView availableText;

    /**
     * Kept in a field so the same instance can be removed and re-added around programmatic setText
     * calls.
     */
    private TextWatcher amountWatcher;

    private EditText amountEdit;

    private TextView feeText;

    private TextView feeDescText;

    private Button submitButton;

    /**
     * While null, the submit button stays disabled, the fee reads 0, and refreshView and
     * submitRedeem return without acting.
     */
    LingqianRedeemData data;

    public static LingqianRedeemFragment newInstance(){

        return new LingqianRedeemFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lingqian_redeem, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the button and the edit text are configured below.
        initViews();
        // Stays disabled until the watcher sees non-empty input while data is present.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        amountWatcher = new AmountTextWatcher();
        amountEdit.addTextChangedListener(amountWatcher);
        MoneyUtils.setMoneyInputFilter(amountEdit);
        getData();
    }

    private class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes the fee first; updateFeeText also clears a lone "." itself, with the
            // watcher detached.
            updateFeeText();
            String input = s.toString().trim();
            // A lone decimal point cannot be parsed as a number, so it is cleared instead of being
            // parsed.
            if(input.equals(".")){
                amountEdit.removeTextChangedListener(amountWatcher);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(amountWatcher);
                return;
            }
            // Submitting is allowed only when there is both a typed amount and the redeem info.
            if(TextUtils.isEmpty(input)||data == null) {
                submitButton.setEnabled(false);
                return;
            }else{
                submitButton.setEnabled(true);
            }
            double amount = Double.parseDouble(input);
            LogUtils.d(this,"input: "+MoneyUtils.yuan2fen(amount)+"  avail: "+data.getAvailableAmount());
            // clamp the input to the redeemable amount
            if(MoneyUtils.yuan2fen(amount)>(data.getAvailableAmount())){
                // The field is replaced by the available amount in plain format, and the cursor is
                // moved to its end. The watcher is detached so this setText does not trigger
                // another cap.
                String availAmountStr = MoneyUtils.formatPlainMoney(data.getAvailableAmount());
                try {
                    amountEdit.removeTextChangedListener(amountWatcher);
                    amountEdit.setText(availAmountStr);
                    amountEdit.setSelection(availAmountStr.length());
                    amountEdit.addTextChangedListener(amountWatcher);
                }catch (Exception e){

                }
                UiHelper.toast(activity, "所输入金额超过可赎回限额");
            }
            // Runs again so the fee matches the capped value rather than the over-limit input.
            updateFeeText();
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setRightItem(null);
    }

    @Override
    public boolean onRightItemSelected(View sender) {
        openRedeemDesc();
        return true;
    }

    private void openRedeemDesc(){
        // Opens the web gateway with action code 5, a page URL and a page title as extras.
        Intent intent = new Intent(activity, WebGatewayActivity.class);
        intent.putExtra("action", 5);
        intent.putExtra("com.sytera.app.key.URL","https://pocket.example/lingqianjihua/redeem_desc?app=1");
        intent.putExtra("com.sytera.app.key.PAGE_TITLE", "赎回说明");
        startActivity(intent);
    }

    private void initViews() {
        availableText = (TextView) findContentView(R.id.lingqian_redeem_available);
        feeText = (TextView) findContentView(R.id.lingqian_redeem_fee);
        feeDescText = (TextView) findContentView(R.id.lingqian_redeem_fee_desc);
        amountEdit = (EditText) findContentView(R.id.lingqian_redeem_amount_et);
        submitButton = (Button) findContentView(R.id.lingqian_redeem_submit_bt);
    }

    final void  refreshView(){
        if(data == null) {
            return;
        }
        // Once data is present, the keyboard is raised on the amount field and the available
        // amount, fee, fee description and input hint are filled in.
        UiHelper.displaySoftInput(activity, amountEdit);
        availableText.setText(MoneyUtils.formatMoney(data.getAvailableAmount()));
        updateFeeText();
        feeDescText.setText(data.getFeeDesc());
        amountEdit.setHint(data.getInputTextHolder());
    }

    private void updateFeeText(){
        // The fee shows as 0 when there is no data, no input, or a today count of zero.
        String fee = "0";
        if(data != null) {
            String str = amountEdit.getText().toString().trim();

            if(str.equals(".")){
                amountEdit.removeTextChangedListener(amountWatcher);
                amountEdit.setText("");
                amountEdit.addTextChangedListener(amountWatcher);
                return;
            }


            if (!TextUtils.isEmpty(str)) {
                double input = Double.parseDouble(str);

                // the fee is charged only when today's redeem count is non-zero, with a minimum of 1
                if(data.getTodayCounts() != 0) {
                    // Amounts up to 1 are charged their whole value as the fee. Above 1, the fee
                    // is rate percent of the amount with a floor of 1. Example: with rate 0.5,
                    // input 500 gives 2.5, input 100 gives 0.5 which is raised to 1, and input 0.8
                    // gives a fee of 0.8.
                    if (input <= 1) {
                        fee = String.valueOf(MoneyUtils.formatSimpleMoney(MoneyUtils.yuan2fen(input)));
                    } else {
                        fee = MoneyUtils.formatSimpleMoney(MoneyUtils.yuan2fen(Math.max(data.getRate() * input / 100.0, 1)));
                    }
                }
            }
        }
        feeText.setText(getString(R.string.lingqian_redeem_fee)+fee);
    }

    private void getData(){
        showLoading(true);
        addRequest(RequestFactory.createLingqianRedeemRequest(new LingqianRedeemInfoCallback(this,this)));
    }

    private void submitRedeem() {
        // Checks run in this order: non-zero amount, not above the available amount, then the
        // booking limit. The first failure shows a toast or dialog and nothing is posted.
        if(data!=null){
            double money = Double.parseDouble(amountEdit.getText().toString());
            if (MoneyUtils.yuan2fen(money)<=0){
                UiHelper.toast(activity, "赎回金额不能为0");
                return;
            }
            if(MoneyUtils.yuan2fen(money)>data.getAvailableAmount()){
                UiHelper.toast(activity, "所输入金额超过可赎回限额");
                return;
            }
            // When booking is possible and the amount is above getMaxRedeenAmount, only an
            // informational dialog is shown and no request is sent.
            if(data.canBook()&&data.getMaxRedeenAmount()<MoneyUtils.yuan2fen(money)){

                AppDialog.Builder builder = new AppDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("示例金融App暂不支持「预约赎回」功能，请使用电脑操作。")
                        .setPositiveButton("好", null);
                builder.create().show();
            }else{
                // Otherwise a loading indicator starts and the typed amount is posted with
                // LingqianRedeemPostCallback.
                startLoading();
                addRequest(RequestFactory.createLingqianRedeemPostRequest(money,new LingqianRedeemPostCallback(this,this)));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the submit button is handled.
            case R.id.lingqian_redeem_submit_bt:
                submitRedeem();
                break;
        }
    }
}
