package com.android.volley;

/**
 * A retry policy that grows the timeout after each failure. With the defaults (zero retries) the
 * first retry() call already throws.
 */
public class d implements RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    public static final int b = 0;

    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int d;

    private int e;

    private final int f;

    private final float g;

    public d() {
        this(DEFAULT_TIMEOUT_MS, b, DEFAULT_BACKOFF_MULT);
    }

    public d(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        d = initialTimeoutMs;
        f = maxNumRetries;
        g = backoffMultiplier;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return d;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return e;
    }

    /**
     * Returns the backoff multiplier for the policy.
     */
    public float getBackoffMultiplier() {
        return g;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        // The count is raised before the check, so e <= f allows exactly f retries.
        e++;
        // This adds d * g and truncates back to int. With 2500 ms and a multiplier of 1, the next
        // timeout is 5000 ms.
        d += (d * g);
        if (!hasAttemptsRemaining()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptsRemaining() {
        return e <= f;
    }
}
