/*
 * Posted by queryPayResult after its delay, starts the first status request through
 * loadOrderDetail.
 */
package com.sytera.app.fragment;

class PayOrderRefreshRunnable implements Runnable {

    final OrderPayFragment fragment;

    PayOrderRefreshRunnable(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadOrderDetail();
    }
}
