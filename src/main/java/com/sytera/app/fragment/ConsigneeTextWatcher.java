/*
 * Mirrors each edit of the consignee name field into the confirm fragment's receiverName, after
 * the inherited afterTextChanged runs.
 */
package com.sytera.app.fragment;

import android.text.Editable;

/**
 * 收货者名字变化回调
 */
class ConsigneeTextWatcher extends JifenExchangeConfirmFragment.EmptyReceiverTextWatcher {
    final JifenExchangeConfirmFragment.ExchangeAdapter adapter;

    ConsigneeTextWatcher(JifenExchangeConfirmFragment.ExchangeAdapter adapter) {
        // This is a qualified super call: the inner superclass needs the adapter's fragment as its
        // enclosing instance.
        adapter.fragment.super();
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        adapter.fragment.receiverName = editable.toString();
    }
}
