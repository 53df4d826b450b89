/*
 * Builds and sends analytics events about electronic-lock work through SfGatherUtils, and keeps an
 * in-memory record of lock-operation steps. Each report method reads the shared
 * OpenLockBean.mHolder singleton and fills a string map with operator codes from addBasicInfo,
 * lock code and MAC, vehicle label, demand, task and handover codes. It passes the map through
 * SfGatherUtils.addBasePropertyGather, logs it, then calls trackEvent with a fixed event ID.
 * Task-type codes come from getTaskType, which combines the bean's entrance type with an
 * open/close flag. LockProcessCache is separate state: beginLockOpt starts a record, the setters
 * fill it, and endLockOpt appends it to a static list.
 */
package com.sf.leafnet.electroniclock.util;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.bean.UploadLockInfo;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BtReportUtils {
    /**
     * Map keys for event properties; the exact spelling and case of each string is what the event
     * carries, e.g. "Deliver_code" and "lock_MAC_address".
     */
    private static final String REASON = "reason";
    private static final String TASK_TYPE = "task_type";
    private static final String RESULT = "result";
    private static final String CAR_LABEL = "car_label";
    private static final String LOCK_CODE = "lock_code";
    private static final String LOCK_MAC_ADDRESS = "lock_MAC_address";
    private static final String DEMAND_ID = "demand_id";
    private static final String TASK_ID = "task_id";
    private static final String TASK_CODE = "task_code";
    private static final String DELIVER_CODE = "Deliver_code";
    private static final String ERROR_CODE = "error_code";
    private static final String ENTER_TYPE = "enter_type";
    private static final String IF_OPEN = "if_open";

    /**
     * Event IDs: 001 is sent by reportScanLock, 002 by reportLockOperation, 003 by
     * reportForceOpenLock.
     */
    private static final String DeliverKS_001 = "DeliverKS_001";
    private static final String DELIVERKS_002 = "DeliverKS_002";
    private static final String DELIVERKS_003 = "DeliverKS_003";

    //扫码开锁的方式
    public static String LOCK_SCAN = "1";
    public static String LOCK_TYPE = "2";
    public static int LOCK_INTENT_OPEN = 1;//开锁
    public static int LOCK_INTENT_CLOSE = 0;//关锁
    public static int LOCK_SUCCESS = 1;//开锁成功
    public static int LOCK_FAIL = 0;//开锁失败


    /**
     * mac地址
     *
     * @return
     */
    public static String getBluetoothAddress() {
        // Result rules: "" when any reflective step throws or the address call returns null, null
        // when the adapter's service field is null, otherwise the address text.
        String bluetoothMac = "";
        // getDefaultAdapter can return null on a device without Bluetooth; reading an instance
        // field from a null target then throws inside the try, so the method returns "".
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Reads the adapter's private service object by reflection and calls getAddress on it;
            // a platform where the field or method is missing or inaccessible ends in the catch.
            Field mServiceField = BluetoothAdapter.class.getDeclaredField("mService");
            mServiceField.setAccessible(true);
            //通过反射获取，实际为系统隐藏的IBluetoothAdapter类型
            Object btManagerService = mServiceField.get(mBluetoothAdapter);
            if (btManagerService == null) return null;
            Method addrMethod = btManagerService.getClass().getMethod("getAddress");
            if (addrMethod != null) {
                Object addrObject = addrMethod.invoke(btManagerService);
                if (addrObject != null) {
                    bluetoothMac = addrObject.toString();
                }
            }
        } catch (Exception e) {
            Log.e("BtLockeConnect","get bt mac error: " + e);
        }
        return bluetoothMac;
    }

    /***
     * 打开锁&&关闭锁上报数据
     * @param result 关锁操作成功
     * @param isClose 是否是关锁操作
     * */
    public static void reportLockOperation(int result, int isClose) {
        // Reads the process-wide holder, so the report reflects whatever the current lock flow
        // last stored there.
        OpenLockBean openLockBean = OpenLockBean.mHolder;
        HashMap<String, String> inputValueMap = new HashMap<>();
        //锁的信息
        if (openLockBean.getLockInfo() != null) {
            inputValueMap.put(LOCK_CODE, openLockBean.getLockInfo().getLockCode());
            inputValueMap.put(LOCK_MAC_ADDRESS, openLockBean.getLockInfo().getMac());
        }
        //基础信息
        addBasicInfo(inputValueMap);
        //开锁关锁
        inputValueMap.put(TASK_TYPE, getTaskType(isClose));
        inputValueMap.put(CAR_LABEL, openLockBean.getCarLabel());
        inputValueMap.put(DEMAND_ID, openLockBean.getDemandID());
        inputValueMap.put(TASK_ID, openLockBean.getTaskId());
        inputValueMap.put(TASK_CODE, openLockBean.getTaskCode());
        //交接编号
        inputValueMap.put(DELIVER_CODE, openLockBean.getHandoverCode());
        inputValueMap.put(ENTER_TYPE, openLockBean.getEnterType());
        // result goes out as decimal text, e.g. LOCK_SUCCESS 1 becomes "1"; for this event reason
        // is always "3" and error_code always empty.
        inputValueMap.put(RESULT, result + "");
        inputValueMap.put(REASON, "3");
        inputValueMap.put(ERROR_CODE, "");


        // addBasePropertyGather returns the map to send, so its result replaces the local
        // reference before logging and tracking.
        inputValueMap = SfGatherUtils.addBasePropertyGather(inputValueMap);
        Log.i("BtLockeConnect", "reportLockOperation " + DELIVERKS_002 + " inputValueMap:" + inputValueMap.toString());
        SfGatherUtils.trackEvent(DELIVERKS_002, BtReportUtils.class, inputValueMap);
    }

    /**
     * 任务类型：2-关锁
     * 1-开锁
     * 4-异常关锁
     * 3-异常开锁
     */
    private static String getTaskType(int isClose) {
        // Entrance type "1" takes the loading branch; every other value, including null, takes the
        // unloading branch. Example: type "1" with isClose 1 gives "2"; type "3" with isClose 0
        // gives "3". Only isClose == 1 counts as closing; any other int is treated as opening.
        OpenLockBean openLockBean = OpenLockBean.mHolder;
        String entranceType = openLockBean.getTaskType();
        //如果是装车扫码 1->开锁（包括后续关锁） 2->关锁（包括后续开锁）
        if ("1".equals(entranceType)) {
            if (isClose == 1) {
                //开锁->关锁
                return "2";
            }
            return "1";
        }
        //如果是卸车扫码 3->异常开锁 4->异常关锁
        if (isClose == 1) {
            //开锁->关锁
            return "4";
        }
        return "3";
    }

    /***
     * 强制开锁
     * showState 是否开 强制开锁
     * */
    public static void reportForceOpenLock(int showState) {
        // Unlike reportLockOperation, lock info is not null-checked here, so it must be set before
        // calling or a NullPointerException escapes.
        OpenLockBean openLockBean = OpenLockBean.mHolder;
        HashMap<String, String> inputValueMap = new HashMap<>();
        //基础信息
        addBasicInfo(inputValueMap);
        //开锁关锁
        inputValueMap.put(LOCK_CODE, openLockBean.getLockInfo().getLockCode());
        inputValueMap.put(LOCK_MAC_ADDRESS, openLockBean.getLockInfo().getMac());
        // Passing 1 makes the task type a closing code, "2" or "4" depending on the entrance type.
        inputValueMap.put(TASK_TYPE, getTaskType(1));
        inputValueMap.put(CAR_LABEL, openLockBean.getCarLabel());
        inputValueMap.put(DEMAND_ID, openLockBean.getDemandID());
        inputValueMap.put(TASK_ID, openLockBean.getTaskId());
        inputValueMap.put(TASK_CODE, openLockBean.getTaskCode());
        //交接编号
        inputValueMap.put(DELIVER_CODE, openLockBean.getHandoverCode());
        // showState goes out as text under if_open, e.g. 1 becomes "1".
        inputValueMap.put(IF_OPEN, showState + "");


        inputValueMap = SfGatherUtils.addBasePropertyGather(inputValueMap);
        //数据处理
        Log.i("BtLockeConnect", "reportForceOpenLock " + DELIVERKS_003 + " inputValueMap:" + inputValueMap);
        // After the DeliverKS_003 event, gatherOffLineOpen sends a second event with the same
        // fields under Handover_Car_Open_002.
        SfGatherUtils.trackEvent(DELIVERKS_003, BtReportUtils.class, inputValueMap);
        //同时进行离线数据
        gatherOffLineOpen(showState);
    }

    //脱网监控
    public static void gatherOffLineOpen(int showState) {
        // Builds the same property set as reportForceOpenLock but tracks it as
        // Handover_Car_Open_002; it also needs non-null lock info.
        OpenLockBean openLockBean = OpenLockBean.mHolder;
        HashMap<String, String> inputValueMap = new HashMap<>();
        //基础信息
        addBasicInfo(inputValueMap);
        //开锁关锁
        inputValueMap.put(LOCK_CODE, openLockBean.getLockInfo().getLockCode());
        inputValueMap.put(LOCK_MAC_ADDRESS, openLockBean.getLockInfo().getMac());
        inputValueMap.put(TASK_TYPE, getTaskType(1));
        inputValueMap.put(CAR_LABEL, openLockBean.getCarLabel());
        inputValueMap.put(DEMAND_ID, openLockBean.getDemandID());
        inputValueMap.put(TASK_ID, openLockBean.getTaskId());
        inputValueMap.put(TASK_CODE, openLockBean.getTaskCode());
        //交接编号
        inputValueMap.put(DELIVER_CODE, openLockBean.getHandoverCode());
        inputValueMap.put(IF_OPEN, showState + "");


        inputValueMap = SfGatherUtils.addBasePropertyGather(inputValueMap);

        //数据处理
        Log.i("BtLockeConnect", "reportForceOpenLock Handover_Car_Open_002 inputValueMap:" + inputValueMap);
        SfGatherUtils.trackEvent("Handover_Car_Open_002", BtReportUtils.class, inputValueMap);


    }

    //扫描车辆开锁/验证token
    public static void onLockVehicleUnSeal(boolean result) {
        // The whole body is inside one try, so missing lock info or any other runtime exception is
        // only logged and no event is sent.
        try {
            OpenLockBean bean = OpenLockBean.mHolder;
            HashMap<String, String> inputValueMap = new HashMap<>();
            //基础信息
            addBasicInfo(inputValueMap);
            //开锁关锁
            inputValueMap.put("close_car_code", bean.getCloseLock());
            inputValueMap.put("car_label", bean.getCarLabel());
            inputValueMap.put("lock_code", bean.getLockInfo().getLockCode());
            inputValueMap.put("lock_MAC_address", bean.getLockInfo().getMac());
            // task_type here is the bean's raw entrance type, not a code mapped by getTaskType.
            inputValueMap.put("task_type", bean.getTaskType());
            inputValueMap.put("demand_id", bean.getDemandID());
            inputValueMap.put("task_id", bean.getTaskId());
            inputValueMap.put("task_code", bean.getTaskCode());

            inputValueMap.put("Deliver_code", bean.getHandoverCode());
            //验证token上报路由编码
            inputValueMap.put("route_code", "");
            //false->验证失败 true->验证成功
            inputValueMap.put("result", result + "");
            if (result) {
                inputValueMap.put("reason", "");
            } else {
                inputValueMap.put("reason", "");
            }
            /** 开锁方式 tag: open_type type: string des:开锁方式： ‘ 1 ’ -开关锁接口开锁 ‘ 2 ’ -验证接口开锁 */
            if (StringUtil.isNotBlank(bean.getLockInfo().getLockCode())) {
                inputValueMap.put("open_type", "2");
            }

            inputValueMap = SfGatherUtils.addBasePropertyGather(inputValueMap);

            //数据处理
            Log.i("BtLockeConnect", "reportForceOpenLock " + "Handover_Car_Open_001" + " inputValueMap:" + inputValueMap);
            SfGatherUtils.trackEvent("Handover_Car_Open_001", BtReportUtils.class, inputValueMap);
        } catch (Exception e) {
            Log.e("onLockVehicleUnSeal","error" + e.getMessage());

        }


    }


    /***
     * 扫码输入和通过
     * isOpen 是否是开锁 开锁 or 关锁
     * */
    public static void reportScanLock(int isOpen) {
        // Sends DeliverKS_001 with the same fields as reportLockOperation except result, reason
        // and error_code. isOpen is passed to getTaskType as its isClose flag, so 1 yields "2" or
        // "4".
        OpenLockBean openLockBean = OpenLockBean.mHolder;
        HashMap<String, String> inputValueMap = new HashMap<>();
        //基础信息
        addBasicInfo(inputValueMap);
        //锁的信息
        if (openLockBean.getLockInfo() != null) {
            inputValueMap.put(LOCK_CODE, openLockBean.getLockInfo().getLockCode());
            inputValueMap.put(LOCK_MAC_ADDRESS, openLockBean.getLockInfo().getMac());
        }
        //开锁关锁
        inputValueMap.put(TASK_TYPE, getTaskType(isOpen));
        inputValueMap.put(CAR_LABEL, openLockBean.getCarLabel());
        inputValueMap.put(DEMAND_ID, openLockBean.getDemandID());
        inputValueMap.put(TASK_ID, openLockBean.getTaskId());
        inputValueMap.put(TASK_CODE, openLockBean.getTaskCode());
        //交接编号
        inputValueMap.put(DELIVER_CODE, openLockBean.getHandoverCode());
        inputValueMap.put(ENTER_TYPE, openLockBean.getEnterType());

        inputValueMap = SfGatherUtils.addBasePropertyGather(inputValueMap);
        Log.i("BtLockeConnect", "reportScanLock " + DeliverKS_001 + ":" + inputValueMap.toString());
        SfGatherUtils.trackEvent(DeliverKS_001, BtReportUtils.class, inputValueMap);
    }


    /**
     * Adds the operator's employee and department codes from UserInfo under the keys exactly as
     * spelled.
     */
    private static void addBasicInfo(Map<String, String> inputValueMap) {
        inputValueMap.put("opreater_no", UserInfo.getEmpCode());
        inputValueMap.put("opreater_dept", UserInfo.getDeptCode());
    }

    /**
     * 锁处理过程
     */
    public static class LockProcessCache {
        /**
         * 1：表示拿到token 2：表示没有token
         */
        public static final String TOKEN_LOSS = "2";
        /**
         * Status codes are plain strings, and several share the value "1" or "2", so a stored code
         * only has meaning together with the setter it was passed to.
         */
        public static final String TOKEN_GET = "1";
        /**
         * 1：待关闭，不需要操作
         */
        public static final String WAITING_CLOSE = "1";
        public static final String SWITCH_STATUS_CLOSE = "2";
        public static final String SWITCH_STATUS_OPEN = "1";
        public static final String LOCK_STATUS_O_FAIL = "2";
        public static final String LOCK_STATUS_O_SUC = "1";
        public static final String CONNECT_SUCCESS = "1";
        public static final String CONNECT_FAIL = "2";
        public static final String CLOSE_FAIL = "2";
        public static final String LOCK_STATUS_C_FAIL = "4";
        public static final String LOCK_STATUS_C_SUC = "3";
        /**
         * Static and shared by every caller; records accumulate until clearAllCache.
         */
        private static List<UploadLockInfo> uploadLockInfos = new ArrayList<>();
        /**
         * The record being filled; it is null until the first beginLockOpt, so setters called
         * before then do nothing.
         */
        private static UploadLockInfo curUploadInfo;

        //开始操作
        public static void beginLockOpt() {
            // Each call replaces the current record with a fresh one stamped with the device
            // model; a previous record that never went through endLockOpt is dropped.
            curUploadInfo = new UploadLockInfo();
            curUploadInfo.setDeviceModel(Build.MODEL);
        }

        //结束操作
        public static void endLockOpt() {
            // Appends the current record but keeps it as current, so later setters still change
            // the listed object, and a second call adds the same object again.
            if (null != curUploadInfo) {
                uploadLockInfos.add(curUploadInfo);
            }
        }

        //清除处理过程
        public static void clearAllCache() {
            // Empties the list only; the current record stays and endLockOpt can still add it.
            uploadLockInfos.clear();
        }

        public static List<UploadLockInfo> getUploadLockInfos() {
            // Returns the live list, so callers see later additions and clears.
            return uploadLockInfos;
        }

        public static void setBleConnect(String connectState) {
            // Every setter below has the same null guard: values set before beginLockOpt are
            // dropped.
            if (null != curUploadInfo) {
                curUploadInfo.setBleConnect(connectState);
            }
        }

        public static void setTokenCmd(String tokenStatus) {
            if (null != curUploadInfo) {
                curUploadInfo.setTokenCmd(tokenStatus);
            }
        }

        public static void setVendorInfo(String vendorInfo) {
            if (null != curUploadInfo) {
                curUploadInfo.setVendorInfo(vendorInfo);
            }
        }

        public static void setSwtichStatus(String swtichStatus) {
            if (null != curUploadInfo) {
                curUploadInfo.setSwtichStatus(swtichStatus);
            }
        }

        public static void setLockResp(String sucOpen) {
            if (null != curUploadInfo) {
                curUploadInfo.setLockResp(sucOpen);
            }
        }

        public static void setLockReport(String sucReport) {
            if (null != curUploadInfo) {
                curUploadInfo.setLockReport(sucReport);
            }
        }
    }
}
