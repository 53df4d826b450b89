/*
 * Ties a scanned waybill to a customer bundling container on a scan screen. getCustomerCode loads
 * the customer list. checkBoxCustomerCode asks the server which waybill belongs to a box and
 * customer, then routes the answer by the state that getActivityParameters stored. Outside
 * unloading, it looks up the waybill's release info and runs the intercept check. During
 * unloading, it updates the cached OMCS unload task, hands off to the view for DDS, or unloads the
 * waybill straight against the vehicle. Each callback returns first when the view is null or its
 * activity is finishing, and the view is cast to an activity type, so it must be one.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ClientCodeBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleUnloadRequestBean;
import com.sf.leafnet.handover.bean.WaybillNoBean;
import com.sf.leafnet.handover.model.impl.CustomerBoxProcessModel;
import com.sf.leafnet.handover.model.impl.DeliveryModelImpl;
import com.sf.leafnet.handover.model.impl.OMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.ICustomerBoxProcessModel;
import com.sf.leafnet.handover.model.intfc.IDeliveryModel;
import com.sf.leafnet.handover.model.intfc.IOMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.CustomerBoxProcessContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户集包作业：校验运单所属客户集包容器，支持在车辆卸货作业时为运单绑定集包容器
 * */
public class CustomerBoxProcessPresenter extends BasePresenter<CustomerBoxProcessContract.View> implements CustomerBoxProcessContract.Presenter {

    /**
     *是否是卸货过程
     * */
    private boolean isUnloadProcess;
    /**
     * Both are set only in getActivityParameters. taskUnloadType picks the "OMCS" path, the "DDS"
     * path, or the no-task path for any other value.
     */
    private String vehicleCode, taskUnloadType;
    private ICustomerBoxProcessModel mICustomerBoxProcessModel = new CustomerBoxProcessModel();
    private IOMCSUnloadTaskModel mUnloadModel = new OMCSUnloadTaskModel();
    private IVehicleCommonModel<VehicleUnloadRequestBean> mLoadRequestModel = new VehicleCommonModel<>();
    private IVehicleTaskModel taskModel = new VehicleTaskImpl();
    private IDeliveryModel mIDeliveryModel = new DeliveryModelImpl();

    @Override
    public void getCustomerCode() {
        addSubscription(mICustomerBoxProcessModel.queryCustomerCode().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                // The cast requires the view to be a BaseScanActivity. Returning here stops UI
                // updates once the screen is closing.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // A null result is shown as an error with an empty code and a localized message.
                if(result==null){
                    mView.onQueryResult(null,new BaseException("",UiUtils.getString(R.string.handover_box_custom_error)));
                    return;
                }
                // The raw result is JSON text, which is parsed into a list of ClientCodeBean.
                List<ClientCodeBean> resBean = GsonUtil.json2Array(
                        result.toString(), new TypeToken<List<ClientCodeBean>>() {});
                mView.onQueryResult(resBean, null);
            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryResult(null, baseException);
            }
        }));
    }

    @Override
    public void checkBoxCustomerCode(String boxCode, String customerCode) {
        addSubscription(mICustomerBoxProcessModel.checkBoxCustomerCode(boxCode, customerCode).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                if (result != null) {
                    // The result JSON becomes a WaybillNoBean, and only its waybill number is used
                    // afterwards.
                    WaybillNoBean resBean = GsonUtil.json2Bean(result.toString(), WaybillNoBean.class);
                    String waybillNo = resBean.getWaybillNo();

                    // The routing relies on getActivityParameters having run earlier. Without it,
                    // isUnloadProcess is false and the waybill goes to the release check.
                    if (isUnloadProcess) {
                        // The OMCS path fills a ContentInfo with the box, waybill and customer
                        // code, sets status "2", and uploads it with unload type "1".
                        if (TextUtils.equals(taskUnloadType, "OMCS")) {
                            ContentInfo contentInfo = new ContentInfo();
                            contentInfo.setContainerNo(boxCode); //集包容器号
                            contentInfo.setContentType("4"); //货物类型
                            contentInfo.setContentNo(waybillNo); //内容号
                            contentInfo.setContainerType("6"); //6 集包容器类型
                            contentInfo.setClientCode(customerCode);
                            contentInfo.setContentStatus("2");
                            uploadUnloadExpress("1", contentInfo);
                        } else if (TextUtils.equals(taskUnloadType, "DDS")) { 
                            //DDS进入预分拨卸货流程
                            mView.onDDSUnloadProcess(waybillNo,boxCode);
                        }else {
                            // Every taskUnloadType other than "OMCS" or "DDS", null included,
                            // unloads the waybill directly by vehicle code.
                            uploadUnloadExpressNoTask(waybillNo, vehicleCode,boxCode);
                        }
                    } else {
                        // Outside unloading, the waybill goes through the release lookup and the
                        // intercept check before it is added to the box.
                        onQueryWaybillUrl(waybillNo,boxCode);
                    }
                } else {
                    // When no waybill matches the box and customer, the error beep plays and a
                    // no-data message is shown.
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    mView.onShowFailResult("", UiUtils.getString(R.string.handover_box_process_no_data));
                }
            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mView.onShowFailResult(baseException.getErrCode(), baseException.getErrMsg());
            }
        }));

    }

    /**
     * This only stores routing state. It must be called before checkBoxCustomerCode for the unload
     * paths to take effect.
     */
    @Override
    public void getActivityParameters(boolean isUnload, String vehicleCode, String taskUnloadType) {
        this.isUnloadProcess = isUnload;
        this.vehicleCode = vehicleCode;
        this.taskUnloadType = taskUnloadType;
    }

    /**
     * 上传装卸车数据
     */
    @Override
    public void uploadUnloadExpress(String unloadType, ContentInfo contentInfo) {
        List<ContentInfo> contentInfoList = new ArrayList<>();
        contentInfoList.add(contentInfo);
        // The first entry in the OMCS unload task cache is used and cast to
        // OMCSVehicleUnloadTaskDto, so the cache must hold at least one task or get(0) throws.
        addSubscription(mUnloadModel.getUpdateUnLoadTask((OMCSVehicleUnloadTaskDto) OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0), contentInfoList, unloadType)
                .subscribe(new ResultSubscriber<UploadOMCSTaskAppRes>() {
                    @Override
                    public void _onSuccess(UploadOMCSTaskAppRes result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // On success, progress is dismissed and the same contentInfo is handed
                        // back for the view to record.
                        mView.cancelProgress();
                        mView.onUploadUnloadExpressResultForTask(contentInfo);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // On failure, the server code and message are shown and the error beep
                        // plays. Progress is not cancelled in this callback.
                        mView.onShowFailResult(baseException.getErrCode(), baseException.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    }
                }));
    }

    /**
     * 无卸货任务时，按车辆直接上传运单卸车
     */
    @Override
    public void uploadUnloadExpressNoTask(String waybillCode, String vehicleCode, String boxCode) {
        // The request carries the org, vehicle and operator, plus a one-item waybill list posted
        // to "handover/unloadVehicle".
        VehicleUnloadRequestBean bean = new VehicleUnloadRequestBean();
        bean.setDeptCode(UserInfo.getOrgCode());
        bean.setVehicleCode(vehicleCode);
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        List<String> waybillNoList = new ArrayList<>();
        waybillNoList.add(waybillCode);
        bean.setWaybillNoList(waybillNoList);
        mLoadRequestModel.requestVehicleUrl(bean, "handover/unloadVehicle", new ICallBack2() {
            @Override
            public void onSuccess(int tag, Object data) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                // Only a Boolean true counts as success. false, null or any other type plays the
                // error beep and shows the unload-failed message.
                if (data instanceof Boolean && (boolean) data) {
                    // Unlike the OMCS path, this ContentInfo has no client code or status, only
                    // the box, the waybill and the two type codes.
                    ContentInfo info = new ContentInfo();
                    info.setContainerNo(boxCode); //集包容器号
                    info.setContentType("4"); //货物类型
                    info.setContentNo(waybillCode); //内容号
                    info.setContainerType("6"); //6 集包容器类型
                    mView.onUploadUnloadExpressResultForTask(info);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                } else {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    mView.onShowFailResult("", UiUtils.getString(R.string.vehicle_unload_act_unload_failed));
                }
            }

            @Override
            public void onFailed(int tag, String errorCode, String errorInfo) {
                // The view is updated only while it is alive, but the error beep plays even after
                // the screen is gone.
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    mView.cancelProgress();
                    mView.onShowFailResult(errorCode, errorInfo);
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }

            // The request path above reports through the two-argument onSuccess, and this variant
            // with extras does nothing.
            @Override
            public void onSuccess(int tag, List<ExtraBean> extra, Object data) {
                /*空实现*/
            }
        });
    }

    /**
     * Updates the unload task through the task model with an empty unload type. The same
     * contentInfoList goes back to the view in every outcome so it can match the reply. A null
     * result is reported as failure without an error code or message.
     */
    @Override
    public void onUpdateUnLoadTask(VehicleTaskBean bean, List<ContentInfo> contentInfoList) {
        addSubscription(taskModel.getUpdateUnLoadTask(bean, contentInfoList,"")
                .subscribe(new ResultSubscriber<UpdateTaskResultBean>() {
                    @Override
                    public void _onSuccess(UpdateTaskResultBean result) {
                        // This path casts the view to BaseActivity rather than BaseScanActivity.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            mView.onUpdateUnLoadTaskResult(null, false, null, null, contentInfoList);
                            return;
                        }
                        mView.onUpdateUnLoadTaskResult(result, true, null, null, contentInfoList);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }

                        mView.onUpdateUnLoadTaskResult(null, false, baseException.getErrCode(), baseException.getErrMsg(), contentInfoList);
                    }
                }));
    }

    @Override
    public void onQueryWaybillUrl(String bno, String boxCode) {
        // Only the waybill number is set on the entity used for the release lookup.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(bno);
        addSubscription(
                mIDeliveryModel.onQueryRlsByBno(waybillEntity, "3")
                        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                            @Override
                            public void _onSuccess(RlsWaybillBean extranBean) {
                                // Null release info returns without any view call, so progress
                                // stays shown.
                                if (extranBean == null || mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // InterceptUtils decides whether the waybill is intercepted. The
                                // callback dismisses progress and then either asks the view to
                                // confirm the intercept or adds the waybill to the box.
                                InterceptUtils.tryInterupt((BaseActivity) mView, extranBean, 3, new InterceptUtils.ICallBack() {
                                    @Override
                                    public void extranBean(RlsWaybillBean extranBean, boolean isIntercept) {
                                        mView.cancelProgress();
                                        if (isIntercept) {
                                            mView.onEnsureIntercept(extranBean);
                                        } else {
                                            mView.onDeliverySuccessAddWaybill(boxCode,bno);
                                        }
                                    }
                                });
                            }
                        }));
    }

}
