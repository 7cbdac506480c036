package com.sytera.app.fragment;

/**
 * Posted with a delay by queryRecharge. It calls requestRechargeResult, which runs whichever
 * override the fragment has.
 */
class RechargeQueryTask implements Runnable {

    final RechargeFragment fragment;
    final String queryId;

    RechargeQueryTask(RechargeFragment fragment, String queryId) {
        this.fragment = fragment;
        this.queryId = queryId;
    }

    @Override
    public void run() {
        fragment.requestRechargeResult(queryId);
    }
}
