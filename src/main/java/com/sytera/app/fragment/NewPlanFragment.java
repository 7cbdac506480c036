/*
 * Web gateway fragment preset to load a fixed new-plan page with method 1 and null params. The
 * close button is shown and interception is turned off; newInstance is the intended way to build
 * it, since it supplies the arguments.
 */
package com.sytera.app.fragment;

import android.os.Bundle;

public class NewPlanFragment extends WebGatewayFragment {

    public static NewPlanFragment newInstance() {
        NewPlanFragment fragment = new NewPlanFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("com.sytera.app.key.METHOD", 1);
        bundle.putSerializable("com.sytera.app.key.PARAMS", null);
        bundle.putString("com.sytera.app.key.URL", "https://app.example/new_plan?app=1");

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean showCloseButton() {
        return true;
    }

    @Override
    protected boolean isInterceptEnabled() {
        return false;
    }
}
