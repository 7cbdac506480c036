/*
 * WebGatewayFragment variant with interception turned off and a close button shown. newInstance
 * stores the URL, a method value of 1, and an explicit null under the params key in its arguments.
 */
package com.sytera.app.fragment;

import android.os.Bundle;

public class UrlParamsFragment extends WebGatewayFragment {

    @Override
    protected boolean isInterceptEnabled() {
        return false;
    }

    @Override
    protected boolean showCloseButton() {
        return true;
    }

    public static UrlParamsFragment newInstance(String url) {
        UrlParamsFragment f = new UrlParamsFragment();

        Bundle args = new Bundle();
        args.putInt("com.sytera.app.key.METHOD", 1);
        args.putSerializable("com.sytera.app.key.PARAMS", null);
        args.putString("com.sytera.app.key.URL", url);
        
        f.setArguments(args);
        return f;
    }
}
