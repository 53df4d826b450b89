/*
 * Holds shared advance-loading state and lookup helpers for a vehicle loading flow. Static fields
 * cache the loaded-waybill response and a cold-waybill list, and every caller of the class sees
 * the same values. The response setter records each task's scanned count before trimming its
 * content list to 50 entries. Instance methods are reached through a lazily created singleton and
 * filter container lists or build destination-to-task and destination-to-vehicle lookups. Static
 * helpers turn a separation detail string into localized tip lines and pick the first non-empty
 * line destination code.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RfAdvanceLoadUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RfAdvanceLoadUtils advanceLoadUtils;
    /**
     * Only set through setContainerLoadedWaybills, so each cached task content list holds at most
     * MAX_COUNT_TO_LOAD entries.
     */
    private static RfAlLoadedExpressRespBean containerLoadedWaybills;
    /**
     * Cap on content entries kept per task in the cached response.
     */
    private final static int MAX_COUNT_TO_LOAD = 50;

    private static List<String> coldWaybills;


    public static RfAlLoadedExpressRespBean getContainerLoadedWaybills() {
        return containerLoadedWaybills;
    }

    public static void setContainerLoadedWaybills(RfAlLoadedExpressRespBean containerLoadedWaybills) {

        // A null response or a null task list is stored as given, without trimming.
        if (containerLoadedWaybills != null && containerLoadedWaybills.getOmcsTaskAndContentInfos() != null) {

            for (RfAlLoadedExpressBean bean : containerLoadedWaybills.getOmcsTaskAndContentInfos()) {
                if (bean != null && bean.getContentInfos() != null) {
                    //截断前先记录已扫描的运单数量
                    bean.setOriginWaybillCount(VehicleUiUtils.getContentInfoListScannedCount(bean.getContentInfos()));
                    // With 80 entries, originWaybillCount keeps the scanned count taken over all
                    // 80, then the list is replaced by a subList view of the first 50.
                    if (bean.getContentInfos().size() > MAX_COUNT_TO_LOAD) {
                        bean.setContentInfos(
                                bean.getContentInfos().subList(0, MAX_COUNT_TO_LOAD));
                    }
                }
            }
        }
        // Assigned even when the argument is null, which clears the cached response.
        RfAdvanceLoadUtils.containerLoadedWaybills = containerLoadedWaybills;
    }

    public static List<String> getColdWaybills() {
        return coldWaybills;
    }

    public static void setColdWaybills(List<String> coldWaybills) {
        RfAdvanceLoadUtils.coldWaybills = coldWaybills;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the instance methods keep
     * no state of their own.
     */
    public static synchronized RfAdvanceLoadUtils getInstance() {
        if (advanceLoadUtils == null) {
            advanceLoadUtils = new RfAdvanceLoadUtils();
        }
        return advanceLoadUtils;
    }

    /**
     * Keeps only containers whose count is non-null and above zero, in input order; returns a new
     * empty list for null or empty input.
     */
    public List<RfAlContainerInfo> getContainersForTask(List<RfAlContainerInfo> containerInfoList) {
        List<RfAlContainerInfo> list = new ArrayList<>();
        if (containerInfoList == null || containerInfoList.isEmpty()) {
            return list;
        }
        for (RfAlContainerInfo containerInfo : containerInfoList) {
            if (containerInfo.getCount() != null && containerInfo.getCount() > 0L) {
                list.add(containerInfo);
            }
        }
        return list;
    }

    /**
     * Maps destination department code to task code, skipping empty codes; when a code repeats,
     * the later entry overwrites the earlier one.
     */
    public Map<String, String> getDestTaskMapWithOmcs(List<RfOmcsLoadDestBean> omcsLoadDestBeanList) {

        Map<String, String> map = new HashMap<>();
        if (omcsLoadDestBeanList == null || omcsLoadDestBeanList.isEmpty()) {
            return map;
        }
        for (RfOmcsLoadDestBean rfOmcsLoadDestBean : omcsLoadDestBeanList) {
            if (!TextUtils.isEmpty(rfOmcsLoadDestBean.getDestDeptCode())) {
                map.put(rfOmcsLoadDestBean.getDestDeptCode(), rfOmcsLoadDestBean.getTaskCode());
            }
        }
        return map;
    }

    /**
     * Same pattern as getDestTaskMapWithOmcs, keyed by destination zone code with the vehicle code
     * as value; later duplicates win.
     */
    public Map<String, String> getDestTaskMapWithNewLoad(List<DestCodeVehicleCodeEntity> destCodeTruckCodeEntities) {
        Map<String, String> destDetailMap = new HashMap<>();
        if (destCodeTruckCodeEntities == null || destCodeTruckCodeEntities.isEmpty()) {
            return destDetailMap;
        }
        for (DestCodeVehicleCodeEntity detail : destCodeTruckCodeEntities) {
            if (!TextUtils.isEmpty(detail.getDestZoneCode())) {
                destDetailMap.put(detail.getDestZoneCode(), detail.getVehicleCode());
            }
        }
        return destDetailMap;
    }


    public List<RfAlContainerInfo> getContainerByLineCode(List<RfAlContainerInfo> containerInfoList, String lineCode) {
        List<RfAlContainerInfo> list = new ArrayList<>();
        if (containerInfoList == null || containerInfoList.isEmpty()) {
            return list;
        }
        for (RfAlContainerInfo containerInfo : containerInfoList) {
            // TextUtils.equals treats two nulls as equal, so a null lineCode matches containers
            // whose line code is null.
            if (TextUtils.equals(lineCode, containerInfo.getLineCode())) {
                list.add(containerInfo);
            }
        }
        return list;
    }

    public List<RfAlContainerInfo> getContainerByDestCode(List<RfAlContainerInfo> containerInfoList, String destCode) {
        List<RfAlContainerInfo> list = new ArrayList<>();
        if (containerInfoList == null || containerInfoList.isEmpty()) {
            return list;
        }
        for (RfAlContainerInfo containerInfo : containerInfoList) {
            // Matches on the keys of each container's destination-to-vehicle map, not on its
            // values.
            if ((containerInfo.getDestToVehicleCode()).containsKey(destCode)) {
                list.add(containerInfo);
            }
        }
        return list;
    }

    public String getOmcsTaskByDestCode(List<RfOmcsLoadDestBean> rfOmcsLoadDestBeans, String destCode) {
        if (rfOmcsLoadDestBeans == null || rfOmcsLoadDestBeans.isEmpty()) {
            return null;
        }
        for (int i = 0; i < rfOmcsLoadDestBeans.size(); i++) {
            RfOmcsLoadDestBean rfOmcsLoadDestBean = rfOmcsLoadDestBeans.get(i);
            if (rfOmcsLoadDestBean != null && TextUtils.equals(rfOmcsLoadDestBean.getDestDeptCode(), destCode)) {
                // Returns the first match only, joining its task code with its list position, so
                // task "T1" at index 2 yields "T1_2".
                return rfOmcsLoadDestBean.getTaskCode() + "_" + i;
            }
        }
        return null;
    }

    /**
     * 获取指定目的地在新装车线路下的索引位置
     */
    public int getDestIndexForNewLoad(List<DestCodeVehicleCodeEntity> destCodeTruckCodeEntities, String destCode) {
        if (destCodeTruckCodeEntities == null || destCodeTruckCodeEntities.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < destCodeTruckCodeEntities.size(); i++) {
            // Null entries are compared as "", so an empty destCode matches a null entry; returns
            // -1 when nothing matches.
            if (TextUtils.equals(destCode, destCodeTruckCodeEntities.get(i) == null ? "" : destCodeTruckCodeEntities.get(i).getDestZoneCode())) {
                return i;
            }
        }
        return -1;
    }



    /**
     * 将拆分组合的运单明细转换为提示文本，主单排在前面，子单排在后面
     *
     * @param omcsSeparationDetail 以“;”分隔的多条明细，每条至少包含三个以“,”分隔的字段，首个为运单号
     * @return 提示文本列表
     */
    public static List<String> getSubMainSeparationDetail(String omcsSeparationDetail) {
        List<String> mailNoList = new ArrayList<>();
        if (TextUtils.isEmpty(omcsSeparationDetail)) {
            return mailNoList;
        }
        // Limit -1 keeps trailing empty fields, so "A,," splits into three fields with an empty
        // third one.
        String[] array = omcsSeparationDetail.split(";", -1);
        for (String data : array) {
            if (!TextUtils.isEmpty(data)) {
                String[] detailArray = data.split(",", -1);
                // Entries with fewer than three fields are dropped without a tip.
                if (detailArray.length >= 3) {
                    String tipStr = getFormatTip(detailArray);
                    if (WayBillUtils.isChildNo(detailArray[0])) {
                        mailNoList.add(tipStr);
                    } else {
                        // Each main waybill goes to the front, so mains come out in reverse order;
                        // "M1,a,b;S1,a,b;M2,a,b" gives tips for M2, M1, then S1.
                        mailNoList.add(0, tipStr);
                    }
                }
            }
        }
        return mailNoList;
    }

    /**
     * Chooses one of four format strings by child or main number and by whether the third field is
     * empty; an empty second field is replaced with a fallback string.
     */
    private static String getFormatTip(String[] detailArray) {
        String originName = detailArray[1];
        if (TextUtils.isEmpty(originName)) {
            originName = UiUtils.getString(R.string.sub_main_separation_no_line);
        }
        if (WayBillUtils.isChildNo(detailArray[0])) {
            if (TextUtils.isEmpty(detailArray[2])) {
                return String.format(UiUtils.getString(R.string.sub_main_separation_no_cp_sub)
                        , detailArray[0]
                        , originName);
            } else {
                return String.format(UiUtils.getString(R.string.sub_main_separation_sub)
                        , detailArray[0]
                        , originName
                        , detailArray[2]);
            }
        } else {
            if (TextUtils.isEmpty(detailArray[2])) {
                return String.format(UiUtils.getString(R.string.sub_main_separation_no_cp_main)
                        , detailArray[0]
                        , originName);
            } else {
                return String.format(UiUtils.getString(R.string.sub_main_separation_main)
                        , detailArray[0]
                        , originName
                        , detailArray[2]);
            }
        }
    }

    public static String getLineDestZoneAddrCode(List<RfOmcsVehicleLoadTaskBean> rfOmcsVehicleLoadTaskBeans) {
        if (rfOmcsVehicleLoadTaskBeans != null && !rfOmcsVehicleLoadTaskBeans.isEmpty()) {
            for (RfOmcsVehicleLoadTaskBean rfOmcsVehicleLoadTaskBean : rfOmcsVehicleLoadTaskBeans) {
                // Returns the first non-empty code in list order; later tasks are not checked once
                // one is found.
                if (!TextUtils.isEmpty(rfOmcsVehicleLoadTaskBean.getLineDestZoneAddrCode())) {
                    return rfOmcsVehicleLoadTaskBean.getLineDestZoneAddrCode();
                }
            }
        }
        // Returns an empty string rather than null when the list is null or empty, or when no task
        // carries a code.
        return "";
    }

}
