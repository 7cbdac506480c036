/*
 * Gives the current timeout and retry count; retry may throw to end further attempts.
 */
package com.android.volley;

public interface RetryPolicy {
    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry(VolleyError error) throws VolleyError;
}
