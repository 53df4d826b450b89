/*
 * Decides whether the build screens should show a tip after the user has been inactive for a
 * while. A caller records the pause moment with setPauseTime, and isSHowTimeOutTip compares the
 * time elapsed since then with the configured number of minutes. A separate static flag, set and
 * read through its accessors, records whether a batch tag was fetched after inactivity.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.base.ActivityLifecycleHandler;
import com.sf.baseutils.DateUtil;

public class BuildNoOperateUtils {
    private static long pauseTime;
    private static boolean hasNoOperateGetBatchTag;

    /**
     * Matches on a substring of the top activity's class name, so any class whose name contains
     * one of the three strings qualifies.
     */
    private static boolean isCurrentActivityCheckNoOperate() {
        return ActivityLifecycleHandler.getInstance().getTopActivity().getClass().getName().contains("BuildBagActivity")
                || ActivityLifecycleHandler.getInstance().getTopActivity().getClass().getName().contains("PreBuildContainerActivity")
                || ActivityLifecycleHandler.getInstance().getTopActivity().getClass().getName().contains("PreBuildContainerDetailActivity");
    }

    public static void setPauseTime(long pauseTime) {
        BuildNoOperateUtils.pauseTime = pauseTime;
    }

    public static boolean isSHowTimeOutTip() {
        if (CheckOpenUtils.getInstance().getBuildNoOperateTimeoutSwitch() == 0 || pauseTime == 0) {
            // 未打开超时提示，或者没有暂停过，不提示
            return false;
        }
        // 获得超时开关时间（分钟转毫秒）
        int times = CheckOpenUtils.getInstance().getBuildNoOperateTimeoutSwitch() * 60 * 1000;
        // Example: a switch value of 5 gives 300000 ms, so the tip shows only when more than
        // 300000 ms have passed since pauseTime and a matching screen is on top.
        return isCurrentActivityCheckNoOperate() && DateUtil.getCurrentTime()  - pauseTime > times;
    }

    public static boolean isHasNoOperateGetBatchTag() {
        return hasNoOperateGetBatchTag;
    }

    public static void setHasNoOperateGetBatchTag(boolean hasNoOperateGetBatchTag) {
        BuildNoOperateUtils.hasNoOperateGetBatchTag = hasNoOperateGetBatchTag;
    }
}
