/*
 * When run, re-enables LingqianBuyFragment's submit button and touches no other view.
 */
package com.sytera.app.fragment;

class LingqianBuyEnableRunnable implements Runnable {

    final LingqianBuyFragment fragment;

    LingqianBuyEnableRunnable(LingqianBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.submitButton.setEnabled(true);
    }
}
