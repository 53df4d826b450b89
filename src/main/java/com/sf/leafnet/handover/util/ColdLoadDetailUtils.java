/*
 * Holds, in one process-wide singleton, the cold-chain contents to be loaded and a force-load
 * flag, so one screen can fill it and another can check waybills against it. setLoadBeanList
 * appends to the list rather than replacing it, so callers clear() first to avoid stale or
 * duplicate entries.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.ArrayList;
import java.util.List;

public class ColdLoadDetailUtils {

    private static ColdLoadDetailUtils detailUtils;
    private final List<ContentInfo> loadBeanList = new ArrayList<>();

    private boolean isForceLoad = false;
    private ColdLoadDetailUtils() {
    }

    public static synchronized ColdLoadDetailUtils getInstance() {
        if (detailUtils == null) {
            detailUtils = new ColdLoadDetailUtils();
        }
        return detailUtils;
    }

    public void clear() {
        loadBeanList.clear();
    }

    public void setLoadBeanList(List<ContentInfo> loadBeanList) {
        this.loadBeanList.addAll(loadBeanList);
    }
    public boolean checkWaybillInList(String billNo) {
        // An empty list means no restriction, so every bill number passes.
        if(loadBeanList.isEmpty()){
            return true;
        }
        for (ContentInfo bean : loadBeanList) {
            if (TextUtils.equals(bean.getContentNo(), billNo)) {
                return true;
            }
        }
        return false;
    }

    public boolean isForceLoad() {
        return isForceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        isForceLoad = forceLoad;
    }
}
