/*
 * Handles scans on a vehicle-unloading screen and reports outcomes to the view. A scanned content
 * number is looked up remotely for its waybill data and sort assignment. It then passes an
 * intercept check and ends in one of two uploads: a combined sort-and-unload request, or a plain
 * unload request when the item is intercepted or flagged as easy to steal. The class also queries
 * a bag's container info, deletes a scanned entry, and uploads a damaged-bag photo together with a
 * suspected-lost report. Results reach the view through mView callbacks, and the requests draw on
 * the shared UserInfo and OMCSVehicleTaskCache state.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.exception.AssistTaskSuspectLostReq;
import com.sf.basebiz.bean.exception.BatchTaskSuspectLostReq;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.DoubleSidedInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.AoiSortReq;
import com.sf.leafnet.handover.bean.RfUnloadAndSortReq;
import com.sf.leafnet.handover.bean.RfUploadOMCSTaskAppReq;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.VehicleTemperatureInfo;
import com.sf.leafnet.handover.model.impl.RfSortUnloadImpl;
import com.sf.leafnet.handover.model.impl.VehicleCheckModelImpl;
import com.sf.leafnet.handover.model.intfc.IRfSortUnloadModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCheckModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadSortPackageDamagedContract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 卸车中件体件
 */
public class OMCSUnloadSortPackageDamagedPresenter extends BasePresenter<OMCSUnloadSortPackageDamagedContract.View> implements OMCSUnloadSortPackageDamagedContract.Presenter {
    /**
     * Prefix for log lines, used when the container-info response cannot be parsed.
     */
    private static final String TAG = "OMCSUnloadSortPackageDamagedP";

    /**
     * Supplies the observable for the combined sort-and-unload upload used by
     * httpUploadSortUnloadInfo.
     */
    private final IRfSortUnloadModel mSortUnloadModel = new RfSortUnloadImpl();
    private final IVehicleCheckModel mModel = new VehicleCheckModelImpl();

    /**
     * Wraps the callback-based POST in an Observable that subscribes on a new thread and delivers
     * on the main thread. The view receives either the parsed bean with a null exception or a null
     * bean with an exception, never both.
     */
    @Override
    public void onQueryBuildBagInfo(String packageNo) {
        addSubscription(Observable.create(new Observable.OnSubscribe<CSContainerResBean>() {
            @Override
            public void call(Subscriber<? super CSContainerResBean> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.put("containerNo", packageNo);
                map.put("orgCode", UserInfo.getOrgCode());
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deleteFromContainer/queryContainerInfo", map, new ICallBack2() {
                    @Override
                    public void onSuccess(int witchRequest, Object res) {
                        CSContainerResBean bean;
                        // A parse failure becomes a null bean, which the branch below turns into
                        // the generic -1001 error. Non-Exception throwables are first reported to
                        // the subscriber and then rethrown to the caller of this callback.
                        try {
                            bean = GsonUtil.obj2Bean(res, CSContainerResBean.class);
                        } catch (Exception e) {
                            Log.e("HandoverTag", TAG + "onGetBuildCageInfo parse json # e=" + e);
                            bean = null;
                        } catch (Throwable e) {
                            subscriber.onError(new BaseException("-1001", UiUtils.getString(R.string.vehicle_unload_damaged_package_fail)));
                            throw e;
                        }

                        // Only a non-null bean completes the stream; any other outcome ends it
                        // with an error, so the view always gets exactly one result.
                        if (bean != null) {
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new BaseException("-1001", UiUtils.getString(R.string.vehicle_unload_damaged_package_fail)));
                        }

                        // Drops the subscription once a terminal event has been sent, so later
                        // callbacks from the request manager are not delivered.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int witchRequest, List<ExtraBean> extraBeans, Object res) {

                    }

                    // The server's error code and message are passed to the view unchanged, unlike
                    // the parse-failure path, which uses the fixed -1001 message.
                    @Override
                    public void onFailed(int witchRequest, String errorCode, String errorInfo) {
                        subscriber.onError(new BaseException(errorCode, errorInfo));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<CSContainerResBean>() {
            @Override
            public void _onSuccess(CSContainerResBean containerResBean) {
                if (mView == null) {
                    return;
                }

                mView.onQueryBuildBagInfoResult(containerResBean, null);
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }

                // Errors other than BaseException, such as a thread or scheduler failure, are
                // mapped to the same generic -1001 message so the view only handles BaseException.
                if (e instanceof BaseException) {
                    mView.onQueryBuildBagInfoResult(null, (BaseException) e);
                } else {
                    mView.onQueryBuildBagInfoResult(null, new BaseException("-1001", UiUtils.getString(R.string.vehicle_unload_damaged_package_fail)));

                }
            }
        }));
    }

    /**
     * Refuses the upload when the sort assignment belongs to a different number than the one
     * scanned and the error-sort intercept switch is on. Example: scanned "A", aoi waybill "B",
     * switch on gives a toast, an error beep, a cancelled progress and no request. With the switch
     * off, the mismatched aoi is still uploaded. contentInfo must be non-null because its number
     * is read first.
     */
    @Override
    public void uploadSortUnloadData(int position, AoiBean aoiBean, ContentInfo contentInfo, RlsWaybillBean rlsWaybillBean, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        // 分拣中心不分拨开关 字段对比
        if (aoiBean != null && !TextUtils.equals(contentInfo.getContentNo(), aoiBean.getWaybillNo())) {
            if (CheckOpenUtils.getInstance().getErrorSortInterceptSwitch()) {
                // 开关判断
                mView.cancelProgress();
                ToastUtil.showToast(String.format(UiUtils.getString(R.string.unload_sort_error), contentInfo.getContentNo()));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }
        //探测到子母件主单拦截
        if (rlsWaybillBean != null && rlsWaybillBean.getSonMotherInfo() != null && rlsWaybillBean.getSonMotherInfo().isSubMainIntercept()) {
            contentInfo.setInterceptTag("1");
        }
        httpUploadSortUnloadInfo(position, aoiBean, contentInfo, rlsWaybillBean, omcsVehicleUnloadTaskBean);
    }

    /**
     * Builds the combined request. The vehicle code and type come from the first bean in
     * OMCSVehicleTaskCache, not from the task parameter, so the cache must be non-empty or get(0)
     * throws. The AOI sort sub-request is added only when aoi is non-null.
     */
    private RfUnloadAndSortReq generateUnloadAndSortReq(AoiBean aoi, RlsWaybillBean rlsWaybillBean, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        RfUnloadAndSortReq rfUnloadAndSortReq = new RfUnloadAndSortReq();
        rfUnloadAndSortReq.setWaybillNo(contentInfo.getContentNo());
        rfUnloadAndSortReq.setWaybillType(VehicleTaskUtils.getWaybillType(contentInfo.getContentNo()));

        rfUnloadAndSortReq.setVehicleCode(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getTaskCode());
        rfUnloadAndSortReq.setVehicleType(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getVehicleType());

        //子母件主单号
        String stockBatchCode = null;
        VehicleTemperatureInfo temperatureInfo = null;
        if (rlsWaybillBean != null) {
            // The mother waybill number is derived from the number bean and reused in the AOI
            // sub-request. addSubMainInfo may overwrite it afterwards.
            stockBatchCode = WayBillUtils.getMainWaybillNoExtend(rlsWaybillBean.getNumberBean());
            if (StringUtil.isNotBlank(stockBatchCode)) {
                rfUnloadAndSortReq.setMomWaybillNo(stockBatchCode);
            }
        }
        if (aoi != null) {
            rfUnloadAndSortReq.setAoiSortReq(getAoiPackageReq(aoi, omcsVehicleUnloadTaskBean, stockBatchCode));
        }
        rfUnloadAndSortReq.setUnloadOmcsReq(getUploadOMCSTaskAppReq(contentInfo, omcsVehicleUnloadTaskBean));
        //冷运网点
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            //拼接温度
            if (TextUtils.equals(rfUnloadAndSortReq.getVehicleType(), "991001")) {
                temperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
            } else if (rlsWaybillBean != null) {
                temperatureInfo = ColdLoadUnloadTemperUtils.getTempForUnVirtureCar(rlsWaybillBean.getTemperatureRange());
            }
            if (temperatureInfo != null) {
                rfUnloadAndSortReq.setVehicleTemperatureInfo(temperatureInfo);
            }
        }
        // The platform number is sent only when the cache holds a non-blank value.
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            rfUnloadAndSortReq.setPlatformNo(OMCSVehicleTaskCache.getPlatformNo());
        }

        return rfUnloadAndSortReq;
    }

    //子母件请求字段组装
    private void addSubMainInfo(RlsWaybillBean rlsWaybillBean, RfUnloadAndSortReq rfUnloadAndSortReq) {
        if (rlsWaybillBean != null && rlsWaybillBean.getSonMotherInfo() != null && rlsWaybillBean.getSonMotherInfo().isSubMainIntercept()
                && !TextUtils.isEmpty(rlsWaybillBean.getSonMotherInfo().getMainWaybill())) {
            rfUnloadAndSortReq.setScene("3");
            rfUnloadAndSortReq.setMomWaybillNo(rlsWaybillBean.getSonMotherInfo().getMainWaybill());
        }
    }

    /**
     * 上传卸车信息
     */
    private void httpUploadSortUnloadInfo(int position, AoiBean aoiBean, ContentInfo contentInfo, RlsWaybillBean rlsWaybillBean, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        // Order matters: the sub/main fields must be applied after generation so that their mother
        // waybill number wins.
        RfUnloadAndSortReq rfUnloadAndSortReq = generateUnloadAndSortReq(aoiBean, rlsWaybillBean, contentInfo, omcsVehicleUnloadTaskBean);
        addSubMainInfo(rlsWaybillBean, rfUnloadAndSortReq);

        addSubscription(mSortUnloadModel.uploadSortUnloadInfo(rfUnloadAndSortReq).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                // The view is assumed to be a BaseScanActivity. A finishing screen gets no
                // callback, so results are not pushed into a closing activity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                // The aoiBean handed back may be null, which is how the view can tell an upload
                // without a sort assignment from a sorted one.
                mView.resultUploadScanExpress(position, aoiBean, contentInfo, rlsWaybillBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }

                mView.resultUploadScanExpress(position, aoiBean, contentInfo, rlsWaybillBean, e);
            }
        }));
    }

    /**
     * Scans always go through the sort lookup first; the upload path is chosen later, in
     * processInterceptForSort.
     */
    @Override
    public void processScanResult(final int position, final ContentInfo contentInfo, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        unloadSortMergeDelayError(position, contentInfo, omcsVehicleUnloadTaskBean);
    }

    /**
     * 卸车中，请求分拨后上报卸车
     */
    public void unloadSortMergeDelayError(final int position, final ContentInfo contentInfo, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        // Builds the lookup payload: scan time is now, sceneFlag is "2", and the batch code and
        // date come from the current unload task. The fixed arguments "15" and 2 passed to the
        // lookup are used as they stand.
        WaybillEntity rlsEntity = new WaybillEntity();
        rlsEntity.setWaybill(contentInfo.getContentNo());

        OperateReq operateRequest = new OperateReq();
        operateRequest.scantime = System.currentTimeMillis();
        operateRequest.deptCode = UserInfo.getDeptCode();
        operateRequest.waybillNo = contentInfo.getContentNo();
        operateRequest.sceneFlag = "2";

        operateRequest.setBatchCode(omcsVehicleUnloadTaskBean.getBatchCode());
        operateRequest.setBatchDate(omcsVehicleUnloadTaskBean.getBatchDate());
        operateRequest.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());

        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(rlsEntity, "15",
                2, operateRequest, new NetQueryRlsUtils.RlsCallBack() {

                    @Override
                    public void onResultData(final RlsWaybillBean rlsBean) {
                        try {
                            // The operate part of the response is round-tripped through JSON to
                            // read it as an AoiBean. A null result, or any exception (for example
                            // a null rlsBean), takes the doError path with no sort assignment.
                            String operateData = GsonUtil.bean2Json(rlsBean.getOperate());
                            final AoiBean aoiBean = GsonUtil.json2Bean(operateData, AoiBean.class);
                            if (aoiBean != null) {
                                doSuccess(aoiBean, rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
                            } else {
                                doError(rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
                            }
                        } catch (Exception e) {
                            doError(rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
                        }
                    }
                });

    }


    /**
     * Hands processing to the UI thread because the lookup callback may arrive on another thread
     * and the later steps touch the view. Unlike doError, it skips only on a null view and not on
     * a finishing activity.
     */
    private void doSuccess(AoiBean aoiBean, RlsWaybillBean rlsBean, int position, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        if (mView == null) {
            return;
        }

        ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processWaybillBean(aoiBean, rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
            }
        });
    }

    /**
     * Continues the scan without a sort assignment instead of failing it. The item can still be
     * unloaded through the combined request with a null aoi.
     */
    private void doError(final RlsWaybillBean rlsBean, final int position, final ContentInfo contentInfo, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }

        ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processWaybillBean(null, rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
            }
        });
    }

    /**
     * 核实是否有拦截, 并上传卸车件
     */
    private void processWaybillBean(final AoiBean aoi, final RlsWaybillBean rlsBean, final int position, final ContentInfo contentInfo, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        // Thin wrapper; intercept handling and the choice of upload happen in
        // processInterceptForSort.
        processInterceptForSort(aoi, rlsBean, position, contentInfo, omcsVehicleUnloadTaskBean);
    }

    /**
     * Decision tree after the intercept check. An edge intercept ends the scan when a double-sided
     * intercept is active; otherwise it becomes a plain unload tagged as intercepted. When not
     * intercepted, a successful result goes to a plain unload if it is easy to steal, or to the
     * combined sort upload. A failed result cancels progress, beeps and shows the server message.
     * These callbacks use mView without a null check.
     */
    private void processInterceptForSort(final AoiBean aoi, final RlsWaybillBean rlsBean, final int position, final ContentInfo contentInfo, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        InterceptUtils.tryInterupt((BaseActivity) mView, rlsBean, 16, new InterceptUtils.ICallBack() {

            @Override
            public void extranBean(RlsWaybillBean resultBean, boolean isIntercpetEdge) {
                if (isIntercpetEdge) {
                    if (DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                        mView.cancelProgress();
                        return;
                    }
                    if (resultBean.getSonMotherInfo() != null) {
                        // Clears the main-waybill intercept flag on the bean that is later passed
                        // to the view. The item is already handled by this single-item intercept.
                        resultBean.getSonMotherInfo().setSubMainIntercept(false);
                    }
                    //单件卸车拦截
                    uploadUnloadExpress(position, "1", contentInfo, true, resultBean, omcsVehicleUnloadTaskBean);
                } else {
                    if (resultBean.isSuccess) {
                        if (getEasyStolenContainer(resultBean)) {
                            uploadUnloadExpress(position, "1", contentInfo, false, resultBean, omcsVehicleUnloadTaskBean);
                        } else {
                            //判断是否走分拨, areaCode或cellNo有值即分拣
                            if (aoi != null && (StringUtil.isNotBlank(aoi.getAreaCode()) || StringUtil.isNotBlank(aoi.getCellNo()))) {
                                uploadSortUnloadData(position, aoi, contentInfo, resultBean, omcsVehicleUnloadTaskBean);
                            } else {
                                uploadSortUnloadData(position, null, contentInfo, resultBean, omcsVehicleUnloadTaskBean);
                            }
                        }
                    } else {
                        mView.cancelProgress();
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(resultBean.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds the AOI sort sub-request from the sort assignment. Large-piece sorting uses the cell
     * number and sort user as cell, collector and bag destination. Other items use the area code
     * as the cell and the assigned employee for both codes. The waybill list holds the
     * assignment's own number, which can differ from the scanned number when the error-sort switch
     * is off.
     */
    private AoiSortReq getAoiPackageReq(AoiBean waybillBean, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean, String stockBatchCode) {
        AoiSortReq aoiReq = new AoiSortReq();
        List<String> waybillNoList = new ArrayList<>();
        waybillNoList.add(waybillBean.getWaybillNo());
        aoiReq.setWaybillNos(waybillNoList);
        aoiReq.setOrgCode(UserInfo.getOrgCode());
        aoiReq.setCityCode(UserInfo.getCityCode());
        aoiReq.setOperateEmpCode(UserInfo.getEmpCode());
        aoiReq.setWaybillDestCode(waybillBean.getEmpCodeOnly());
        if (SortUtils.isLargePieceSort(waybillBean)) {
            aoiReq.setCellNo(waybillBean.getCellNo());
            aoiReq.setRealCollectorCode(waybillBean.getSortUserNo());
            aoiReq.setBagDestCode(waybillBean.getSortUserNo());
        } else {
            aoiReq.setCellNo(waybillBean.getAreaCode());
            aoiReq.setRealCollectorCode(waybillBean.getEmpCodeOnly());
            aoiReq.setBagDestCode(waybillBean.getEmpCodeOnly());
        }
        aoiReq.setCellType(waybillBean.getCellType());
        aoiReq.setTeamCode(waybillBean.getTeamCode());
        aoiReq.setPlanType("6");
        aoiReq.setAoiAreaId(waybillBean.getAoiAreaId());
        //单号类型,2-笼车号 3-包裹号
        if (HandoverStringUtil.isCageExpressCode(waybillBean.getWaybillNo())) {
            aoiReq.setWaybillType(2);
        } else if (WayBillUtils.isPackageNo(waybillBean.getWaybillNo())) {
            aoiReq.setWaybillType(3);
        }
        aoiReq.setCellMark(waybillBean.getCellMark());
        // Sent only when both parts are non-blank, formatted date first. For example, date d and
        // code c give "d,c".
        if (StringUtil.isNotBlank(omcsVehicleUnloadTaskBean.getBatchCode()) && StringUtil.isNotBlank(omcsVehicleUnloadTaskBean.getBatchDate())) {
            String format = String.format("%s,%s", omcsVehicleUnloadTaskBean.getBatchDate(), omcsVehicleUnloadTaskBean.getBatchCode());
            aoiReq.setSdsSortBatchDateAndCode(format);
        }
        //子母件主单号
        if (StringUtil.isNotBlank(stockBatchCode)) {
            aoiReq.setMomWaybillNo(stockBatchCode);
        }
        aoiReq.setSpecialCellFlag(waybillBean.getSpecialCellFlag());
        aoiReq.setStockBatchCode(waybillBean.getStockBatchCode());
        aoiReq.setSftcMainEmpCode(waybillBean.getSftcMainEmpCode());
        aoiReq.setCollectorName(waybillBean.getEmpCodeOnlyName());
        aoiReq.setCellRemark(waybillBean.getCellRemark());

        return aoiReq;
    }

    /**
     * 请求参数
     */
    private RfUploadOMCSTaskAppReq getUploadOMCSTaskAppReq(ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        // Unload sub-request for the combined upload, with unload type "1" and the task's own org
        // code. Any intercept tag set on contentInfo before this point is sent with it.
        RfUploadOMCSTaskAppReq req = new RfUploadOMCSTaskAppReq();
        req.setRequireId(omcsVehicleUnloadTaskBean.getRequireId());
        req.setTaskCode(omcsVehicleUnloadTaskBean.getTaskCode());
        req.setOrgCode(omcsVehicleUnloadTaskBean.getOrgCode());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setNotZoneAddr(omcsVehicleUnloadTaskBean.getNotZoneAddr());
        req.setZoneAddrCode(omcsVehicleUnloadTaskBean.getZoneAddrCode());
        req.setUnloadType("1");
        req.setContentInfo(contentInfo);
        return req;
    }

    /**
     * Sends the plain unload request without sorting. When flag is true the content is tagged as
     * intercepted. Here the org code comes from UserInfo and the cold-chain vehicle check uses the
     * task parameter's vehicle type, not the cache as in generateUnloadAndSortReq.
     */
    @Override
    public void uploadUnloadExpress(final int position, String unloadType, final ContentInfo contentInfo, boolean flag, final RlsWaybillBean bean, final RfOmcsVehicleUnloadTaskBean omcsVehicleUnloadTaskBean) {
        if (flag) {
            contentInfo.setInterceptTag("1");
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("requireId", omcsVehicleUnloadTaskBean.getRequireId());
        map.put("taskCode", omcsVehicleUnloadTaskBean.getTaskCode());
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("lineCode", omcsVehicleUnloadTaskBean.getLineCode());
        map.put("vehicleType", omcsVehicleUnloadTaskBean.getVehicleType());
        //冷运网点上传温度信息
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            VehicleTemperatureInfo laengthTemperatureInfo = null;
            if (TextUtils.equals(omcsVehicleUnloadTaskBean.getVehicleType(), "991001")) {
                laengthTemperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
            } else if (bean != null) {
                laengthTemperatureInfo = ColdLoadUnloadTemperUtils.getTempForUnVirtureCar(bean.getTemperatureRange());
            }

            if (laengthTemperatureInfo != null) {
                map.put("vehicleTemperatureInfo", laengthTemperatureInfo);
            }
        }


        // The zone fields are left out of the body when empty, so the request never carries blank
        // strings for them.
        if (!TextUtils.isEmpty(omcsVehicleUnloadTaskBean.getNotZoneAddr())) {
            map.put("notZoneAddr", omcsVehicleUnloadTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(omcsVehicleUnloadTaskBean.getZoneAddrCode())) {
            map.put("zoneAddrCode", omcsVehicleUnloadTaskBean.getZoneAddrCode());
        }
        map.put("contentInfo", contentInfo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsUnloadExpress(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<UploadOMCSTaskAppRes>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<UploadOMCSTaskAppRes> res) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        // The aoi is always null on this path, which tells the view that no sort
                        // assignment was uploaded.
                        mView.resultUploadScanExpress(position, null, contentInfo, bean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        mView.resultUploadScanExpress(position, null, contentInfo, bean, e);
                    }
                });
    }

    /**
     * Shows progress, but neither callback here hides it, so the view's result handler has to. A
     * null task bean still sends the taskCode key with a null value. contentType "2" and
     * operateScene "3" are fixed.
     */
    @Override
    public void onDeleteTaskLoadListByExpress(final DialogBottomPopBean bean, RfOmcsVehicleUnloadTaskBean omcsUnloadTaskBean) {
        mView.showProgress("");
        String taskCode = null;
        if (omcsUnloadTaskBean != null) {
            taskCode = omcsUnloadTaskBean.getTaskCode();
        }
        Map<String, String> arguments = new HashMap<>();
        arguments.put("contentNo", bean.getDialogItem());
        arguments.put("taskCode", taskCode);
        arguments.put("contentType", "2");
        arguments.put("operateScene", "3");
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteOmcsExpress(arguments).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> res) {
                if (mView == null) {
                    return;
                }

                // On success the dialog item is echoed back so the view knows which entry to
                // remove. On error it receives null.
                mView.resultDeleteScanExpress(bean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }

                mView.resultDeleteScanExpress(null, e);
            }
        });
    }

    /**
     * 是否是易被盗的包裹袋或笼车, 且易盗开关已打开.
     */
    public boolean getEasyStolenContainer(RlsWaybillBean resultData) {
        boolean type = false;
        boolean greenPathFlag = false;

        if (resultData != null) {
            //判断是否是近期高频被盗场景
            if ((resultData.getBeanList() != null && isContainEasyStolen(resultData.getBeanList())) ||
                    (resultData.getIntercepts() != null && isContainEasyStolen(resultData.getIntercepts()))) {
                greenPathFlag = true;
            }

            //仅包裹号或笼车号生效
            if (greenPathFlag && resultData.getNumberBean() != null && (WayBillUtils.isPackageNo(resultData.getNumberBean().getWaybill()) || WayBillUtils.isPackageNo(resultData.getNumberBean().getPhycalBagNo()) || HandoverStringUtil.isCageExpressCode(resultData.getNumberBean().getWaybill()))) {
                greenPathFlag = true;
            } else {
                greenPathFlag = false;
            }
        }


        if (CheckOpenUtils.getInstance().getEasyStolenSwitch() && greenPathFlag) {
            type = true;
        }
        return type;
    }

    /**
     * 是否包含近期高频被盗 返回true表示包含
     */
    private boolean isContainEasyStolen(List<InterceptOnlineBean> data) {
        for (InterceptOnlineBean bean : data) {
            if (bean != null && TextUtils.equals(bean.getCode(), "easyStolen")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含近期高频被盗 返回true表示包含
     */
    private boolean isContainEasyStolen(java.util.Collection<InterceptBean> data) {
        for (InterceptBean bean : data) {
            if (bean != null && TextUtils.equals(bean.getCode(), "easyStolen")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty photo list fails at once without a request. Only the first photo is
     * compressed and sent, and zero bytes after compression also fail. A null exception passed to
     * the view means success.
     */
    @Override
    public void uploadDamagedInfo(String packageNo, List<String> photos, List<String> waybillNos) {
        if (photos == null || photos.isEmpty()) {
            mView.resultUploadDamagedInfo(new BaseException("photo data empty"));
            return;
        }

        byte[] photoData = BitmapUtils.compress(photos.get(0));
        if (photoData.length == 0) {
            mView.resultUploadDamagedInfo(new BaseException("photo data error"));
            return;
        }

        Map<String, Object> arguments = new HashMap<>();
        // 包裹袋号
        arguments.put("bagNo", packageNo);
        // 描述上传图片节点枚举值 274
        arguments.put("imageType", "274");
        // 操作人姓名
        arguments.put("operateEmpName", UserInfo.getUserName());
        // 压缩后的图片二进制数据
        arguments.put("imageFile", photoData);
        // 疑似遗失信息
        BatchTaskSuspectLostReq reqBean = new BatchTaskSuspectLostReq();
        // The waybill numbers travel with the damage report so that each can be marked as
        // suspected lost in the same request.
        reqBean.setWaybillList(waybillNos);
        reqBean.setAssistTaskSuspectLostReq(getUploadLostBean());
        arguments.put("batchTaskSuspectLostReq", reqBean);

        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .uploadBagDamagedInfo(arguments).subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Object> res) {
                if (mView == null) {
                    return;
                }

                mView.resultUploadDamagedInfo(null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }

                mView.resultUploadDamagedInfo(e);
            }
        });
    }

    /**
     * Fixed descriptor for the suspected-lost part of the damage upload. Only the description text
     * comes from resources, so it follows the app's language.
     */
    private AssistTaskSuspectLostReq getUploadLostBean() {
        AssistTaskSuspectLostReq param = new AssistTaskSuspectLostReq();
        // 查询类型:1-运单
        param.setLostNumType("1");
        // 操作节点:1-开航任务
        param.setOperId("1");
        // 特殊场景:3-卸车破损
        param.setSpecificScene("3");
        // 特殊场景描述
        param.setSpecificSceneDesc(UiUtils.getString(R.string.vehicle_unload_damaged_upload_reason));
        return param;
    }
}
