/*
 * Keeps process-wide static state for reporting cold-chain temperatures during loading and
 * unloading. Loading state is tied to loadRequireId: checkOmcsLoadColdReport either reports
 * whether a photo path and a temperature are both present, or wipes the load fields. Unloading
 * state is the coldReportDates list tied to unLoadRequireId. checkOmcsUnloadColdReport or
 * clearOmcsUnloadReport creates that list, addEmptyColdReportData fills it, and the contain and
 * reported queries read it. The list methods iterate coldReportDates without a null check, so the
 * list must already exist when they run.
 */
package com.sf.basebiz.bean.coldContral;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ColdReportCache {

    /**
     * Nothing in this class assigns it, and clearLoadColdReportData leaves it unchanged.
     * checkOmcsLoadColdReport only compares against it.
     */
    public static String loadRequireId;

    /**
     * isLoadTempReportSuccess needs both this path and loadTemp to be non-empty.
     */
    public static String loadLocalPath;
    public static String loadTemp;


    public static String loadCleanCheckPath;
    /**
     * Both status flags start true, and clearLoadColdReportData sets them back to true.
     */
    public static boolean loadCleanStatus = true;
    public static boolean loadColdMachineCloseStatus = true;

    public static ColdTemperatureInfoRes loadColdTempInfo;
    public static ColdTemperatureInfoRes unLoadColdTempInfo;

    public static String unLoadRequireId;
    public static final String COLDTYPE_COLDSTORY = "1";//冷藏
    public static final String COLDTYPE_FREEZ = "3";//冷冻
    public static final String DEVICE_ONLINE = "2";//冷藏车在线
    public static List<ColdReportDate> coldReportDates;

    /**
     * These instance accessors read and write the static fields, so every instance sees the same
     * value.
     */
    public ColdTemperatureInfoRes getLoadColdTempInfo() {
        return loadColdTempInfo;
    }

    public void setLoadColdTempInfo(ColdTemperatureInfoRes loadColdTempInfo) {
        ColdReportCache.loadColdTempInfo = loadColdTempInfo;
    }

    public ColdTemperatureInfoRes getUnLoadColdTempInfo() {
        return unLoadColdTempInfo;
    }

    public void setUnLoadColdTempInfo(ColdTemperatureInfoRes unLoadColdTempInfo) {
        ColdReportCache.unLoadColdTempInfo = unLoadColdTempInfo;
    }


    /**
     * Example: with loadRequireId "A", passing "A" returns isLoadTempReportSuccess(). Passing "B"
     * clears the load fields and returns false, but loadRequireId stays "A".
     */
    public static boolean checkOmcsLoadColdReport(String requireId) {
        if (TextUtils.equals(requireId, loadRequireId)) {
            return isLoadTempReportSuccess();
        } else {

            clearLoadColdReportData();
            return false;
        }
    }

    /**
     * Leaves loadRequireId, unLoadColdTempInfo and all unloading fields as they are.
     */
    public static void clearLoadColdReportData() {
        loadColdTempInfo = null;
        loadLocalPath = "";
        loadTemp = "";
        loadCleanCheckPath = "";
        loadCleanStatus = true;
        loadColdMachineCloseStatus = true;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so this is false before anything is set and
     * again after a clear.
     */
    public static boolean isLoadTempReportSuccess() {
        return !TextUtils.isEmpty(loadLocalPath) && !TextUtils.isEmpty(loadTemp);
    }

    /**
     * Returns on the first entry whose type matches. An empty list gives false.
     */
    public static boolean isFreezTempReportContain() {

        for (ColdReportDate coldReportDate : coldReportDates) {
            if (TextUtils.equals(coldReportDate.getColdType(), COLDTYPE_FREEZ)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isColdTempReportContain() {
        for (ColdReportDate coldReportDate : coldReportDates) {
            if (TextUtils.equals(coldReportDate.getColdType(), COLDTYPE_COLDSTORY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are keyed by cold type only. If a "3" entry already exists under another id, nothing
     * is added.
     */
    public static void addEmptyColdReportData(String colreportId, String coldType) {
        for (ColdReportDate coldReportDate : coldReportDates) {
            if (TextUtils.equals(coldReportDate.getColdType(), coldType)) {
                return;
            }
        }
        ColdReportDate coldReportDate = new ColdReportDate();
        coldReportDate.setRequireId(colreportId);
        coldReportDate.setColdType(coldType);
        coldReportDates.add(coldReportDate);
    }


    /**
     * TextUtils.equals handles nulls. Repeating the same id keeps the list and its reported flags;
     * only a change of id starts a new empty list.
     */
    public static void checkOmcsUnloadColdReport(String requireId) {
        if (!TextUtils.equals(unLoadRequireId, requireId)) {
            unLoadRequireId = requireId;
            coldReportDates = null;
            coldReportDates = new ArrayList<>();
        }
    }

    public static void clearOmcsUnloadReport() {
        unLoadRequireId = "";
        coldReportDates = null;
        coldReportDates = new ArrayList<>();
    }

    /**
     * An empty list gives true, because no entry is unreported.
     */
    public static boolean isAllOmcsUnloadReported() {
        for (ColdReportDate coldReportDate : coldReportDates) {
            if (!coldReportDate.isReported()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blanks temp and localPath on entries not yet reported and leaves reported ones untouched. It
     * returns early when the list is null or empty.
     */
    public static void checkBackUnloaddate() {
        if (coldReportDates == null || coldReportDates.size() == 0) {
            return;
        }
        for (ColdReportDate coldReportDate : coldReportDates) {
            if (!coldReportDate.isReported()) {
                coldReportDate.setTemp("");
                coldReportDate.setLocalPath("");
            }
        }
    }

    public static void clearSubmitColdTempInfo() {
        if (submitColdTempInfo == null) {
            return;
        }
        submitColdTempInfo = null;
    }

    /**
     * 提交冷藏信息
     */
    public static ColdTemperatureInfoRes submitColdTempInfo;
}
