/*
 * Positive-button action of the skip dialog from VerifyMobileFragment.onRightItemSelected.
 * Confirming closes the whole activity and leaves verification unfinished.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

class SkipVerifyDialogListener implements DialogInterface.OnClickListener {
    final VerifyMobileFragment fragment;

    SkipVerifyDialogListener(VerifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.activity.finish();
    }
}
