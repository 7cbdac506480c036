/*
 * Mirrors each edit into the confirm fragment's receiverAddress, after the inherited
 * afterTextChanged runs.
 */
package com.sytera.app.fragment;

import android.text.Editable;

class DetailTextWatcher extends JifenExchangeConfirmFragment.EmptyReceiverTextWatcher {
    final JifenExchangeConfirmFragment.ExchangeAdapter adapter;

    DetailTextWatcher(JifenExchangeConfirmFragment.ExchangeAdapter adapter) {
        // The inner superclass takes the adapter's fragment as its enclosing instance through this
        // qualified call.
        adapter.fragment.super();
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        adapter.fragment.receiverAddress = editable.toString();
    }
}
