/*
 * Handles the positive button of the update dialog. It starts a download of the offered URL and,
 * when the returned id is positive, opens the fragment's download dialog for that id and version;
 * otherwise it shows an error toast.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

import com.sytera.app.model.UpdateData;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.UiHelper;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final MoreFragment fragment;
    final UpdateData data;

    DownloadConfirmListener(MoreFragment fragment, UpdateData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long id = AppUpdateUtil.startDownload(fragment.getActivity(), data.getUrl());
        // A zero or negative id counts as a failed start, so no download dialog is opened.
        if (id > 0) {
            fragment.showDownloadDialog(id, data.getVersion());
        } else {
            UiHelper.toast(fragment.getActivity(), "数据出错了，小懒不认识呢，晚点再试试吧~");
        }
    }
}
