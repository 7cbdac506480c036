/*
 * Decides whether this app is in the foreground by finding its own pid among the running processes
 * and checking that entry's importance.
 */
package com.sytera.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.sytera.app.LApplication;

import java.util.List;

public class ProcessUtils {

    /**
     * True while the app's process is the one the user sees.
     */
    public static boolean isInForeground() {
        ActivityManager am = (ActivityManager) LApplication.getLApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; then, as when the pid is not listed, the result
        // is false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
