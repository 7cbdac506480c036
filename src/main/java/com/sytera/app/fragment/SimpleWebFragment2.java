/*
 * A plain web page fragment built from a URL alone, with the action bar hidden.
 */
package com.sytera.app.fragment;

import android.os.Bundle;

public class SimpleWebFragment2 extends WebGatewayFragment {

    public static SimpleWebFragment2 newInstance(String url) {
        SimpleWebFragment2 fragment = new SimpleWebFragment2();
        Bundle args = new Bundle();
        args.putString("com.sytera.app.key.URL", url);
        // Only the URL and a method value of 1 are put in the Bundle; page title and gateway
        // parameters are left out.
        args.putInt("com.sytera.app.key.METHOD", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldShowActionBar() {
        // Returning false hides the action bar for this page.
        return false;
    }
}
