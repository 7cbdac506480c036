package com.sytera.app.http;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * Combines Volley's bitmap success and error listeners into the single type that ImageRequest
 * accepts.
 */
public interface BitmapCallback extends Response.ErrorListener,
        Response.Listener<Bitmap> {
}
