/*
 * Clears the dim overlay of TradeListFragment whenever its popup is dismissed, whether by code, as
 * in the filter listener, or by the user.
 */
package com.sytera.app.fragment;

import android.widget.PopupWindow;

class TradeListPopupDismissListener implements PopupWindow.OnDismissListener {
    final TradeListFragment fragment;

    TradeListPopupDismissListener(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.hideDim();
    }
}
