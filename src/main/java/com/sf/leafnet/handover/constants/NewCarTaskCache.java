/*
 * Holds, in static fields, the result of one vehicle-receiving task query and the choices made on
 * it, so separate screens can share them without passing objects. A caller stores the query list
 * with setTaskResults and the chosen index with setTaskPosition. getSealResultDetails then builds
 * seal rows from that entry's destination and vehicle pairs, plus any extra vehicle codes passed
 * in. clearTaskList drops the list and the last seal rows but leaves the scanned plate, entrance,
 * position, flag and big-load data in place. A separate map keeps at most one big-load task, keyed
 * by its id.
 */
package com.sf.leafnet.handover.constants;

import android.text.TextUtils;

import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.SealVehicleTaskEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次接车任务查询结果缓存
 */
public class NewCarTaskCache {
    //扫描中的车牌
    private static String scanVehicleCode;

    private static String newEntrance;
    //接车任务查询结果
    private static List<LoadSealTaskListResp> taskResults;
    //选中了那辆车 就是那辆车的下标
    private static int taskPosition;

    private static boolean sealWithRequiredId;
    //上一个页面查询的时候带出来的封签信息
    private static List<SealVehicleTaskEntity> sealResultDetails;

    public static String getScanVehicleCode() {
        return scanVehicleCode;
    }

    public static void setScanVehicleCode(String scanVehicleCode) {
        NewCarTaskCache.scanVehicleCode = scanVehicleCode;
    }

    public static String getNewEntrance() {
        return newEntrance;
    }

    public static void setNewEntrance(String newEntrance) {
        NewCarTaskCache.newEntrance = newEntrance;
    }

    public static List<LoadSealTaskListResp> getTaskResults() {
        return taskResults;
    }

    public static void setTaskResults(List<LoadSealTaskListResp> taskResults) {
        NewCarTaskCache.taskResults = taskResults;
    }

    public static int getTaskPosition() {
        return taskPosition;
    }

    /**
     * Index into taskResults of the selected vehicle task. getSealResultDetails reads the task
     * entries only when this index is below the list size.
     */
    public static void setTaskPosition(int taskPosition) {
        NewCarTaskCache.taskPosition = taskPosition;
    }

    /**
     * taskPosition is not reset here, so new results stored afterwards should be followed by a
     * fresh setTaskPosition.
     */
    public static void clearTaskList(){
        taskResults = null;
        sealResultDetails = null;
    }

    public static boolean isSealWithRequiredId() {
        return sealWithRequiredId;
    }

    public static void setSealWithRequiredId(boolean sealWithRequiredId) {
        NewCarTaskCache.sealWithRequiredId = sealWithRequiredId;
    }

    /**
     * Replaces sealResultDetails with a new list on every call and returns it. Task rows come
     * first, taken only where both the destination zone and the vehicle code are non-empty. Each
     * temp code not among those task vehicles is then added with only its vehicle code. Example:
     * task pairs (A,V1),(B,V2) with temp codes [V2,V3] give the rows (A,V1),(B,V2),(null,V3). When
     * taskResults is null, the empty list is returned and the temp codes are ignored.
     */
    public static List<SealVehicleTaskEntity> getSealResultDetails(List<String> tempVehicleCodes) {
        sealResultDetails = new ArrayList<>();
        if (taskResults == null) {
            return sealResultDetails;
        }
        List<String> taskVehicleCodes = new ArrayList<>();
        if (!taskResults.isEmpty()&&getTaskPosition()<taskResults.size() && taskResults.get(getTaskPosition()) != null) {
            for (DestCodeVehicleCodeEntity destCodeVehicleCodeEntity : taskResults.get(getTaskPosition()).getObjList()) {
                if(destCodeVehicleCodeEntity!=null&&!TextUtils.isEmpty(destCodeVehicleCodeEntity.getDestZoneCode())&&!TextUtils.isEmpty(destCodeVehicleCodeEntity.getVehicleCode())){
                    SealVehicleTaskEntity entity = new SealVehicleTaskEntity();
                    entity.setDestZoneCode(destCodeVehicleCodeEntity.getDestZoneCode());
                    entity.setVehicleCode(destCodeVehicleCodeEntity.getVehicleCode());
                    sealResultDetails.add(entity);
                    taskVehicleCodes.add(destCodeVehicleCodeEntity.getVehicleCode());
                }
            }
        }
        if (tempVehicleCodes != null) {
            //组装需要保存的车辆清单
            for (String code : tempVehicleCodes) {
                // taskVehicleCodes holds only the task's own codes, so a code repeated in
                // tempVehicleCodes is added once for each occurrence.
                if (!taskVehicleCodes.contains(code)) {
                    SealVehicleTaskEntity sealResultDetail = new SealVehicleTaskEntity();
                    sealResultDetail.setVehicleCode(code);
                    sealResultDetails.add(sealResultDetail);
                }
            }
        }
        return sealResultDetails;
    }
    /**
     * 大装车数据
     */
    private static Map<String, LoadSealTaskListResp> bigLoadCacheMap = new HashMap<>();

    /**
     * Returns the cached map itself, so changes made by the caller change the cache.
     */
    public static Map<String, LoadSealTaskListResp> getBigLoadCacheMap(){
        return bigLoadCacheMap;
    }

    public static void addToBigLoadCacheMap(String bigLoadIdKey,LoadSealTaskListResp taskListResp){
        // Clearing first keeps a single entry: adding a second key drops the first one.
        bigLoadCacheMap.clear();
        bigLoadCacheMap.put(bigLoadIdKey,taskListResp);
    }

    public static void removeBigLoacData(String bigLoadIdKey){
        bigLoadCacheMap.remove(bigLoadIdKey);
    }

    private static String bigLoadRequireID;

    public static String getBigLoadRequireID() {
        // A null id is returned as an empty string, so callers can use the result without a null
        // check.
        return bigLoadRequireID==null?"":bigLoadRequireID;
    }

    public static void setBigLoadRequireID(String requireID) {
        bigLoadRequireID = requireID;
    }
}
