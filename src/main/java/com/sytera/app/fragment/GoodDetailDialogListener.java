/*
 * Dialog button handler that starts the exchange through JifenGoodDetailFragment.requestExchange,
 * whichever button was pressed.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

class GoodDetailDialogListener implements DialogInterface.OnClickListener {
    final JifenGoodDetailFragment fragment;

    GoodDetailDialogListener(JifenGoodDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.requestExchange();
    }
}
