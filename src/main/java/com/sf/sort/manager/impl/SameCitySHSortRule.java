/*
 * Sorts a same-city waybill by looking up its bag destination code together with the user's
 * organisation code in a local table. sortSameCityProcess opens the database helper on first use
 * and passes the waybill to parseSameCityToShanghai. That method records bag type "3", then fails
 * when no row matches or builds the cell number and reports success. Success shows the cell and
 * uploads the result with sort, route and icwt sort information; failure shows an empty grid
 * marked as same-city.
 */
package com.sf.sort.manager.impl;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.xlog.AppContext;
import com.sf.sort.R;

public class SameCitySHSortRule extends SameCitySortRule {
    /**
     * Created on the first sortSameCityProcess call and reused after that.
     */
    private OperatorSql mOperatorSql;

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void setScanData(WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean) {
        super.setScanData(waybillEntity, rlsWaybillBean);
    }

    @Override
    public void sortSameCityProcess(RlsWaybillBean rlsWaybillBean) {
        if (mOperatorSql == null) {
            mOperatorSql = new OperatorSql(AppContext.getAppContext());
        }
        parseSameCityToShanghai(rlsWaybillBean);
    }

    private void parseSameCityToShanghai(RlsWaybillBean rlsWaybillBean) {
        // Reads the bag destination from the same-city new-mode part of the bean, so the bean,
        // that part and the number bean must all be non-null.
        String sCode = rlsWaybillBean.getSameCityNewModeBean().getBagDestCode();
        String userCode = UserInfo.getOrgCode();
        String waybillNumber = rlsWaybillBean.getNumberBean().getWaybill();
        SortShangHaiNewMode sortEntity = mOperatorSql.queryData(sCode, userCode);
        // Waybill info is set before the lookup result is known, so it is recorded on both the
        // success path and the failure path.
        mSortPresenter.setWaybillInfo(sCode, "", "3");
        if (sortEntity == null) {
            sortFailure(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNumber, sCode, true);
        } else {
            String cellNo = sameCityCellNo(sortEntity);
            boolean flag = true;

            sortSuccess(waybillNumber, sCode, "3", cellNo, flag);
        }
    }

    @Override
    protected void sortSuccess(String waybill, String destCode, String bagType, String cellNo, boolean isSameCity) {
        super.sortSuccess(waybill, destCode, bagType, cellNo, isSameCity);
        mView.showSortInfo(null, cellNo, waybill, destCode, isSameCity, "");
        mView.showSameCity(mWaybillRouteResultBean, true);
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        mCommonSortUploadBean.setIcwtSortInfo(generateUploadIcwtSort());
        //Fvp603
        mSortPresenter.uploadFvp603(waybill, destCode, bagType, cellNo, "", isSameCity, mCommonSortUploadBean);
    }

    /**
     * Strips ".0" from both the cabinet and cell numbers before joining them, so "2.0" and "15.0"
     * become "2-15"; a blank cabinet leaves just the cell.
     */
    private String sameCityCellNo(SortShangHaiNewMode sortEntity) {
        if (sortEntity == null) {
            return "";
        }
        String cabinetNo = sortEntity.getCabinetNo().replace(".0", "");
        String cellNo = sortEntity.getCellNo().replace(".0", "");
        if (StringUtil.isNotBlank(cabinetNo)) {
            cellNo = String.format("%s-%s", cabinetNo, cellNo);
        }
        return cellNo;
    }

    /**
     * Shows the empty grid as same-city whatever value isSameCity holds.
     */
    @Override
    protected void sortFailure(String failReason, String sortCode, String message, boolean isSameCity) {
        super.sortFailure(failReason, sortCode, message, isSameCity);
        mView.showGridNull(failReason, sortCode, message, true);
    }
}
