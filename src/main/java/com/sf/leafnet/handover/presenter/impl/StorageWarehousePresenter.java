/*
 * Presenter for a warehouse-entry scan screen: each public method sends one request through a
 * model, registers the subscription with addSubscription, and turns the result into a view
 * callback. A scanned barcode goes to getBuildBagInfo. If the package is sub/main and its main
 * number resolves, it goes to queryIntercept, which looks up the waybill and runs intercept checks
 * before reporting. Otherwise it goes to uploadPackage, which reports the bare barcode with no
 * lookup, or it is rejected, depending on a switch. Uploads are sent either as a plain list of
 * numbers or as a request bean filled from the logged-in user, the handover code and the
 * cold-warehouse staff list. Many callbacks cast the view to BaseScanActivity and skip their work
 * once it is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.InDeptWaybillInfoBean;
import com.sf.leafnet.handover.bean.UploadStorageWarehouseReqBean;
import com.sf.leafnet.handover.bean.WaybillNoAndTimeReq;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.StorageWarehouseModelImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IStorageWarehouseModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.StoreWarehouseConstract;
import com.sf.leafnet.load.SwitchManager;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class StorageWarehousePresenter extends BasePresenter<StoreWarehouseConstract.View> implements StoreWarehouseConstract.Presenter {

    private static final String TAG = "StorageWarehousePresent";

    /**
     * Model behind waybill lists, legality checks, the waybill lookup used for intercepts, and
     * both upload forms.
     */
    private IStorageWarehouseModel mModel = new StorageWarehouseModelImpl();
    private IVehicleTaskModel mTaskModel = new VehicleTaskImpl();
    /**
     * Model used only by getBuildBagInfo to fetch bag details for a scanned barcode.
     */
    private IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * The generic response is converted to a list of strings; if that conversion yields null, the
     * view gets neither a success nor a failure callback.
     */
    @Override
    public void fetchWaybills(String handove) {
        addSubscription(
                mModel.fetchWaybills(handove)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object result) {
                                List<String> list = GsonUtil.obj2Array(result, new TypeToken<List<String>>() {
                                });
                                if (list != null) {
                                    mView.fetchWaybillsSuccess(list);
                                    com.tencent.mars.xlog.Log.i(TAG, "_onSuccess: list =" + list.toString());
                                }
                            }

                            @Override
                            public void _onError(BaseException e) {
                                // The base subscriber's error handling runs before the view is
                                // told, so both take effect.
                                super._onError(e);
                                mView.fetchWaybillsFailed();
                            }
                        }));
    }

    private final List<String> mSonMomWaybillList = new ArrayList<>();

    /**
     * isOneKey is not sent to the server; it is echoed unchanged to whichever callback fires so
     * the view knows which upload mode finished.
     */
    @Override
    public void uploadWaybills(final List<String> waybillList, final boolean isOneKey) {
        Log.i(TAG, "uploadWaybills arg list --> " + waybillList.toString());
        addSubscription(
                mModel.uploadWaybills(waybillList)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object result) {
                                mView.uploadWaybillsSuccess(isOneKey);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                mView.uploadWaybillsFailed(e, isOneKey);
                            }
                        }));
    }


    /**
     * Only the waybill number is sent; waybillBean is handed back alongside the parsed result so
     * the view can pair the answer with its own record.
     */
    @Override
    public void checkLegal(String waybill, RlsWaybillBean waybillBean) {

        addSubscription(
                mModel.checkLegal(waybill)
                        .subscribe(new ResultSubscriber<Object>() {

                            @Override
                            public void _onSuccess(Object result) {
                                InDeptWaybillInfoBean bean = GsonUtil.obj2Bean(result, InDeptWaybillInfoBean.class);
                                // A response that cannot be parsed into the bean is reported as a
                                // failure with an empty error code and a local query-failed
                                // message.
                                if (bean == null) {
                                    mView.checkLegalFailed(waybill, new BaseException("", UiUtils.getString(R.string.same_city_query_fail)));
                                } else {
                                    mView.checkLegalSuccess(bean, waybillBean);
                                }
                            }

                            @Override
                            public void _onError(BaseException e) {
                                mView.checkLegalFailed(waybill, e);
                            }
                        }));
    }

    @Override
    public void queryIntercept(final String waybill, String mainWaybillNo) {
        WaybillEntity waybillEntity = new WaybillEntity();
        // With no main number the scanned value is the waybill; otherwise the main number becomes
        // the waybill and the scanned value fills the bag-number field, e.g. scanned sub package S
        // with main M gives waybill M and bag S.
        if (TextUtils.isEmpty(mainWaybillNo)) {
            waybillEntity.setWaybill(waybill);
        } else {
            waybillEntity.setWaybill(mainWaybillNo);
            waybillEntity.setPhycalBagNo(waybill);
        }
        // There is no error override here, so lookup failures get only the base subscriber's
        // default handling, and a null result is dropped silently.
        addSubscription(mModel.onQueryRlsByBno(waybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean result) {
                if(result != null){
                    if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                        // The intercept check works on the activity itself; when it reports an
                        // interception the view hears nothing, otherwise the view gets the
                        // original scanned number with the bean the check passes back.
                        InterceptUtils.tryInterupt((BaseActivity) mView, result, 8, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean dept,boolean hasInterupt) {
                                if(hasInterupt){
                                    return;
                                }
                                mView.onQueryInterceptResult(waybill, dept);
                            }
                        });
                    }
                }
            }

        }));
    }

    /**
     * Builds the request bean from the current user's employee, department and city codes, using
     * the handover code as the collector code.
     */
    @Override
    public void uploadWaybills(final String handoverCode, List<WaybillNoAndTimeReq> waybillNoAndTimeList, final boolean isOneKey,String systemCode) {
        Log.i(TAG, "uploadWaybills arg list --> " + waybillNoAndTimeList.toString());
        UploadStorageWarehouseReqBean uploadStorageBean = new UploadStorageWarehouseReqBean();

        uploadStorageBean.setOperateEmpCode(UserInfo.getEmpCode());
        uploadStorageBean.setOrgCode(UserInfo.getDeptCode());
        uploadStorageBean.setCityCode(UserInfo.getCityCode());
        // The request id is the hash code of a fresh id written as decimal text, so it can be
        // negative, e.g. "-1234567".
        uploadStorageBean.setRequestId(String.valueOf(IDUtil.getUUID().hashCode()));
        uploadStorageBean.setCollectorCode(handoverCode);
        uploadStorageBean.setSystemCode(systemCode);
        uploadStorageBean.setWaybillList(waybillNoAndTimeList);

        //设置保温员工信息
        final List<ColdtrayEmpCodeBean> coldWarehouseEmpList = ColdtrayEmpUtils.getColdWarehouseEmpListByHandoverCode(handoverCode);
        // Cold-warehouse staff are attached only when the list for this handover code is
        // non-empty; otherwise the field stays unset.
        if (coldWarehouseEmpList != null && !coldWarehouseEmpList.isEmpty()) {
            uploadStorageBean.setTaskEmpInfoList(coldWarehouseEmpList);
        }
        addSubscription(
                mModel.uploadStorageWarehouse(uploadStorageBean)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object result) {
                                mView.uploadWaybillsSuccess(isOneKey);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                mView.uploadWaybillsFailed(e, isOneKey);
                            }
                        }));
    }

    /**
     * Decides what happens to a scanned package barcode once its bag details arrive; nothing
     * happens if the screen is gone.
     */
    @Override
    public void getBuildBagInfo(String barcod) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(barcod).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    // 是否是子母件包裹
                    boolean subMainBuild = buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo);
                    if (subMainBuild) {
                        String mainWaybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());

                        // A sub/main package whose main number cannot be derived falls back to the
                        // same switch handling as a plain package.
                        if (TextUtils.isEmpty(mainWaybillNo)) {
                            // With the switch on, the whole package is accepted without lookup;
                            // with it off, the scan fails with an error beep, vibration and toast.
                            if (SwitchManager.Companion.getInstance().switchIsOpen("packageToWarehouseSwitch")) {
                                uploadPackage(barcod);
                            } else {
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                            }

                        } else {
                            //子母件包裹查询主单号
                            queryIntercept(barcod, mainWaybillNo);
                        }
                    } else {
                        if (SwitchManager.Companion.getInstance().switchIsOpen("packageToWarehouseSwitch")) {
                            uploadPackage(barcod);
                        } else {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            ToastUtil.showToast(UiUtils.getString(R.string.express_enter_storage_act_package_error));
                        }
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    // Both the error code and the message are shown, separated by a space.
                    ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                }
            }
        }));
    }

    /**
     * The parsed bean may be null and is passed to the view as it is.
     */
    @Override
    public void getStorageWareWaybills(String arriveScanno) {
        addSubscription(mModel.getStoreWareWaybills(arriveScanno).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    InDeptWaybillInfoBean inDeptEntity = GsonUtil.obj2Bean(result, InDeptWaybillInfoBean.class);
                    mView.getStoreWareWaybillSucc(inDeptEntity);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    mView.getStoreWareWaybillFail(e);
                }
            }
        }));
    }

    /**
     * 扫描整包入仓
     */
    private void uploadPackage(String barcod) {
        // Wraps the barcode in a bean holding only the waybill number and reports it through the
        // same callback queryIntercept uses, so the view treats both paths alike but no intercept
        // check runs here.
        RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(barcod);
        rlsWaybillBean.setNumberBean(waybillEntity);
        mView.onQueryInterceptResult(barcod, rlsWaybillBean);
    }

    /**
     * Fetches the cold-chain in-dept waybill numbers for an arrival scan number.
     */
    @Override
    public void queryInDeptWaybillListByCold(String arriveScanno) {
        addSubscription(mModel.getInDeptWaybillListByCold(arriveScanno).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object result) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    List<String> list = GsonUtil.obj2Array(result, new TypeToken<List<String>>() {
                    });
                    // The view receives the list even when conversion gives null; only logging is
                    // skipped in that case.
                    mView.showInDeptWaybillListByCold(list);
                    if (list != null) {
                        com.tencent.mars.xlog.Log.i(TAG, "_onSuccess: list =" + list.toString());
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    // Default error handling runs only while the screen is still open; the view
                    // gets no dedicated failure callback.
                    super._onError(e);
                }
            }
        }));
    }
}
