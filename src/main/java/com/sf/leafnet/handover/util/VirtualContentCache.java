/*
 * Holds three static in-memory caches of virtual sealing content: in-transit vehicle-load tasks,
 * OMCS tasks and new-car tasks. Each save method rebuilds one cache from a list of
 * VirtualContainerContent, keying a new ContentInfo by content number. Each save also clears the
 * shared number set sVehicleLoadTaskWaybillNos and refills it, so that set reflects only the most
 * recent save of any kind. Only the vehicle-load cache has a merge step: addVehicleLoadTask takes
 * entries out of it as they show up in a caller's list.
 */
package com.sf.leafnet.handover.util;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.bean.VirtualContainerContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 虚拟封车内容缓存
 */
public class VirtualContentCache {

    /**
     * Vehicle-load content keyed by content number. If a number repeats in the input, only its
     * last entry is kept. addVehicleLoadTask removes entries from this map, so its size is the
     * count still waiting.
     */
    public static final HashMap<String, ContentInfo> sVehicleLoadTaskCache = new HashMap<>();
    /**
     * Despite the name, all three save methods clear and refill this set.
     */
    public static final Set<String> sVehicleLoadTaskWaybillNos = new HashSet<>();
    /**
     * Numbers from the last saveVehicleLoadTask only, used by addVehicleLoadTask.
     */
    private static final Set<String> sVehicleLoadTaskNos = new HashSet<>();

    /**
     * 保存在途装车任务数据
     *
     * @param contents 待封车内容
     */
    public static void saveVehicleLoadTask(List<VirtualContainerContent> contents) {
        // Clearing first makes each call a full replacement. A null or empty list leaves the cache
        // empty, and addVehicleLoadTask then changes nothing.
        sVehicleLoadTaskCache.clear();
        sVehicleLoadTaskWaybillNos.clear();
        sVehicleLoadTaskNos.clear();
        if (null != contents && !contents.isEmpty()) {
            for (VirtualContainerContent c : contents) {
                // 接口没有返回类型时, 是运单取4, 非运单取1
                final ContentInfo info = new ContentInfo();
                info.setContentNo(c.getContentNo());
                info.setContentType(StringUtil.isNotBlank(c.getContentType()) ?
                    c.getContentType() : WayBillUtils.isWaybillNo(c.getContentNo()) ? "4" : "1");
                // Vehicle-load entries start with status "1", while the OMCS and new-car caches
                // use "2".
                info.setContentStatus("1");
                sVehicleLoadTaskCache.put(c.getContentNo(), info);
                sVehicleLoadTaskWaybillNos.add(c.getContentNo());
                sVehicleLoadTaskNos.add(c.getContentNo());
            }
        }
    }

    /**
     * 添加在途装车任务中的数据
     *
     * @param contents 要封的内容（包含已封好的数据）
     * @return 缓存中的数据量
     */
    public static int addVehicleLoadTask(List<ContentInfo> contents) {
        // With an empty cache the list is left untouched and 0 is returned. Otherwise contents
        // must be non-null and modifiable, because it is iterated and then inserted into.
        if (getVehicleLoadTaskCount() != 0) {
            for (ContentInfo content : contents) {
                // Matching uses the number set, not the map, so a number removed by an earlier
                // call is still marked "1" again. Example: save A, B, C, then call with [B, X]. B
                // is set to "1" and removed, the list becomes A and C (in HashMap order) followed
                // by B and X, and 2 is returned.
                if (sVehicleLoadTaskNos.contains(content.contentNo)) {
                    content.setContentStatus("1");
                    sVehicleLoadTaskCache.remove(content.contentNo);
                }
            }
            // The cached objects themselves go into the list, so later changes made to them
            // through the list also show in the cache.
            contents.addAll(0, sVehicleLoadTaskCache.values());
        }
        return getVehicleLoadTaskCount();
    }

    public static int getVehicleLoadTaskCount() {
        return sVehicleLoadTaskCache.size();
    }

    /**封装omcs任务缓存**/
    public static final HashMap<String, ContentInfo> sOMCSVirtualContent = new HashMap<>();

    public static int getOMCSCount() {
        return sOMCSVirtualContent.size();
    }

    public static void saveOMCSVirtualTask(List<VirtualContainerContent> contents) {
        // Replaces only the OMCS map. The vehicle-load map and sVehicleLoadTaskNos keep their
        // contents.
        sOMCSVirtualContent.clear();
        // This also resets the shared number set.
        sVehicleLoadTaskWaybillNos.clear();
        if (null != contents && !contents.isEmpty()) {
            for (VirtualContainerContent c : contents) {
                // 接口没有返回类型时, 是运单取4, 非运单取1
                final ContentInfo info = new ContentInfo();
                info.setContentNo(c.getContentNo());
                info.setContentType(StringUtil.isNotBlank(c.getContentType()) ?
                    c.getContentType() :
                    WayBillUtils.isWaybillNo(c.getContentNo()) ? "4" : "1");
                info.setContentStatus("2");
                sOMCSVirtualContent.put(c.getContentNo(), info);
                sVehicleLoadTaskWaybillNos.add(c.getContentNo());
            }
        }
    }

    /**封装新车标任务缓存**/
    public static final HashMap<String, ContentInfo> sNewCarTaskContent = new HashMap<>();

    /**获取新任务缓存数量**/
    public static int getNewCarTaskCount(){
        return sNewCarTaskContent.size();
    }

    /**
     * Does the same rebuild as saveOMCSVirtualTask, but into sNewCarTaskContent. It also clears
     * the shared number set, which drops the numbers from any other save.
     */
    public static void saveNewCarTask(List<VirtualContainerContent> contents){
        sNewCarTaskContent.clear();
        sVehicleLoadTaskWaybillNos.clear();
        if (null != contents && !contents.isEmpty()) {
            for (VirtualContainerContent c : contents) {
                // 接口没有返回类型时, 是运单取4, 非运单取1
                final ContentInfo info = new ContentInfo();
                info.setContentNo(c.getContentNo());
                info.setContentType(StringUtil.isNotBlank(c.getContentType()) ?
                    c.getContentType() :
                    WayBillUtils.isWaybillNo(c.getContentNo()) ? "4" : "1");
                info.setContentStatus("2");
                sNewCarTaskContent.put(c.getContentNo(), info);
                sVehicleLoadTaskWaybillNos.add(c.getContentNo());
            }
        }
    }

}
