package com.sytera.app.fragment.base;

/**
 * Deferred call to {@link BaseFragment#onGrant} with the stored action and data.
 */
class PendingCall implements Runnable {
    final GrantFragment target;
    final int action;
    final String data;
    
    PendingCall(GrantFragment target, int action, String data) {
        this.target = target;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        // Always passes null as the third argument; only the stored action and data are carried
        // over.
        target.onGrant(action, data, null);

    }
}
