/*
 * Sends waybill-query analytics events. Each public method clears one shared static map, fills it
 * with its arguments and hands it to SfGatherUtils.trackEvent with a fixed event id and the page
 * name. All but the two decryption-gathering methods also add the department and employee codes
 * from UserInfo. Every method reuses the same map object, so a call wipes the previous call's keys
 * before writing its own, and the map given to trackEvent is refilled by the next call.
 */
package com.sf.leafnet.query.util;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ExpQueryGatherUtils {

    /**
     * Passed as both page arguments of trackEvent in every method below.
     */
    private static final String sPageName = "QueryDefaultAct";

    /**
     * Public, mutable and shared by all methods; it is reassigned only inside the null checks
     * below.
     */
    public static Map<String, String> map = new HashMap<>();

    /**
     * Built once at class load on the first map object; get() returns that object while the map
     * field still holds it.
     */
    public static final WeakReference<Map<String, String>> weakReference = new WeakReference<>(map);

    /**
     * 收集查询输入运单
     *
     * @param waybillNo 运单
     * @param inputType 输入类型
     */
    public static void inputWaybill(String waybillNo, String inputType) {
        // This local shadows the field name, so map.get() below reads through the local reference
        // while ExpQueryGatherUtils.map names the field.
        WeakReference<Map<String, String>> map = new WeakReference<>(ExpQueryGatherUtils.map);
        if (map.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        // Removes the previous event's keys so only this event's four keys are sent.
        ExpQueryGatherUtils.map.clear();
        map.get().put("waybillNo", waybillNo);
        map.get().put("inputType", inputType);
        map.get().put("departCode", UserInfo.getDeptCode());
        map.get().put("operatorNo", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("ISS_WaybillCX_Enter_001", sPageName,
                sPageName, map.get());
    }

    /**
     * 收集运单信息查询结果
     *
     * @param waybillNo  运单
     * @param inputType  输入类型
     * @param result     查询结果
     * @param resultInfo 查询结果详情
     */
    public static void queryResult(String waybillNo, String inputType, String result, String resultInfo) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        // The clear acts on the map field while the puts go through weakReference; both reach the
        // same object while the field still holds the map created at class load.
        ExpQueryGatherUtils.map.clear();
        weakReference.get().put("waybillNo", waybillNo);
        weakReference.get().put("inputType", inputType);
        weakReference.get().put("result", result);
        // The result detail is sent under the key "reason".
        weakReference.get().put("reason", resultInfo);
        weakReference.get().put("departCode", UserInfo.getDeptCode());
        weakReference.get().put("operatorNo", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("ISS_WaybillCX_Result_001", sPageName,
                sPageName, weakReference.get());
    }

    /**
     * 收集查看收寄件人号码事件
     *
     * @param waybillNo   运单号
     * @param phoneNumber 手机号码
     */
    public static void lookPhone(String waybillNo, String phoneNumber) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        ExpQueryGatherUtils.map.clear();
        weakReference.get().put("waybillNo", waybillNo);
        weakReference.get().put("phoneNumber", phoneNumber);
        weakReference.get().put("departCode", UserInfo.getDeptCode());
        weakReference.get().put("operatorNo", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("ISS_LOOK_PHONE_001", sPageName,
                sPageName, weakReference.get());
    }

    /**
     * 收集查看收寄件信息事件
     *
     * @param waybillNo   运单号
     * @param addressType 地址类型
     */
    public static void lookAddress(String waybillNo, String addressType) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        ExpQueryGatherUtils.map.clear();
        weakReference.get().put("waybillNo", waybillNo);
        weakReference.get().put("addressType", addressType);
        weakReference.get().put("departCode", UserInfo.getDeptCode());
        weakReference.get().put("operatorNo", UserInfo.getEmpCode());
        SfGatherUtils.trackEvent("ISS_LOOK_ADDRESS_001", sPageName,
                sPageName, weakReference.get());
    }

    /**
     * 解密后拨打电话运单收集
     *
     * @param ifDecryption 是否解密
     * @param queryObject  解密类型
     * */
    public static void callPhoneDecrypt(String waybillNo, String ifDecryption, String queryObject) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        ExpQueryGatherUtils.map.clear();
        weakReference.get().put("waybillNo", waybillNo);
        weakReference.get().put("If_decryption", ifDecryption);
        weakReference.get().put("departCode", UserInfo.getDeptCode());
        weakReference.get().put("operatorNo", UserInfo.getEmpCode());
        weakReference.get().put("QueryObject", queryObject);
        // The device IP is read once for the check and again for the value; a blank result is sent
        // as an empty string.
        weakReference.get().put("ip_code", StringUtil.isNotBlank(DeviceUtil.getIPAddress(LeafnetAppContext.getAppContext())) ? DeviceUtil.getIPAddress(LeafnetAppContext.getAppContext()) : "");
        SfGatherUtils.trackEvent("WAYBILL_INQUIRYPAGE_MOBILE_CHECK", sPageName,
                sPageName, weakReference.get());
    }

    /**
     * 运单信息解密地址收集
     *
     * @param waybillNo 运单
     * @param reason    原因
     * @param decryptionObj   解密对象
     * */
    public static void gatherDecryptOutDeptAddr(String waybillNo, String decryptionObj,String reason) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        ExpQueryGatherUtils.map.clear();
        // These methods use snake_case keys and send no department or operator codes, unlike the
        // methods above.
        weakReference.get().put("waybill_no", waybillNo);
        weakReference.get().put("decryption_obj",decryptionObj);
        weakReference.get().put("reason", reason);
        SfGatherUtils.trackEvent("addressDecryption",  sPageName,
                sPageName, weakReference.get());
    }

    /***
     * 运单信息解密电话收集
     *
     * @param waybillNo 运单
     * @param reason    原因
     * @param decryptionObj   解密对象
     */
    public static void gatherDecryptOutDeptPhone(String waybillNo, String decryptionObj,String reason) {
        if (weakReference.get() == null) {
            ExpQueryGatherUtils.map = new HashMap<>();
        }
        ExpQueryGatherUtils.map.clear();
        // Same three keys as gatherDecryptOutDeptAddr; only the event id differs.
        weakReference.get().put("waybill_no", waybillNo);
        weakReference.get().put("decryption_obj",decryptionObj);
        weakReference.get().put("reason", reason);
        SfGatherUtils.trackEvent("telDecryption",  sPageName,
                sPageName, weakReference.get());
    }

}
