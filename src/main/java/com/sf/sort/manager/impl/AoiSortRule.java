/*
 * Implements service-point sorting for one scanned waybill at a time. sortProcess clears the AOI
 * state, and aoiSortRule then either stops an intercepted waybill or hands it to
 * showInterceptAndOperate. aoiSortResult receives a recognition result and routes the scan to one
 * of five outcomes: the sub-main prompt, the EmpLand prompt, an asynchronous temporary-bag lookup,
 * sortSuccess, or sortFailure. sortSuccess picks one prompt sound, builds and uploads the sort
 * record and shows the result. sortFailure reports the failure and shows the empty-grid state.
 * mAoiBean is the state these steps share, and the bag lookup drops its reply when mAoiBean has
 * changed since the request.
 */
package com.sf.sort.manager.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SingleCheckItemBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.NetQueryBuildBagInfoByPackageNoUtils;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.EasyStolenInterceptUtils;
import com.sf.basebiz.utils.GridCellUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.constant.IntelliSortContants;
import com.sf.sort.util.AOISortBatchUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

/**
 * 服务点分拣规则
 */
public class AoiSortRule extends BaseSortRule {
    /**
     * Passed as both name arguments when sortSuccess reports which prompt-sound category was
     * played.
     */
    private static final String SF_NAME = "AoiSortRule";

    @Override
    public void sortProcess(WaybillEntity numberBean) {
        super.sortProcess(numberBean);
        // isSameCity is reset to false on every AOI scan, after the base step and before the AOI
        // flow starts.
        isSameCity = false;
        aoiSortRule(numberBean);
    }

    /**
     * 服务点分拣具体实现
     *
     * @param numberBean
     */
    @Override
    public void aoiSortRule(WaybillEntity numberBean) {
        // Clearing mAoiBean at scan start makes any queryTempBagInfo reply still pending for the
        // previous scan stale. That reply is dropped because mAoiBean no longer matches the bean
        // it captured.
        mAoiBean = null;
        resetAoi();
        if (CheckOpenUtils.getInstance().getAppleBillSortInterceptSwitch()) {
            // The view must be both a BaseActivity and a BaseScanActivity, because it is cast to
            // each of them on this path.
            boolean isAppleBill = AppleBillUtils.isAppleBillIntercept((BaseActivity) mView, numberBean.getWaybill(), true);
            if (isAppleBill) {
                // The bean carries only the success flag and the scanned entity. It then goes
                // through aoiSortResult with isFinanceReturn false, isPackageNo true and
                // isIntercept true.
                RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
                rlsWaybillBean.isSuccess = true;
                rlsWaybillBean.numberBean = numberBean;
                //苹果件拦截埋点
                NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true,
                        16, 83);
                mView.setInterceptState(true);
                ((BaseScanActivity) mView).setRequesting(false);
                mView.hideSortInfo();
                aoiSortResult(rlsWaybillBean, false, true, true);
                mView.onHideSFLoading();
                return;
            }
        }
        // Every other scan, and every scan while the switch is off, goes to
        // showInterceptAndOperate with code "16".
        showInterceptAndOperate(numberBean, "16", true, true);
    }

    /**
     * Looks up the bag behind a package number. It then either sorts with the current AOI result
     * or re-runs the intercept on the main waybill found in the bag. It is called only after
     * aoiSortResult has set a non-null mAoiBean, and startToSortWithResult relies on that.
     */
    private void queryTempBagInfo(String motherWaybill,String waybillNo){
        // This captures the AOI result at request time. If a newer scan has replaced mAoiBean by
        // the time the reply arrives, the reply is ignored.
        AoiBean aoiBean = mAoiBean;
        NetQueryBuildBagInfoByPackageNoUtils.getInstance().onQueryBuildBagInfo(motherWaybill, (success, data, e) -> {
            // The reply is moved to the main thread before it reads mAoiBean or touches the view.
            UiUtils.getMainThreadHandler().post(() -> {
                if (mAoiBean != aoiBean) {
                    return;
                }
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(motherWaybill);

                // A failed call, null data, a bag that is not a sub-main build, or a blank main
                // waybill all fall back to sorting the resolved number with the current AOI
                // result.
                if (success && data!=null) {
                    if (BuildBagInfoUtils.getInstance().isSubMainBuild(data)) {
                        String waybill = WayBillUtils.getMainWaybillRefactor(data.getSubMomBuildBagInfo());
                        if (!TextUtils.isEmpty(waybill)) {
                            // With the package-number intercept switch on, the bag is sorted as
                            // scanned. With the switch off, the main waybill is checked again, and
                            // the package number is kept as its physical bag number.
                            if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                                startToSortWithResult(waybillNo);
                            }else {
                                resetAoi();
                                //临时组包的母件，取出主单后再次拦截
                                waybillEntity.setWaybill(waybill);
                                waybillEntity.setPhycalBagNo(motherWaybill);
                                showInterceptAndOperate(waybillEntity, "16", true, false);
                            }
                        }else {
                            startToSortWithResult(waybillNo);
                        }
                    }else {
                        startToSortWithResult(waybillNo);
                    }

                }else {
                    startToSortWithResult(waybillNo);
                }
            });

        });
    }

    /**
     * Converts the result's operate payload to an AoiBean by a JSON round trip, so any object with
     * matching field names is accepted. It returns null for a null bean, a null operate, a
     * conversion exception, or when both area code and cell number are blank. For example, an
     * operate with areaCode "" and cellNo "" counts as no AOI result.
     */
    private AoiBean getSortResultAoiBean(RlsWaybillBean bean) {
        if (bean == null) {
            return null;
        }
        try {
            if (bean.getOperate() == null) {
                return null;
            }
            AoiBean aoiBean = GsonUtil.json2Bean(GsonUtil.bean2Json(bean.getOperate()), AoiBean.class);
            if (aoiBean!=null){
                if (StringUtil.isNotBlank(aoiBean.getAreaCode()) || StringUtil.isNotBlank(aoiBean.getCellNo())){
                    return aoiBean;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void aoiSortResult(RlsWaybillBean bean, boolean isFinanceReturn, boolean  isPackageNo, boolean isIntercept) {
        String waybillNo = this.waybill;
        // When subMomBagNo is set, it becomes the number to sort, and the sub-main and EmpLand
        // checks are skipped.
        if (!TextUtils.isEmpty(subMomBagNo)) {
            waybillNo = subMomBagNo;
        }else if(checkSubMainAll(waybillNo)){ //判断是否在子母关系的拦截范围中
            uploadSubMainCellInfo(waybillNo);
            return;
        }else if (!EmpLandUtils.INSTANCE.getEmpLandList().isEmpty()) {

            //判断是否在员工落地时间为空的拦截范围中
            if (bean != null) {
                // A non-empty EmpLand list diverts the scan here, before the AOI result is parsed.
                // The mother waybill is set at this point because the later setMaiWaybill call is
                // never reached on this path.
                mView.setMaiWaybill(WayBillUtils.getMainWaybillNoExtend(bean.getNumberBean())); //设置扫描的母单号
            }
            uploadEmpLandInfo(waybillNo);
            return;

        }
        // mAoiBean is refreshed only after the early returns above. The sub-main and EmpLand paths
        // therefore work with whatever value it held before this call.
        this.mAoiBean = getSortResultAoiBean(bean);

        boolean aoiResult = mAoiBean != null;

        // For example, take isFinanceReturn false with an AOI parsed on a waybill that is not a
        // cage-express code. successAoi is true but the cage check fails, and financeReturnFail is
        // also true, so the scan goes to sortFailure.
        boolean successAoi = !isFinanceReturn && aoiResult;//AOI分拣 成功
        boolean financeReturnAoi = isFinanceReturn && aoiResult; //财务返回 AOI分拣成功

        boolean financeReturnFail = !isFinanceReturn || !aoiResult; //非财务返回AOI分拣成功

        if (bean != null) {
            mView.setMaiWaybill(WayBillUtils.getMainWaybillNoExtend(bean.getNumberBean())); //设置扫描的母单号
        }
        if (financeReturnAoi || (successAoi && HandoverStringUtil.isCageExpressCode(waybill))) { //财务返回AOI分拣成功 或者AOI分拣成功且为笼车件

            // A package number with isPackageNo set is looked up first. The sort then continues
            // inside the asynchronous callback, not here.
            if (isPackageNo && WayBillUtils.isPackageNo(waybill)) { //单号类型为集包件
               queryTempBagInfo(waybill, waybillNo);
               return;
            }
            // A doubleDelivery of exactly 1 plays an extra sound before sorting. Null or any other
            // value plays none.
            if (this.mAoiBean.getDoubleDelivery() != null && this.mAoiBean.getDoubleDelivery() == 1) {
                SoundManager.playSoundByMedia(R.raw.double_send);
            }
            startToSortWithResult(waybillNo);

        } else if (financeReturnFail) { //分拣失败
            // The failure passes the resolved number as the bag code, which is subMomBagNo when
            // that is set.
            sortFailure(UiUtils.getString(R.string.intelligent_faile_null), waybillNo, "", true);

        } else { // 其它情况
            Log.i(TAG, "aoiSortResult fail");
        }

    }

    /**
     * Shows the sub-main prompt with the cell number. The cell number is the area code, or the
     * sort user number for large-piece sorting, and falls back to a tip string when empty. It then
     * uploads the number with the mother's main waybill. Clearing mAoiBean after reading it also
     * invalidates any pending queryTempBagInfo reply.
     */
    private void uploadSubMainCellInfo(String waybillNo) {
        String cellNo = "";
        if (mAoiBean != null) {
            cellNo = mAoiBean.getAreaCode(); //服务点
            if (SortUtils.isLargePieceSort(mAoiBean)) {
                cellNo = mAoiBean.getSortUserNo();
            }
        }

        if (TextUtils.isEmpty(cellNo)) {
            cellNo = UiUtils.getString(R.string.sort_sub_main_tip);
        }
        mAoiBean = null;
        //AOI分拣子母件提示
        mView.setSubMainSortResult(cellNo);
        mView.setInterceptState(true);
        mView.showSameCity(mWaybillRouteResultBean, false);
        mSortPresenter.setAoiAreaId("");
        resetAoi();
        mView.showMark(true);
        mView.showGridNull(UiUtils.getString(R.string.intelligent_faile_unmatch), waybill, "", true);
        //上传子母件信息
        mSortPresenter.uploadSubMainResq(waybillNo, SonMotherUtils.getMotherInfo().getMainWaybill());
    }

    /**
     * Marks the scan as intercepted and shows the EmpLand prompt for the number. Unlike the
     * sub-main path, it uploads nothing and leaves mAoiBean as it is.
     */
    private void uploadEmpLandInfo(String waybillNo) {
        mView.setInterceptState(true);
        mView.showSameCity(mWaybillRouteResultBean, false);
        mSortPresenter.setAoiAreaId("");
        resetAoi();
        mView.showMark(true);
        mView.showEmpLand(waybillNo, mWaybillRouteResultBean);

    }

    //拦截子母件
    private boolean checkSubMainAll(String waybillNo) {
        // All five conditions must hold. A true result has a side effect: it records waybillNo as
        // the main waybill in SonMotherUtils. Both callers follow a true result with
        // uploadSubMainCellInfo.
        if (SortUtils.isSubMainToSort()
                && !CourierMatchUtils.isIsTransferOrderIntercept()
                && mWaybillRouteResultBean != null
                && mWaybillRouteResultBean.getSonMotherInfo() != null
                && SonMotherUtils.isSubMainIntercept(waybillNo)) {
            SonMotherUtils.setMainWaybill(waybillNo);
            return true;
        }
        return false;
    }

    /**
     * Requires a non-null mAoiBean, because its employee code and area code are read without a
     * check. Hiding the loading view is posted to the main thread and skipped if mView is null by
     * then. The sort itself runs on the calling thread.
     */
    private void startToSortWithResult(String waybillNo){
        UiUtils.getMainThreadHandler().post(() -> {
            if (mView==null){
                return;
            }
            mView.onHideSFLoading();
        });
        // Sort type "3" is passed as both type arguments here and then on to sortSuccess.
        mSortPresenter.setWaybillInfo(mAoiBean.getEmpCodeOnly(), "3", "3");
        sortSuccess(waybillNo, mAoiBean.getEmpCodeOnly(), "3", mAoiBean.getAreaCode(), true);
    }

    @Override
    protected void sortSuccess(String waybill, String empCode, String sortType, String areaCode, boolean isThree) {
        super.sortSuccess(waybill, empCode, sortType, areaCode, isThree);
        if (mAoiBean == null) { //mAoiBean为空，判断是否在子母件拦截范围内
            if (checkSubMainAll(waybill)) {
                uploadSubMainCellInfo(waybill);
                return;
            }
            sortFailure(UiUtils.getString(R.string.intelligent_faile_null), "", "", true);
            return;
        }
        // 分拣扣减分拣结果
        if (mWaybillRouteResultBean != null) {
            // Successful sorts deduct the route result here, and failures do so in sortFailure.
            mSortPresenter.scanRouteResult(mWaybillRouteResultBean.getNumberBean());
        }
        //慢时效件判断
        boolean isSlowType = CheckOpenUtils.getInstance().getSlowWaybillTypeCodeTips() ?
                (CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch() && mWaybillRouteResultBean != null && mWaybillRouteResultBean.getNumberBean() != null &&
                        (TextUtils.equals("T77", mWaybillRouteResultBean.getNumberBean().getLimitTypeCode()) ||
                                TextUtils.equals("T68", mWaybillRouteResultBean.getNumberBean().getLimitTypeCode())))
                : (CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch() && mWaybillRouteResultBean != null && mWaybillRouteResultBean.getNumberBean() != null)
                && (TextUtils.equals("T77", mWaybillRouteResultBean.getNumberBean().getLimitTypeCode()));

        // category records which prompt was played and is reported only when non-empty. It starts
        // as "6", and that value survives only when the dynamic-config branch plays its sound.
        String category = "6";
        // The first matching case picks the single sound. If the intercept service has already
        // played a sound for this scan, no sound plays here, no category is reported, and that
        // flag is reset for the next scan.
        if (!InterceptFromServiceUtils.getInstance().ismHadPlaySound()) {
            if (mAoiBean.getFwztFlag() == 1) { //服务点休眠
                category = "1";
                SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);
            } else if (GridCellUtils.isConvenienceStoreCell(mAoiBean.getSortType())) { //便利店
                category = "2";
                SoundManager.playSoundByMedia(R.raw.channel_waybill);
            } else if (mAoiBean != null && TextUtils.equals(mAoiBean.getSortType(), "6")) {
                SoundManager.playSoundByMedia(R.raw.jpj);
                category = "";
            } else if (mAoiBean != null && mAoiBean.getAreaCode() != null && mAoiBean.getAreaCode().contains("星管家")) {
                category = "3";
                SoundManager.playSoundByMedia(R.raw.star_house_keeper, true);
            } else if (TextUtils.equals(mAoiBean.getEmpCodeOnly(), "BL0000")) { //到店取件（BL0000）
                category = "4";
                SoundManager.playSoundByMedia(R.raw.store_bill, true);
            } else if (CheckOpenUtils.getInstance().getIsFwTipSound() && WayBillUtils.isDoubleExpress(waybill)) {

                category = "1";
                SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);

            } else if (isSlowType) {  //慢时效件提示
                // isSlowType requires the T-six-or-seven switch and a route number bean. With the
                // slow-code tips switch on, limit codes T77 and T68 both count; with it off, only
                // T77 counts. For example, T68 with the tips switch off is not slow.
                category = "0";
                SoundManager.playSoundByMedia(R.raw.slow_type_code_sound, true);
            } else if (mAoiBean.getDynamicFlag() == 1) { //动态配置
                SoundManager.playSoundByMedia(R.raw.dynamic_voice, true);

            } else {
                category = "";
                // The plain success beep reports no category.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }

        } else {
            InterceptFromServiceUtils.getInstance().setmHadPlaySound(false);
            category = "";
        }

        if (!TextUtils.isEmpty(category)) {
            SfGatherUtils.getInstance().uploadSortNotifySoundMap(waybill, category, SF_NAME, SF_NAME);
        }

        // The presenter receives the empCode argument here, while the upload record below takes
        // the AOI bean's own employee code.
        mSortPresenter.setWaybillInfo(empCode, "", "3");
        resetAoi();
        // AOI分拣信息上传服务器
        SortWaybillUploadBean sortResp = new SortWaybillUploadBean();
        // Cell type 1 reports the sort user number as the real collector. Any other cell type
        // reports the employee code.
        if (mAoiBean.getCellType() == 1) { //服务点
            sortResp.setRealCollectorCode(mAoiBean.getSortUserNo());
        } else {
            sortResp.setRealCollectorCode(mAoiBean.getEmpCodeOnly());
        }
        sortResp.setAoiAreaId(mAoiBean.getAoiAreaId());
        sortResp.setSortCode(mScanEntity.getSortCode());
        sortResp.setRouteCode(mScanEntity.getRouteCode());
        if (mScanEntity.isSonMother()) {
            //如果是子单号，设置主单号；如果是主单号，和单号一致
            sortResp.setMomWaybillNo(WayBillUtils.getMainWaybillNoExtend(mScanEntity));
        }
        // The waybill mask is attached only when the high-value intercept applies to this scan's
        // online bean.
        if (InterceptFromServiceUtils.getInstance().isCurHighValueIntercept(mWaybillRouteResultBean.getOnlineBean())) {
            //打开了易盗遮蔽
            sortResp.setWaybillMask(EasyStolenInterceptUtils.getWaybillMask(mWaybillRouteResultBean));
        }
        SingleCheckItemBean selectBatch = AOISortBatchUtils.getSelectBatch();
        if (selectBatch != null) {
            // The selected batch is sent as extend and main content joined by a comma. For
            // example, X and Y give "X,Y". With no batch selected, the field stays unset.
            sortResp.setSdsSortBatchDateAndCode(String.format("%s,%s", selectBatch.getContentExtend(), selectBatch.getMainContent()));
        }
        // The area id is stored on success and emptied on failure and on the sub-main and EmpLand
        // paths.
        mSortPresenter.setAoiAreaId(mAoiBean.getAoiAreaId());

        showSuccessInfo(mAoiBean, waybill, empCode, sortType, areaCode, isThree);

        // The type code is shown only for numbers that pass the waybill-number check.
        if (WayBillUtils.isWaybillNo(waybill)) {
            mView.showTypeCode(mWaybillRouteResultBean);
        }
        // The upload uses the AOI bean's employee code, its area code and sort type "3". The
        // empCode, sortType and areaCode arguments reach only showSuccessInfo.
        mSortPresenter.uploadAoiFvp603(mAoiBean, waybill, mAoiBean.getEmpCodeOnly(),
                "3", mAoiBean.getAreaCode(), "", isThree, sortResp);
    }

    @Override
    protected void showSuccessInfo(AoiBean aoiBean, String waybill, String empCode, String sortType, String areaCode, boolean isThree) {
        // After the base display, the same-city view is shown with false and the mark is turned
        // on, as on every other AOI outcome.
        super.showSuccessInfo(aoiBean, waybill, empCode, sortType, areaCode, isThree);
        mView.showSameCity(mWaybillRouteResultBean, false);
        mView.showMark(true);
    }

    @Override
    protected void sortFailure(String msg, String bagCode, String sortTime, boolean isReview) {
        // Reports the failure with code 3 for a high-value intercept and 0 otherwise. It then
        // clears the area id, shows the empty-grid state and deducts the route result.
        super.sortFailure(msg, bagCode, sortTime, isReview);

        mSortPresenter.setWaybillInfo(sortTime, "", "3");
        mView.showSameCity(mWaybillRouteResultBean, false);
        mSortPresenter.sendAoiSortFailRequest(msg, bagCode, mScanEntity,
                InterceptFromServiceUtils.getInstance().isHighValueIntercept(mWaybillRouteResultBean) ? 3L : 0L);
        mSortPresenter.setAoiAreaId("");
        resetAoi();
        mView.showMark(true);
        mView.showGridNull(UiUtils.getString(R.string.intelligent_faile_unmatch), bagCode, "", true);
        // 分拣扣减分拣结果
        if (mWaybillRouteResultBean != null) {
            mSortPresenter.scanRouteResult(mWaybillRouteResultBean.getNumberBean());
        }
        // When a transfer-order intercept is pending, the flag is cleared and a transfer request
        // is sent instead of the presenter's failure code "20". Clearing the flag first stops the
        // next failed scan from sending the request again.
        if (mWaybillRouteResultBean != null && CourierMatchUtils.isIsTransferOrderIntercept()) {
            CourierMatchUtils.setIsTransferOrderIntercept(false);
            mSortPresenter.sendTransferOrderRequest(mWaybillRouteResultBean);
            return;
        }
        mSortPresenter.sortFailure("20", mScanEntity);
    }

    private void uploadVehicleUnLoadMap(String package_no, String sound_notify) {
        HashMap<String, String> map = new HashMap<>();
        map.put("opreater_dept", UserInfo.getOrgCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("package", package_no);
        map.put("sound_notify", sound_notify);
        map.put("sort_type", "3");
        SfGatherUtils.trackEvent(IntelliSortContants.OLD_SORT_UNLOAD_VEHICLE_SLOW, SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather(map));
    }

    private void resetAoi(){
    }

    @Override
    public void aoiSortResult(boolean isFinanceReturn) {
    }
}
