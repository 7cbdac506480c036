/*
 * Handles the dialog's positive button by opening the system dialer with a fixed number already
 * filled in. The user still has to press call.
 */
package com.sytera.app.fragment.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the in-hours dialog: opens the dialer with the service number.
 */
class ServiceCallClickListener implements DialogInterface.OnClickListener {
    final ServiceFragment fragment;

    ServiceCallClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only opens the dialer and needs no call permission, unlike ACTION_CALL. The
        // intent is started from the fragment, so the fragment must still be attached when the
        // button is tapped.
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }
}
