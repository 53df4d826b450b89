/*
 * Provides static helpers for the new-vehicle loading screen; they read and change task data in
 * place. The data is DestCodeVehicleCodeEntity rows, each with a vehicle code, a selection flag
 * (checkType), a row-kind flag (isNormal "0" for real rows, "1" for padding) and a list of scanned
 * ContentInfo items, plus LoadSealTaskListResp tasks that hold such rows.
 * getNewLoadTaskDestCodeList prepares the grid by flagging real rows, selecting the first and
 * padding with placeholders. The add and update helpers then insert scanned items at the head of a
 * row's list, getUpdateLoadCurrent moves the single "current" marker, and the logo helpers bind
 * and clear vehicle codes. Each mutating helper returns the same object it was given.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.scan.utils.CameraScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车任务装车工具类
 */
public class NewCarTaskUtils {

    /**
     * Accepts only a non-empty all-digit code. A 14-digit code is accepted always; a 13-digit code
     * only when the build flavor is "0" or "2"; any other length is rejected.
     */
    @Deprecated
    public static boolean isAppTaskCode(String appTaskCode) {
        if (StringUtil.isTextEmpty(appTaskCode)) {
            return false;
        }

        if (!StringUtil.isDigital(appTaskCode)) {
            return false;
        }
        //appTaskCode:14位
        //taskCode:13位
        if (appTaskCode.length() == 14) {
            return true;
        } else if (appTaskCode.length() == 13) {
            //13位任务码仅在指定渠道下放开
            return TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "0") || TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "2");
        }
        return false;
    }

    /**
     * 返回车标未绑定的车标个数
     *
     * @param tempList
     * @return
     */
    public static int getLogoUnFullPosition(List<DestCodeVehicleCodeEntity> tempList) {
        // Counts the rows with an empty vehicle code; for example, five rows with two bound give
        // 3.
        int emptyPosition = 0;
        for (int i = 0; i < tempList.size(); i++) {
            if (StringUtil.isTextEmpty(tempList.get(i).getVehicleCode())) {//如果任务不全存在车标则显示“加号”头
                emptyPosition++;

            }
        }
        return emptyPosition;
    }

    /**
     * 追加到车标
     *
     * @param baseTask      任务列表
     * @param vehicleNumber 追加到车标
     * @return 任务列表
     */
    public static LoadSealTaskListResp getBindLogoListToAddScan(LoadSealTaskListResp baseTask, String vehicleNumber) {
        //循环将选择车标放到第一个为空的位置
        List<DestCodeVehicleCodeEntity> temList = baseTask.getObjList();
        // Binds vehicleNumber to the first empty slot only; if every slot is bound, the task is
        // returned unchanged and the number is dropped. Duplicates are not checked here;
        // isRepeatLogo does that.
        for (DestCodeVehicleCodeEntity item : temList) {
            //找到第一个空车标
            if (StringUtil.isTextEmpty(item.getVehicleCode())) {
                item.setVehicleCode(vehicleNumber);
                break;
            }
        }
        return baseTask;
    }


    /**
     * 移除车标
     *
     * @param baseTask       任务列表
     * @param vehicleNumbers 需移除的车标列表
     * @return 任务列表
     */
    public static LoadSealTaskListResp getBindLogoListRmList(LoadSealTaskListResp baseTask, List<String> vehicleNumbers) {
        List<DestCodeVehicleCodeEntity> temList = baseTask.getObjList();
        // Every row whose code equals any non-blank entry is cleared to null, so a code bound to
        // several rows is removed from all of them. Blank entries are skipped, so they never clear
        // unbound rows.
        for (DestCodeVehicleCodeEntity temListResp : temList) {
            for (String vehicleNumber : vehicleNumbers) {
                if (StringUtil.isNotBlank(vehicleNumber)) {
                    //与需移除的车标相同，就清除此车标
                    if (TextUtils.equals(vehicleNumber, temListResp.getVehicleCode())) {
                        temListResp.setVehicleCode(null);
                    }
                }
            }
        }
        return baseTask;
    }

    /**
     * 选中指定位置的车标，其余置为未选中
     *
     * @param baseTask 任务列表
     * @param position 选中位置
     * @return 任务列表
     */
    public static LoadSealTaskListResp getCheckOutBindLogo(LoadSealTaskListResp baseTask, int position) {
        // Exactly one row gets "1" when position is in range; an out-of-range position such as -1
        // sets every row to "0".
        for (int i = 0; i < baseTask.getObjList().size(); i++) {
            if (i == position) {
                baseTask.getObjList().get(i).setCheckType("1");
            } else {
                baseTask.getObjList().get(i).setCheckType("0");
            }
        }
        return baseTask;
    }

    /**
     * 是否存在相同车标
     *
     * @param task
     * @param sealNumber
     * @return
     */
    public static boolean isRepeatLogo(List<DestCodeVehicleCodeEntity> task, String sealNumber) {
        for (DestCodeVehicleCodeEntity item : task) {
            // TextUtils.equals makes a null sealNumber match any row with a null vehicle code.
            if (TextUtils.equals(item.getVehicleCode(), sealNumber)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取所有任务已扫的单号
     *
     * @return
     */
    public static int getScanedByLoadTask(List<DestCodeVehicleCodeEntity> task) {
        // Sums the sizes of every row's content list without removing duplicates; for example,
        // rows holding 3, null and 2 items give 5. A null or empty task list gives 0.
        int count = 0;
        //获取已扫的运单列表
        List<ContentInfo> loadTaskScanExpressData = new ArrayList<>();
        //获取所有任务列表中运单集合 并放在一起
        if (task == null || task.isEmpty()) {
            return 0;
        }
        for (DestCodeVehicleCodeEntity resp : task) {
            if (resp.getContentInfoList() != null) {
                List<ContentInfo> filter = resp.getContentInfoList();
                if (filter == null || filter.isEmpty()) {
                    continue;
                }
                loadTaskScanExpressData.addAll(filter);
            }
        }
        count = loadTaskScanExpressData.size();
        return count;
    }

    /**
     * 扫号类型：判断重复和位置
     *
     * @param data
     * @param value
     * @return
     */
    public static ScanExpressPosition getScanExpressPosition(List<DestCodeVehicleCodeEntity> data, String value) {
        // Searches rows in order, then items in order, and returns the first hit with its row
        // index i and item index j. With no hit, the freshly built object comes back with nothing
        // set.
        ScanExpressPosition scanExpressPosition = new ScanExpressPosition();
        for (int i = 0; i < data.size(); i++) {
            List<ContentInfo> contentInfoList = data.get(i).getContentInfoList();
            if (contentInfoList == null || contentInfoList.isEmpty()) {//防止空指针
                continue;
            }
            for (int j = 0; j < contentInfoList.size(); j++) {
                //已经存在重复单号——》查找出位置 保存
                if (contentInfoList.get(j).getContentNo().equals(value)) {
                    scanExpressPosition.setInList(true);
                    scanExpressPosition.setTaskDestPosition(i);
                    scanExpressPosition.setTaskExpressPosition(j);
                    scanExpressPosition.setRepeat(true);
                    return scanExpressPosition;
                }
            }
        }
        return scanExpressPosition;
    }

    /**
     * 当前任务车码数据筛选
     *
     * @param taskListResps
     * @return
     */
    public static List<DestCodeVehicleCodeEntity> getNewLoadTaskDestCodeList(List<DestCodeVehicleCodeEntity> taskListResps) {
        // A null or empty list is returned as is, before the index-0 access below could fail.
        if (taskListResps == null || taskListResps.isEmpty()) {
            return taskListResps;
        }
        //车程码：未扫——》默认都空
        for (DestCodeVehicleCodeEntity taskListResp : taskListResps) {
            // Only rows with a non-blank dest zone code are flagged as real, unselected rows and
            // given a non-null content list; other rows keep their flags.
            if (StringUtil.isNotBlank(taskListResp.getDestZoneCode())) {
                taskListResp.setCheckType("0");
                taskListResp.setIsNormal("0");
                //样式差异：必须有list，调用分组的
                if (taskListResp.getContentInfoList() == null) {
                    taskListResp.setContentInfoList(new ArrayList<>());
                }
            }
        }
        // The first row is selected whether or not it passed the zone-code check above.
        taskListResps.get(0).setCheckType("1");

        //空格子填充——》使用个数
        int GRID_COUNT = 5;
        if ((DeviceUtil.isModelHHT7() || DeviceUtil.isModelHHT8()) && !CameraScanHelper.isOpenCamera()) {
            GRID_COUNT = 9;
        }
        //如果车程码不足GRID_COUNT个，
        if (taskListResps.size() < GRID_COUNT) {
            //补充空项，直到满GRID_COUNT个
            for (int i = 0; i < GRID_COUNT; i++) {
                DestCodeVehicleCodeEntity taskListResp = new DestCodeVehicleCodeEntity();
                taskListResp.setIsNormal("1");
                taskListResps.add(taskListResp);
                if (taskListResps.size() >= GRID_COUNT) {
                    return taskListResps;
                }

            }

        }

        return taskListResps;
    }

    /**
     * 当前任务增加运单
     *
     * @param taskListResps
     * @param taskPosition
     * @param contentInfo
     * @return
     */
    public static List<DestCodeVehicleCodeEntity> getTaskListToAddInfo(List<DestCodeVehicleCodeEntity> taskListResps, int taskPosition, ContentInfo contentInfo) {
        // A missing list is replaced by an empty one attached to the row even when nothing is
        // added, so afterwards the row always has a list. taskPosition must be a valid index.
        List<ContentInfo> tempAddList = taskListResps.get(taskPosition).getContentInfoList();
        //专单增加第一个补数据
        if (tempAddList == null) {
            tempAddList = new ArrayList<>();
            taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        }
        // A null item or one with a blank content number is not inserted.
        if (contentInfo == null || !StringUtil.isNotBlank(contentInfo.getContentNo())) {
            return taskListResps;
        }

        //第一个增加一个运单
        tempAddList.add(0, contentInfo);
        taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        return taskListResps;
    }

    /**
     * 当前任务更新运单
     *
     * @param taskListResps
     * @param taskPosition
     * @param contentInfo
     * @return
     */
    public static List<DestCodeVehicleCodeEntity> getTaskListToUpdateInfo(List<DestCodeVehicleCodeEntity> taskListResps, int taskPosition, ContentInfo contentInfo) {
        List<ContentInfo> tempAddList = taskListResps.get(taskPosition).getContentInfoList();
        //专单增加第一个补数据
        if (tempAddList == null) {
            tempAddList = new ArrayList<>();
            taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        }
        if (contentInfo == null || !StringUtil.isNotBlank(contentInfo.getContentNo())) {
            return taskListResps;
        }
        //找到相同单号：找到第一个补数据
        boolean isHaveUpadate = false;
        // The first item with the same content number takes over status, client code, content
        // type, current type and package flag; its other fields are kept. Only when no item
        // matches is the new one inserted at the head.
        for (int j = 0; j < tempAddList.size(); j++) {
            if (TextUtils.equals(contentInfo.getContentNo(), tempAddList.get(j).getContentNo())) {
                isHaveUpadate = true;
                //更新状态
                tempAddList.get(j).setContentStatus(contentInfo.getContentStatus());
                //更新客户编码
                tempAddList.get(j).setClientCode(contentInfo.getClientCode());
                tempAddList.get(j).setContentType(contentInfo.getContentType());
                tempAddList.get(j).setCurrentType(contentInfo.getCurrentType());
                tempAddList.get(j).setPkgBizFlag(contentInfo.getPkgBizFlag());
                break;
            }
        }

        //未找到，按照新加处理
        if (!isHaveUpadate) {
            //第一个增加一个运单
            tempAddList.add(0, contentInfo);
            taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        }

        return taskListResps;
    }

    /**
     * 当前任务更新运单(查货车标用)
     *
     * @param taskListResps
     * @param taskPosition
     * @param contentInfo
     * @return
     */
    public static List<DestCodeVehicleCodeEntity> getTaskListToUpdateInfoForVc(List<DestCodeVehicleCodeEntity> taskListResps, int taskPosition, ContentInfo contentInfo) {
        // Behaves the same as getTaskListToAddInfo: it always inserts at the head, even if the
        // number is already present.
        List<ContentInfo> tempAddList = taskListResps.get(taskPosition).getContentInfoList();
        //专单增加第一个补数据
        if (tempAddList == null) {
            tempAddList = new ArrayList<>();
            taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        }
        if (contentInfo == null || !StringUtil.isNotBlank(contentInfo.getContentNo())) {
            return taskListResps;
        }
        //第一个增加一个运单
        tempAddList.add(0, contentInfo);
        taskListResps.get(taskPosition).setContentInfoList(tempAddList);
        return taskListResps;
    }


    /**
     * 更新装车当前
     *
     * @param taskList
     * @return
     */
    public static List<DestCodeVehicleCodeEntity> getUpdateLoadCurrent(List<DestCodeVehicleCodeEntity> taskList, int taskIitemdex, int childIndex) {
        if (taskList == null || taskList.isEmpty()) {
            return taskList;
        }
        // Only real rows (isNormal "0") are touched. The item at (taskIitemdex, childIndex)
        // becomes "1" and every other item in those rows "0"; indices that match nothing clear
        // them all.
        for (int i = 0; i < taskList.size(); i++) {
            if (TextUtils.equals(taskList.get(i).getIsNormal(), "0")) {
                List<ContentInfo> contentInfoList = taskList.get(i).getContentInfoList();
                if (contentInfoList == null || contentInfoList.isEmpty()) {
                    continue;
                }
                for (int j = 0; j < contentInfoList.size(); j++) {
                    if (i == taskIitemdex && childIndex == j) {
                        contentInfoList.get(j).setCurrentType("1");
                    } else {
                        contentInfoList.get(j).setCurrentType("0");
                    }
                }
            }
        }
        return taskList;
    }

    /**
     * 是否存在未扫描运单的普通任务
     *
     * @param taskList
     * @return
     */
    public static boolean isHaveNoScanByList(List<DestCodeVehicleCodeEntity> taskList) {
        // Returns true at the first real row whose list is null or empty. Placeholder rows are
        // ignored, and a null or empty task list gives false.
        if (taskList == null || taskList.isEmpty()) {
            return false;
        }
        for (DestCodeVehicleCodeEntity taskListResp : taskList) {
            if (TextUtils.equals(taskListResp.getIsNormal(), "0")) { //普通类型
                if (taskListResp.getContentInfoList() != null && !taskListResp.getContentInfoList().isEmpty()) {//运单有
                    continue;
                } else {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Builds one label per non-null task. An address different from the user's org code is shown
     * as "org(address)", for example "A(B)". Null tasks are skipped, so the result can be shorter
     * than the input and its positions may not line up with it.
     */
    public static List<String> getOrgList(List<LoadSealTaskListResp> temList) {
        List<String> orgList = new ArrayList<>();
        for (int i = 0; i < temList.size(); i++) {
            if (temList.get(i) != null) {
                String notZoneAddr = temList.get(i).getNotZoneAddr();
                if (!TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
                    //与本网点不同时，显示为 本网点(原网点)
                    notZoneAddr = UserInfo.getOrgCode() + "(" + notZoneAddr + ")";
                }
                orgList.add(notZoneAddr);
            }
        }
        return orgList;
    }

    /**
     * Keeps the first task for each requireId, in the original order. Later tasks with the same id
     * are dropped, and equal null ids also count as one.
     */
    public static List<LoadSealTaskListResp> getLoadTaskListAsRequiredId(List<LoadSealTaskListResp> loadTaskList) {
        List<LoadSealTaskListResp> uniqueTasks = new ArrayList<>();
        List<String> requireIds = new ArrayList<>();
        for (int i = 0; i < loadTaskList.size(); i++) {
            if (!requireIds.contains(loadTaskList.get(i).getRequireId())) {
                uniqueTasks.add(loadTaskList.get(i));
                requireIds.add(loadTaskList.get(i).getRequireId());
            }
        }
        return uniqueTasks;
    }

    /**
     * Returns the index of the first task that has a row bound to vehicleCode, or -1 if none has.
     * Null tasks and tasks with no rows are skipped.
     */
    public static int getTaskIndexAsVehicleCode(List<LoadSealTaskListResp> loadTaskList, String vehicleCode){
        for (int i = 0; i < loadTaskList.size(); i++) {
            if (loadTaskList.get(i) == null || loadTaskList.get(i).getObjList() == null || loadTaskList.get(i).getObjList().isEmpty()) {
                continue;
            }
            for (DestCodeVehicleCodeEntity item : loadTaskList.get(i).getObjList()) {
                if (TextUtils.equals(item.getVehicleCode(), vehicleCode)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
