/*
 * Listens for a finished download. If it is the update download whose id was stored under
 * last_download_id, it opens the downloaded file as an Android package so the system installer can
 * handle it.
 */
package com.sytera.app.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.SharedPrefsUtils;

public class UpdateDownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long lastId = SharedPrefsUtils.getLong(context, "last_download_id");
        long curId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        LogUtils.d(this, "last id : " + lastId + "   curr: " + curId);
        // The stored id is cleared before the comparison, so every completion broadcast clears it,
        // matching or not.
        AppUpdateUtil.clearDownloadId(context);
        if (lastId == curId) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(lastId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = manager.query(query);
            int columnCount2 = c.getColumnCount();
            String localUri = null;
            // Every column of every row is scanned and the local URI value is kept; with more than
            // one row, the last one wins.
            while (c.moveToNext()) {
                for (int j = 0; j < columnCount2; j++) {
                    String columnName = c.getColumnName(j);
                    String value = c.getString(j);
                    if (columnName.equals(DownloadManager.COLUMN_LOCAL_URI)) {
                        localUri = value;
                    }
                }
            }
            c.close();
            // If no local URI was found, for example when no row matched, nothing is launched.
            // NEW_TASK is needed to start an activity from a receiver's context.
            if (localUri != null) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(localUri), "application/vnd.android.package-archive");
                context.startActivity(i);
            }
        }
    }
}
