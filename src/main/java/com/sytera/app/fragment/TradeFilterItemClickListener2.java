/*
 * Applies a filter choice from the popup list of TradeListFragment and then closes the popup.
 */
package com.sytera.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sytera.app.ui.UserTradeActivity;

class TradeFilterItemClickListener2 implements AdapterView.OnItemClickListener {
    final TradeListFragment fragment;

    TradeFilterItemClickListener2(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((UserTradeActivity) this.fragment.activity).filt(true, position);
        if (this.fragment.filterPopup != null && this.fragment.filterPopup.isShowing()) {
            this.fragment.filterPopup.dismiss();
        }

    }
}
