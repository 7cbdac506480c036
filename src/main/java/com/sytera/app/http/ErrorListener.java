package com.sytera.app.http;

/**
 * Callback taking an error code and a message, with no return value to mark the error as handled.
 */
public interface ErrorListener {

    void onError(int code, String message);
}
