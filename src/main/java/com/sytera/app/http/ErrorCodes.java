package com.sytera.app.http;

/**
 * App-side error codes, all below zero, so they cannot clash with HTTP status codes.
 */
public interface ErrorCodes {
    int ERROR_UNKNOWN = -1;
    int ERROR_DATA = -2;
    int ERROR_TIMEOUT = -1001;
    int ERROR_HOST = -1003;
    int ERROR_NETWORK_SETTINGS = -1020;
}
