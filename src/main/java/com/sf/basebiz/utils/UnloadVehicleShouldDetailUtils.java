/*
 * Builds a static, shared view of what the vehicle's unload tasks hold, taken from the task cache.
 * initDetailInfo runs first: it clears everything, splits contents into planks and the rest, and
 * sums the per-type totals. setSpecialContainerCount then scans the non-plank list for special
 * containers, and the getters read the results, handing out copies of the lists.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.handovercache.UnloadContentCount;

import java.util.ArrayList;
import java.util.List;

/**
 * What the cached unload tasks say is on the vehicle: their contents (waybills, bags "1"/"7",
 * pockets "4", cages "8", planks "99"), the totals, and the special containers (container mark 14)
 * that must be unloaded apart.
 */
public class UnloadVehicleShouldDetailUtils {
    public static final String TYPE_PLANK = "99";
    private static final int SPECIAL_CONTAINER_MARK = 14;

    /**
     * Every non-plank content of all cached tasks, in task order; filled by initDetailInfo and
     * emptied by clearData.
     */
    private static final List<ContentInfo> detailList = new ArrayList<>();
    /**
     * Contents of type 99, kept out of detailList so plank entries never enter the
     * special-container scan.
     */
    private static final List<ContentInfo> plankInfoList = new ArrayList<>();
    private static final List<String> specialContainerList = new ArrayList<>();
    /**
     * Null until initDetailInfo finds a non-empty task list, and null again after clearData.
     */
    private static UnloadContentCount contentCountTotal;
    private static int specialCgeNo;
    private static int specialPackageNo;

    private UnloadVehicleShouldDetailUtils() {
    }

    /**
     * Reads the contents and totals of every cached unload task. Totals the server sent with a task
     * are added up; a task without them is counted from its contents.
     */
    public static synchronized void initDetailInfo() {
        // Clearing first means a call with an empty cache leaves everything empty instead of
        // keeping the previous results.
        clearData();
        List<RfOmcsVehicleUnloadTaskBean> tasks = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        UnloadContentCount total = new UnloadContentCount();
        for (RfOmcsVehicleUnloadTaskBean task : tasks) {
            if (task == null) {
                continue;
            }
            // A task without a content list still adds its server totals, or zero counts when it
            // has none.
            List<ContentInfo> contents = task.getContentInfos() == null ? new ArrayList<>() : task.getContentInfos();
            for (ContentInfo info : contents) {
                if (info == null) {
                    continue;
                }
                if (TextUtils.equals(info.getContentType(), TYPE_PLANK)) {
                    plankInfoList.add(info);
                } else {
                    detailList.add(info);
                }
            }
            // Server totals win even when they disagree with the listed contents; for example, a
            // task listing 3 waybills but sending a waybill count of 5 adds 5.
            UnloadContentCount count = task.getUnloadContentCount() != null ? task.getUnloadContentCount() : countOf(contents);
            total.unloadWaybillCount += count.unloadWaybillCount;
            total.unloadBagCount += count.unloadBagCount;
            total.unloadCageCount += count.unloadCageCount;
            total.unloadClapboardCount += count.unloadClapboardCount;
            total.unloadPocketCount += count.unloadPocketCount;
        }
        contentCountTotal = total;
    }

    private static UnloadContentCount countOf(List<ContentInfo> contents) {
        UnloadContentCount count = new UnloadContentCount();
        for (ContentInfo info : contents) {
            if (info == null || info.getContentType() == null) {
                // A null entry, or one without a type, counts as a waybill, like any unknown type.
                count.unloadWaybillCount++;
                continue;
            }
            switch (info.getContentType()) {
                case "1":
                case "7":
                    count.unloadBagCount++;
                    break;
                case "4":
                    count.unloadPocketCount++;
                    break;
                case "8":
                    count.unloadCageCount++;
                    break;
                // Unlike the list split in initDetailInfo, this fallback does count planks, as
                // clapboards.
                case TYPE_PLANK:
                    count.unloadClapboardCount++;
                    break;
                default:
                    count.unloadWaybillCount++;
                    break;
            }
        }
        return count;
    }

    /**
     * Counts the special containers among the contents: cages apart from packages.
     */
    public static synchronized void setSpecialContainerCount() {
        // An empty list triggers a rebuild from the cache first; if the cache holds no contents,
        // the list stays empty and every count ends at zero.
        if (detailList.isEmpty()) {
            initDetailInfo();
        }
        specialCgeNo = 0;
        specialPackageNo = 0;
        specialContainerList.clear();
        for (ContentInfo info : detailList) {
            // Only the mark decides what is special; a type-8 entry counts as a cage, and any
            // other type counts as a package.
            if (info.getContainerMark() != SPECIAL_CONTAINER_MARK) {
                continue;
            }
            if (TextUtils.equals(info.getContentType(), "8")) {
                specialCgeNo++;
            } else {
                specialPackageNo++;
            }
            // Numbers are added as they are, so a duplicate or null number is listed again.
            specialContainerList.add(info.getContentNo());
        }
    }

    public static boolean hasSpecialContainer() {
        return specialCgeNo + specialPackageNo > 0;
    }

    public static int getSpecialCgeNo() {
        return specialCgeNo;
    }

    public static int getSpecialPackageNo() {
        return specialPackageNo;
    }

    public static List<String> getSpecialContainerList() {
        // Returns a copy, so callers cannot change the shared list, though the elements themselves
        // are shared.
        return new ArrayList<>(specialContainerList);
    }

    public static List<ContentInfo> getDetailList() {
        return new ArrayList<>(detailList);
    }

    public static List<ContentInfo> getPlankInfoList() {
        return new ArrayList<>(plankInfoList);
    }

    public static UnloadContentCount getContentCountTotal() {
        return contentCountTotal;
    }

    /**
     * One line with the totals, or "" when nothing is to be unloaded.
     */
    public static String getShouldUnloadTip() {
        UnloadContentCount c = contentCountTotal;
        // The sum covers all five counts, so a vehicle carrying only planks still gets a tip.
        if (c == null || c.unloadWaybillCount + c.unloadBagCount + c.unloadCageCount
                + c.unloadPocketCount + c.unloadClapboardCount == 0) {
            return "";
        }
        // Counts are passed in the order waybills, bags, cages, pockets, clapboards, and the
        // resource text must follow that order.
        return String.format(UiUtils.getString(R.string.unload_should_detail_tip), c.unloadWaybillCount,
                c.unloadBagCount, c.unloadCageCount, c.unloadPocketCount, c.unloadClapboardCount);
    }

    /**
     * What kind of content the number stands for, as shown in the detail list.
     */
    public static String getContentNoSingleTitle(ContentInfo info) {
        String type = info == null ? null : info.getContentType();
        if (type == null) {
            return UiUtils.getString(R.string.handover_waybill_text);
        }
        switch (type) {
            case "1":
            case "7":
                return UiUtils.getString(R.string.handover_bag_text);
            case "4":
                return UiUtils.getString(R.string.handover_daizi_text);
            case "8":
                return UiUtils.getString(R.string.unload_detail_cage_title);
            case TYPE_PLANK:
                return UiUtils.getString(R.string.unload_detail_plank_title);
            default:
                return UiUtils.getString(R.string.handover_waybill_text);
        }
    }

    /**
     * Resets every list and count; contentCountTotal becomes null, so getShouldUnloadTip returns
     * "".
     */
    public static synchronized void clearData() {
        detailList.clear();
        plankInfoList.clear();
        specialContainerList.clear();
        contentCountTotal = null;
        specialCgeNo = 0;
        specialPackageNo = 0;
    }
}
