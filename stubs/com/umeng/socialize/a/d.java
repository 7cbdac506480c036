package com.umeng.socialize.a;

import android.content.Intent;

/**
 * Stand-in for the share SDK's sign-on handler, under the short name the app's code uses: it takes
 * the result of a sign-on screen it started. This stand-in starts none, so the service hands none
 * out (see UMSocialService.Config.getSsoHandler).
 */
public interface d {

    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
