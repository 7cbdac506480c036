/*
 * Holds the fragment passed in; running it issues the verification request on the running thread
 * with no extra checks.
 */
package com.sytera.app.fragment;

/**
 * Calls requestVerify on AuthorizeFragment when run.
 */
class RefreshRunnable implements Runnable {

    final AuthorizeFragment fragment;

    RefreshRunnable(AuthorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestVerify();
    }
}
