/*
 * Lets a screen intercept API errors; returning true suppresses the callback's onFailure.
 */
package com.sytera.app.http;

public interface ApiErrorHandler {

    boolean onError(int code, String message, ApiRequest request);
}
