/*
 * Deferred step queued by WithdrawWebFragment.queryWithdraw; when run, it requests the withdrawal
 * detail for the captured id.
 */
package com.sytera.app.fragment;

class WithdrawDetailLoader implements Runnable {
    final WithdrawWebFragment fragment;
    final String id;

    WithdrawDetailLoader(WithdrawWebFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        this.fragment.loadWithdrawDetail(this.id);
    }
}
