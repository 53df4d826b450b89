/*
 * Finds the name of a process from its pid by scanning the list of running app processes that
 * ActivityManager reports. It returns null if the service is missing, the list is missing, or no
 * entry has that pid.
 */
package com.sf.network.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class Utils {

    private Utils() {
    }

    /**
     * Name of the process with the given pid, or null when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // getRunningAppProcesses can return null, so that case is checked before the loop.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
