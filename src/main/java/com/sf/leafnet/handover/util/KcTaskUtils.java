/*
 * Translates between KC item type codes and the ordinary and unload type codes. It also reads a
 * KcTaskResponseBean to answer whether load or unload tasks are still open, whether sealing or
 * unsealing is needed, and which node the department is. Every response check returns false for a
 * null response. The type helpers form two pairs of inverse lookups, each returning an empty
 * string for unknown input.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.leafnet.handover.bean.KcScanTaskBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;

import java.util.List;

/**
 * KC任务工具类
 */
public class KcTaskUtils {

    public static final String KC_TASK_RESPONSE_KEY = "kc_task_response";

    /**
     * KC类型-运单
     */
    public static final String KC_TYPE_WAYBILL = "10";
    /**
     * KC类型-包裹
     */
    public static final String KC_TYPE_PACKAGE = "20";
    /**
     * KC类型-袋
     */
    public static final String KC_TYPE_BAG = "30";

    /**
     * 根据普通类型返回对应的 KC_TYPE_XXXX
     * @param normalType
     * @return
     */
    public static String getKcTypeByNormalType(String normalType){
        // Ordinary types "4", "1" and "7" map to waybill "10", package "20" and bag "30". Anything
        // else, including null, gives "". getNormalTypeFromKcType reverses this exactly.
        if(TextUtils.equals("4", normalType)){
            return KC_TYPE_WAYBILL;
        }else if(TextUtils.equals("1", normalType)){
            return KC_TYPE_PACKAGE;
        }else if(TextUtils.equals("7", normalType)){
            return KC_TYPE_BAG;
        }
        return "";
    }

    /**
     * 根据 KC_TYPE_XXXX 获取对应的普通类型
     * @param kcType
     * @return
     */
    public static String getNormalTypeFromKcType(String kcType){
        if(TextUtils.equals(KC_TYPE_WAYBILL, kcType)){
            return "4";
        }else if(TextUtils.equals(KC_TYPE_PACKAGE, kcType)){
            return "1";
        }else if(TextUtils.equals(KC_TYPE_BAG, kcType)){
            return "7";
        }
        return "";
    }

    /**
     * 根据卸车类型获取对应的 KC_TYPE_XXXX
     * @param unloadNormalType
     * @return
     */
    public static String getKcTypeFromUnloadNormalType(String unloadNormalType){
        // Unload codes differ from ordinary codes for waybill and package: "1" means waybill and
        // "2" means package, while "7" is bag in both schemes. Passing an unload type to
        // getKcTypeByNormalType instead would turn "1" into package.
        if(TextUtils.equals("1", unloadNormalType)){
            return KC_TYPE_WAYBILL;
        }else if(TextUtils.equals("2", unloadNormalType)){
            return KC_TYPE_PACKAGE;
        }else if(TextUtils.equals("7", unloadNormalType)){
            return KC_TYPE_BAG;
        }
        return "";
    }

    /**
     * 根据 KC_TYPE_XXXX 获取对应的卸车类型
     * @param kcType
     * @return
     */
    public static String getUnloadNormalTypeFromKcType(String kcType){
        // Inverse of getKcTypeFromUnloadNormalType; an unknown or null kcType gives "".
        if(TextUtils.equals(KC_TYPE_WAYBILL, kcType)){
            return "1";
        }else if(TextUtils.equals(KC_TYPE_PACKAGE, kcType)){
            return "2";
        }else if(TextUtils.equals(KC_TYPE_BAG, kcType)){
            return "7";
        }
        return "";
    }

    /**
     * 判断是否存在未完成的KC装车任务
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isExistKcLoadTask(KcTaskResponseBean kcTaskResponseBean){
        // Returns true at the first load-type task whose status isn't DONE (3). Not started (1),
        // running (2) and any other status all count as open. A null response, null list or empty
        // list gives false.
        if(kcTaskResponseBean != null){
            List<KcScanTaskBean> scanTaskBeanList = kcTaskResponseBean.getScanTaskList();
            if(scanTaskBeanList != null && ! scanTaskBeanList.isEmpty()){
                for(int i = 0; i < scanTaskBeanList.size(); i ++){
                    if(KC_TASK_TYPE_LOAD == scanTaskBeanList.get(i).getTaskType()){
                        //装车类型
                        if(KC_TASK_STATUS_DONE != scanTaskBeanList.get(i).getTaskStatus()){
                            //未完成
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否存在未完成的KC拆车任务
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isExistKcUnloadTask(KcTaskResponseBean kcTaskResponseBean){
        // Same scan as isExistKcLoadTask but for unload-type tasks (2); the two methods differ
        // only in the task-type constant.
        if(kcTaskResponseBean != null){
            List<KcScanTaskBean> scanTaskBeanList = kcTaskResponseBean.getScanTaskList();
            if(scanTaskBeanList != null && ! scanTaskBeanList.isEmpty()){
                for(int i = 0; i < scanTaskBeanList.size(); i ++){
                    if(KC_TASK_TYPE_UNLOAD == scanTaskBeanList.get(i).getTaskType()){
                        //拆车类型
                        if(KC_TASK_STATUS_DONE != scanTaskBeanList.get(i).getTaskStatus()){
                            //未完成
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否需要加封
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isHaveToSeal(KcTaskResponseBean kcTaskResponseBean){
        // Only the value 1 means sealing is needed; 0 or any other value gives false.
        return kcTaskResponseBean != null && KC_TASK_SEAL_YES == kcTaskResponseBean.getIsSeal();
    }

    /**
     * 判断是否需要解封
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isHaveToUnseal(KcTaskResponseBean kcTaskResponseBean){
        // Unsealing is needed whenever the response carries at least one seal code; the codes
        // themselves are not checked.
        if(kcTaskResponseBean != null){
            List<String> loadSealCodeList = kcTaskResponseBean.getSealCodeList();
            if(loadSealCodeList != null && ! loadSealCodeList.isEmpty()){
                return true;
            }
        }
        return false;
    }


    //任务类型：1-装车任务
    public static final int KC_TASK_TYPE_LOAD = 1;
    //任务类型：2-拆车任务
    public static final int KC_TASK_TYPE_UNLOAD = 2;
    //任务状态：1-未开工
    public static final int KC_TASK_STATUS_NOT_START = 1;
    //任务状态：2-执行中
    public static final int KC_TASK_STATUS_EXECUTE = 2;
    //任务状态：3-已完成
    public static final int KC_TASK_STATUS_DONE = 3;
    // 是否需要加封：0-不需要，1-需要
    public static final int KC_TASK_SEAL_NO = 0;
    public static final int KC_TASK_SEAL_YES = 1;
    //节点类型：1-发出部门，2-转运部门，3-到达部门
    public static final int KC_NODE_TYPE_ORIGIN = 1;
    public static final int KC_NODE_TYPE_TRANSIT = 2;
    public static final int KC_NODE_TYPE_DEST = 3;
    public static final String KC_OP_TITLE = "kc_op_title";

    /**
     * 是否为发出部门
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isOriginDept(KcTaskResponseBean kcTaskResponseBean){
        // The three node checks compare the node type with 1, 2 and 3. At most one of them is true
        // for a given response, and none is for a null response or any other value.
        return kcTaskResponseBean != null && KC_NODE_TYPE_ORIGIN == kcTaskResponseBean.getNodeType();
    }

    /**
     * 是否为转运部门
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isTransitDept(KcTaskResponseBean kcTaskResponseBean){
        return kcTaskResponseBean != null && KC_NODE_TYPE_TRANSIT == kcTaskResponseBean.getNodeType();
    }

    /**
     * 是否为到达部门
     * @param kcTaskResponseBean
     * @return
     */
    public static boolean isDestDept(KcTaskResponseBean kcTaskResponseBean){
        return kcTaskResponseBean != null && KC_NODE_TYPE_DEST == kcTaskResponseBean.getNodeType();
    }
}
