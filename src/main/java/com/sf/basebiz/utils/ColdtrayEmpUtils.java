/*
 * Keeps process-wide cold-chain staff state: a task-type value and a map from handover code to the
 * staff beans entered for it, plus navigation helpers that can route through a staff-maintenance
 * screen. checkToManageColdTrayEmpsBeforeJump asks isColdtrayEmpCase, which needs both the feature
 * switch and a user whose head-office code matches the cold-chain code and whose org code starts
 * with "P". When both hold, the caller's target intent is wrapped as an extra and the maintenance
 * screen starts instead. This class removes map entries only per handover code, so lists persist
 * until cleared or the process ends.
 */
package com.sf.basebiz.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColdtrayEmpUtils {
    /**
     * Keyed by handover code; each list keeps insertion order and can hold duplicate beans, since
     * saving never checks for an existing entry.
     */
    private static final Map<String, List<ColdtrayEmpCodeBean>> sColdtrayWarehouseEmpCodeMap = new HashMap<>();
    //OMCS加载/卸载 卡车应用服务场景值
    public static final int OMCS_LOAD = 1;
    public static final int OMCS_UNLOAD = 2;
    public static final int LOAD_ADVANCE = 3;
    //冷链华区编码
    private static final String COLDTRAY_HQCODE = "CN32";
    /**
     * Starts at -1, meaning no value has been set; setTaskType accepts any int without checking it
     * against the constants above.
     */
    private static int sTaskType = -1;

    public static void setTaskType(int pTaskType) {
        sTaskType = pTaskType;
    }

    public static int getsTaskTYPE() {
        return sTaskType;
    }

    /**
     * 跳转维护冷运员工页面 带一些参数
     */
    public static void jumpToManageColdtrayEmpCode(Context mContext, Intent jumpIntent,
                                                   String notZoneAddr, String requireId) {
        Intent intent = new Intent();
        // The explicit component and the action both target the maintenance activity in another
        // package; the caller's intent is carried as the jump_intent extra for that screen to use.
        intent.setComponent(new ComponentName("com.sf.leafnet", "com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity"));
        intent.setAction("com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity");
        intent.putExtra("require_id", requireId);
        intent.putExtra("not_zone_addr", notZoneAddr);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * 跳转维护冷运员工页面，马上要扫描移交货签，带一些参数
     */
    public static void jumpToManageColdtrayEmpCode(Context mContext, Intent jumpIntent,
                                                   String handoverCode) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.sf.leafnet", "com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity"));
        intent.setAction("com.sf.leafnet.view.act.ColdTrayManageEmpCodeActivity");
        intent.putExtra("coldtray_warehouse_handover_code", handoverCode);
        // Unlike the other variant, this sets the warehouse flag and the handover code and leaves
        // require_id and not_zone_addr unset.
        intent.putExtra("coldtray_warehouse_flag", true);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * 跳转维护冷运员工页面
     */
    public static void jumpToManageColdtrayEmpCode(Context mContext, Intent jumpIntent) {
        // Passes empty strings, so the require_id and not_zone_addr extras are present but empty
        // rather than absent.
        jumpToManageColdtrayEmpCode(mContext, jumpIntent, "", "");
    }

    /**
     * 需要处理冷链员工时先跳转维护冷运员工页面，否则直接跳转目标页面
     */
    public static void checkToManageColdTrayEmpsBeforeJump(Context mContext, Intent jumpIntent) {
        // Example: switch on, head-office code CN32 in any letter case and org code "P123" →
        // maintenance screen first; switch off, or org code "A123" → jumpIntent starts directly.
        if (isColdtrayEmpCase()) {
            jumpToManageColdtrayEmpCode(mContext, jumpIntent);
        } else {
            mContext.startActivity(jumpIntent);
        }
    }

    /**
     * 是否需要处理冷链员工
     */
    public static boolean isColdtrayEmpCase() {
        return CheckOpenUtils.getInstance().getColdtrayEmpCodeManageSwitch() && isColdDeptByHqCode();
    }

    public static boolean isColdDeptByHqCode() {
        // The null check on getOrgCode guards startsWith; an empty org code fails because it
        // cannot start with "P".
        return COLDTRAY_HQCODE.equalsIgnoreCase(UserInfo.getHqCode())
                && UserInfo.getOrgCode() != null && UserInfo.getOrgCode().startsWith("P");
    }

    public static Map<String, List<ColdtrayEmpCodeBean>> getColdtrayWarehouseEmpCodeMap() {
        // Returns the live map rather than a copy, so changes made by callers affect every later
        // lookup and save.
        return sColdtrayWarehouseEmpCodeMap;
    }

    public static List<ColdtrayEmpCodeBean> getColdWarehouseEmpListByHandoverCode(String coldtrayHandoverCode) {
        // A missing key yields a fresh empty list that is not stored, so adding to it leaves the
        // map unchanged; a present key returns the stored list itself.
        return sColdtrayWarehouseEmpCodeMap.containsKey(coldtrayHandoverCode)
                ? sColdtrayWarehouseEmpCodeMap.get(coldtrayHandoverCode) : new ArrayList<>();
    }


    public static void saveColdtrayWarehouseEmpCode(String handoverCode, ColdtrayEmpCodeBean empCodeBean) {
        // Appends to the existing list or puts a new one-element list; no duplicate check is made
        // on the bean.
        if (sColdtrayWarehouseEmpCodeMap.containsKey(handoverCode)) {
            List<ColdtrayEmpCodeBean> tempColdWarehouseEmpList = sColdtrayWarehouseEmpCodeMap.get(handoverCode);
            tempColdWarehouseEmpList.add(empCodeBean);
        } else {
            List<ColdtrayEmpCodeBean> coldWarehouseEmpList = new ArrayList<>();
            coldWarehouseEmpList.add(empCodeBean);
            sColdtrayWarehouseEmpCodeMap.put(handoverCode, coldWarehouseEmpList);
        }
    }

    public static void clearColdtrayWarehouseEmpCode(String handoverCode) {
        if (sColdtrayWarehouseEmpCodeMap.containsKey(handoverCode)) {
            sColdtrayWarehouseEmpCodeMap.remove(handoverCode);
        }
    }

    /**
     * Removes only the first bean whose emp code matches by TextUtils.equals, so null matches null
     * and later duplicates stay. Example: list [A, B, A] with empCode A becomes [B, A]; an unknown
     * key or code changes nothing.
     */
    public static void deleteWarehouseEmpCode(String handoverCode, String empCode) {
        if (sColdtrayWarehouseEmpCodeMap.containsKey(handoverCode)) {
            List<ColdtrayEmpCodeBean> waitDelWarehouseEmpList = sColdtrayWarehouseEmpCodeMap.get(handoverCode);

            if (waitDelWarehouseEmpList != null && !waitDelWarehouseEmpList.isEmpty()) {
                int position = -1;
                for (int i = 0; i < waitDelWarehouseEmpList.size(); i++) {
                    if (TextUtils.equals(empCode, waitDelWarehouseEmpList.get(i).getEmpCode())) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    waitDelWarehouseEmpList.remove(position);
                }
            }
        }
    }


    public static int coldtrayEmpErrorTip(String errorCode) {
        // Classified by prefix only: "4201" → 1, "4105" → 2, any other or blank code → 0; the
        // "420" branch is tested first.
        if (StringUtil.isNotBlank(errorCode)) {
            if (errorCode.startsWith("420")) {
                return 1;
            } else if (errorCode.startsWith("410")) {
                return 2;
            }
        }
        return 0;
    }
}
