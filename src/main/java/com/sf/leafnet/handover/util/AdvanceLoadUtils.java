/*
 * Filters and indexes load-task data. It selects container lists by positive count, zone, line
 * code or destination code, and turns OMCS and new-load lists into destination-keyed maps or
 * indexes. It also maps backend content type codes to local ones. Every filter builds a new list
 * or map and leaves its input unmodified. A static selectContentList holds the currently chosen
 * content, and the instance methods keep no state, so the lazily created instance from getInstance
 * only serves as a call target.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvanceLoadUtils {
    private static AdvanceLoadUtils advanceLoadUtils;

    //选中的装车内容
    private static List<VcContentInfo> selectContentList;

    /**
     * When the field is null, this returns a fresh empty list that is not stored, so items added
     * to that result never reach selectContentList; install a list with setSelectContentList.
     */
    public static List<VcContentInfo> getSelectContentList() {
        return selectContentList == null ? new ArrayList<>() : selectContentList;
    }

    /**
     * Clears the previous list in place before replacing it, unless the same list is passed back.
     * Any other holder of that list sees it emptied.
     */
    public static void setSelectContentList(List<VcContentInfo> selectContentList1) {
        if(selectContentList != null && selectContentList != selectContentList1){
            selectContentList.clear();
        }
        selectContentList = selectContentList1;
    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls still share
     * one instance.
     */
    public static synchronized AdvanceLoadUtils getInstance() {
        if (advanceLoadUtils == null) {
            advanceLoadUtils = new AdvanceLoadUtils();
        }
        return advanceLoadUtils;
    }
    /**
     * 筛选数量大于0的箱维度
     */
    public List<VContainerInfo> getContainersForTask(List<VContainerInfo> vcContent) {
        List<VContainerInfo> contentInfoList = new ArrayList<>();
        if (vcContent != null && !vcContent.isEmpty()){
            for(VContainerInfo containerInfo: vcContent){
                // A null count is dropped along with zero and negative ones; e.g. counts [3, 0,
                // null, 1] keep the first and last containers in their original order.
                if(containerInfo.getCount() != null && containerInfo.getCount() > 0){
                    contentInfoList.add(containerInfo);
                }
            }
        }
        return contentInfoList;
    }

    /**
     * 筛选数量大于0的箱维度，有zoneNo时按zoneNo匹配，否则取无zoneNo的箱维度
     */
    public List<VContainerInfo> getContainersForTask(List<VContainerInfo> vcContent, String zoneNo) {
        List<VContainerInfo> contentInfoList = new ArrayList<>();
        if (vcContent != null && !vcContent.isEmpty()){
            for(VContainerInfo containerInfo: vcContent){
                if(containerInfo.getCount() != null && containerInfo.getCount() > 0){
                    // With a non-blank zone, only positive-count containers whose notZoneAddr
                    // equals it are kept. With a blank zone, only those whose notZoneAddr is blank
                    // are kept. E.g. zoneNo "A" keeps a container with notZoneAddr "A" and count
                    // 2, but drops one with no notZoneAddr.
                    if(StringUtil.isNotBlank(zoneNo)){
                        if(TextUtils.equals(zoneNo,containerInfo.getNotZoneAddr())){
                            contentInfoList.add(containerInfo);
                        }
                    }else if(!StringUtil.isNotBlank(containerInfo.getNotZoneAddr())){
                        contentInfoList.add(containerInfo);
                    }
                }
            }
        }
        return contentInfoList;
    }

    /**
     * omcs两段装车可以按照目的地选择任务
     */
    public Map<String,String> getDestTaskMapWithOmcs(List<OMCSVehicleLoadBean> omcsContent) {
        Map<String,String> destTaskMap = new HashMap<>();
        if (omcsContent != null && !omcsContent.isEmpty()){
            for(OMCSVehicleLoadBean containerInfo: omcsContent){
                // Later entries with the same destCode overwrite earlier ones, so the map keeps
                // the last task per destination. Entries with an empty destCode are skipped, and
                // the list's elements must be non-null.
                if(!TextUtils.isEmpty(containerInfo.getDestCode())){
                    destTaskMap.put(containerInfo.getDestCode(),containerInfo.getTaskCode());
                }
            }
        }
        return destTaskMap;
    }

    /**
     * 新一段装车可以按照目的地选择任务
     */
    public Map<String,String> getDestTaskMapWithNewLoad(List<DestCodeVehicleCodeEntity> newContent) {
        Map<String,String> destTaskMap = new HashMap<>();
        if (newContent != null && !newContent.isEmpty()){
            for(DestCodeVehicleCodeEntity containerInfo: newContent){
                // Same last-wins rule as the OMCS map, but keyed by destZoneCode and mapping to
                // the vehicle code.
                if(!TextUtils.isEmpty(containerInfo.getDestZoneCode())){
                    destTaskMap.put(containerInfo.getDestZoneCode(),containerInfo.getVehicleCode());
                }
            }
        }
        return destTaskMap;
    }

    public List<VContainerInfo> getContainerByLineCode(List<VContainerInfo> vcContent,String lineCode){
        List<VContainerInfo> containerInfoList = new ArrayList<>();
        if (vcContent != null && !vcContent.isEmpty()){
            for(VContainerInfo containerInfo: vcContent){
                // TextUtils.equals treats two nulls as equal, so a null lineCode selects
                // containers whose line code is also null.
                if(TextUtils.equals(lineCode,containerInfo.getLineCode())){
                    containerInfoList.add(containerInfo);
                }
            }
        }
        return containerInfoList;
    }

    public List<VContainerInfo> getContainerByDestCode(List<VContainerInfo> vcContent,String destCode){
        List<VContainerInfo> containerInfoList = new ArrayList<>();
        if (vcContent != null && !vcContent.isEmpty()){
            for(VContainerInfo containerInfo: vcContent){
                // Each container must return a non-null destDeptCodeList because contains is
                // called on it directly; a null destCode matches only lists that hold a null.
                if(containerInfo.getDestDeptCodeList().contains(destCode)){
                    containerInfoList.add(containerInfo);
                }
            }
        }
        return containerInfoList;
    }

    /**
     * 获取匹配到目的地编码的omcs任务信息
     */
    public String getOmcsTaskByDestCode(List<OMCSVehicleLoadBean> omcsList,String destCode){
        if(omcsList != null && !omcsList.isEmpty()){
            for(int i = 0;i < omcsList.size();i++){
                OMCSVehicleLoadBean omcsVehicleLoadBean = omcsList.get(i);
                if(omcsVehicleLoadBean != null && TextUtils.equals(omcsVehicleLoadBean.getDestCode(),destCode)){
                    // The first match wins and its list index is appended: a match at index 2 with
                    // task code "T1" yields "T1_2". Null elements are skipped, and null comes back
                    // when nothing matches.
                    return omcsVehicleLoadBean.getTaskCode() + "_" + i;
                }
            }
        }
        return null;
    }

    /**
     * 根据目的地编码，获取匹配到的任务角标
     */
    public int getDestIndexForNewLoad(List<DestCodeVehicleCodeEntity> newLoadList,String destCode){
        if(newLoadList != null && !newLoadList.isEmpty()){
            for(int i = 0;i < newLoadList.size();i++){
                // A null element is compared as an empty string, so an empty destCode can match
                // it; -1 means no match or an empty list.
                String newLoadDestCode = newLoadList.get(i) == null ? "" : newLoadList.get(i).getDestZoneCode();
                if(TextUtils.equals(destCode,newLoadDestCode)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 按后台返回的类型转换装车内容类型
     */
    public String parseContentTypeFromVC(String type){
        // Empty and unrecognised types both fall back to "4"; e.g. "12" gives "6", while "5" has
        // no case and gives "4".
        if(TextUtils.isEmpty(type)) return "4";
        switch (type){
            case "12":
                return "6"; //分拣
            case "2":
                return "1";//定型
            case "3":
                return "11";//装机
            case "7":
                return "9";//小件
            case "6":
                return "8";// 车长
            case "8":
                return "10";//一票多件
            case "4":
                return "7";//装满
            default:
                return "4";
        }
    }
}
