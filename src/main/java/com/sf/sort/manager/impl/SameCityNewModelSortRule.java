/*
 * Assigns a sort cell to a same-city waybill from the new-model table, using the entries that
 * SameCityNewModelUtils returns for the current time. sortSameCityProcess clears the waybill, bag
 * and destination types and stops when the scan is missing or its source city differs from its
 * destination city. It then picks one of two matching modes from the route code.
 * expressDeliverySite turns a site code into its parent code, looks up a cell and stores the
 * matched entry in mModelEntity, which later steps read for the bag destination, reject flag and
 * same-city check. Success sets the types, shows the cell and uploads the result; failure beeps
 * and shows an empty grid.
 */
package com.sf.sort.manager.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SameCityReasonBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.sort.R;
import com.sf.sort.util.SameCityNewModelUtils;

import java.util.List;

/**
 * description 同城新模式分拣规则
 */
public class SameCityNewModelSortRule extends SameCitySortRule {
    /**
     * Route code that selects plain destination matching; any other code, compared with
     * TextUtils.equals, switches to product and weight matching.
     */
    public static final String PIS_ROUTE_CODE_DT1 = "DT1";
    /**
     * Entry kept by the most recent matching call of acquireCellNo or acquireCellNoWithNotDT1; it
     * is null until the first match and is not cleared between scans.
     */
    private SortNewModelEntity mModelEntity;
    /**
     * Reloaded on each sortSameCityProcess call, before either lookup reads it.
     */
    private List<SortNewModelEntity> mModelEntityList;

    /**
     * Every scan goes to the interception check with type code "18" and the flow is marked as
     * same-city.
     */
    @Override
    public void sortProcess(WaybillEntity entity) {
        showIntercept(entity, "18");
        isSameCity = true;
    }

    @Override
    public void sortSameCityProcess(RlsWaybillBean bean) {
        super.sortSameCityProcess(bean);
        // Cleared first so that values left by the previous waybill do not carry into this sort.
        mWaybillType = "";
        mBagType = "";
        mWaybillDestination = "";
        // Without a scan entity there is no department or city to match, so the scan fails with a
        // beep and an empty grid.
        if (mScanEntity == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mView.showGridNull("", "", "", false);
            return;
        }
        // The deptCode set here is the scanned department that expressDeliverySite matches against
        // the table.
        this.deptCode = mScanEntity.getDeptCode();
        this.unitCode = mScanEntity.getTeamCode();
        this.businessArea = mScanEntity.getBusinessArea();
        this.destCityCode = mScanEntity.getCityCode();
        mModelEntityList = SameCityNewModelUtils.getInstance().getCurTimeEntityList();
        // When getSourceCityCode falls back to an empty string, this matches only an empty
        // destCityCode; a null destCityCode then fails the check.
        if (!TextUtils.equals(getSourceCityCode(), destCityCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Posted to the main-thread handler so the toast is shown on the UI thread, whatever
            // thread runs this method.
            UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(R.string.sort_plan_no_same_city));
            mView.showGridNull("", "", "", false);
            return;
        }

        if (isRouteCodeNotDT1(bean)) {
            // 路由代码不为DT1，按产品和重量匹配格口
            expressDeliverySite(mScanEntity, true);
        } else {
            // 路由代码为DT1或无运单信息
            expressDeliverySite(mScanEntity, false);
        }
    }

    /**
     * The switch decides whether pisRouteCode or routeCode is compared with DT1; a null code does
     * not equal DT1, so it selects product and weight matching.
     */
    private boolean isRouteCodeNotDT1(RlsWaybillBean bean) {
        if (CheckOpenUtils.getInstance().getSameCityJudgePisRouteCodeSwitch()) {
            // 传的是pisRouteCode
            return bean != null && !TextUtils.equals(bean.getPisRouteCode(), PIS_ROUTE_CODE_DT1);
        } else {
            // 传的是routeCode
            return bean != null && !TextUtils.equals(bean.getRouteCode(), PIS_ROUTE_CODE_DT1);
        }
    }

    /**
     * Prefers the scan's own source city, then the city looked up from its source department, then
     * an empty string.
     */
    private String getSourceCityCode() {
        if (!TextUtils.isEmpty(mScanEntity.getSourceCityCode())) {
            return mScanEntity.getSourceCityCode();
        } else if (!TextUtils.isEmpty(mScanEntity.getSourceDeptCode())) {
            return WayBillUtils.getCityCodeByDeptCode(mScanEntity.getSourceDeptCode());
        } else {
            return "";
        }
    }

    /**
     * departCode keeps the scanned department for messages and waybill info, while the local
     * deptCode, which shadows the field, may become the parent code used for matching.
     */
    private void expressDeliverySite(WaybillEntity entity, boolean isNotDt1) {
        String departCode = deptCode;
        String deptCode = departCode;
        if (WayBillUtils.isSFSiteCode(departCode)) {
            // 网点编码转换为其父节点编码
            deptCode = getSFSiteParentCode(departCode);
        }
        // 按网点编码匹配格口
        String cellNo = acquireCellNo(deptCode);
        // For non-DT1 routes, the cell from the product and weight lookup replaces the one from
        // the plain lookup.
        if (isNotDt1) {
            cellNo = acquireCellNoWithNotDT1(entity, deptCode);
        }
        // A matched entry that has no bag destination department is handled as if no cell had been
        // found.
        if (isSortResult(cellNo, departCode) || TextUtils.isEmpty(mModelEntity.getBagDestDeptCode())) {
            sortSameCityFail(departCode, "", UiUtils.getString(R.string.smart_sort_dest_code_no_grid));
        } else {
            // rejectFlag is turned into text before it is compared with REJECTFLAGRECEIVER;
            // entries that match go through the same-city department check, and all others are
            // sorted as type "3" to the scanned department.
            if (TextUtils.equals(String.valueOf(mModelEntity.getRejectFlag()), REJECTFLAGRECEIVER)) {
                mWaybillDestination = departCode;
                expressDeliveryDistributeSite(cellNo);
            } else {
                mWaybillDestination = departCode;
                mBagType = "3";
                mWaybillType = "3";
                mSortPresenter.setWaybillInfo(departCode, mWaybillType, mBagType);
                newModelSortRule(waybill, cellNo, "3", true);
            }
        }
    }

    /**
     * Sorts only when the entry's bag destination is listed in the route result's same-city
     * reason. A destination inside the current department gets type "4" with bag type "3"; any
     * other destination gets the types set by sortBagType(2).
     */
    private void expressDeliveryDistributeSite(String cellNo) {
        if (checkDeptInSameCity()) {
            if (CGDeptInfoUtils.getInstance().isDestCodeInDept(mWaybillDestination)) {
                mBagType = "4";
                mWaybillType = "4";
                mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                newModelSortRule(waybill, cellNo, "3", true);
            } else {
                String bagType = sortBagType(2);
                mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                newModelSortRule(waybill, cellNo, bagType, true);
            }
        } else {
            sortSameCityFail(mWaybillDestination, "", UiUtils.getString(R.string.smart_sort_transcity));
        }
    }

    /**
     * Wraps both sides in pipes so that only whole codes match: a typeDesc of "AB|C" becomes
     * "|AB|C|", which contains "|C|" but not "|A|". A missing reason bean or an empty typeDesc
     * gives false.
     */
    private boolean checkDeptInSameCity() {
        SameCityReasonBean sameCityReasonBean = mWaybillRouteResultBean.getSameCityReasonBean();
        boolean flag = false;
        if (sameCityReasonBean != null && !TextUtils.isEmpty(sameCityReasonBean.getTypeDesc())) {
            String targetCode = String.format("|%s|", sameCityReasonBean.getTypeDesc());
            String currentCode = String.format("|%s|", mModelEntity.getBagDestDeptCode());
            flag = targetCode.contains(currentCode);
        }
        return flag;
    }

    /**
     * description 获取分拨父节点编码
     */
    private String getSFSiteParentCode(String code) {
        //获取分拨的父节点编码
        String destBottomCode = code;
        List<String> relateCodeList = CGDeptInfoUtils.getInstance().getRelateDeptCode(destBottomCode);
        if (relateCodeList == null || relateCodeList.isEmpty()) {
            return destBottomCode;
        }
        // Each related entry is a comma-separated chain, and the code must have a comma on both
        // sides. For ",S1,P1,R1," and code S1, the split gives ["", "S1", "P1", "R1"] and P1 is
        // returned; a code that is last in its chain, or found in no chain, is returned unchanged.
        String pattern = String.format(",%s,", code);
        for (String sfSiteCode : relateCodeList) {
            if (sfSiteCode.contains(pattern)) {
                String[] sfSiteCodeArray = sfSiteCode.split(",");
                for (int i = 0; i < sfSiteCodeArray.length; i++) {
                    if (TextUtils.equals(sfSiteCodeArray[i], code)) {
                        int parentIndex = i + 1;
                        if (parentIndex >= sfSiteCodeArray.length) {
                            return code;
                        }
                        return sfSiteCodeArray[parentIndex];
                    }
                }
            }
        }
        return destBottomCode;
    }

    /**
     * The destination passed on success is the matched entry's bag destination, not the scanned
     * department.
     */
    protected void newModelSortRule(String waybill, String cellNo, String bagType, boolean isSameCity) {
        String destCode = mModelEntity.getBagDestDeptCode();
        sortSuccess(waybill, destCode, bagType, cellNo, isSameCity);
    }

    /**
     * After the base handling, the cell and the same-city route result are shown; the scan's sort
     * and route codes are copied into the upload bean before uploadFvp603 reads it.
     */
    @Override
    protected void sortSuccess(String waybill, String destCode, String bagType, String cellNo, boolean isSameCity) {
        super.sortSuccess(waybill, destCode, bagType, cellNo, isSameCity);
        mView.showSortInfo(null, cellNo, waybill, destCode, isSameCity, "");
        mView.showSameCity(mWaybillRouteResultBean, true);
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        //Fvp603
        mSortPresenter.uploadFvp603(waybill, destCode, bagType, cellNo, "", isSameCity, mCommonSortUploadBean);
    }

    /**
     * Does nothing when no view is attached; otherwise the failure and the toast run on the main
     * thread, with the waybill number passed as sortCode and the department as message. Both
     * callers pass an empty routeCode, so the toast starts with a space followed by the reason.
     */
    private void sortSameCityFail(String sortDeptCode, String routeCode, String routeName) {
        if (mView != null) {
            UiUtils.getMainThreadHandler().post(() -> {
                sortFailure(UiUtils.getString(R.string.intelligent_faile_unmatch), waybill, sortDeptCode, true);
                ToastUtil.showToast(routeCode + " " + routeName);
            });
        }
    }

    /**
     * Plays the error beep before the base failure handling, then shows an empty grid with the
     * failure details.
     */
    @Override
    protected void sortFailure(String failReason, String sortCode, String message, boolean isSameCity) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        super.sortFailure(failReason, sortCode, message, isSameCity);
        mView.showGridNull(failReason, sortCode, message, isSameCity);
    }

    /**
     * Returns the cell of the first entry, in list order, whose bag destination equals the code or
     * whose comma-separated waybill destination list holds it as a whole item; "-1" means no cell.
     * For code A1, ",A1," is found in ",B2,A1," but not in ",A12,".
     */
    private String acquireCellNo(String departCode) {
        String departCodeAfter = departCode;
        if (StringUtil.isTextEmpty(departCodeAfter)) {
            return "-1";
        }
        if (null == mModelEntityList || mModelEntityList.isEmpty()) {
            return "-1";
        }
        String yzyPattern = String.format(",%s,", departCodeAfter);
        for (SortNewModelEntity modelEntity : mModelEntityList) {
            String modelPattern = String.format(",%s,", modelEntity.getWaybillDestDeptCode());
            if (!TextUtils.equals(departCodeAfter, modelEntity.getBagDestDeptCode())
                    && !modelPattern.contains(yzyPattern)) {
                continue;
            }
            String cabinetNo = modelEntity.getCabinetNo();
            // Strips ".0" from the stored cell number: "12.0" becomes "12", or "C3-12" when the
            // cabinet is "C3".
            String cellNo = modelEntity.getCellNo().replace(".0", "");
            if (StringUtil.isNotBlank(cabinetNo)) {
                cellNo = cabinetNo + "-" + modelEntity.getCellNo().replace(".0", "");
            }
            mModelEntity = modelEntity;
            return cellNo;
        }
        return "-1";
    }

    /**
     * Matches like acquireCellNo, but the entry must also have source 1, a product code equal to
     * the scan's sort code, and a compareWeightValue result of 0 or -1 against its waybill weight.
     * The parameter shadows the field of the same name.
     */
    private String acquireCellNoWithNotDT1(WaybillEntity mScanEntity, String departCode) {
        String departCodeAfter = departCode;
        if (StringUtil.isTextEmpty(departCodeAfter)) {
            return "-1";
        }
        if (null == mModelEntityList || mModelEntityList.isEmpty()) {
            return "-1";
        }
        String yzyPattern = String.format(",%s,", departCodeAfter);
        for (SortNewModelEntity modelEntity : mModelEntityList) {
            String modelPattern = String.format(",%s,", modelEntity.getWaybillDestDeptCode());

            if (1 == modelEntity.getSource() &&
                    (0 == WayBillUtils.compareWeightValue(mScanEntity, modelEntity.getWaybillWeight())
                            || -1 == WayBillUtils.compareWeightValue(mScanEntity, modelEntity.getWaybillWeight()))
                    && TextUtils.equals(mScanEntity.getSortCode(), modelEntity.getProductCode())
                    && (TextUtils.equals(departCodeAfter, modelEntity.getBagDestDeptCode())
                    || modelPattern.contains(yzyPattern))) {
                String cabinetNo = modelEntity.getCabinetNo();
                String cellNo = modelEntity.getCellNo().replace(".0", "");
                if (StringUtil.isNotBlank(cabinetNo)) {
                    cellNo = cabinetNo + "-" + modelEntity.getCellNo().replace(".0", "");
                }
                mModelEntity = modelEntity;
                return cellNo;
            }
        }

        return "-1";
    }

    /**
     * Maps a bagged type to the bag type to send. Types 1 and 2 set both mBagType and
     * mWaybillType, and type 3 sets only mBagType to "5". The two branches differ only for type 2:
     * a user department that passes checkDeptOrHubCode gets "2", and any other gets "1". An
     * unknown type returns "3" and leaves the fields unchanged.
     */
    private String sortBagType(int baggedType) {
        if (DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(UserInfo.getDeptCode())) {
            switch (baggedType) {
                case 1:
                    mBagType = "3";
                    mWaybillType = "3";
                    return "2";
                case 2:
                    mBagType = "4";
                    mWaybillType = "4";
                    return "2";
                case 3:
                    mBagType = "5";
                    return "4";
                default:
                    return "3";
            }
        } else {
            switch (baggedType) {
                case 1:
                    mBagType = "3";
                    mWaybillType = "3";
                    return "2";
                case 2:
                    mBagType = "4";
                    mWaybillType = "4";
                    return "1";
                case 3:
                    mBagType = "5";
                    return "4";
                default:
                    return "3";
            }
        }
    }
}
