/*
 * Hands same-city sorting to a cached delegate rule. When SameCityNewModelUtils has no
 * current-time entities, the scan is handled here with a same-city intercept. The route result
 * then goes to SameCitySHSortRule if the Shanghai new-mode switch is on and the result carries a
 * new-mode bean, and to SameCitySZSortRule otherwise. When entities are present, both the scan and
 * the result go to SameCityNewModelSortRule. Each delegate gets its scan data, then its view and
 * presenter, then sortSameCityProcess, in that order, and inherits the failure upload, intercept
 * and ICWT reporting defined here.
 */
package com.sf.sort.manager.impl;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.IntraCityShipmentInterceptUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.sort.bean.CommonSortUploadBean;
import com.sf.sort.util.SameCityNewModelUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

/**
 * Description: 同城件分拣
 */

public class SameCitySortRule extends BaseSortRule {
    /**********************************private*************************************/
    private SameCitySortRule sameCity;
    //记录之前同城分拣实例的HashMap
    private HashMap<String, SameCitySortRule> mSameCity = new HashMap<>();

    /**********************************work*************************************/

    @Override
    public void sortProcess(WaybillEntity entity){
        // The base scan handling runs before either branch, so it applies to both the legacy and
        // the new-model path.
        super.sortProcess(entity);
        if (SameCityNewModelUtils.getInstance().getCurTimeEntityList() == null
                || SameCityNewModelUtils.getInstance().getCurTimeEntityList().isEmpty()) {
            showIntercept(entity, "9");//设置同城拦截
            isSameCity=true;
        }else {
            newModelSortProcess(entity);
        }

    }
    @Override
    public void sortWaybillResult(RlsWaybillBean bean) {
        // The entity-list check runs again at result time. If the list changes between scan and
        // result, the two steps can take different paths.
        if (SameCityNewModelUtils.getInstance().getCurTimeEntityList() == null
                || SameCityNewModelUtils.getInstance().getCurTimeEntityList().isEmpty()) {
            // 用以判断上海和深圳实例
            if (CheckOpenUtils.getInstance().getShanghaiSortNewMode() && bean.getSameCityNewModeBean() != null) {
                // One delegate per key is created lazily and reused for later waybills.
                // Per-waybill state therefore has to be reset by setScanData or by the delegate
                // itself.
                sameCity = mSameCity.get("SameCitySHSortRule");
                if (sameCity == null) {
                    sameCity = new SameCitySHSortRule();
                    mSameCity.put("SameCitySHSortRule", sameCity);
                }
                // setScanData must come first: it gives the delegate a fresh upload bean and the
                // waybill number that sortSameCityProcess reads.
                sameCity.setScanData(mScanEntity, mWaybillRouteResultBean);
                sameCity.contactViewPresenter(mView, mSortPresenter);
                sameCity.sortSameCityProcess(bean);
            }
            else {
                sameCity = mSameCity.get("SameCitySZSortRule");
                if (sameCity == null) {
                    sameCity = new SameCitySZSortRule();
                    mSameCity.put("SameCitySZSortRule", sameCity);
                }
                sameCity.setScanData(mScanEntity, mWaybillRouteResultBean);
                sameCity.contactViewPresenter(mView, mSortPresenter);
                sameCity.sortSameCityProcess(bean);
            }
        }else{
            newModelSortWaybillResult(bean);
        }
    }

    //用以判断同城新方案
    private void newModelSortProcess(WaybillEntity entity) {
        // The new-model delegate gets no setScanData on this path; its own sortProcess handles the
        // entity.
        sameCity = mSameCity.get("SameCityNewModelSortRule");
        if (sameCity == null) {
            sameCity = new SameCityNewModelSortRule();
            mSameCity.put("SameCityNewModelSortRule", sameCity);
        }
        sameCity.contactViewPresenter(mView, mSortPresenter);
        sameCity.sortProcess(entity);
    }

    private void newModelSortWaybillResult(RlsWaybillBean bean){
        sameCity = mSameCity.get("SameCityNewModelSortRule");
        if (sameCity == null) {
            sameCity = new SameCityNewModelSortRule();
            mSameCity.put("SameCityNewModelSortRule", sameCity);
        }
        sameCity.setScanData(mScanEntity, mWaybillRouteResultBean);
        sameCity.contactViewPresenter(mView, mSortPresenter);
        sameCity.sortSameCityProcess(bean);
    }
    /**
     * 传入扫描数据和路由结果
     */
    protected void setScanData(WaybillEntity mScanEntity, RlsWaybillBean mWaybillRouteResultBean) {
        // mScanEntity must be non-null, since its waybill number is read here. Creating a new
        // CommonSortUploadBean on each call keeps upload fields from the previous waybill out of
        // this one.
        this.mScanEntity = mScanEntity;
        mCommonSortUploadBean = new CommonSortUploadBean();
        waybill = mScanEntity.getWaybill();
        this.mWaybillRouteResultBean = mWaybillRouteResultBean;
    }

    /**
     * 同城分拣失败处理
     *
     * @param tip        失败原因
     * @param waybillNum 单号
     */
    @Override
    protected void sortFailure(String tip, String waybillNum, String codeString, boolean isSortSuccess) {
        // Relies on setScanData having run, because mCommonSortUploadBean and mScanEntity are used
        // without checks. The ICWT info is built just before the failure request, so it reflects
        // mRejectFlag as the subclass left it.
        super.sortFailure(tip,waybillNum,codeString,isSortSuccess);
        mView.showSameCity(mWaybillRouteResultBean, true);
        //修改sortCode甩单对象的分拣网点
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        mCommonSortUploadBean.setIcwtSortInfo(generateUploadIcwtSort());
        mSortPresenter.sendSortFailRequest(waybillNum, mCommonSortUploadBean);
        mSortPresenter.sortFailure(tip, mScanEntity);
    }


    /**
     * @param isIntercept
     */
    @Override
    protected void setSameCityIntercept(int isIntercept) {
        Log.i(TAG, " setSameCityIntercept :  isIntercept : "+isIntercept);
        // The intercept type is forwarded only when the Shanghai new-mode switch is off.
        if (!CheckOpenUtils.getInstance().getShanghaiSortNewMode()) {
            IntraCityShipmentInterceptUtils.setTypeIntercept(isIntercept);
        }
    }

    /**
     * 分拣成功展示
     *
     * @param waybillNum   面单
     * @param gridNum      格口
     */
    protected void showSuccessInfo(String waybillNum, String gridNum, String sortCode, String aoiType, boolean isSortResult) {
        super.showSuccessInfo(null,waybillNum, gridNum, sortCode, aoiType, isSortResult);
        mView.showSameCity(mWaybillRouteResultBean, true);
    }

    @Override
    public CommonSortUploadBean.IcwtSortInfoBean generateUploadIcwtSort(){
        // typeDesc is the reason bean's description only when a reason bean exists and no
        // same-city sort bean does. A reason bean together with a sort bean gives "". A missing
        // route result or reason bean gives "0".
        String typeDesc = "";
        if (mWaybillRouteResultBean != null && mWaybillRouteResultBean.getSameCityReasonBean() != null) {
            typeDesc = mWaybillRouteResultBean.getSameCityReasonBean() != null && mWaybillRouteResultBean.getSameCitySortBean() == null
                    ? mWaybillRouteResultBean.getSameCityReasonBean().getTypeDesc() : "";
        } else {
            typeDesc = "0";
        }
        // Writes the normalized flag back to mRejectFlag: any non-empty value becomes
        // REJECTFLAGRECEIVER, and null or empty becomes "0".
        mRejectFlag = !StringUtil.isTextEmpty(mRejectFlag) ? REJECTFLAGRECEIVER : "0";
        return new CommonSortUploadBean.IcwtSortInfoBean(mRejectFlag, typeDesc);
    }

    /**
     * 同城分拣处理(子类重写)
     * @param rlsWaybillBean
     */
    public void sortSameCityProcess(RlsWaybillBean rlsWaybillBean){

    }

}
