/*
 * Static helpers for building containers: they format container and waybill labels, turn
 * ContainerInfo selections into AddToContainerReq upload requests, and sort out batch upload
 * results. A typical path marks checked packages with getPkgCouldToCageList, feeds that result to
 * formatUploadList to build the requests, then uses hasUploadSuccess and getNeedForceAddList on
 * the BuildContainerBatchRespBean that comes back. Static fields hold shared state across screens:
 * containerInfo and respBean, which clearData resets, and unSelectList, which only getSelectList
 * fills, so getUnSelectList needs getSelectList to run first.
 */
package com.sf.leafnet.buildsort.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.MaskUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.CageListBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContainerBuildUtils {
    /**
     * Fallback returned by getFormatWeight when there is no waybill and the plan gives no bag
     * weight limit.
     */
    private static final String LIMIT_WEIGHT ="3";
    /**
     * Returned by getFormatWeight when the chosen waybill weight string is empty.
     */
    private static final String ZERO_WEIGHT ="0";
    /**
     * Shared through the static getter and setter, and reset to null by clearData.
     */
    private static ContainerInfo containerInfo;
    private static BuildContainerBatchRespBean respBean;
    /**
     * Rebuilt on each getSelectList call that gets a non-empty list; clearData does not reset it.
     */
    private static List<ContainerInfo> unSelectList;

    public static ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public static void setContainerInfo(ContainerInfo containerInfo) {
        ContainerBuildUtils.containerInfo = containerInfo;
    }


    public static BuildContainerBatchRespBean getRespBean() {
        return respBean;
    }

    public static void setRespBean(BuildContainerBatchRespBean respBean) {
        ContainerBuildUtils.respBean = respBean;
    }

    /**
     * Joins the flow number and mark with "/", skipping blank parts: flow "A1" and mark "M" give
     * "A1/M", a blank flow with mark "M" gives "/M", and both blank give "".
     */
    public static String getFormatFlowMark(ContainerInfo containerInfo) {
        StringBuilder con = new StringBuilder();
        if (StringUtil.isNotBlank(containerInfo.containerFlowNo)) {
            con.append(containerInfo.containerFlowNo);
        }
        if(StringUtil.isNotBlank(containerInfo.containerMark)){
            con.append("/");
            con.append(containerInfo.containerMark);
        }
        return con.toString();
    }

    /**
     * Joins dept, transit and city codes, putting "/" only between parts that are present: a blank
     * dept, transit "T" and city "C" give "T/C".
     */
    public static String getFormatWaybillDest(WaybillEntity waybillEntity) {
        StringBuilder con = new StringBuilder();
        if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
            con.append(waybillEntity.getDeptCode());
        }
        if (StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
            if (StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
                con.append("/");
            }
            con.append(waybillEntity.getTransitCode());
        }
        if (StringUtil.isNotBlank(waybillEntity.getCityCode())) {
            if (StringUtil.isNotBlank(waybillEntity.getDeptCode()) || StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
                con.append("/");
            }
            con.append(waybillEntity.getCityCode());
        }
        return con.toString();
    }

    /**
     * Any type other than CONTAINER_TYPE_PKG gets the cage label.
     */
    public static String getContainerType(ContainerInfo build) {
        String allType = UiUtils.getString(R.string.pbc_cage);
        if (BuildSortConstants.CONTAINER_TYPE_PKG == build.containerType) {
            allType = UiUtils.getString(R.string.pbc_package);
        }
        return allType;
    }
    /**
     * Son-mother waybills use the real weight and all others the metered weight; a null or
     * unparsable string is caught and logged, and yields 0.
     */
    public static double getWaybillWeight(WaybillEntity entity) {
        String weight = entity.getMeterageWeightQty();
        if (entity.isSonMother()) {
            weight = entity.getRealWeightQty();
        }
        double realWeight = 0;
        try {
            realWeight = Double.parseDouble(weight);
        } catch (Exception e) {
            Log.e("PreBuildContainerUtils", "parseDouble exception :"+e);
        }
        return realWeight;
    }

    /**
     * Returns null for a null or empty plan list; otherwise makes one entry per plan, in the same
     * order.
     */
    public static List<DialogBottomPopBean> downloadPlanToShowList(List<PreBuildPlanBean> res,String lastSelectPlanName) {
        if (res == null || res.isEmpty()) {
            return null;
        }
        List<DialogBottomPopBean> showList = new ArrayList<>();
        for (PreBuildPlanBean planBean : res) {
            DialogBottomPopBean bottomPopBean = new DialogBottomPopBean();
            bottomPopBean.setDialogItem(planBean.planName);
            bottomPopBean.setDialogBottomItem(planBean.adaptTimeRange);
            // A recommended plan always gets the tag, but it is highlighted here only when nothing
            // was selected before, so an earlier choice takes over the default highlight.
            if(!TextUtils.isEmpty(planBean.recommendFlag)){
                bottomPopBean.setDialogItemTag(UiUtils.getString(R.string.pbc_build_plan_tag));
                if(TextUtils.isEmpty(lastSelectPlanName)){
                    bottomPopBean.setShowHighlight(1);
                }
            }
            if(TextUtils.equals(planBean.planName,lastSelectPlanName)){
                bottomPopBean.setShowHighlight(1);
            }
            showList.add(bottomPopBean);
        }
        return showList;
    }

    /**
     * Changes the input items in place and returns the checked packages, each with isPakToCage
     * set. Checked cages are never returned; they are only used for matching.
     */
    public static List<ContainerInfo> getPkgCouldToCageList(List<ContainerInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ContainerInfo> buildList = new ArrayList<>();
        for (ContainerInfo build : list) {
            boolean isAdd = false;
            if (!build.isChecked || build.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE) {
                continue;
            }
            for (ContainerInfo cage : list) {
                // A cage matches only if it is checked and has the same containerFlow and
                // containerMark as the package.
                if (!cage.isChecked || cage.containerType == BuildSortConstants.CONTAINER_TYPE_PKG || !TextUtils.equals(build.containerFlow, cage.containerFlow)||!TextUtils.equals(build.containerMark,cage.containerMark)) {
                    continue;
                }
                build.isPakToCage = true;
                build.isPkgHasSameFlowCage = true;
                isAdd = true;
                // The package is added once for each matching cage, so a package that matches two
                // cages appears twice in the result.
                buildList.add(build);
            }
            // A checked package with no matching cage is still returned for moving into a cage,
            // but isPkgHasSameFlowCage is left as it was.
            if (build.isChecked&&!isAdd) {
                build.isPakToCage = true;
                buildList.add(build);
            }
        }
        return buildList;
    }

    /**
     * Builds one request per checked container and returns null for a null or empty list. The
     * bagToCage flag comes first from the container itself; for packages it can then be overridden
     * from pkgCouldToCageList.
     */
    public static List<AddToContainerReq> formatUploadList(List<ContainerInfo> mDataList, List<ContainerInfo> pkgCouldToCageList) {
        if (mDataList == null || mDataList.isEmpty()) {
            return null;
        }
        List<AddToContainerReq> reqList = new ArrayList<>();
        for (ContainerInfo container : mDataList) {
            if (!container.isChecked) {
                continue;
            }
            AddToContainerReq addToContainerReq = new AddToContainerReq();
            addToContainerReq.containerFlow = container.containerFlow;
            addToContainerReq.containerNo = container.containerNo;
            addToContainerReq.containerFlowNo = container.containerFlowNo;
            addToContainerReq.containerType = container.containerType;
            addToContainerReq.containerLabel = container.containerLabel;
            addToContainerReq.containerLimitTypeCode = container.containerLimitTypeCode;
            addToContainerReq.orgCode = container.orgCode;
            addToContainerReq.planName = container.planName;
            addToContainerReq.containerMark = container.containerMark;

            addToContainerReq.setBagToCage(container.isPakToCage);
            if (pkgCouldToCageList == null || pkgCouldToCageList.isEmpty()) {
                reqList.add(addToContainerReq);
                continue;
            }

            // Matches on containerFlow only, not on mark, and the last matching entry wins.
            // containerFlow must not be null here, or equals throws.
            for (ContainerInfo pkg : pkgCouldToCageList) {
                if (container.containerFlow.equals(pkg.containerFlow) && container.containerType ==BuildSortConstants.CONTAINER_TYPE_PKG) {
                    addToContainerReq.setBagToCage(pkg.isPakToCage);
                }
            }
            reqList.add(addToContainerReq);
        }
        return reqList;
    }

    /**
     * Returns the checked containers and, as a side effect, stores the unchecked ones for
     * getUnSelectList. On null or empty input it returns null and keeps the previous unSelectList.
     */
    public static List<ContainerInfo> getSelectList(List<ContainerInfo> mDataList) {
        if (mDataList == null || mDataList.isEmpty()) {
            return null;
        }
        List<ContainerInfo> selectList = new ArrayList<>();
        unSelectList = new ArrayList<>();
        for (ContainerInfo container : mDataList) {
            if (!container.isChecked) {
                unSelectList.add(container);
                continue;
            }
            selectList.add(container);
        }
        return selectList;
    }
    public static List<ContainerInfo> getUnSelectList() {
        return unSelectList;
    }

    /**
     * Unlike formatUploadList, this copies every container whether checked or not, and unlike
     * translateToAddToContainerReq it does not copy count or bagCount.
     */
    public static List<AddToContainerReq> getClearFormatList(List<ContainerInfo> res) {
        if (res == null || res.isEmpty()) {
            return null;
        }
        List<AddToContainerReq> bufList = new ArrayList<>();
        for (ContainerInfo container : res) {
            AddToContainerReq addToContainerReq = new AddToContainerReq();
            addToContainerReq.containerFlow = container.containerFlow;
            addToContainerReq.containerNo = container.containerNo;
            addToContainerReq.containerFlowNo = container.containerFlowNo;
            addToContainerReq.containerType = container.containerType;
            addToContainerReq.containerLabel = container.containerLabel;
            addToContainerReq.containerLimitTypeCode = container.containerLimitTypeCode;
            addToContainerReq.orgCode = container.orgCode;
            addToContainerReq.planName = container.planName;
            addToContainerReq.containerMark = container.containerMark;
            addToContainerReq.setBagToCage(container.isPakToCage);
            bufList.add(addToContainerReq);
        }
        return bufList;
    }

    /**
     * Moves every failed request with failCode "1" out of the response's fail list, in place,
     * marks it forceAdd "1" and returns it for resending. Example: fail list [a(1), b(2), c(1)]
     * returns [a, c] and leaves [b]. It returns an empty list, not null, when no entry has code
     * "1".
     */
    public static List<AddToContainerReq> getNeedForceAddList(BuildContainerBatchRespBean batchRespBean) {
        if (batchRespBean == null || batchRespBean.getFailContainerList() == null || batchRespBean.getFailContainerList().isEmpty()) {
            return null;
        }
        List<AddToContainerReq> reppList = new ArrayList<>();
        for (int k = 0; k < batchRespBean.getFailContainerList().size(); k++) {
            AddToContainerReq addToContainerReq = batchRespBean.getFailContainerList().get(k);
            if (TextUtils.equals(addToContainerReq.failCode, "1")) {
                batchRespBean.getFailContainerList().remove(addToContainerReq);
                // 移除后下一个元素前移到当前下标
                k--;
                addToContainerReq.forceAdd = "1";
                reppList.add(addToContainerReq);
            }
        }
        return reppList;
    }

    /**
     * True only when the success list exists and has at least one entry.
     */
    public static boolean hasUploadSuccess(BuildContainerBatchRespBean batchRespBean) {
        return batchRespBean != null && batchRespBean.getSuccessContainerList() != null &&
                !batchRespBean.getSuccessContainerList().isEmpty();
    }

    /**
     * mDataList must not be null. Only count is copied onto the first match; other fields of the
     * incoming containerInfo, such as bagCount, are dropped.
     */
    public static void updateContainerList(List<ContainerInfo> mDataList, ContainerInfo containerInfo) {
        // 如果列表是空，则直接添加
        if (mDataList.isEmpty()) {
            mDataList.add(containerInfo);
            return;
        }
        //如果flow、mark和类型都一致，则更新
        boolean updateSuccess = false;
        for (ContainerInfo info : mDataList) {
            if (TextUtils.equals(containerInfo.containerFlow, info.containerFlow) && TextUtils.equals
                    (containerInfo.containerMark, info.containerMark)&&containerInfo.containerType==info.containerType) {
                info.count = containerInfo.count;
                updateSuccess = true;
                break;
            }
        }
        // 如果不相等，则直接添加
        if (!updateSuccess) {
            mDataList.add(containerInfo);
        }
    }

    /**
     * Builds a tip that lists, with one formatted line each, every checked cage without a
     * cageAssetId. It returns null when there is no such cage, so a null result means every
     * checked cage is bound.
     */
    public static String checkAllCageBindCageID(List<ContainerInfo> dataList) {
        StringBuilder uncheckFlow = new StringBuilder();
        uncheckFlow.append(UiUtils.getString(R.string.bc_cage_unbind_tip));
        boolean canFlow = false;
        for (ContainerInfo containerInfo : dataList) {
            if (!containerInfo.isChecked || containerInfo.containerType != BuildSortConstants.CONTAINER_TYPE_CAGE) {
                continue;

            }
            if (!TextUtils.isEmpty(containerInfo.cageAssetId)) {
                continue;
            }
            uncheckFlow.append(String.format(UiUtils.getString(R.string.bc_cage_unbind_flow), getFormatFlowMark(containerInfo)));
            canFlow = true;
        }
        if (canFlow) {
            return uncheckFlow.toString();
        }
        return null;
    }

    /**
     * The fullest conversion here: besides the shared fields it also carries count and bagCount.
     */
    public static AddToContainerReq translateToAddToContainerReq(ContainerInfo build) {
        AddToContainerReq addToContainerReq = new AddToContainerReq();
        addToContainerReq.containerFlow = build.containerFlow;
        addToContainerReq.containerNo = build.containerNo;
        addToContainerReq.containerFlowNo = build.containerFlowNo;
        addToContainerReq.containerType = build.containerType;
        addToContainerReq.containerLabel = build.containerLabel;
        addToContainerReq.containerLimitTypeCode = build.containerLimitTypeCode;
        addToContainerReq.orgCode = build.orgCode;
        addToContainerReq.planName = build.planName;
        addToContainerReq.containerMark = build.containerMark;
        addToContainerReq.setBagToCage(build.isPakToCage);
        addToContainerReq.count = build.count;
        addToContainerReq.bagCount = build.bagCount;
        return addToContainerReq;
    }

    /**
     * With no waybill, it returns the plan's bag limit weight, or "3" when that is empty.
     * Otherwise it picks the weight the same way as getWaybillWeight but returns the raw string,
     * with "0" for an empty one.
     */
    public static String getFormatWeight(WaybillEntity waybillEntity,String planBagLimitWeight) {
        if(waybillEntity==null){
            if(TextUtils.isEmpty(planBagLimitWeight)){
                return LIMIT_WEIGHT;
            }
            return planBagLimitWeight;
        }
        String weight = waybillEntity.getMeterageWeightQty();
        if (waybillEntity.isSonMother()) {
            weight = waybillEntity.getRealWeightQty();
        }
        if(TextUtils.isEmpty(weight)){
            return ZERO_WEIGHT;
        }
        return weight;
    }

    /**
     * A cage shows its bag count, a space, then its count; other types show the count only.
     */
    public static String getShowCount(ContainerInfo containerInfo) {
        String showCount = String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_count), containerInfo.count);
        if(containerInfo.containerType==BuildSortConstants.CONTAINER_TYPE_CAGE){
            String showPkgCount = String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_pkg_count), containerInfo.bagCount);
            showCount = showPkgCount+" "+ String.format(Locale.getDefault(), UiUtils.getString(R.string.pbc_build_count), containerInfo.count);
        }
        return showCount;
    }

    public static String getContainerTitle(){
        return UiUtils.getString(R.string.bc_title);
    }

    /**
     * Combines markers into one long through MaskUtils.addType and returns 0 for a null or
     * unsuccessful response. Intercepts and supplement beans map the same two codes to 1 and 2;
     * son-mother adds 3, electronic type or waybill type "A" adds 4, and the fresh, typeD and
     * drink attributes add 5, 6 and 7.
     */
    public static long getSpecialWaybillType(RlsWaybillBean rlsWaybillBean) {
        long type = 0;
        if (rlsWaybillBean == null || !rlsWaybillBean.isSuccess()) {
            return type;
        }
        //拦截
        if (rlsWaybillBean.getIntercepts()!=null&&!rlsWaybillBean.getIntercepts().isEmpty()) {
            for (InterceptBean bean : rlsWaybillBean.getIntercepts()) {
                if(TextUtils.equals(bean.getCode(),"sop_five_two_tag")){
                    type = MaskUtils.addType(type, 1);
                }
                if(TextUtils.equals(bean.getCode(),"sop_fragile")){
                    type = MaskUtils.addType(type, 2);
                }
            }
        }
        //补单
        if (rlsWaybillBean.getBeanList()!=null&&!rlsWaybillBean.getBeanList().isEmpty()) {
            List<InterceptOnlineBean> list = rlsWaybillBean.getBeanList();
            for (InterceptOnlineBean bean : list){
                if(TextUtils.equals(bean.getCode(),"sop_five_two_tag")){
                    type = MaskUtils.addType(type, 1);
                }
                if(TextUtils.equals(bean.getCode(),"sop_fragile")){
                    type = MaskUtils.addType(type, 2);
                }
            }

        }
        //运单返回信息
        if (rlsWaybillBean.getNumberBean() != null) {
            //是否子母件标识
            if (rlsWaybillBean.getNumberBean().isSonMother()) {
                type = MaskUtils.addType(type, 3);
            }
            //是否电子运单
            if ("A".equals(rlsWaybillBean.getNumberBean().getElectricType()) ||
                    "A".equals(rlsWaybillBean.getNumberBean().getWaybillType())) {
                type = MaskUtils.addType(type, 4);
            }
        }

        //处理waybillAttributes，区分运单类型
        if (rlsWaybillBean.getWaybillAttributes() != null) {
            //是否海鲜运单
            if (StringUtil.isNotBlank(rlsWaybillBean.getWaybillAttributes().getFresh())) {
                type = MaskUtils.addType(type, 5);
            }
            //原t,d,pd标识
            if (StringUtil.isNotBlank(rlsWaybillBean.getWaybillAttributes().getTypeD())) {
                type = MaskUtils.addType(type, 6);
            }
            //判断是否为饮料运单
            if (StringUtil.isNotBlank(rlsWaybillBean.getWaybillAttributes().getDrinkType())) {
                type = MaskUtils.addType(type, 7);
            }
            //判断是否为特安件
            if (StringUtil.isNotBlank(rlsWaybillBean.getWaybillAttributes().getIcwtType())) {
                // Marker 8 needs both a non-blank icwtType and the current intercept scene
                // "12000".
                if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "12000")) {
                    type = MaskUtils.addType(type, 8);
                }
            }
        }

        return type;
    }

    /**
     * Returns null for a null label or any label other than 1 to 4.
     */
    public static String getContainerTypeDisc(ContainerInfo info) {
        if(info.containerLabel==null){
            return null;
        }
        String containerTypeDisc =null;
        switch (info.containerLabel) {
            case 1:
                containerTypeDisc = UiUtils.getString(R.string.bc_cage_ft);
                break;
            case 2:
                containerTypeDisc = UiUtils.getString(R.string.bc_cage_fragile);
                break;
            case 3:
                containerTypeDisc = UiUtils.getString(R.string.bc_cage_sm);
                break;
            case 4:
                containerTypeDisc = UiUtils.getString(R.string.bc_cage_a);
                break;
            default:
                break;
        }
        return containerTypeDisc;
    }



    /**
     * When totalNum is 0 the count falls back to the size of the content number list, which must
     * then not be null. All counts are stored as strings.
     */
    public static CageListBean infoToListBean(QueryContainerInfoResp endBatchBuildBean) {
        CageListBean bean = new CageListBean();
        bean.setCageNo(endBatchBuildBean.getContainerNo());
        bean.setCageID(endBatchBuildBean.getCageAssetId());
        bean.setDestOrgCode(endBatchBuildBean.getDestDeptCode());
        bean.setCageRemark(endBatchBuildBean.getContainerTag());
        bean.setLimitType(endBatchBuildBean.getLimitTypeCode());
        bean.setOpOrgCode(endBatchBuildBean.getSrcDeptCode());
        int waybillCount = endBatchBuildBean.getTotalNum();
        if(waybillCount==0){
            waybillCount = endBatchBuildBean.getContentNoList().size();
        }
        bean.setNum(String.valueOf(waybillCount));
        bean.setWaybillNum(String.valueOf(endBatchBuildBean.getWaybillNum()));
        bean.setBagNum(String.valueOf(endBatchBuildBean.getBagNum()));
        return bean;
    }

    /**
     * Only the number of bound flows goes into the hint, not their names.
     */
    public static String getCageVehiclePlankTip(List<String> bindFlowList) {
        return String.format(UiUtils.getString(R.string.pbc_cbcv_bind_hint),bindFlowList.size());
    }

    public static String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }


    /**
     * Leaves unSelectList untouched, so getUnSelectList still returns the last selection split.
     */
    public static void clearData() {
        containerInfo = null;
        respBean = null;
    }
}
