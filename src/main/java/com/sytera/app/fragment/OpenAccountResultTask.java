/*
 * Runs after the real-name status refresh. A verified user is tracked as a success and passed to
 * onOpenSuccess; anyone else is tracked as a failure and passed to onOpenFailure. In both cases
 * the activity then finishes.
 */
package com.sytera.app.fragment;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.utils.UserSession;

class OpenAccountResultTask implements Runnable {
	final OpenAccountFragment fragment;

	OpenAccountResultTask(OpenAccountFragment openAccountFragment) {
		fragment = openAccountFragment;
	}

	@Override
    public void run() {
        if (UserSession.isRealnameVerified(fragment.activity)) {
            EventTracker.onEbaoKaihuSuccess(fragment.activity);
            fragment.onOpenSuccess();
        } else {
            EventTracker.onEbaoKaihuFailure(fragment.activity);
            fragment.onOpenFailure();
        }
        fragment.activity.finish();
    }
}
