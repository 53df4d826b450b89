/*
 * Static helper and shared in-memory state for the pre-build flow, in which waybills are grouped
 * into package and cage containers chosen from assembly plans. Plan beans are turned into popup
 * rows, with the rows around the recommended plan tagged "PRE", "NEXT" or "OV". Checked containers
 * are split from unchecked ones and copied into upload requests. Failed entries of a batch
 * response are sorted into force-add retries and final failures. getSelectList must run before
 * removeScanWithClear or getUnSelectList, because it rebuilds the lists those two read; team-mode
 * values are read from preferences each time they are needed.
 */
package com.sf.leafnet.buildsort.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToBuildContainerReq;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerBagMatchBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 预开包通用工具类
 */
public class PreBuildContainerUtils {

    /**
     * Returned by getFormatWeight when a waybill entity is given but its chosen weight string is
     * empty.
     */
    private static final String ZERO_WEIGHT = "0";
    /**
     * Returned by getFormatWeight when no entity is given and the ordered weight is empty.
     */
    private static final String LIMIT_WEIGHT = "3";
    /**
     * 标记是否为已提示超过装配结束时间
     */
    private static boolean isTipOverEndTime;
    /**
     * 建包失败且无需强制添加的包笼
     */
    private static final List<AddToContainerReq> containerFailList = new ArrayList<>();
    /**
     * Last batch response kept between screens; only the setter and clearData change it.
     */
    private static BuildContainerBatchRespBean respBean = null;
    private static ContainerInfo containerInfo;
    /**
     * Rebuilt by getSelectList with the unchecked containers; stays null until the first call with
     * a non-empty list.
     */
    private static List<ContainerInfo> unSelectList = null;
    /**
     * Waybill numbers of the checked containers from the last getSelectList call;
     * removeScanWithClear reads it.
     */
    private static List<String> clearScanList = null;
    /**
     * The selected plan values start empty, or 0 for the version; only their setters change them,
     * and clearData leaves them as they are.
     */
    private static String selectPlanName = "";
    private static String selectPlanDeptCode = "";
    private static String selectPlanBatchDate = "";
    private static int selectPlanVersion;

    public static String getSelectPlanName() {
        return selectPlanName;
    }

    public static void setSelectPlanName(String pSelectPlanName) {
        selectPlanName = pSelectPlanName;
    }

    public static String getSelectPlanDeptCode() {
        return selectPlanDeptCode;
    }

    public static void setSelectPlanDeptCode(String pSelectPlanDeptCode) {
        selectPlanDeptCode = pSelectPlanDeptCode;
    }

    public static String getSelectPlanBatchDate() {
        return selectPlanBatchDate;
    }

    public static void setSelectPlanBatchDate(String pSelectPlanBatchDate) {
        selectPlanBatchDate = pSelectPlanBatchDate;
    }

    public static int getSelectPlanVersion() {
        return selectPlanVersion;
    }

    public static void setSelectPlanVersion(int pSelectPlanVersion) {
        selectPlanVersion = pSelectPlanVersion;
    }

    public static boolean isIsTipOverEndTime() {
        return isTipOverEndTime;
    }

    public static void setIsTipOverEndTime(boolean pIsTipOverEndTime) {
        isTipOverEndTime = pIsTipOverEndTime;
    }

    public static ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public static void setContainerInfo(ContainerInfo pContainerInfo) {
        containerInfo = pContainerInfo;
    }

    public static BuildContainerBatchRespBean getRespBean() {
        return respBean;
    }

    public static void setRespBean(BuildContainerBatchRespBean pRespBean) {
        respBean = pRespBean;
    }

    /**
     * Returns the live shared list, not a copy; getNeedForceAddList empties and refills it on
     * every call.
     */
    public static List<AddToContainerReq> getContainerFailList() {
        return containerFailList;
    }

    /**
     * 获取格式化流向流水号/流向代码
     */
    public static String getFormatFlowMark(ContainerInfo containerInfo) {
        // Joins flow number and flow code with "/", e.g. "12" and "755A" give "12/755A"; a blank
        // number with flow "755A" gives "/755A". The container must not be null.
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isNotBlank(containerInfo.containerFlowNo)) {
            sb.append(containerInfo.containerFlowNo);
        }

        if (StringUtil.isNotBlank(containerInfo.containerFlow)) {
            sb.append("/");
            sb.append(containerInfo.containerFlow);
        }

        return sb.toString();
    }

    /**
     * 获取格式化流向流水号/流向代码 优先显示预开包+笼
     */
    public static String getFormatPreCageFlowMark(ContainerInfo containerInfo) {
        StringBuilder sb = new StringBuilder();
        // A non-null preCageInfo wins even when both of its fields are blank, giving an empty
        // string instead of falling back to the container's own fields.
        if (containerInfo.preCageInfo != null) {

            if (StringUtil.isNotBlank(containerInfo.preCageInfo.containerFlowNo)) {
                sb.append(containerInfo.preCageInfo.containerFlowNo);
            }

            if (StringUtil.isNotBlank(containerInfo.preCageInfo.containerFlow)) {
                sb.append("/");
                sb.append(containerInfo.preCageInfo.containerFlow);
            }

            return sb.toString();
        }
        return getFormatFlowMark(containerInfo);
    }

    /**
     * 获取格式化流向流水号/预开包号
     */
    public static String getFormatFlowTag(ContainerInfo containerInfo) {
        // Same joining as getFormatFlowMark but with containerMark as the second part.
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isNotBlank(containerInfo.containerFlowNo)) {
            sb.append(containerInfo.containerFlowNo);
        }

        if (StringUtil.isNotBlank(containerInfo.containerMark)) {
            sb.append("/");
            sb.append(containerInfo.containerMark);
        }

        return sb.toString();
    }

    /**
     * 获取打印普通运单目的地
     */
    public static String getFormatWaybillDest(WaybillEntity entity) {
        // Each "/" is added only when an earlier part was written, so blank parts leave no stray
        // separator: dept blank, transit "T1", city "C1" gives "T1/C1".
        StringBuilder sb = new StringBuilder();
        if (StringUtil.isNotBlank(entity.getDeptCode())) {
            sb.append(entity.getDeptCode());
        }

        if (StringUtil.isNotBlank(entity.getTransitCode())) {
            if (StringUtil.isNotBlank(entity.getDeptCode())) {
                sb.append("/");
            }
            sb.append(entity.getTransitCode());
        }

        if (StringUtil.isNotBlank(entity.getCityCode())) {
            if (StringUtil.isNotBlank(entity.getDeptCode()) || StringUtil.isNotBlank(entity.getTransitCode())) {
                sb.append("/");
            }
            sb.append(entity.getCityCode());
        }

        return sb.toString();
    }

    public static String getContainerType(ContainerInfo containerInfo) {
        String resultStr;
        String packStr = UiUtils.getString(R.string.pbc_package);
        String cageStr = UiUtils.getString(R.string.pbc_cage);

        // Starts with the cage text; only CONTAINER_TYPE_PKG switches to the package text, so any
        // other type value reads as cage.
        resultStr = cageStr;
        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            resultStr = packStr;
        }
        return resultStr;
    }

    public static double getWaybillWeight(WaybillEntity entity) {
        // Son-mother waybills use the real weight instead of the metered weight.
        String weight = entity.getMeterageWeightQty();
        if (entity.isSonMother()) {
            weight = entity.getRealWeightQty();
        }
        double weightNum = 0;
        // A null or non-numeric weight throws inside parseDouble; the error is caught and logged
        // and 0 is returned.
        try {
            weightNum = Double.parseDouble(weight);
        } catch (Exception e) {
            Log.e("PreBuildContainerUtils", "parseDouble exception :" + e);
        }
        return weightNum;
    }

    /**
     * 装配方案转列表返回是否存在可选选择项
     */
    public static boolean downloadPlanToShowList(List<PreBuildPlanBean> planList, List<PopBottomDialogBean> showList, String pSelectPlanName) {
        // Returns false for a null or empty plan list without touching showList. Rows are
        // appended, so the caller must clear showList first if needed.
        if (planList == null || planList.isEmpty()) {
            return false;
        }
        boolean isExistSelected = false;
        PopBottomDialogBean bean;
        for (int i = 0; i < planList.size(); i++) {
            PreBuildPlanBean planBean = planList.get(i);
            bean = new PopBottomDialogBean();
            bean.mainContent = planBean.planName;
            bean.contentExtend1 = planBean.planName;
            bean.contentExtend3 = planBean.adaptTimeRange;
            bean.itemTag = planBean.planDeptCode;
            bean.contentExtend5 = planBean.planVersion;
            if (!TextUtils.isEmpty(planBean.recommendFlag)) {
                bean.contentExtend2 = UiUtils.getString(R.string.pbc_build_plan_tag);
                // Overwritten by every plan with a recommend flag, so the result reflects only the
                // last recommended plan compared with the given name.
                isExistSelected = TextUtils.equals(planBean.planName, pSelectPlanName);
            }
            showList.add(bean);
        }
        return isExistSelected;
    }

    /**
     * 装配方案转列表返回是否存在可选选择项
     */
    public static boolean formatSelectList(List<PreBuildPlanBean> planList, List<PopBottomDialogBean> showNormalList, List<PopBottomDialogBean> showBatchList, String pSelectPlanName) {
        // Sorts plans into showBatchList (batchType "2") and showNormalList, then tags rows around
        // each list's recommended row. Returns whether the selected name matches the recommended
        // plans.
        if (planList == null || planList.isEmpty()) {
            return false;
        }
        boolean isExistSelected = false;
        boolean isBatchSelected = false;
        PopBottomDialogBean bean;
        int indexBefore = -1;
        int indexBatchBefore = -1;
        for (int i = 0; i < planList.size(); i++) {
            PreBuildPlanBean planBean = planList.get(i);
            bean = new PopBottomDialogBean();

            StringBuilder sb = new StringBuilder();
            sb.append(planBean.planName);
            // A weekday suffix is added only when batchDate is set and differs from today's day
            // value; codes outside "1"–"7" map to an empty string and add nothing.
            if (StringUtil.isNotBlank(planBean.batchDate) && !TextUtils.equals(planBean.batchDate, String.valueOf(DateUtil.getDayOfWeek()))) {
                String week = getBatchDateDisc(planBean.batchDate);
                if (StringUtil.isNotBlank(week)) {
                    sb.append(" (");
                    sb.append(week);
                }
            }

            // Example: name "A", batch "3" on another day, range "08:00-10:00" gives "A
            // (Wednesday，08:00-10:00)". Without a weekday it gives "A，08:00-10:00", because the
            // closing bracket is added only when the text already holds "(".
            if (StringUtil.isNotBlank(sb.toString())) {
                if (StringUtil.isNotBlank(planBean.adaptTimeRange)) {
                    sb.append("，");
                    sb.append(planBean.adaptTimeRange);
                }

                if (sb.toString().contains("(")) {
                    sb.append(")");
                }
            } else if (StringUtil.isNotBlank(planBean.adaptTimeRange)) {
                sb.append(" (");
                sb.append(planBean.adaptTimeRange);
                sb.append(")");
            }
            bean.mainContent = sb.toString();
            bean.contentExtend1 = planBean.planName;
            bean.subContent = planBean.planDeptCode;
            // getNoCompleteTempContainer can return null or an empty string; both are stored as
            // "".
            String temp = getNoCompleteTempContainer(planBean);
            bean.contentExtend3 = StringUtil.isNotBlank(temp) ? temp : "";
            bean.contentExtend4 = planBean.batchDate;
            bean.contentExtend5 = planBean.planVersion;
            if (TextUtils.equals(planBean.batchType, "2")) {
                // Batch plans named "ALL" in any letter case (not trimmed here) are left out of
                // the batch list entirely.
                if (planBean.planName != null && TextUtils.equals(planBean.planName.toUpperCase(), "ALL")) {
                    continue;
                }

                final boolean isRecommend = StringUtil.isNotBlank(planBean.recommendFlag);
                if (isRecommend) {
                    // Remembers where the recommended row will sit. A later recommended batch plan
                    // overwrites both this index and isBatchSelected, so the last one wins.
                    indexBatchBefore = showBatchList.size();
                    bean.contentExtend2 = UiUtils.getString(R.string.pbc_build_plan_tag);
                    // Matching is by containment: the selected name only has to contain this
                    // plan's name.
                    isBatchSelected = StringUtil.isNotBlank(planBean.planName) && StringUtil.isNotBlank(pSelectPlanName) && pSelectPlanName.contains(planBean.planName);
                }
                bean.isCheck = isRecommend;
                showBatchList.add(bean);
            } else {
                // Once a recommended normal row has been seen, every later row that isn't named
                // "ALL" (trimmed, any case) is tagged "NEXT". This includes a second recommended
                // row.
                if (indexBefore != -1 && StringUtil.isNotBlank(planBean.planName) && !TextUtils.equals(planBean.planName.trim().toUpperCase(), "ALL")) {
                    bean.itemTag = "NEXT";
                }
                final boolean isRecommend = StringUtil.isNotBlank(planBean.recommendFlag);
                if (isRecommend) {
                    indexBefore = showNormalList.size();
                    bean.contentExtend2 = UiUtils.getString(R.string.pbc_build_plan_tag);
                    isExistSelected = StringUtil.isNotBlank(planBean.planName) && StringUtil.isNotBlank(pSelectPlanName) && pSelectPlanName.contains(planBean.planName);
                }
                bean.isCheck = isRecommend;
                showNormalList.add(bean);
            }
        }

        if (indexBefore != -1) {
            updateBatchListWithRecommend(showNormalList, indexBefore);
        }

        if (indexBatchBefore != -1 && !showBatchList.isEmpty()) {
            updateBatchListWithRecommend(showBatchList, indexBatchBefore);
        }

        // With no batch rows the result depends on the normal list alone; otherwise both lists
        // need a match.
        if (showBatchList.isEmpty()) {
            return isExistSelected;
        }
        return isExistSelected && isBatchSelected;
    }

    /**
     * Tags the row just before the recommended one "PRE", then walks every row, skipping those
     * tagged "PRE" or "NEXT" and checked ones. With the over-time switch on, each remaining row
     * becomes "PRE". With it off, remaining rows become "OV" only until a "PRE" row has been
     * passed. Example, switch off, [X, Y, R(recommended), Z(NEXT)]: Y becomes PRE and X becomes
     * OV. With indexBefore 0 no PRE exists, so every unchecked, untagged row becomes OV.
     */
    private static void updateBatchListWithRecommend(List<PopBottomDialogBean> showList, int indexBefore) {
        if (indexBefore >= 1) {
            PopBottomDialogBean ini = showList.get(indexBefore - 1);
            ini.itemTag = "PRE";
        }

        boolean add = false;
        for (PopBottomDialogBean bean0 : showList) {
            if (!add) {
                add = TextUtils.equals(bean0.itemTag, "PRE");
            }

            if (TextUtils.equals(bean0.itemTag, "PRE") || TextUtils.equals(bean0.itemTag, "NEXT")) {
                continue;
            }

            if (bean0.isCheck) {
                continue;
            }

            if (CheckOpenUtils.getInstance().getBatchOverTimeSelectSwitch()) {
                bean0.itemTag = "PRE";
            } else {
                if (!add) {
                    bean0.itemTag = "OV";
                }
            }

            // Rows named "ALL" that reach this point lose any tag set by this walk; rows skipped
            // above keep theirs.
            if (bean0.contentExtend1 != null && TextUtils.equals(bean0.contentExtend1.trim().toUpperCase(), "ALL")) {
                bean0.itemTag = null;
            }
        }
    }

    private static String getBatchDateDisc(String pBatchDate) {
        String date = "";
        // Callers here pass only non-blank values; a null would throw in the string switch.
        switch (pBatchDate) {
            case "1":
                date = UiUtils.getString(R.string.pbc_monday);
                break;
            case "2":
                date = UiUtils.getString(R.string.pbc_tuesday);
                break;
            case "3":
                date = UiUtils.getString(R.string.pbc_wednesday);
                break;
            case "4":
                date = UiUtils.getString(R.string.pbc_thursday);
                break;
            case "5":
                date = UiUtils.getString(R.string.pbc_friday);
                break;
            case "6":
                date = UiUtils.getString(R.string.pbc_saturday);
                break;
            case "7":
                date = UiUtils.getString(R.string.pbc_sunday);
                break;
            default:
                break;
        }
        return date;
    }

    /**
     * 获取对应方案暂存包笼投递信息描述
     */
    private static String getNoCompleteTempContainer(PreBuildPlanBean planBean) {

        // Null plans give null, and plans with no stored bags or cages give an empty string.
        // Otherwise the package part, the cage part and one tip text are appended in that order.
        if (planBean == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        if (planBean.tempBagCount > 0) {
            sb.append(String.format(UiUtils.getString(R.string.pbc_no_commit_package), planBean.tempBagCount));
        }

        if (planBean.tempCageCount > 0) {
            sb.append(String.format(UiUtils.getString(R.string.pbc_no_commit_cage), planBean.tempCageCount));
        }

        if (planBean.tempBagCount > 0 || planBean.tempCageCount > 0) {
            sb.append(UiUtils.getString(R.string.pbc_no_commit_tip));
        }

        return sb.toString();
    }

    /**
     * 获取混笼对应包列表
     */
    public static List<ContainerInfo> getPkgCouldToCageList(List<ContainerInfo> mPkgContainerList) {
        // Returns null for a null or empty list. Each checked non-cage container is added once
        // with isPakToCage set when no checked cage shares its flow and mark. When checked cages
        // do match, it is added once per matching cage. Containers with a pre-cage flow are
        // flagged isPkgHasSameFlowCage and then added by the fallback. The input objects' flags
        // are changed in place.
        if (mPkgContainerList == null || mPkgContainerList.isEmpty()) {
            return null;
        }

        List<ContainerInfo> pkgToCageList = new ArrayList<>();
        for (ContainerInfo pkgContainer : mPkgContainerList) {
            if (!pkgContainer.isChecked || pkgContainer.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                continue;
            }

            boolean hasTargetCage = false;
            if (pkgContainer.preCageInfo != null && !TextUtils.isEmpty(pkgContainer.preCageInfo.containerFlow)) {
                pkgContainer.isPkgHasSameFlowCage = true;
            } else {
                for (ContainerInfo cageContainer : mPkgContainerList) {    //已选中的笼
                    if (!cageContainer.isChecked || cageContainer.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                        continue;
                    } else {
                        if (TextUtils.equals(pkgContainer.containerFlow, cageContainer.containerFlow)) {
                            if (TextUtils.equals(pkgContainer.containerMark, cageContainer.containerMark)) {
                                pkgContainer.isPakToCage = true;
                                pkgContainer.isPkgHasSameFlowCage = true;
                                hasTargetCage = true;
                                pkgToCageList.add(pkgContainer);
                            }
                        }
                    }
                }
            }
            if (pkgContainer.isChecked && !hasTargetCage) {
                pkgContainer.isPakToCage = true;
                pkgToCageList.add(pkgContainer);
            }
        }
        return pkgToCageList;
    }

    /**
     * True for a null or empty list; false as soon as a checked non-cage container has an empty
     * rfid.
     */
    public static boolean checkAllBindRFID(List<ContainerInfo> mPkgContainerList) {
        if (mPkgContainerList != null && !mPkgContainerList.isEmpty()) {
            for (ContainerInfo pkgContainer : mPkgContainerList) {
                if (!pkgContainer.isChecked || pkgContainer.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                    continue;
                } else {
                    if (TextUtils.isEmpty(pkgContainer.rfid)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Returns null for a null or empty list. Otherwise it returns one request per checked
     * container, with teamCode read from preferences each time.
     */
    public static List<AddToContainerReq> formatUploadList(List<ContainerInfo> mPkgContainerList, List<ContainerInfo> pkgToCageList) {
        if (mPkgContainerList == null || mPkgContainerList.isEmpty()) {
            return null;
        }
        List<AddToContainerReq> uploadList = new ArrayList<>();
        AddToContainerReq req;
        for (ContainerInfo pkgContainer : mPkgContainerList) {
            if (!pkgContainer.isChecked) {
                continue;
            } else {
                req = new AddToContainerReq();
                req.containerFlow = pkgContainer.containerFlow;
                req.containerNo = pkgContainer.containerNo;
                req.containerFlowNo = pkgContainer.containerFlowNo;
                req.containerType = pkgContainer.containerType;
                req.containerLabel = pkgContainer.containerLabel;
                req.containerLimitTypeCode = pkgContainer.containerLimitTypeCode;
                req.orgCode = pkgContainer.orgCode;
                req.planName = pkgContainer.planName;
                req.containerMark = pkgContainer.containerMark;
                req.setBagToCage(pkgContainer.isPakToCage);
                req.teamCode = getPreBuildTeamCode();

                req.planId = pkgContainer.planId;
                req.containerLabelNew = pkgContainer.containerLabelNew;

                if (pkgToCageList != null && !pkgToCageList.isEmpty()) {
                    for (ContainerInfo cage : pkgToCageList) {
                        // For package containers, each matching entry of pkgToCageList overwrites
                        // bag-to-cage and preCageInfo, so the last match wins. When both
                        // parentPlanIds are set they alone decide; flow equality is the fallback
                        // only when either is blank.
                        if (pkgContainer.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                            if (StringUtil.isNotBlank(pkgContainer.parentPlanId) && StringUtil.isNotBlank(cage.parentPlanId)) {
                                if (pkgContainer.parentPlanId.equals(cage.parentPlanId)) {
                                    req.setBagToCage(cage.isPakToCage);
                                    req.preCageInfo = cage.preCageInfo;
                                }
                            } else if (TextUtils.equals(pkgContainer.containerFlow, cage.containerFlow)) {
                                req.setBagToCage(cage.isPakToCage);
                                req.preCageInfo = cage.preCageInfo;
                            }
                        }
                    }
                }
                uploadList.add(req);
            }
        }
        return uploadList;
    }

    /**
     * Returns null and keeps the previous unSelectList and clearScanList when the input is null or
     * empty. Otherwise both are replaced by new lists.
     */
    public static List<ContainerInfo> getSelectList(List<ContainerInfo> mPkgContainerList) {
        if (mPkgContainerList == null || mPkgContainerList.isEmpty()) {
            return null;
        }
        List<ContainerInfo> currentList = new ArrayList<>();

        unSelectList = new ArrayList<>();
        clearScanList = new ArrayList<>();
        for (ContainerInfo container : mPkgContainerList) {
            if (!container.isChecked) {
                unSelectList.add(container);
            } else {
                if (container.waybillNoList != null && !container.waybillNoList.isEmpty()) {
                    clearScanList.addAll(container.waybillNoList);
                }
                currentList.add(container);
            }
        }

        return currentList;
    }

    /**
     * 删除扫描的运单
     */
    public static void removeScanWithClear(List<String> scanList) {
        // List.remove(Object) drops only the first occurrence, so a waybill scanned twice keeps
        // one copy per extra scan.
        if (scanList == null || scanList.isEmpty() || clearScanList == null || clearScanList.isEmpty()) {
            return;
        }
        for (String waybill : clearScanList) {
            scanList.remove(waybill);
        }
    }

    public static List<ContainerInfo> getUnSelectList() {
        return unSelectList;
    }

    /**
     * Unlike formatUploadList, this includes unchecked containers, copies planDeptCode and does no
     * pre-cage matching.
     */
    public static List<AddToContainerReq> getClearFormatList(List<ContainerInfo> mPkgContainerList) {
        if (mPkgContainerList == null || mPkgContainerList.isEmpty()) {
            return null;
        }
        List<AddToContainerReq> uploadList = new ArrayList<>();
        AddToContainerReq req;
        for (ContainerInfo pkgContainer : mPkgContainerList) {
            req = new AddToContainerReq();
            req.containerFlow = pkgContainer.containerFlow;
            req.containerNo = pkgContainer.containerNo;
            req.containerFlowNo = pkgContainer.containerFlowNo;
            req.containerType = pkgContainer.containerType;
            req.containerLabel = pkgContainer.containerLabel;
            req.containerLabelNew = pkgContainer.containerLabelNew;
            req.containerLimitTypeCode = pkgContainer.containerLimitTypeCode;
            req.orgCode = pkgContainer.orgCode;
            req.planName = pkgContainer.planName;
            req.containerMark = pkgContainer.containerMark;
            req.setBagToCage(pkgContainer.isPakToCage);
            req.teamCode = getPreBuildTeamCode();
            req.planId = pkgContainer.planId;
            req.planDeptCode = pkgContainer.planDeptCode;
            uploadList.add(req);
        }

        return uploadList;
    }

    public static List<AddToContainerReq> getNeedForceAddList(BuildContainerBatchRespBean pRespBean) {
        // Cleared before the null checks, so even an empty response leaves no stale failures
        // behind.
        containerFailList.clear();
        if (pRespBean == null || pRespBean.getFailContainerList() == null || pRespBean.getFailContainerList().isEmpty()) {
            return null;
        }
        List<AddToContainerReq> forceAddList = new ArrayList<>();
        for (int i = 0; i < pRespBean.getFailContainerList().size(); i++) {
            AddToContainerReq req = pRespBean.getFailContainerList().get(i);
            // Failures with code "1" are marked forceAdd "1" in place and returned for
            // resubmission. All others stay in containerFailList. Null is returned when nothing
            // failed; an empty list is returned when no failure has code "1".
            if (TextUtils.equals(req.failCode, "1")) {
                req.forceAdd = "1";
                forceAddList.add(req);
            } else {
                containerFailList.add(req);
            }
        }
        return forceAddList;
    }

    public static boolean hasUploadSuccess(BuildContainerBatchRespBean pRespBean) {
        return pRespBean != null && pRespBean.getSuccessContainerList() != null && !pRespBean.getSuccessContainerList().isEmpty();
    }

    /**
     * Containers with the same planId, flow, mark and type count as the same. On a repeat, the old
     * waybills are merged into the new object, whose waybillNoList must then be non-null. The old
     * entry is removed and the new one is always put first. Returns true only for a new container.
     * Example: [CageA, PkgB, PkgC] with B' matching B gives [B', C, A], because a leading cage is
     * moved to the end when the repeat wasn't first.
     */
    public static boolean updateContainerList(List<ContainerInfo> modelContainerList, ContainerInfo containerInfo) {
        if (modelContainerList.isEmpty()) {
            modelContainerList.add(containerInfo);
            return true;
        }
        int index = -1;
        boolean isContainerRepeat = false;
        for (int j = 0; j < modelContainerList.size(); j++) {
            ContainerInfo containerInfoTemp = modelContainerList.get(j);
            if (TextUtils.equals(containerInfo.planId, containerInfoTemp.planId)
                    && TextUtils.equals(containerInfo.containerFlow, containerInfoTemp.containerFlow)
                    && TextUtils.equals(containerInfo.containerMark, containerInfoTemp.containerMark)
                    && containerInfo.containerType == containerInfoTemp.containerType) {
                isContainerRepeat = true;
                index = j;
                if (containerInfoTemp.waybillNoList != null && !containerInfoTemp.waybillNoList.isEmpty()) {
                    containerInfo.waybillNoList.addAll(containerInfoTemp.waybillNoList);
                }
                break;
            }
        }

        ContainerInfo firstTemp = modelContainerList.get(0);
        if (isContainerRepeat) {
            modelContainerList.remove(index);
            if (index != 0) {
                if (firstTemp.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                    modelContainerList.remove(0);
                    modelContainerList.add(firstTemp);
                }
            }
        }

        modelContainerList.add(0, containerInfo);
        return !isContainerRepeat;
    }

    /**
     * The list must be non-null; waybills are collected in container order, and duplicates are
     * kept.
     */
    public static List<String> getPlanScanWaybillList(List<ContainerInfo> modelContainerList) {
        List<String> waybillList = new ArrayList<>();

        if (modelContainerList.isEmpty()) {
            return waybillList;
        }

        for (ContainerInfo container : modelContainerList) {
            if (container.waybillNoList != null && !container.waybillNoList.isEmpty()) {
                waybillList.addAll(container.waybillNoList);
            }
        }

        return waybillList;
    }

    /**
     * Each package is inserted at the front, so packages come out in reverse input order ahead of
     * the rest: [P1, C1, P2] gives [P2, P1, C1].
     */
    public static List<ContainerInfo> sortContainerList(List<ContainerInfo> containerList) {
        List<ContainerInfo> sortList = new ArrayList<>();
        if (containerList.isEmpty()) {
            return sortList;
        }

        for (ContainerInfo containerInfo : containerList) {
            if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
                sortList.add(0, containerInfo);
            } else {
                sortList.add(containerInfo);
            }
        }

        return sortList;
    }

    /**
     * 混笼校验是否仅存在一个已选取的暂存包笼
     *
     * @return 唯一选中项的下标，无选中返回-1，多个选中返回-2
     */
    public static int checkTempContainerCouldBind(List<ContainerInfo> containerList) {
        if (containerList == null || containerList.isEmpty()) {
            return -1;
        }
        int selectCount = 0;
        int index = -1;
        for (int i = 0; i < containerList.size(); i++) {
            ContainerInfo containerInfo = containerList.get(i);
            if (containerInfo.isChecked) {
                selectCount++;
                index = i;
            }

            // Stops at the second checked item, so the rest of the list is never scanned.
            if (selectCount >= 2) {
                index = -2;
                break;
            }
        }

        return index;
    }

    /**
     * Copies the same fields as translateToAddToContainer but into an AddToContainerReq, including
     * count and bagCount, with teamCode read from preferences.
     */
    public static AddToContainerReq translateToAddToContainerReq(ContainerInfo pCacheContainerInfo) {
        AddToContainerReq req = new AddToContainerReq();
        req.containerFlow = pCacheContainerInfo.containerFlow;
        req.containerNo = pCacheContainerInfo.containerNo;
        req.containerFlowNo = pCacheContainerInfo.containerFlowNo;
        req.containerType = pCacheContainerInfo.containerType;
        req.containerLabel = pCacheContainerInfo.containerLabel;
        req.containerLabelNew = pCacheContainerInfo.containerLabelNew;
        req.containerLimitTypeCode = pCacheContainerInfo.containerLimitTypeCode;
        req.orgCode = pCacheContainerInfo.orgCode;
        req.planName = pCacheContainerInfo.planName;
        req.containerMark = pCacheContainerInfo.containerMark;
        req.setBagToCage(pCacheContainerInfo.isPakToCage);
        req.count = pCacheContainerInfo.count;
        req.bagCount = pCacheContainerInfo.bagCount;
        req.teamCode = getPreBuildTeamCode();
        req.planId = pCacheContainerInfo.planId;
        req.planDeptCode = pCacheContainerInfo.planDeptCode;
        return req;
    }

    public static AddToBuildContainerReq translateToAddToContainer(ContainerInfo pCacheContainerInfo) {
        AddToBuildContainerReq req = new AddToBuildContainerReq();
        req.containerFlow = pCacheContainerInfo.containerFlow;
        req.containerNo = pCacheContainerInfo.containerNo;
        req.containerFlowNo = pCacheContainerInfo.containerFlowNo;
        req.containerType = pCacheContainerInfo.containerType;
        req.containerLabel = pCacheContainerInfo.containerLabel;
        req.containerLabelNew = pCacheContainerInfo.containerLabelNew;
        req.containerLimitTypeCode = pCacheContainerInfo.containerLimitTypeCode;
        req.orgCode = pCacheContainerInfo.orgCode;
        req.planName = pCacheContainerInfo.planName;
        req.containerMark = pCacheContainerInfo.containerMark;
        req.setBagToCage(pCacheContainerInfo.isPakToCage);
        req.count = pCacheContainerInfo.count;
        req.bagCount = pCacheContainerInfo.bagCount;
        req.teamCode = getPreBuildTeamCode();
        req.planId = pCacheContainerInfo.planId;
        req.planDeptCode = pCacheContainerInfo.planDeptCode;
        return req;
    }

    /**
     * The given container's containerNo must be non-null; the list must be non-null too.
     */
    public static boolean checkCageMergeRepeat(List<ContainerInfo> containerList, ContainerInfo pCacheContainerInfo) {
        if (containerList.isEmpty()) {
            return false;
        }

        for (ContainerInfo container : containerList) {
            if (pCacheContainerInfo.containerNo.equals(container.containerNo)) {
                return true;
            }
        }

        return false;
    }

    public static String getFormatWeight(WaybillEntity entity, String orderedWeight) {

        // Returns the weight as a string, not parsed. Without an entity it falls back to
        // orderedWeight, then LIMIT_WEIGHT. With one it uses the same son-mother choice as
        // getWaybillWeight and falls back to ZERO_WEIGHT.
        if (entity == null) {
            if (TextUtils.isEmpty(orderedWeight)) {
                return LIMIT_WEIGHT;
            }
            return orderedWeight;
        }
        String weight = entity.getMeterageWeightQty();
        if (entity.isSonMother()) {
            weight = entity.getRealWeightQty();
        }

        if (TextUtils.isEmpty(weight)) {
            return ZERO_WEIGHT;
        }

        return weight;
    }

    public static String getShowCount(ContainerInfo container) {
        String bagCountStr = String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_count), container.count);
        // Cages show their bag count followed by the item count; every other type shows only the
        // item count.
        if (container.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
            String cageBagCountStr = String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_pkg_count), container.bagCount);
            return cageBagCountStr + " " + String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_count), container.count);
        } else {
            return bagCountStr;
        }
    }

    /**
     * 根据组装模式获取标题文字
     */
    public static String getContainerTitle() {
        String title = UiUtils.getString(R.string.pbc_title);
        // The team title is used only when a team code is active and a team name is stored;
        // otherwise the default title stays.
        if (!TextUtils.isEmpty(getPreBuildTeamCode())) {
            String teamName = PreferenceUtils.getString("key_pbc_model_name");
            if (!TextUtils.isEmpty(teamName)) {
                title = String.format(UiUtils.getString(R.string.pbc_title_team), PreferenceUtils.getString("key_pbc_model_name"));
            }
        }
        return title;
    }

    /**
     * 根据组装模式获取具体组装模式名称
     */
    public static String getContainerTeamName() {
        String teamName = UiUtils.getString(R.string.pbc_build_team_model_dept);
        if (!TextUtils.isEmpty(getPreBuildTeamCode())) {
            String localName = PreferenceUtils.getString("key_pbc_model_name");
            if (!TextUtils.isEmpty(localName)) {
                teamName = PreferenceUtils.getString("key_pbc_model_name");
            }
        }
        return teamName;
    }

    /**
     * 获取组装模式
     */
    public static String getPreBuildTeamCode() {
        // An empty stored code, or one equal to the department-mode text, counts as no team and
        // gives null, which the request builders then send as teamCode.
        String teamCode = PreferenceUtils.getString("key_pbc_model");
        if (TextUtils.isEmpty(teamCode) || TextUtils.equals(teamCode, UiUtils.getString(R.string.pbc_build_team_model_dept))) {
            return null;
        }
        return teamCode;
    }

    public static void initBuildMode() {
        // When the team switch reads 0, both stored values are wiped, so getPreBuildTeamCode
        // returns null afterwards.
        if (CheckOpenUtils.getInstance().getPBCBuildTeamSwitch() == 0) {
            PreferenceUtils.putString("key_pbc_model_name", "");
            PreferenceUtils.putString("key_pbc_model", "");
        }
    }

    public static boolean isTeamModelHasCode() {
        boolean hasValue;
        // Tracing the branches: the switch at 0 gives true, and no stored team code gives true. A
        // team code with a name gives true, and a team code without a name gives false, because
        // the code is non-empty there.
        if (CheckOpenUtils.getInstance().getPBCBuildTeamSwitch() == 0) {
            return true;
        }

        if (!TextUtils.isEmpty(getPreBuildTeamCode())) {
            String teamName = PreferenceUtils.getString("key_pbc_model_name");
            if (!TextUtils.isEmpty(teamName)) {
                hasValue = true;
            } else {
                hasValue = TextUtils.isEmpty(getPreBuildTeamCode());
            }
        } else {
            hasValue = TextUtils.isEmpty(getPreBuildTeamCode());
        }
        return hasValue;
    }

    /**
     * Completion flag changed and read only through the two accessors below.
     */
    private static boolean isSubMainComplete;

    public static void setCompleteSubMainBuild(boolean isComplete) {
        isSubMainComplete = isComplete;
    }

    public static boolean isCompleteSubMainBuild() {
        return isSubMainComplete;
    }

    /**
     * 绑定成功的包笼转换为绑定信息
     */
    public static List<ContainerInfo> getBindContainerList(List<ContainerInfo> pbuildingList) {
        // Returns null for null or empty input. Each entry becomes a new ContainerInfo with only
        // the listed fields copied; waybill lists, counts, check state and pre-cage info are not
        // carried over.
        if (pbuildingList == null || pbuildingList.isEmpty()) {
            return null;
        }
        List<ContainerInfo> bindingList = new ArrayList<>();
        for (ContainerInfo cage : pbuildingList) {
            ContainerInfo containerInfo = new ContainerInfo();
            containerInfo.containerNo = cage.containerNo;
            containerInfo.containerFlow = cage.containerFlow;
            containerInfo.containerMark = cage.containerMark;
            containerInfo.containerType = cage.containerType;
            containerInfo.containerFlowNo = cage.containerFlowNo;
            containerInfo.containerLabel = cage.containerLabel;
            containerInfo.containerLimitTypeCode = cage.containerLimitTypeCode;
            containerInfo.orgCode = cage.orgCode;
            containerInfo.planName = cage.planName;
            containerInfo.containerStatus = cage.containerStatus;
            containerInfo.rfid = cage.rfid;
            containerInfo.containerLabelNew = cage.containerLabelNew;
            containerInfo.planId = cage.planId;
            containerInfo.cageAssetId = cage.cageAssetId;
            bindingList.add(containerInfo);
        }

        return bindingList;
    }

    /**
     * Decided by WayBillUtils.isPackageNo on the physical bag number; a missing bean or number
     * bean gives false.
     */
    public static boolean isSubMainPackage(RlsWaybillBean bean) {
        if (bean != null && bean.getNumberBean() != null) {
            return WayBillUtils.isPackageNo(bean.getNumberBean().getPhycalBagNo());
        }
        return false;
    }

    public static boolean isSubMainPackage(WaybillEntity bean) {
        if (bean != null) {
            return WayBillUtils.isPackageNo(bean.getPhycalBagNo());
        }
        return false;
    }

    /**
     * Copies flow, planId, new label, parent plan id and mark into a match bean; null input gives
     * null.
     */
    public static ContainerBagMatchBean getContainerBagInfo(ContainerInfoWithBag pContainerInfoWithBag) {

        if (pContainerInfoWithBag == null) {
            return null;
        }

        ContainerBagMatchBean bean = new ContainerBagMatchBean();
        bean.setBagFlow(pContainerInfoWithBag.containerFlow);
        bean.setBagPlanId(pContainerInfoWithBag.planId);
        bean.setBagLabelNew(pContainerInfoWithBag.containerLabelNew);
        bean.setBagParentPlanId(pContainerInfoWithBag.parentPlanId);
        bean.setBagMark(pContainerInfoWithBag.containerMark);
        return bean;
    }

    public static ContainerInfo getRepeatScanContainer(String waybillNo, List<ContainerInfo> containerInfoList) {
        if (containerInfoList == null || containerInfoList.isEmpty() || TextUtils.isEmpty(waybillNo)) {
            return null;
        }

        // Returns the first container, in list order, whose waybill list holds the number.
        for (ContainerInfo containerInfo : containerInfoList) {
            if (containerInfo.waybillNoList != null && !containerInfo.waybillNoList.isEmpty() && containerInfo.waybillNoList.contains(waybillNo)) {
                return containerInfo;
            }
        }

        return null;
    }

    public static int getToBuildBigNet() {
        // Defaults to 0 when the preference was never stored.
        return PreferenceUtils.getInt("key_pbc_tc_to_bn", 0);
    }

    public static int getPBCPriority() {
        // Defaults to 1 when the preference was never stored.
        return PreferenceUtils.getInt("key_pbc_priority", 1);
    }

    /**
     * 无需再提示分离的子母件主单号
     */
    private static final List<String> subMainSeparateNoTipList = new ArrayList<>();

    public static void addToNoTipList(String mainWaybillNo) {
        // Duplicates are skipped, so each main waybill appears once; the list lives for the
        // process and is cleared only by the removal below.
        if (!subMainSeparateNoTipList.contains(mainWaybillNo)) {
            subMainSeparateNoTipList.add(mainWaybillNo);
        }
    }

    /**
     * 解除免疫后需要从免疫列表去除
     */
    public static void removeWaybillFromNoTipList(String waybillNo) {
        if (StringUtil.isNotBlank(waybillNo)) {
            subMainSeparateNoTipList.remove(waybillNo);
        }
    }

    /**
     * Returns true only when the separation-tip switch is on and the main waybill number is not in
     * the no-tip list. getMainWaybill gives null for non son-mother entries, so those also return
     * true unless a null was added.
     */
    public static boolean waybillNeedTipList(WaybillEntity bean0) {
        //未扫单号分离提示开关未开启时不提示
        if (!CheckOpenUtils.getInstance().getPreBuildSubMainSeparateTipSwitch()) {
            return false;
        } else {
            String subMainNo = getMainWaybill(bean0);
            if (!subMainSeparateNoTipList.contains(subMainNo)) {
                return true;
            }
        }

        return false;
    }

    public static String getMainWaybill(WaybillEntity bean0) {
        if (bean0 == null) {
            return null;
        }
        String subMainNo = null;
        // Son-mother entries use the first number of their list as the main number, or their own
        // number when the list is empty; other entries yield null.
        if (bean0.isSonMother()) {
            if (bean0.getSonMotherList() != null && !bean0.getSonMotherList().isEmpty()) {
                subMainNo = bean0.getSonMotherList().get(0);
            } else {
                subMainNo = bean0.getWaybill();
            }
        }

        return subMainNo;
    }

    /**
     * 获取纠正后新增的包列表
     */
    public static List<String> getCorrectResultList(ContainerInfo pOldContainerInfo) {
        List<String> correctNewList = new ArrayList<>();
        if (pOldContainerInfo == null) {
            return correctNewList;
        }
        // Package containers are offered cage plus either normal bag (label "SOP05021") or flat.
        // Any other type is offered normal bag and flat.
        if (pOldContainerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_PKG) {
            correctNewList.add(UiUtils.getString(R.string.cpass_build_sort_correct_cage));
            if (TextUtils.equals(pOldContainerInfo.containerLabelNew, "SOP05021")) {
                correctNewList.add(UiUtils.getString(R.string.cpass_build_sort_correct_normal_bag));
            } else {
                correctNewList.add(UiUtils.getString(R.string.cpass_build_sort_correct_flat));
            }
        } else {
            correctNewList.add(UiUtils.getString(R.string.cpass_build_sort_correct_normal_bag));
            correctNewList.add(UiUtils.getString(R.string.cpass_build_sort_correct_flat));
        }

        return correctNewList;
    }

    public static boolean isFreshWaybill(RlsWaybillBean bean0) {
        if (bean0 != null && bean0.getWaybillAttributes() != null) {
            // A waybill is fresh when its attributes carry any non-empty fresh value.
            return !TextUtils.isEmpty(bean0.getWaybillAttributes().getFresh());
        }
        return false;
    }

    /**
     * 获取请求域名
     */
    public static String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

    /**
     * Resets only the current container and the batch response; plan selection, the lists and the
     * flags keep their values.
     */
    public static void clearData() {
        containerInfo = null;
        respBean = null;
    }
}
