/*
 * Static helpers for hand-send branch tasks. They merge each order's raw task rows into one task
 * with a built route line and stop list, grouping by requireId and sorting by docking sequence.
 * They also turn tasks into exception-upload requests, map vehicle type labels to type codes,
 * compare arrival times with the clock, and turn an upload response into a message. The cancel
 * request and the merge both use the logged-in department from UserInfo and the joint-code check.
 * A static list shared by isNeedToDisplay and addToDisplayedList records requireIds already shown,
 * and isNeedToDisplay returns true only for ids not yet added.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.HandSendBranchTask;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.bean.UploadBranchExceptionReq;
import com.sf.leafnet.bean.UploadBranchExceptionResp;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HandSendUtil {
    public HandSendUtil() {
    }

    private static final String TAG = "HandSendUtil";
    /**
     * Process-wide record of requireIds already shown; nothing in this class ever clears it, so it
     * lasts as long as the class stays loaded.
     */
    private static List<String> mDisplayedBranchTaskList = new ArrayList<>();

    public static String formatWithHhMm(String timeString){
        String time = timeString;
        // Null or blank input is returned as is, without parsing.
        if(!StringUtil.isNotBlank(timeString)){
            return timeString;
        }
        // Parses with DateUtil format 1 and re-renders with format 7; if parsing fails the
        // exception is logged and the original string is returned unchanged.
        try{
            Date date = DateUtil.getDateFormat1().parse(timeString);
            time = DateUtil.getDateFormat7().format(date);
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e(TAG, "formatWithHhMm : exception -->"+e);
        }
        return time;
    }

    /**
     * 获取上传支线异常上送信息
     * @param taskList
     * @param troublerType
     * @return
     */
    public static List<UploadBranchExceptionReq> getUploadBranchExceptionReqList(List<HandSendBranchTask> taskList,String troublerType){
        // A null list gives null rather than an empty list, and null elements are skipped, so the
        // result can be shorter than the input. Every request gets the same troubleType, with
        // carType sent as capacity and vehicleType as car type.
        if(null == taskList){
            return null;
        }
        List<UploadBranchExceptionReq> uploadBranchExceptionReqList = new ArrayList<>();
        for(HandSendBranchTask branchTask : taskList){
            if(branchTask != null){
                UploadBranchExceptionReq uploadBranchExceptionReq = new UploadBranchExceptionReq();
                uploadBranchExceptionReq.setRequireId(branchTask.getRequireId());
                uploadBranchExceptionReq.setArrivalTime(branchTask.getLatestArrivalTime());
                uploadBranchExceptionReq.setDestCode(branchTask.getVehicleLineDestCode());
                uploadBranchExceptionReq.setDemandCapacity(branchTask.getCarType());
                uploadBranchExceptionReq.setDemandCarType(branchTask.getVehicleType());
                uploadBranchExceptionReq.setTroubleType(troublerType);
                uploadBranchExceptionReq.setVehicleNumber(branchTask.getVehicleNumber());
                uploadBranchExceptionReq.setBusinessScenario(branchTask.getBusinessType());
                uploadBranchExceptionReqList.add(uploadBranchExceptionReq);
            }
        }
        return uploadBranchExceptionReqList;
    }

    /**
     * 获取取消颗单时上送的支线异常信息
     * b07、b08、b15业务：取消部门取车牌线路中的登录部门（或登录部门的接驳码）；
     * 其他业务：取消部门为任务的装车部门
     * @param task
     * @param troubleType
     * @return
     */
    public static List<UploadBranchExceptionReq> getUploadBranchExceptionReqListForCancel(HandSendBranchTask task, String troubleType){
        // Fills the same fields as getUploadBranchExceptionReqList for one task, then adds the
        // cancelling department; a null task gives null, otherwise the list holds exactly one
        // request.
        if(null == task){
            return null;
        }
        List<UploadBranchExceptionReq> uploadBranchExceptionReqList = new ArrayList<>();

        UploadBranchExceptionReq uploadBranchExceptionReq = new UploadBranchExceptionReq();
        uploadBranchExceptionReq.setRequireId(task.getRequireId());
        uploadBranchExceptionReq.setArrivalTime(task.getLatestArrivalTime());
        uploadBranchExceptionReq.setDestCode(task.getVehicleLineDestCode());
        uploadBranchExceptionReq.setDemandCapacity(task.getCarType());
        uploadBranchExceptionReq.setDemandCarType(task.getVehicleType());
        uploadBranchExceptionReq.setTroubleType(troubleType);
        uploadBranchExceptionReq.setVehicleNumber(task.getVehicleNumber());
        uploadBranchExceptionReq.setBusinessScenario(task.getBusinessType());
        // 特殊取消处理
        if(TextUtils.equals(task.getBusinessType(), "b07") || TextUtils.equals(task.getBusinessType(), "b08") || TextUtils.equals(task.getBusinessType(), "b15")){
            // 从车牌线路中取登录部门或其接驳码作为取消部门
            String destCode = getUploadDeptCode(task.getVehicleLine());
            // The task's vehicle line must be non-null here because getUploadDeptCode splits it;
            // when no stop matches, an empty string is sent as the cancel department.
            uploadBranchExceptionReq.setCancelDeptCode(destCode);
        }else{
            // All other business types cancel from the task's load department.
            uploadBranchExceptionReq.setCancelDeptCode(task.getLoadDeptCode());
        }

        uploadBranchExceptionReqList.add(uploadBranchExceptionReq);
        return uploadBranchExceptionReqList;
    }

    /**
     * Splits the route string built by combineBranchTaskList on its separator and returns the
     * first stop that equals the login department code or is a joint code for it. It returns an
     * empty string when none matches; vehicleLine must not be null.
     */
    private static String getUploadDeptCode(String vehicleLine){
        String destCode = "";
        // Limit -1 keeps trailing empty pieces instead of dropping them; an empty piece always
        // fails the joint-code length check.
        String[] deptCodes = vehicleLine.split(String.valueOf((char) Integer.parseInt("2192", 16)), -1);
        for(String code : deptCodes){
            // 取第一个为登录部门或登录部门接驳码的站点
            if(TextUtils.equals(code, UserInfo.getDeptCode()) || isJointCodeContainsDeptCode(code)){
                destCode = code;
                break;
            }
        }
        return destCode;
    }

    /**
     *  列表中同一个颗单的信息，每个颗单生成一条支线任务，目的站为该颗单的最后一个卸车点
     * @param taskList
     * @return
     */
    public static List<HandSendBranchTask> combineBranchTaskList(List<HandSendBranchTask> taskList){
        // Null or empty input is returned as the same reference, not a new list.
        if (null == taskList || taskList.isEmpty()) {
            return taskList;
        }
        // Each map value holds one requireId's tasks in ascending docking sequence; HashMap
        // iteration means the output order does not follow the input order.
        Map<String, List<HandSendBranchTask>> branchTaskMap = groupedBranchTaskByRequiredId(taskList);
        List<HandSendBranchTask> combineList = new ArrayList<>();
        Iterator<Map.Entry<String, List<HandSendBranchTask>>> iterator = branchTaskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<HandSendBranchTask>> entry = iterator.next();
            // A fresh placeholder until the sequence "1" task is met; that task is then used
            // directly, so the caller's own task object is modified and returned.
            HandSendBranchTask combineTask = new HandSendBranchTask();
            StringBuilder stringBuilder = new StringBuilder();
            List<StopPointInfoBean> siteList = new ArrayList<>();
            String vehicleLineDestCode = "";
            String bagUnload = "";
            // Marks that the sequence "1" task has been seen; a group without one is left out of
            // the result entirely.
            boolean isGetOption = false;
            // Ensures only the first own-department task supplies arrival times, start time and
            // status.
            boolean isValidSetTime = false;
            for (int i = 0; i < entry.getValue().size(); i++) {
                HandSendBranchTask handSendBranchTask = entry.getValue().get(i);
                // 以订联顺序为1的支线任务作为合并后的任务
                if (TextUtils.equals(handSendBranchTask.getDockingSequence(), "1")) {
                    isGetOption = true;
                    combineTask = handSendBranchTask;
                }
                // 以第一个装车部门为本部门（或本部门接驳码）的支线任务的时间和状态为准
                if (TextUtils.equals(handSendBranchTask.getLoadDeptCode(), UserInfo.getOrgCode()) ||
                        (TextUtils.equals(handSendBranchTask.getIsOutDept(), "2") && HandSendUtil.isJointCodeContainsDeptCode(handSendBranchTask.getLoadDeptCode()))) {
                    if (!isValidSetTime) {
                        combineTask.setLatestArrivalTime(handSendBranchTask.getLatestArrivalTime());
                        combineTask.setOldLatestArrivalTime(handSendBranchTask.getOldLatestArrivalTime());
                        combineTask.setStartTime(handSendBranchTask.getStartTime());
                        combineTask.setStatus(handSendBranchTask.getStatus());
                        isValidSetTime = true;
                    }
                }
                // Only tasks from the sequence "1" one onward feed the route, destination and stop
                // list.
                if (isGetOption) {
                    // 车牌线路依次拼接各站装车部门，终点为最后一站的卸车部门
                    stringBuilder.append(handSendBranchTask.getLoadDeptCode() + (char) Integer.parseInt("2192", 16));
                    // Overwritten on every pass, so after the loop these hold the last task's
                    // unload department and bag-unload value.
                    vehicleLineDestCode = handSendBranchTask.getUnloadDeptCode();
                    bagUnload = handSendBranchTask.getBagUnload();
                    // 编辑订联轨迹信息列表
                    if (i > 0) {
                        String loadBagUnloadBags = entry.getValue().get(i - 1).getBagUnload();
                        StopPointInfoBean stopPointInfoBean = new StopPointInfoBean();
                        // 本站的卸车信息取上一站的卸车信息
                        stopPointInfoBean.setSiteCode(handSendBranchTask.getLoadDeptCode());
                        stopPointInfoBean.setDockingSequence(Integer.valueOf(handSendBranchTask.getDockingSequence()));
                        stopPointInfoBean.setBagLoad(handSendBranchTask.getBagLoad());
                        stopPointInfoBean.setBagUnload(loadBagUnloadBags);
                        siteList.add(stopPointInfoBean);
                    }
                }
            }
            // Example: sequence 1 going X to Y and sequence 2 going Y to Z give a vehicle line of
            // X, Y, Z joined by the separator, destination Z and one stop entry for Y.
            if (isGetOption) {
                combineTask.setVehicleLineDestCode(vehicleLineDestCode);
                combineTask.setBagUnload(bagUnload);
                // The builder already ends with a separator, so appending the destination
                // completes the line.
                combineTask.setVehicleLine(stringBuilder.append(vehicleLineDestCode).toString());
                combineTask.setSiteList(siteList);
                combineList.add(combineTask);
            }
        }
        return combineList;
    }

    /**
     * 接驳码内容包含登录部门代码，如：（641110100010）
     * @param code
     * @return
     */
    public static boolean isJointCodeContainsDeptCode(String code){
        // Checks that code has one leading character, then exactly the login department code, then
        // a digit; anything after that is ignored. With department "ABC", "xABC2" is true, "xABC"
        // fails the length check and "xABCd" fails the digit check. code must be non-null.
        boolean result = false;
        int length = UserInfo.getDeptCode().length();
        // Requiring more than length + 1 characters keeps both substrings below in range.
        if(code.length() > length + 1){
            String deptCode = code.substring(1,length+1);
            String type = code.substring(length+1,length+2);
            if(StringUtil.isDigital(type)){
                result = TextUtils.equals(deptCode,UserInfo.getDeptCode());
            }
        }
        return result;
    }


    /**
     * Returns null for null or empty input. Otherwise it maps each requireId, with null ids
     * grouped together, to its non-null tasks in ascending numeric docking sequence, built by
     * insertion.
     */
    private static Map<String, List<HandSendBranchTask>> groupedBranchTaskByRequiredId(List<HandSendBranchTask> branchTaskList) {
        if (null == branchTaskList || branchTaskList.isEmpty()) {
            return null;
        }
        Map<String, List<HandSendBranchTask>> branchTaskMap = new HashMap<>();
        for (int i = 0; i < branchTaskList.size(); i++) {
            HandSendBranchTask task = branchTaskList.get(i);
            if (task != null) {
                String requireId = task.getRequireId();
                List<HandSendBranchTask> subBranchTaskList = branchTaskMap.get(requireId);
                // The first task of a requireId is stored without parsing its sequence.
                if (subBranchTaskList == null) {
                    subBranchTaskList = new ArrayList<>();
                    subBranchTaskList.add(task);
                } else {
                    try {
                        int dockingSequence = Integer.parseInt(task.getDockingSequence());
                        int j = 0;
                        for (j = 0; j < subBranchTaskList.size(); j++) {
                            if ((subBranchTaskList.get(j)) != null) {
                                // Inserts before the first stored task with a larger sequence, so
                                // equal sequences keep input order; stored 1, 3 plus a new 2 gives
                                // 1, 2, 3.
                                if ((dockingSequence < Integer.parseInt((subBranchTaskList.get(j)).getDockingSequence()))) {
                                    subBranchTaskList.add(j, task);
                                    break;
                                }
                            }
                        }
                        // j equals the size only when no break happened, meaning the new sequence
                        // is not smaller than any stored one, so it goes at the end.
                        if (j == subBranchTaskList.size()) {
                            subBranchTaskList.add(task);
                        }
                    } catch (Exception e) {
                        // If the new or any stored sequence is not an integer, the new task is
                        // logged and left out of its group.
                        com.tencent.mars.xlog.Log.e(TAG, "combineBranchTaskList() catch exception " + task.getDockingSequence() + ", exception:" + e);
                    }
                }
                branchTaskMap.put(requireId, subBranchTaskList);
            }
        }
        return branchTaskMap;
    }

    /**
     * 获取车辆类型对应的车型代码
     * @param vehicleType
     * @return
     */
    public static String getVehicleTypeCode(String vehicleType){
        // Compares the label with each localized string resource in turn. A null or unmatched
        // label keeps this default, which is also the code for the carriage label.
        String typeCode = "002001";// 默认车型代码
        if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_cold_save))){
            //冷藏车
            typeCode = "002013";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_Aus))){
            //AUS
            typeCode = "002011";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_carriage))){
            //厢式车
            typeCode = "002001";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_flat))){
            //平板车
            typeCode = "002007";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_hk))){
            //HK
            typeCode = "002010";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_customs_supervision))){
            //国际关务监管车
            typeCode = "002012";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_medicine_single))){
           //医药单温车
            typeCode = "002018";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_medicine_double))){
            //医药双温车
            typeCode = "002019";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_food_single))){
            //食品单温车
            typeCode = "002004";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_food_double))){
            //食品双温车
            typeCode = "002005";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_virtual))){
            //虚拟车
            typeCode = "991001";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_other))){
            //其他
            typeCode = "991002";
        }else if(TextUtils.equals(vehicleType, UiUtils.getString(R.string.handsend_vehicle_high_hurdle))){
            //高栏板
            typeCode = "002024";
        }
        return typeCode;
    }

    /**
     * 判断时间是否在当前时间之后
     * @param branchTaskTime
     * @return
     */
    public static boolean isTimeInFuture(String branchTaskTime){
        // Blank, null or unparseable times give false. Otherwise the time is parsed with DateUtil
        // format 1 and compared with the device clock in milliseconds; only strictly later times
        // count.
        if(!StringUtil.isNotBlank(branchTaskTime)){
            return false;
        }
        boolean isTimeInFuture = false;
        try {
            long taskTimeStamp = DateUtil.getDateFormat1().parse(branchTaskTime).getTime();
            // 当前时间
            long currentTimeStamp = new Date().getTime();
            if(taskTimeStamp > currentTimeStamp){
                // 未来时间
                isTimeInFuture = true;
            }
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e(TAG,"isTimeInFuture catch exception: "+e);
        }
        return isTimeInFuture;
    }

    /**
     * 判断时间是否不晚于当前时间之后两天
     * @param branchTaskTime
     * @return
     */
    public static boolean isTimeOverTomorrow(String branchTaskTime){
        // Returns true for any parseable time up to and including now plus two days, past times
        // included; blank or unparseable input gives false.
        if(!StringUtil.isNotBlank(branchTaskTime)){
            return false;
        }
        boolean isTimeInFuture = false;
        try {
            long taskTimeStamp = DateUtil.getDateFormat1().parse(branchTaskTime).getTime();
            // 当前时间
            long currentTimeStamp = new Date().getTime();
            // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in int before it is widened to
            // long by the addition.
            if(taskTimeStamp <= currentTimeStamp + (2 * 24 * 60 * 60 * 1000) ){
                // 两天之内
                isTimeInFuture = true;
            }
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e(TAG,"isTimeInFuture catch exception: "+e);
        }
        return isTimeInFuture;
    }


    /**
     * True only for a requireId not yet recorded whose latest arrival time is blank or strictly in
     * the future. It does not record the id itself; addToDisplayedList does that.
     */
    public static boolean isNeedToDisplay(String requireId,String latestArrivalTime){
        if(mDisplayedBranchTaskList != null && !mDisplayedBranchTaskList.contains(requireId)){
            if(!StringUtil.isNotBlank(latestArrivalTime)){
                // 最晚到站时间为空
                return true;
            }else if(StringUtil.isNotBlank(latestArrivalTime) && isTimeInFuture(latestArrivalTime)){
                // 最晚到站时间在未来
                return true;
            }
        }
        return false;
    }

    /**
     * Adds each requireId at most once; a null id can be stored as well.
     */
    public static void addToDisplayedList(String requireId){
        if(mDisplayedBranchTaskList != null && !mDisplayedBranchTaskList.contains(requireId)){
            mDisplayedBranchTaskList.add(requireId);
        }
    }

    /**
     * 支线上送后返回的内容
     * @param bean
     * @return
     */
    public static String getUploadResultContent(UploadBranchExceptionResp bean){
        // Picks the message from status and troubleType: 1 for add or delay success, 5 for a delay
        // with only a time change, 6 or 7 for failures with the error text, 3 for cancel success.
        // A null bean, statuses 2 and 4, unknown statuses and unmatched trouble types give an
        // empty string.
        String uploadResultContent = "";
        if(bean == null){
            return uploadResultContent;
        }
        String vehicleNumber = "";
        if(StringUtil.isNotBlank(bean.getVehicleNumber())){
            vehicleNumber = bean.getVehicleNumber();
        }
        String newVehicleNumber = "";
        if(StringUtil.isNotBlank(bean.getNewVehicleNumber())){
            newVehicleNumber = bean.getNewVehicleNumber();
        }
        // Null, blank or unparseable times pass through formatWithHhMm unchanged.
        String arrivalTime = formatWithHhMm(bean.getArrivalTime());
        String newArrivalTime = formatWithHhMm(bean.getNewArrivalTime());
        String destCode = bean.getDestCode();
        String errMessage = bean.getErrMessage();
        if(TextUtils.isEmpty(errMessage)){
            // 服务未返回errMessage时使用默认提示
            errMessage = UiUtils.getString(R.string.handsend_branch_fail_no_meaasge);
        }
        // 返回审核状态(这块根据status状态展示对应的内容)
        if(TextUtils.equals(bean.getStatus(), "1")){
            // 1-成功
            if(TextUtils.equals(bean.getTroubleType(),"2")){
                // 2-添颗单
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_add_success), newVehicleNumber, newArrivalTime);
            }else if(TextUtils.equals(bean.getTroubleType(),"1")){
                // 1-延误
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_late_success_add_car), vehicleNumber, arrivalTime, newVehicleNumber, newArrivalTime);
            }
        }else if(TextUtils.equals(bean.getStatus(), "5")){
            // 5-成功，仅修改时间
            if(TextUtils.equals(bean.getTroubleType(),"1")){
                // 1-延误
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_late_success_change_time), vehicleNumber, arrivalTime, newArrivalTime);
            }
        }else if(TextUtils.equals(bean.getStatus(), "6") || TextUtils.equals(bean.getStatus(), "7")){
            // 6、7-失败
            if(TextUtils.equals(bean.getTroubleType(),"2")){
                // 2-添颗单
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_add_fail_extend), destCode, errMessage);
            }else if(TextUtils.equals(bean.getTroubleType(),"1")){
                // 1-延误
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_late_fail_extend), vehicleNumber, arrivalTime, errMessage);
            }else if(TextUtils.equals(bean.getTroubleType(),"3")){
                // 3-取消颗单
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_canceled_fail), destCode, arrivalTime, vehicleNumber, errMessage);
            }
        }else if(TextUtils.equals(bean.getStatus(), "2")){
            // 无提示内容
        }else if(TextUtils.equals(bean.getStatus(), "3")){
            if(TextUtils.equals(bean.getTroubleType(),"3")){
                // 3-取消颗单
                uploadResultContent = String.format(UiUtils.getString(R.string.handsend_branch_canceled_sucess), destCode, arrivalTime, vehicleNumber);
            }
        }else if(TextUtils.equals(bean.getStatus(), "4")){
            // 无提示内容
        }
        return uploadResultContent;
    }
}
