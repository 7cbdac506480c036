/*
 * WebGatewayFragment variant that shows a title; newInstance stores the URL and a method value of
 * 1 in its arguments.
 */
package com.sytera.app.fragment;

import android.os.Bundle;

public class UrlPageFragment extends WebGatewayFragment {

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    public static UrlPageFragment newInstance(String url) {
        UrlPageFragment f = new UrlPageFragment();

        Bundle args = new Bundle();
        args.putString("com.sytera.app.key.URL", url);
        args.putInt("com.sytera.app.key.METHOD", 1);
        f.setArguments(args);
        return f;
    }
}
