/*
 * Mirrors each edit into the confirm fragment's receiverPhone, after the inherited
 * afterTextChanged runs.
 */
package com.sytera.app.fragment;

import android.text.Editable;

class PhoneTextWatcher extends JifenExchangeConfirmFragment.EmptyReceiverTextWatcher {
    final JifenExchangeConfirmFragment.ExchangeAdapter adapter;

    PhoneTextWatcher(JifenExchangeConfirmFragment.ExchangeAdapter adapter) {
        // The inner superclass gets the adapter's fragment as its enclosing instance through this
        // qualified call.
        adapter.fragment.super();
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        adapter.fragment.receiverPhone = editable.toString();
    }
}
