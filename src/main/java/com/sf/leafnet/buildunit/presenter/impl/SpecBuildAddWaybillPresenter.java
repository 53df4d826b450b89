/*
 * Connects the add-waybill screen to the bag and waybill services. Each public method starts one
 * asynchronous request through a model or a Retrofit service and reports the outcome back through
 * a matching view callback that carries the original inputs. Every handler that touches the screen
 * first checks that the view is still attached; most also check that the activity is not
 * finishing. The fields mBuildBagType and mIsNeedCheckLimit are set through setters and read only
 * when a queryWaybillDetail response arrives, so the values in place at response time are the ones
 * used. queryWaybillDetail is the densest path: it rewrites intercept data on the returned
 * waybill, then passes it through InterceptUtils, which either stops it or hands it to the view.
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
import com.sf.commui.utils.NxToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CommonBuildBagFinishBuildBagAppResp;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildSubMainWaybillUnitImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildSubMainWaybillUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.SpecBuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.BuildUnitUtils;
import com.sf.leafnet.buildunit.view.SpecBuildAddWaybillActivity;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecBuildAddWaybillPresenter extends BasePresenter<SpecBuildAddWaybillContract.View> implements SpecBuildAddWaybillContract.Presenter {
    /**
     * Used only by getBuildBagInfo, to look up an existing bag by its scanned number.
     */
    private final IBuildUnitModel buildUnitModel;
    /**
     * Backs most requests here: deletes, waybill upload, temporary bag creation, package-number,
     * RFID and package-change calls, finishing the bag, and the waybill detail query.
     */
    private final IBuildAddWaybillModel waybillModel;
    /**
     * Used only by onGetPackageNumber.
     */
    private final IBuildSubMainWaybillUnitModel mWaybillUnitModel;
    /**
     * Null until setBuildBagType is called. It is passed unchanged to DeliveryInterceptUtils when
     * queryWaybillDetail maps delivery intercepts.
     */
    private String mBuildBagType;
    /**
     * 是否需要查询时检测限制物品，默认false
     */
    private boolean mIsNeedCheckLimit;

    /**
     * The constructor builds the concrete model implementations itself, so each presenter instance
     * owns its own models.
     */
    public SpecBuildAddWaybillPresenter(){
        buildUnitModel = new BuildUnitImpl();
        waybillModel = new BuildAddWaybillImpl();
        mWaybillUnitModel = new BuildSubMainWaybillUnitImpl();
    }

    /**
     * 删除运单
     * @param bagId 封包包号
     * @param waybillNoStr 单号
     */
    @Override
    public void deleteWaybill(String bagId, final int position, String waybillNoStr) {
        // The single number is wrapped in a one-element list so the same onDeleteWaybill call
        // serves both this method and deleteSonMotherWaybill.
        List<String> waybillNoList = new ArrayList<>();
        waybillNoList.add(waybillNoStr);
        addSubscription(waybillModel.onDeleteWaybill(bagId, waybillNoList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                // Results arrive asynchronously, possibly after the screen has closed. Returning
                // early when the view is detached or finishing keeps the callback from touching a
                // dead activity. The same guard opens every handler below.
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // True reports success with an empty message. False reports the localized
                // delete-failure text, so the view always receives a message on failure.
                if(result) {
                    mView.deleteWaybillResult(true,"");
                }else{
                    mView.deleteWaybillResult(false, UiUtils.getString(R.string.activity_bag_delete_failure));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // The error text is the code and the message joined by a space, for example code
                // "500" and message "timeout" give "500 timeout".
                mView.deleteWaybillResult(false,e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    /**
     * 删除子运单和母运单
     * @param bagId 封包包号
     * @param position 位置
     * @param sonMotherList 子运单和母运单列表
     */
    @Override
    public void deleteSonMotherWaybill(String bagId, final int position, final List<String> sonMotherList) {
        // The whole list is deleted in one request. The same list object is returned in every
        // outcome, so the view can locate the affected rows whether or not the delete worked.
        addSubscription(waybillModel.onDeleteWaybill(bagId, sonMotherList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                if(result) {
                    mView.deleteSonMotherListResult(true,null, sonMotherList);
                }else{
                    mView.deleteSonMotherListResult(false,UiUtils.getString(R.string.activity_bag_delete_failure), sonMotherList);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.deleteSonMotherListResult(false,e.getErrCode() + " " + e.getErrMsg(), sonMotherList);
            }
        }));
    }

    /**
     * 查询子母件单号列表
     * @param position 位置
     * @param numberBeanStr 单号
     */
    @Override
    public void querySonMotherWaybill(final int position, final WaybillEntity numberBeanStr) {
        // CommonDeleteModel takes a WaybillBean, so the entity's number and the row position are
        // copied into a new bean for the query.
        WaybillBean waybillBean = new WaybillBean();
        waybillBean.setWaybillNo(numberBeanStr.getWaybill());
        waybillBean.setAssetCodePosition(position);
        addSubscription(new CommonDeleteModel().querySonMotherList(waybillBean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> subMainWaybillList) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // The position and the original entity are passed back with the list, so the view
                // can match the son/mother numbers to the row that asked for them.
                mView.querySubMainWaybillSuccess(position, numberBeanStr, subMainWaybillList);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // On failure the presenter cancels the progress indicator and shows the toast
                // itself. No view result callback runs, so the view gets no
                // querySubMainWaybillSuccess for this row.
                mView.cancelProgress();
                NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    /**
     * 封包上传
     * @param buildBagInfo
     * @param interceptReason
     */
    @Override
    public void onFinishBuildUnit(final CommonBuildBagInfo buildBagInfo, String interceptReason) {
        addSubscription(waybillModel.onFinishBuildBag(buildBagInfo, interceptReason).subscribe(new ResultSubscriber<CommonBuildBagFinishBuildBagAppResp>() {
            @Override
            public void _onSuccess(CommonBuildBagFinishBuildBagAppResp result) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // A null response is turned into a failure with an empty error code and the
                // upload-failure text. Each callback therefore carries exactly one non-null value
                // of result and error.
                if(result == null) {
                    mView.onFinishBuildBagResult(buildBagInfo, null, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }else{
                    mView.onFinishBuildBagResult(buildBagInfo, result, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.onFinishBuildBagResult(buildBagInfo, null,e);
            }
        }));
    }

    @Override
    public void onWayBillUpload(final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp, final List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean) {
        addSubscription(waybillModel.onUploadWaybill(curBuildBagInfo, destCodeTemp, waybillInfoBeanList).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // Only on success is a gather event recorded, using the first upload item's number
                // with flags "0","0". get(0) requires the list to hold at least one entry when the
                // upload succeeds.
                if (result) {
                    mView.onUploadWaybillResult(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean,null);
                    setSfGatherScanWaybill(waybillInfoBeanList.get(0).getWaybillNo(), "0", "0");
                }else{
                    mView.onUploadWaybillResult(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.onUploadWaybillResult(curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, e);
            }
        }));
    }

    @Override
    public void onCreateTempBag(final CommonBuildBagInfo curBuildBagInfo, final String destCodeTemp, final List<UploadWaybillInfoBean> waybillInfoBeanList, final RlsWaybillBean rlsWaybillBean) {
        // The literal "1" is passed as the first createTempBag argument. On success the view
        // receives the new bag together with the untouched inputs, so it can resume the upload
        // that needed it. On error the new-bag slot is null.
        addSubscription(waybillModel.createTempBag("1", curBuildBagInfo, destCodeTemp, waybillInfoBeanList).subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
            @Override
            public void _onSuccess(CommonBuildBagInfo commonBuildBagInfo) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.onCreateTempBagResult(commonBuildBagInfo, curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean,null);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.onCreateTempBagResult(null, curBuildBagInfo, destCodeTemp, waybillInfoBeanList, rlsWaybillBean, e);
            }
        }));
    }

    @Override
    public void onBindPackageNo(final CommonBuildBagInfo tempBuildBagInfo, final String packageNo, final boolean isFinish) {
        // Only the bag id of the temporary bag is sent with the package number. isFinish is not
        // used here; it is relayed to the view so the view knows how to continue after binding.
        addSubscription(waybillModel.onBindPackageNo(tempBuildBagInfo.getBagId(), packageNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                if (result) {
                    mView.onBindPackageResult(tempBuildBagInfo, packageNo, isFinish, null);
                }else{
                    mView.onBindPackageResult(tempBuildBagInfo, packageNo, isFinish, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                // On error the bag argument is null while on a false result it is the temporary
                // bag, so the view must treat a null bag as a failed request.
                mView.onBindPackageResult(null, packageNo, isFinish, e);
            }
        }));
    }

    @Override
    public void onBindByRfid(final CommonBuildBagInfo tempBuildBagInfo, final CommonBuildBagInfo curBuildBagInfo) {
        // The request pairs the temporary bag's id with the current bag's number and RFID. Every
        // outcome reports that RFID back to the view.
        addSubscription(waybillModel.onBindByRFID(tempBuildBagInfo.getBagId(), curBuildBagInfo.getBagNo(), curBuildBagInfo.getRfid()).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                if (result) {
                    mView.onBindByRFIDResult(tempBuildBagInfo, curBuildBagInfo.getRfid(), null);
                }else{
                    mView.onBindByRFIDResult(tempBuildBagInfo, curBuildBagInfo.getRfid(), new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()){
                    return;
                }
                mView.onBindByRFIDResult(null, curBuildBagInfo.getRfid(), e);
            }
        }));
    }

    /**
     * 绑定固定资产
     *
     * @param tempBuildBagInfo 临时包信息
     * @param curBuildBagInfo  封包信息
     */
    @Override
    public void onBindByAssetCode(final CommonBuildBagInfo tempBuildBagInfo, final CommonBuildBagInfo curBuildBagInfo) {
        // The request body is a plain map: the current bag's asset code, the temporary bag's id,
        // and the logged-in org and employee codes from UserInfo.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("assetCode", curBuildBagInfo.getAssetCode());
        params.put("bagId", tempBuildBagInfo.getBagId());
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        // This call goes straight to the build-unit Retrofit service at getRequestURL(). The
        // Boolean inside the response is not read, so any successful response is reported as a
        // bind with a null error.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class,getRequestURL())
                .bindAssetCode(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onBindByAssetCodeResult(tempBuildBagInfo, curBuildBagInfo.getAssetCode(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onBindByAssetCodeResult(null, curBuildBagInfo.getAssetCode(), e);
                    }
                });

    }

    /**
     * 获取包号
     */
    @Override
    public void onGetPackageNumber(final String destCode) {
        // destCode is not sent to the model. It is only handed back in each callback so the view
        // knows which destination the number was requested for.
        addSubscription(mWaybillUnitModel.onGetPackageNumber().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                    return;
                }
                // A null result becomes a query-error exception. Otherwise the result's toString()
                // is used as the package number, whatever its runtime type.
                if (result == null) {
                    mView.onGetPackageNumberResult(new BaseException("", UiUtils.getString(R.string.build_sub_main_query_error)), null, destCode);
                    return;
                }
                mView.onGetPackageNumberResult(null, result.toString(), destCode);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetPackageNumberResult(e, null, destCode);
            }
        }));
    }

    @Override
    public void getBuildBagInfo(final String expressNo) {
        addSubscription(buildUnitModel.getBuildBagInfo(expressNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo result) {
                if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                    return;
                }
                // A bag is accepted only when its info is present, its org code equals the
                // logged-in org, and its build bag type is "1". Any other bag, such as one from
                // another org, is reported as an error with a null exception and retry allowed.
                CommonBuildBagInfo commonBuildBagInfo = result.getCommonBuildBagInfo();
                if (commonBuildBagInfo != null
                        && TextUtils.equals(commonBuildBagInfo.getOrgCode(), UserInfo.getOrgCode())
                        && TextUtils.equals(commonBuildBagInfo.getBuildBagType(), "1")) {
                    mView.getBagInfoResultSuccess(commonBuildBagInfo, expressNo);
                    return;
                }
                mView.getBagInfoResultError(expressNo, null, true);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                    return;
                }
                // Retry is allowed unless the error code parses to a number below -1000. For
                // example, "-1001" disables retry, while "-1000", "0" or a blank code keep it. A
                // non-numeric code would make Integer.parseInt throw inside this handler.
                boolean isRetry = true;
                if (StringUtil.isNotBlank(e.getErrCode())) {
                    int errorCode = Integer.parseInt(e.getErrCode());
                    if (errorCode < -1000) {
                        isRetry = false;
                    }
                }
                mView.getBagInfoResultError(expressNo, e, isRetry);
            }
        }));
    }

    @Override
    public void checkPackageNoUsable(final String packageNo) {
        // The Boolean result is not inspected, so any successful response reports the package
        // number as usable. The error path handles the UI itself: it hides progress, plays the
        // error voice and shows "code message" as a toast.
        addSubscription(waybillModel.onCheckPackageNoUsable(packageNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                // Unlike most handlers here, this one checks only for a detached view, not for a
                // finishing activity.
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
                NxToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    @Override
    public void queryWaybillDetail(String waybillNo, String carrierType) {
        // The query entity carries only the waybill number. carrierType is passed to the model as
        // a separate argument.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, carrierType).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                    return;
                }
                // Progress is hidden before any branching, so every path below, including the
                // limit intercept, leaves it closed.
                mView.cancelProgress();
                // The limit check runs only when enabled through setIsNeedCheckLimit. When it
                // intercepts, the view shows the limit prompt, and none of the adjustments below,
                // the intercept chain or the gather event run for this waybill.
                if(mIsNeedCheckLimit && BuildUnitUtils.shouldInterceptForLimit(rlsWaybillBean.getNumberBean())){
                    mView.showLimitIntercept(rlsWaybillBean);
                    return;
                }
                UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                // Runs before the bag-specific adjustments. It does nothing for shipment type "SH"
                // or a null bean.
                filterFxIntercept(rlsWaybillBean);
                //判断是否是跨网件
                if(mView.getCommonBuildBagInfo() != null){
                    // The block below runs only when the view has a current bag. The hub lookup
                    // needs a non-empty bag destination code; otherwise the entity stays null.
                    // After either branch, the delivery intercept info is rebuilt from mode 2, the
                    // bag destination code, mBuildBagType and the bean.
                    BasicsConfigEntity basicsConfigEntity = null;
                    //查询目的枢纽
                    if (!TextUtils.isEmpty(mView.getCommonBuildBagInfo().getBagDestCode())) {
                        basicsConfigEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(mView.getCommonBuildBagInfo().getBagDestCode(), "");
                    }
                    // For shipment type "SH", the customs, carnet and cancel-order pass flags are
                    // set and unusual types "136" and "146" become "0". The else-if is reached
                    // only for other shipment types, and its last clause is then true, so unusual
                    // type "3" is reset to "0" for every non-SH waybill.
                    if(TextUtils.equals(BuildUnitUtils.getShipmentType(rlsWaybillBean.getNumberBean()),"SH")){
                        CustomsDTypeInterceptUtils.setCustomsDTypePass(true);
                        CarnetBillInterceptUtils.setCustomsDTypePass(true);
                        CancelOrderInterceptUtils.setNotIntercept(true);
                        //取消SH类型拦截
                        if (unusualInfo != null && (TextUtils.equals(unusualInfo.getUnusualType(), "136")
                                || TextUtils.equals(unusualInfo.getUnusualType(), "146"))) {
                            //不拦截
                            unusualInfo.setUnusualType("0");
                        }
                    } else if ((basicsConfigEntity != null && !TextUtils.isEmpty(basicsConfigEntity.getHubCode())
                            && !TextUtils.equals(basicsConfigEntity.getHubCode(), UserInfo.getOrgCode())
                            || !TextUtils.equals(BuildUnitUtils.getShipmentType(rlsWaybillBean.getNumberBean()),"SH"))) {
                        //取消跨网件拦截
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                            //不拦截
                            unusualInfo.setUnusualType("0");
                        }
                    }
                    //投递型拦截类型映射
                    rlsWaybillBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(2, mView.getCommonBuildBagInfo().getBagDestCode(), mBuildBagType, rlsWaybillBean));
                }
                // A double-delivery intercept of type "1" keeps its type, but its content is
                // replaced with this screen's localized tip before the chain shows it.
                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                    rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                }
                // A fresh-shipment intercept type of "1" is rewritten to "0" before the chain
                // runs, for every waybill queried on this screen. Other values are left as they
                // are.
                FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                    rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                }
                // The view is cast to BaseActivity for the intercept chain, run with mode 2, the
                // same mode used for the delivery mapping. The callback either records the
                // intercept or delivers the waybill to the view, never both.
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                        if (isIntercept) {
                            // An intercept can stop the chain before the customs, carnet and
                            // cancel-order steps consume the pass flags set for SH above, so they
                            // are cleared here and do not carry over to the next waybill. A
                            // passed waybill went through every step, which consumed them.
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                            CarnetBillInterceptUtils.setCustomsDTypePass(false);
                            CancelOrderInterceptUtils.setNotIntercept(false);
                            // An intercepted waybill is still recorded as a gather event, with
                            // flags "1","2" instead of the "0","0" used after a successful upload.
                            setSfGatherScanWaybill(bean.getNumberBean().getWaybill(), "1", "2");
                        } else {
                            // A box waybill only triggers the sound and toast warning. It still
                            // continues to the result callback below.
                            if (InterceptUtils.isBoxWaybill(bean)){
                                SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                NxToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                            }
                            // The dialog flag defaults to false when no delivery intercept info is
                            // present. It is set on the view before the result is delivered, so
                            // the result handler can read it.
                            boolean isShowDialog = false;
                            if (bean.getDeliveryInterceptInfo() != null) {
                                isShowDialog = bean.getDeliveryInterceptInfo().isShowDialog();
                            }
                            mView.setDeliveryInterceptDialogShowed(isShowDialog);
                            mView.onQueryWaybillDetailResult(bean);
                        }
                    }
                });
            }
        }));
    }

    private void filterFxIntercept(RlsWaybillBean rlsWaybillBean) {
        // The shipment type is read the same way as in queryWaybillDetail, so the "SH" rule
        // matches the branch there.
        if (rlsWaybillBean != null && !TextUtils.equals(BuildUnitUtils.getShipmentType(rlsWaybillBean.getNumberBean()),"SH")){
            FXShipmentInterceptUtils.filterIntercept(rlsWaybillBean);
        }
    }

    @Override
    public void onChangePackageNo(String newPackageNo, String curPackageNo, CommonBuildBagInfo commonBuildBagInfo) {
        // An empty current package number falls back to the given bag's number, so
        // commonBuildBagInfo must not be null in that case. The copy into finalCurPackageNo is
        // needed because the reassigned parameter cannot be captured by the anonymous subscriber.
        if (TextUtils.isEmpty(curPackageNo)) {
            curPackageNo = commonBuildBagInfo.getBagNo();
        }
        String finalCurPackageNo = curPackageNo;
        addSubscription(waybillModel.changePackage(newPackageNo, finalCurPackageNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isSuccess) {
                if (mView == null) {
                    return;
                }
                // Both true and false results go to the success callback with isSuccess. Only a
                // request error reaches onChangePackageNoFailed.
                mView.onChangePackageNoSuccess(isSuccess, newPackageNo, commonBuildBagInfo);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // Code and message are passed separately here rather than joined as in other
                // handlers.
                mView.onChangePackageNoFailed(e.getErrCode(), e.getErrMsg());
            }
        }));
    }

    @Override
    public void setIsNeedCheckLimit(boolean isNeed) {
        // Read only in queryWaybillDetail's success handler, so a change also affects queries
        // already in flight.
        mIsNeedCheckLimit = isNeed;
    }

    @Override
    public void setBuildBagType(String buildBagType) {
        // Stored for the delivery intercept mapping in queryWaybillDetail. Like the limit flag,
        // its value at response time is the one used.
        mBuildBagType = buildBagType;
    }

    @Override
    public void onQueryHqCode(String deptCode, String mWaybillNoStr) {
        // Only the department code is sent, through the common service at the common base URL. The
        // waybill number stays local and is echoed back with the result.
        HashMap<String, String> params = new HashMap<>();
        params.put("deptCode", deptCode);
        RetrofitManager.getInstance()
                    .getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                    .getHqCodeByDestCode(params)
                    .subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
                        @Override
                        public void _onSuccess(HttpResult2TBean<DeptCodeDetail> bean) {
                            if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                                return;
                            }
                            // When the department's special type is "1", that type string itself,
                            // "1", becomes destHubCode; otherwise the HQ code is used. The finally
                            // block reports exactly once even if parsing throws, in which case
                            // destHubCode is still "".
                            String destHubCode = "";
                            if (bean != null && bean.getObj() != null) {
                                try {
                                    DeptCodeDetail deptCodeDetail = GsonUtil.obj2Bean(bean.getObj(), DeptCodeDetail.class);
                                    if (deptCodeDetail != null) {
                                        if (TextUtils.equals(deptCodeDetail.getSpecialDeptType(), "1")) {
                                            destHubCode = deptCodeDetail.getSpecialDeptType();
                                        } else {
                                            destHubCode = deptCodeDetail.getHqCode();
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("VehicleTaskModel", "onGetDeptCodeInfo parse json # e=" + e);
                                } finally {
                                    mView.onQueryHqCodeResult(destHubCode, mWaybillNoStr);
                                }
                            } else {
                                // A null response or a null payload reports an empty hub code, the
                                // same value the error handler gives.
                                mView.onQueryHqCodeResult("", mWaybillNoStr);
                            }
                        }

                        @Override
                        public void _onError(BaseException e) {
                            if (mView == null || ((SpecBuildAddWaybillActivity) mView).isFinishing()) {
                                return;
                            }
                            // Failures are reported as an empty hub code rather than an exception,
                            // so the view cannot tell a failed request from a department with no
                            // hub.
                            mView.onQueryHqCodeResult("", mWaybillNoStr);
                        }
                    });
    }

    /**
     * Records a scan-into-bag gather event with the last argument fixed to "1". It is called with
     * "0","0" after a successful upload and "1","2" after an intercept.
     */
    public void setSfGatherScanWaybill(String waybillNo, String isUpload, String waybillType) {
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, isUpload, waybillType, "1");
    }

    /**
     * Every build-unit Retrofit call made directly in this presenter goes to this base URL.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
