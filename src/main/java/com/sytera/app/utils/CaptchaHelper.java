/*
 * Builds a captcha request from RequestFactory with a CaptchaAccessCallback that wraps the
 * caller's callback and fragment, tags the request with that fragment, and queues it on the shared
 * Volley request queue.
 */
package com.sytera.app.utils;

import com.android.volley.Request;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.CaptchaCallback;
import com.sytera.app.http.RequestFactory;

/**
 * <b>基于Volley访问网络</b>
 */
public class CaptchaHelper {


    public static void getCaptcha(BaseFragment f, CaptchaCallback callback) {
        Request r = RequestFactory.createCaptchaAccessRequest(new CaptchaAccessCallback(null, callback, f));
        r.setTag(f);
        HttpRequestUtil.getRequestQueue().add(r);
    }


}
