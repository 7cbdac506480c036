package com.sytera.app.fragment;

import android.view.View;

/**
 * A click on the bound view only calls submitExchange on the adapter's fragment.
 */
class ExchangeClickListener implements View.OnClickListener {
    final JifenExchangeConfirmFragment.ExchangeAdapter adapter;

    ExchangeClickListener(JifenExchangeConfirmFragment.ExchangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.submitExchange();
    }
}
