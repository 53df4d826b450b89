/*
 * Singleton holding the same-city sort rule entries currently in force. loadSameCitySortRule fills
 * that list with entries whose pickup window contains the current time, and returns the distinct
 * batch labels. loadSameCitySortRuleByBatch refills it with entries whose label matches a chosen
 * one, so both methods must build labels the same way. setCurTimeEntityList only clears the list,
 * and getCurTimeEntityList hands out the live list itself.
 */
package com.sf.sort.util;

import android.text.TextUtils;

import com.sf.baseutils.DateUtil;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;

import java.util.ArrayList;
import java.util.List;

public class SameCityNewModelUtils {

    private static SameCityNewModelUtils newModelUtils;
    /**
     * Each load clears this first, so it reflects only the most recent call.
     */
    private List<SortNewModelEntity> mCurTimeEntityList = new ArrayList<>();

    private SameCityNewModelUtils() {

    }

    public static synchronized SameCityNewModelUtils getInstance() {
        if (newModelUtils == null) {
            newModelUtils = new SameCityNewModelUtils();
        }
        return newModelUtils;
    }

    public List<SortNewModelEntity> getCurTimeEntityList() {
        return mCurTimeEntityList;
    }

    public void setCurTimeEntityList() {
        mCurTimeEntityList.clear();
    }

    public List<String> loadSameCitySortRule(List<SortNewModelEntity> list) {
        mCurTimeEntityList.clear();
        // Window times are compared as integers with colons removed, so this holds only if format
        // 16 yields the same digit layout.
        int curTime = Integer.parseInt(DateUtil.getCurrentTime(DateUtil.getDateFormat16()));
        List<String> initList = new ArrayList<>();
        for (SortNewModelEntity bean : list) {
            if (TextUtils.isEmpty(bean.getPickupBatchCode())) {
                // Skips an entry with an empty batch code; later entries are still checked.
                continue;
            }
            // Both ends are inclusive: window "08:00"-"10:00" gives 800 and 1000, so a current
            // value of 1000 still matches.
            if (getTimeFromString(bean.getPickupBeginTm()) <= curTime && getTimeFromString(bean.getPickupEndTm()) >= curTime) {
                //当前时间在揽件的时间段内，放到当前列表
                mCurTimeEntityList.add(bean);
            }

            // Labels keep the order of first appearance and skip duplicates, e.g.
            // "A1（08:00-10:00）" is added once.
            String batchCode = bean.getPickupBatchCode() + "（" + bean.getPickupBeginTm() + "-" + bean.getPickupEndTm() + "）";
            if (!initList.contains(batchCode)) {
                initList.add(batchCode);
            }
        }
        return initList;
    }


    public void loadSameCitySortRuleByBatch(String batchKey, List<SortNewModelEntity> list) {
        mCurTimeEntityList.clear();
        for (SortNewModelEntity bean : list) {
            // Entries with an empty batch code are not skipped here, unlike in the initial load.
            String batchCode = bean.getPickupBatchCode() + "（" + bean.getPickupBeginTm() + "-" + bean.getPickupEndTm() + "）";
            if (TextUtils.equals(batchCode, batchKey)) {
                mCurTimeEntityList.add(bean);
            }
        }
    }

    private int getTimeFromString(String time) {
        // A null time throws NullPointerException, and anything non-numeric left after removing
        // colons throws NumberFormatException, which leaves the load unfinished.
        return Integer.parseInt(time.replaceAll(":", "").trim());
    }
}
