/*
 * Keeps the amount typed into LanrenBuyFragment's amountEdit within the project's remaining
 * amount, and picks the best coupon again after every change. Empty or non-numeric text skips the
 * cap and only calls selectBestCoupon.
 */
package com.sytera.app.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sytera.app.utils.MoneyUtils;

class AmountTextWatcher implements TextWatcher {
    final LanrenBuyFragment fragment;

    AmountTextWatcher(LanrenBuyFragment lanren) {
        this.fragment = lanren;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String amountString = s.toString();
        if (TextUtils.isEmpty(amountString)) {
            fragment.selectBestCoupon();
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(amountString);
        } catch (NumberFormatException e) {
            fragment.selectBestCoupon();
            return;
        }
        // Both sides are compared in the unit returned by MoneyUtils.yuan2fen. fragment.buyInfo
        // must already be set, because it is dereferenced here.
        if (MoneyUtils.yuan2fen(amount) > fragment.buyInfo.getProjectRemainAmount()) {
            // remove listener
            fragment.amountEdit.removeTextChangedListener(fragment.amountWatcher);
            fragment.amountEdit.setText(MoneyUtils.formatPlainMoney(fragment.buyInfo.getProjectRemainAmount()));
            String newAmountString = fragment.amountEdit.getText().toString();
            // Puts the cursor after the capped value, so further typing appends to it.
            fragment.amountEdit.setSelection(newAmountString.length());
            // recover
            fragment.amountEdit.addTextChangedListener(fragment.amountWatcher);
            fragment.showToast("购买金额不能超过项目剩余金额");
        }
        // select best coupon if exist
        fragment.selectBestCoupon();
    }
}
