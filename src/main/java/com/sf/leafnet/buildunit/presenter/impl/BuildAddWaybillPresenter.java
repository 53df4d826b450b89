/*
 * Drives the bag-building screen. Each public method starts one request on one of three model
 * objects, or on the common network service, and hands the outcome back to the view through a
 * matching callback. Callbacks return early when the view is null, and most also return early when
 * its activity is finishing, so late responses never reach a closed screen. Two setter-filled
 * fields, the limit-check switch and the bag type, are read only while a waybill detail query is
 * processed, so they must be set before queryWaybillDetail runs. The detail query is the heaviest
 * path: it rewrites the waybill's intercept data by shipment type and bag destination, then runs
 * the shared intercept chain before the view sees the waybill.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CancelOrderInterceptUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.FXShipmentInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildSubMainWaybillUnitImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildSubMainWaybillUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.buildunit.view.BuildAddWaybillActivity;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 建包页面，获取建包信息
 */
public class BuildAddWaybillPresenter extends BasePresenter<BuildAddWaybillContract.View> implements BuildAddWaybillContract.Presenter {

    /**
     * Serves bag lookups by package number for both getBuildBagInfoForGrid and getBuildBagInfo.
     */
    private final IBuildUnitModel buildUnitModel = new BuildUnitImpl();
    /**
     * Handles the waybill and bag requests: delete, upload, finish, temp bag creation, binding,
     * package checks, renaming and waybill detail queries.
     */
    private final IBuildAddWaybillModel waybillModel = new BuildAddWaybillImpl();
    /**
     * Used only by onGetPackageNumber, to fetch a new package number.
     */
    private final IBuildSubMainWaybillUnitModel mWaybillUnitModel = new BuildSubMainWaybillUnitImpl();
    /**
     * When true, queryWaybillDetail stops at the limit check for flagged waybills and shows the
     * limit intercept instead; set through setIsNeedCheckLimit.
     */
    private boolean mIsNeedCheckLimit;
    /**
     * Bag type handed to the delivery intercept lookup in queryWaybillDetail; set through
     * setBuildBagType and null until then.
     */
    private String mBuildBagType;


    /**
     * 获取建包信息
     *
     * @param pkgNo
     */
    @Override
    public void getBuildBagInfoForGrid(String pkgNo) {
        // Same lookup as getBuildBagInfo but with another acceptance rule: any bag that has build
        // info is accepted whatever its organisation, while build type "3" is rejected with the
        // sub-main message.
        addSubscription(buildUnitModel.getBuildBagInfo(pkgNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo infoBean) {
                        // The view is cast to BuildAddWaybillActivity to read isFinishing, so this
                        // presenter works only when attached to that activity; the same guard
                        // repeats in the callbacks below.
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        // A response without common build info is reported as "no record" rather
                        // than passed on as a success.
                        if (infoBean.getCommonBuildBagInfo() == null) {
                            mView.onGetBagInfoForGridFail(new BaseException("", UiUtils.getString(R.string.build_unit_activity_waybill_have_no_record)));
                            return;
                        }
                        CommonBuildBagInfo commonBuildBagInfo = infoBean.getCommonBuildBagInfo();

                        // Type "3" is tested after the null check, so a type-3 response that has
                        // no build info still gets the no-record message.
                        if (TextUtils.equals(infoBean.getBuildBagType(), "3")) {
                            mView.onGetBagInfoForGridFail(new BaseException("", UiUtils.getString(R.string.build_unit_sub_main)));
                            return;
                        }
                        mView.onGetBagInfoForGridSuccess(pkgNo, commonBuildBagInfo);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onGetBagInfoForGridFail(e);
                    }
                }));
    }


    /**
     * 删除系统包中的运单
     *
     * @param buildBagId
     * @param postion
     * @param billNo
     */
    @Override
    public void deleteWaybill(final String buildBagId, final int postion, final String billNo) {
        // The single waybill goes into a one-element list because the model delete call takes a
        // list, the same call deleteSonMotherWaybill makes with several numbers.
        List<String> waybillList = new ArrayList<>();
        waybillList.add(billNo);
        addSubscription(waybillModel.onDeleteWaybill(buildBagId, waybillList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bean) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                // A false result becomes the generic delete-failure text, while request errors
                // below show code and message joined by a space, e.g. code "500" and message
                // "busy" give "500 busy".
                if (bean) {
                    mView.deleteWaybillResult(true, "");
                } else {
                    mView.deleteWaybillResult(false, UiUtils.getString(R.string.activity_bag_delete_failure));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                mView.deleteWaybillResult(false, e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }


    /**
     * 删除子母件
     *
     * @param buildBagId
     * @param postion
     * @param billNo
     */
    @Override
    public void deleteSonMotherWaybill(final String buildBagId, final int postion, final List<String> billNo) {
        // Deletes the whole list in one request; the same list is handed back to the view in every
        // outcome so it knows which rows the result covers.
        addSubscription(waybillModel.onDeleteWaybill(buildBagId, billNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bean) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                if (bean) {
                    // Success passes a null message here, where deleteWaybill passes an empty
                    // string.
                    mView.deleteSonMotherListResult(true, null, billNo);
                } else {
                    mView.deleteSonMotherListResult(false, UiUtils.getString(R.string.activity_bag_delete_failure), billNo);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                mView.deleteSonMotherListResult(false, e.getErrCode() + " " + e.getErrMsg(), billNo);
            }
        }));
    }


    /**
     * 查询子母件列表
     *
     */
    @Override
    public void querySonMotherWaybill(int postion, final WaybillEntity numberBeanStr) {
        // Only the waybill number is copied into a new scan bean for the son-mother query; the
        // entity and position stay in the closure and are echoed back with the returned list.
        final WaybillBean waybillBean = new WaybillBean();
        waybillBean.setWaybillNo(numberBeanStr.getWaybill());
        addSubscription(new CommonDeleteModel().querySonMotherList(waybillBean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> bean) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                mView.querySubMainWaybillSuccess(postion, numberBeanStr, bean);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                // On failure the view gets no result callback; progress is closed here and the
                // error is shown as a toast instead.
                mView.cancelProgress();
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    /**
     * 完成建包
     *
     * @param curBuildBagInfo
     * @param options
     */
    @Override
    public void onFinishBuildUnit(final CommonBuildBagInfo curBuildBagInfo, String options) {
        // A null response counts as failure and carries the upload-failure message; the bag info
        // passed in is echoed back in every outcome so the view knows which bag it refers to.
        addSubscription(waybillModel.onFinishBuildBag(curBuildBagInfo, options).subscribe(new ResultSubscriber<CommonBuildBagFinishBuildBagAppResp>() {
            @Override
            public void _onSuccess(CommonBuildBagFinishBuildBagAppResp bean) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                if (bean == null) {
                    mView.onFinishBuildBagResult(curBuildBagInfo, null, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                } else {
                    mView.onFinishBuildBagResult(curBuildBagInfo, bean, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                mView.onFinishBuildBagResult(curBuildBagInfo, null, e);
            }
        }));
    }


    /**
     * 包裹添加运单
     *
     * @param curBuildBagInfo
     * @param erpHubCode
     * @param waybillInfoBeanList
     * @param rlsWaybillBean
     */
    @Override
    public void onWayBillUpload(final CommonBuildBagInfo curBuildBagInfo, String erpHubCode, List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean) {
        // Every request argument is carried back to the view so it can continue with the same bag,
        // hub code and waybills after the result.
        addSubscription(waybillModel.onUploadWaybill(curBuildBagInfo, erpHubCode, waybillInfoBeanList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bean) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                if (bean) {
                    mView.onUploadWaybillResult(curBuildBagInfo, erpHubCode, waybillInfoBeanList, rlsWaybillBean, null);
                    // After a successful upload a gather record is sent for the first waybill
                    // only, with scan sign "0" and action "0", so the list must hold at least one
                    // entry.
                    setSfGatherScanWaybill(waybillInfoBeanList.get(0).getWaybillNo(), "0", "0");
                } else {
                    mView.onUploadWaybillResult(curBuildBagInfo, erpHubCode, waybillInfoBeanList, rlsWaybillBean, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                mView.onUploadWaybillResult(curBuildBagInfo, erpHubCode, waybillInfoBeanList, rlsWaybillBean, e);
            }
        }));
    }

    @Override
    public void onCreateTempBag(final CommonBuildBagInfo curBuildBagInfo, final String erpHubCode, List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean) {
        // The bag type is read from the current bag info and passed first; the view gets the
        // created temp bag, or null with the error, along with the original arguments.
        addSubscription(waybillModel.createTempBag(curBuildBagInfo.getBuildBagType(), curBuildBagInfo, erpHubCode, waybillInfoBeanList)
                .subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
                    @Override
                    public void _onSuccess(CommonBuildBagInfo bean) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onCreateTempBagResult(bean, curBuildBagInfo, erpHubCode, waybillInfoBeanList, rlsWaybillBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onCreateTempBagResult(null, curBuildBagInfo, erpHubCode, waybillInfoBeanList, rlsWaybillBean, e);
                    }
                }));
    }

    @Override
    public void onBindPackageNo(final CommonBuildBagInfo tempBuildBagInfo, final String newPackageNo, final boolean isFinishBuildBag) {
        // Binds the temp bag's id to the new package number; isFinishBuildBag is not sent and is
        // only echoed back so the view can decide whether to finish the bag next.
        addSubscription(waybillModel.onBindPackageNo(tempBuildBagInfo.getBagId(), newPackageNo)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean bean) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        if (bean) {
                            mView.onBindPackageResult(tempBuildBagInfo, newPackageNo, isFinishBuildBag, null);
                        } else {
                            mView.onBindPackageResult(tempBuildBagInfo, newPackageNo, isFinishBuildBag, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        // A request error reports the temp bag as null, while a false result keeps
                        // it, so the view can tell the two failures apart.
                        mView.onBindPackageResult(null, newPackageNo, isFinishBuildBag, e);
                    }
                }));
    }

    @Override
    public void onBindByRfid(final CommonBuildBagInfo tempBuildBagInfo, CommonBuildBagInfo bagInfo) {
        // Pairs the temp bag's id with the bag number and RFID taken from the second bag info.
        addSubscription(waybillModel.onBindByRFID(tempBuildBagInfo.getBagId(), bagInfo.getBagNo(), bagInfo.getRfid())
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean bean) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        if (bean) {
                            mView.onBindByRFIDResult(tempBuildBagInfo, null);
                        } else {
                            mView.onBindByRFIDResult(tempBuildBagInfo, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        // As in onBindPackageNo, a request error reports a null temp bag, while a
                        // false result keeps it.
                        mView.onBindByRFIDResult(null, e);
                    }
                }));
    }


    /**
     * 获取包号
     *
     * @param destCode
     * @param isFinish
     */
    @Override
    public void onGetPackageNumber(final String destCode, final boolean isFinish) {
        // destCode and isFinish are not part of the request; they are only echoed back to the view
        // with the new number.
        addSubscription(mWaybillUnitModel.onGetPackageNumber()
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object obj) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        // A null payload becomes the query-error message; any other object is
                        // passed on through toString as the package number.
                        if (obj == null) {
                            mView.onGetPackageNumberResult(new BaseException("", UiUtils.getString(R.string.build_sub_main_query_error)), null, destCode, isFinish);
                        } else {
                            mView.onGetPackageNumberResult(null, obj.toString(), destCode, isFinish);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onGetPackageNumberResult(e, null, destCode, isFinish);
                    }
                }));
    }





    /**
     * 获取建包信息，仅本网点的包视为成功
     */
    @Override
    public void getBuildBagInfo(String pkgNo) {
        // Accepts a bag only when it has build info and its organisation code equals the logged-in
        // user's; a missing bag and a bag of another organisation both end in the same error
        // callback, with no exception and retry allowed.
        this.addSubscription(buildUnitModel.getBuildBagInfo(pkgNo)
            .subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo infoBean) {
                if (mView != null && !((BuildAddWaybillActivity)mView).isFinishing()) {
                    CommonBuildBagInfo commonBuildBagInfo = infoBean.getCommonBuildBagInfo();
                    boolean showError = true;
                    if (commonBuildBagInfo != null && TextUtils.equals(commonBuildBagInfo.getOrgCode(), UserInfo.getOrgCode())) {
                        showError = false;
                        mView.getBagInfoResultSuccess(commonBuildBagInfo, pkgNo);
                    }
                    if (showError) {
                        mView.getBagInfoResultError(pkgNo, null, true);
                    }
                }

            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                    return;
                }
                // Error codes whose integer value is below -1000 turn retry off; e.g. "-1001"
                // gives canRetry false, while "-1000", "404" or a blank code leave it true.
                boolean canRetry = true;
                if (StringUtil.isNotBlank(e.getErrCode())
                    && Integer.parseInt(e.getErrCode()) < -1000) {
                    canRetry = false;
                }
                mView.getBagInfoResultError(pkgNo, e, canRetry);
            }
        }));
    }

    @Override
    public void checkPackageNoUsable(final String packageNo) {
        // Success is reported with the package number alone; a failure closes progress, plays the
        // error voice and toasts the code and message.
        addSubscription(waybillModel.onCheckPackageNoUsable(packageNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bean) {
                if (mView == null) {
                    return;
                }
                mView.checkPackageNoUsableResult(packageNo);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    /**
     * 查询运单详情信息
     */
    @Override
    public void queryWaybillDetail(String waybillNo, final String waybillDestCode) {
        // A minimal entity holding only the waybill number is built for the query; the destination
        // code is passed to the model separately.
        WaybillEntity numberBean = new WaybillEntity();
        numberBean.setWaybill(waybillNo);
        addSubscription(waybillModel.onQueryRlsByBno(numberBean, waybillDestCode)
            .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                @Override
                public void _onSuccess(RlsWaybillBean bean) {
                    // Every exit from this callback removes its own subscription, so a finished
                    // query does not stay registered.
                    if (mView == null
                        || ((BuildAddWaybillActivity)mView).isFinishing()) {
                        removeSubscription(this);
                        return;
                    }
                    // Progress is closed before any branch, so it is gone whether the limit
                    // intercept, the intercept chain or the normal result follows.
                    mView.cancelProgress();
                    // With limit checking on, a waybill that BuildUnitUtils flags stops here: the
                    // view shows the limit intercept and none of the rewriting below runs.
                    if (mIsNeedCheckLimit && BuildUnitUtils.shouldInterceptForLimit(bean.getNumberBean())) {
                        mView.showLimitIntercept(bean);
                        removeSubscription(this);
                        return;
                    }
                    UnusualInfo unusualInfo = bean.getUnusualInfo();
                    // Distribution-shipment filtering applies to non-SH waybills only; see
                    // filterFxIntercept.
                    filterFxIntercept(bean);
                    // The destination-based rewriting needs the bag currently open in the view;
                    // without one, the unusual info and delivery intercept info stay as returned.
                    if (mView.getCommonBuildBagInfo() != null) {
                        BasicsConfigEntity basicsConfigEntity = null;
                        if (!TextUtils.isEmpty(mView.getCommonBuildBagInfo().getBagDestCode())) {
                            // The config is looked up by the bag's destination code with an empty
                            // unit, and stays null when the bag has no destination code.
                            basicsConfigEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(mView.getCommonBuildBagInfo().getBagDestCode(), "");
                        }
                        if (TextUtils.equals(BuildUnitUtils.getShipmentType(bean.getNumberBean()), "SH")) { // SH件
                            // For SH waybills these pass flags are set to true. Each intercept
                            // step consumes its flag, and the intercept path in the callback below
                            // sets all three back to false.
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(true);
                            CarnetBillInterceptUtils.setCustomsDTypePass(true);
                            CancelOrderInterceptUtils.setNotIntercept(true);
                            // For SH waybills, unusual types "136" and "146" are reset to "0",
                            // which the inline note marks as no interception.
                            if (unusualInfo != null && (TextUtils.equals(unusualInfo.getUnusualType(), "136")
                                    || TextUtils.equals(unusualInfo.getUnusualType(), "146"))) {
                                unusualInfo.setUnusualType("0"); // 不拦截
                            }
                        } else if ((basicsConfigEntity != null
                                && !TextUtils.isEmpty(basicsConfigEntity.getHubCode()) && !TextUtils.equals(basicsConfigEntity.getHubCode(), UserInfo.getOrgCode())
                                || !TextUtils.equals(BuildUnitUtils.getShipmentType(bean.getNumberBean()), "SH"))
                                && unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                            // This branch is reached only for non-SH waybills, so the second half
                            // of the or is always true there and the condition reduces to the
                            // unusual type being "3"; any such type is reset to "0" whatever the
                            // hub config says.
                            unusualInfo.setUnusualType("0");
                        }
                        // Delivery intercept info is built in mode 2 from the bag's destination
                        // code and the bag type set through setBuildBagType, then stored on the
                        // bean for the callback below.
                        bean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(2, mView.getCommonBuildBagInfo().getBagDestCode(), mBuildBagType, bean));
                    }
                    DoubleDeliveryInfo doubleDeliveryInfo = bean.getDoubleDeliveryInfo();
                    // A double-delivery intercept of type "1" keeps its type, but its text is
                    // replaced with the bag-building tip.
                    if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                        bean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                    }
                    FreshShipmentInfo freshShipmentInfo = bean.getFreshShipmentInfo();
                    // A fresh-shipment intercept of type "1" is switched to "0" here.
                    if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                        bean.getFreshShipmentInfo().setInterceptType("0");
                    }

                    // Runs the shared intercept chain on the activity in mode 2; the view hears of
                    // the waybill only through the non-intercepted path of this callback.
                    InterceptUtils.tryInterupt((BaseActivity)mView, bean, 2, new InterceptUtils.ICallBack() {
                        @Override
                        public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                            // On interception the customs, carnet and cancel-order pass flags
                            // are reset and a gather record with scan sign "1" and action "2" is
                            // sent. The view then gets no detail result.
                            if (isIntercept) {
                                CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                CancelOrderInterceptUtils.setNotIntercept(false);
                                setSfGatherScanWaybill(bean.getNumberBean().getWaybill(), "1", "2"); // 拦截上报
                                return;
                            }
                            // Box waybills are not blocked; they only get a sound and a toast
                            // before the normal result.
                            if (InterceptUtils.isBoxWaybill(bean)) {
                                SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                            }

                            // The dialog flag stays false when no delivery intercept info was
                            // attached, e.g. when no bag was open in the view.
                            boolean isShowDialog = false;
                            if (bean.getDeliveryInterceptInfo() != null) {
                                isShowDialog = bean.getDeliveryInterceptInfo().isShowDialog();
                            }
                            // The flag is set before the detail result, so the view already knows
                            // whether a delivery dialog was shown when it handles the waybill.
                            mView.setDeliveryInterceptDialogShowed(isShowDialog);
                            mView.onQueryWaybillDetailResult(bean);
                        }
                    });

                    // The subscription is removed right after the hand-off to the intercept chain,
                    // not after that chain's callback runs.
                    removeSubscription(this);
                }
        }));
    }

    /**
     * 非SH运单进行分销件拦截过滤
     */
    private void filterFxIntercept(RlsWaybillBean bean) {
        // Null beans and SH shipments are left untouched; every other bean goes through the
        // distribution-shipment filter.
        if (bean != null && !TextUtils.equals(BuildUnitUtils.getShipmentType(bean.getNumberBean()), "SH")) {
            FXShipmentInterceptUtils.filterIntercept(bean);
        }
    }

    /**
     * 修改包号
     *
     * @param newPackageNo
     * @param oldPackageNo
     * @param curBuildBagInfo
     */
    @Override
    public void onChangePackageNo(final String newPackageNo, String oldPackageNo, final CommonBuildBagInfo curBuildBagInfo) {
        // An empty old package number falls back to the current bag's number, so callers may pass
        // null or an empty string to rename the bag on screen.
        if (TextUtils.isEmpty(oldPackageNo)) {
            oldPackageNo = curBuildBagInfo.getBagNo();
        }
        addSubscription(waybillModel.changePackage(newPackageNo, oldPackageNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean bean) {
                if (mView == null) {
                    return;
                }
                // The server's Boolean is passed through unchanged, together with the new number
                // and the bag.
                mView.onChangePackageNoSuccess(bean, newPackageNo, curBuildBagInfo);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // Errors reach the view as a separate code and message rather than as the
                // exception.
                mView.onChangePackageNoFailed(e.getErrCode(), e.getErrMsg());
            }
        }));
    }


    @Override
    public void setIsNeedCheckLimit(boolean isNeedCheckLimit) {
        this.mIsNeedCheckLimit = isNeedCheckLimit;
    }

    @Override
    public void setBuildBagType(String buildBagType) {
        mBuildBagType = buildBagType;
    }

    /**
     * 获取hqCode
     */
    @Override
    public void onQueryHqCode(String deptCode, final String billNo) {
        // The request sends one parameter, the department code, to the common service base URL.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deptCode", deptCode);
        RetrofitManager.getInstance()
            .getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
            .getHqCodeByDestCode(params)
            .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                @Override
                public void _onSuccess(HttpResult2TBean<DeptCodeDetail> bean) {
                    if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                        return;
                    }
                    // Starts empty, so every failure path reports an empty hq code to the view.
                    String hqCode = "";
                    if (bean != null && bean.getObj() != null) {
                        try {
                            // The payload object is converted to DeptCodeDetail through GsonUtil;
                            // a conversion failure is logged and still leads to a callback through
                            // the finally block.
                            DeptCodeDetail deptCodeDetail = GsonUtil.obj2Bean(bean.getObj(), DeptCodeDetail.class);
                            if (deptCodeDetail != null) {
                                // 特殊网点类型为"1"时直接返回该类型
                                if (TextUtils.equals(deptCodeDetail.getSpecialDeptType(), "1")) {
                                   hqCode = deptCodeDetail.getSpecialDeptType();
                                } else {
                                    hqCode = deptCodeDetail.getHqCode();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                        } finally {
                            // Reporting in finally gives exactly one callback per response, with
                            // hqCode still empty if conversion threw or returned null.
                            mView.onQueryHqCodeResult(hqCode, billNo);
                        }
                    } else {
                        // A missing body or payload reports the empty hq code.
                        mView.onQueryHqCodeResult(hqCode, billNo);
                    }
                }

                @Override
                public void _onError(BaseException e) {
                    if (mView == null || ((BuildAddWaybillActivity)mView).isFinishing()) {
                        return;
                    }

                    // Request errors are reported like missing data, as an empty hq code, so the
                    // view sees no difference between the two.
                    mView.onQueryHqCodeResult("", billNo);
                }
            });
    }

    /**
     * 运单添加到包上之后上报采集数据
     */
    public void setSfGatherScanWaybill(String waybillNo, String scanSign, String action) {
        // The fourth argument is always "1"; callers choose scan sign and action, e.g. "0" and "0"
        // after an upload, and "1" and "2" on interception.
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, scanSign, action, "1");
    }
}
