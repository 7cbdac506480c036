/*
 * Clickable span over the license part of the registration legal text; a tap opens
 * RegisterLicenseActivity from the fragment.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.view.View;

import com.sytera.app.ui.RegisterLicenseActivity;

class RegisterLicenseSpan extends RegisterMobileFragment.ThemeLinkSpan {

    final RegisterMobileFragment fragment;

    RegisterLicenseSpan(RegisterMobileFragment fragment) {
        // ThemeLinkSpan is an inner class of RegisterMobileFragment, so its constructor needs the
        // fragment as the enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, RegisterLicenseActivity.class);
        fragment.startActivity(intent);
    }
}
