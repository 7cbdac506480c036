/*
 * When action is 4, shows ShareWebFragment2 with share details read from five intent extras; for
 * any other action it returns WebGatewayActivity's own fragment. The action, method, url, params
 * and pageTitle fields are inherited from that parent.
 */
package com.sytera.app.ui;

import android.os.Bundle;

import com.sytera.app.fragment.ShareWebFragment2;
import com.sytera.app.fragment.base.BaseFragment;

public class EventActivity extends WebGatewayActivity {

    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private byte[] shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate, so the share fields are already set if the parent's onCreate
        // leads to createFragment. Any missing extra stays null.
        shareTitle = getIntent().getStringExtra("com.sytera.app.key.SHARE_TITLE");
        shareContent = getIntent().getStringExtra("com.sytera.app.key.SHARE_CONTENT");
        shareImageUrl = getIntent().getStringExtra("com.sytera.app.key.SHARE_IMG_URL");
        shareUrl= getIntent().getStringExtra("com.sytera.app.key.SHARE_URL");
        shareImage = getIntent().getByteArrayExtra("com.sytera.app.key.SHARE_IMG");

        super.onCreate(savedInstanceState);
    }
    @Override
    protected BaseFragment createFragment() {
        return action == 4 ?  ShareWebFragment2.newInstance(method, url, params, pageTitle, shareTitle,
                shareContent, shareImageUrl, shareUrl, shareImage) : super.createFragment();
    }
}
