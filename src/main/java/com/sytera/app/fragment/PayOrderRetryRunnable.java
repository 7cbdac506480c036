/*
 * Posted by retryCheck, requests the order detail again for another status check after an unpaid
 * result.
 */
package com.sytera.app.fragment;

class PayOrderRetryRunnable implements Runnable {

    final OrderPayFragment fragment;

    PayOrderRetryRunnable(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadOrderDetail();
    }
}
