/*
 * Receives progress messages from MoreFragment's DownloadObserver and drives the download dialog.
 * Code 100 updates the bar and percent text while the dialog is showing. At exactly 100% it
 * schedules code 101 one second later and unregisters the observer so no more updates arrive. Code
 * 101 dismisses the dialog if it is still showing. The literals mirror MSG_PROGRESS and
 * MSG_DISMISS.
 */
package com.sytera.app.fragment;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final MoreFragment fragment;

    UpdateHandler(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            if (fragment.downloadDialog != null && fragment.downloadDialog.isShowing() && fragment.progressBar != null) {
                fragment.progressBar.setProgress(msg.arg1);
                fragment.progressText.setText(msg.arg1 + "%");
                if (msg.arg1 == 100) {
                    sendEmptyMessageDelayed(101, 1000);
                    if (fragment.downloadObserver != null) {
                        fragment.getActivity().getContentResolver().unregisterContentObserver(fragment.downloadObserver);
                        fragment.downloadObserver = null;
                    }
                }
            }
        } else if (msg.what == 101) {
            if(fragment.downloadDialog != null && fragment.downloadDialog.isShowing()){
                fragment.downloadDialog.dismiss();
            }
        }
    }
}
