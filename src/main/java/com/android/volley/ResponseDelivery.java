package com.android.volley;

/**
 * Delivers the outcome of a request, either a parsed Response or a VolleyError, through separate
 * methods.
 */
public interface ResponseDelivery {
    /**
     * Posts a response for the given request.
     */
    public void postResponse(Request<?> request, Response<?> response);

    /**
     * Posts a response for the given request along with a Runnable.
     */
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * Posts an error for the given request.
     */
    public void postError(Request<?> request, VolleyError error);
}
