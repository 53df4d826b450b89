/*
 * Runs the vehicle unload scan screen. Each scanned code is classified as a waybill, package,
 * cage-type container or bag, then sent through route and intercept lookups to one of two uploads:
 * a plain unload or a sort-unload upload. Scan state lives in mUnloadListData (display rows,
 * newest first), mScanedList (numbers used for repeat checks) and the static count; success paths
 * add to them and onDelExpressNo takes entries away again. In async sort mode the UI is updated
 * before the request is sent, and mAsyncUploadSortUnloadMap drives up to three background retries.
 * acquireVehicleCode must run before any scan, because it creates both lists and sets the vehicle
 * label that every request carries.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.DoubleSidedInterceptUtils;
import com.sf.basebiz.utils.EasyStolenInterceptUtils;
import com.sf.basebiz.utils.GridCellUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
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
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.AoiSortReq;
import com.sf.leafnet.handover.bean.UnloadAndSortReq;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.bean.VehicleUnloadRequestBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleUnloadConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.leafnet.handover.util.UnloadUIUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.leafnet.handover.view.VehicleUnloadActivity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleUnloadPresenter extends BasePresenter<VehicleUnloadConstract.View> implements VehicleUnloadConstract.Presenter {
    private static final String TAG = "VehicleUnloadPresenter";
    private static final String SF_NAME = "VehicleUnloadP";
    /**
     * Model for route lookups keyed by a number (onQueryRlsByBno), used by onQueryWaybillRls and
     * onQueryContainerRls.
     */
    private final IVehicleTaskModel mTaskModel;
    /**
     * Model that fetches bag-building info for a package; getBuildBagInfo uses it to find out
     * whether the package belongs to a son-mother bag.
     */
    private final IBuildBagInfoModel mBagInfoModel;
    /**
     * Request model used for the prepose query and for the plain unload posts sent by
     * httpUploadExpressInfo.
     */
    private final IVehicleCommonModel<VehicleUnloadRequestBean> mLoadRequestModel;
    /**
     * Vehicle label taken from the intent's scan_code extra. It is empty until acquireVehicleCode
     * runs, and it goes into every unload request and every tracking map as car_label.
     */
    private String mVehicleCode;
    /**
     * Rows shown on screen, newest at index 0. acquireVehicleCode creates the list, and
     * updateScanList may replace it with a new one; getScanList hands out this same object.
     */
    private ArrayList<BaseListBean> mUnloadListData;
    /**
     * Numbers already accepted, used only for repeat detection through isRepeatScan. The add paths
     * append to it at the same moment a row is added, and onDelExpressNo removes a number together
     * with its row.
     */
    private List<String> mScanedList;
    /**
     * The field is static, so every instance of this class in the process shares one counter.
     * Single unloads and sort unloads add one to it, and onDelExpressNo subtracts one.
     */
    private static int count;
    /**
     * Tracking properties for the current scan. inputMap builds it, and inputResultMap adds result
     * fields and sends it. The cage and bag branches of judgeExpressType replace it with an empty
     * map, so their result events carry only the result fields.
     */
    private HashMap<String, String> mInputMap;
    /**
     * Set by the view. It sends waybills and packages down the unloadSortMergeDelayError path, and
     * together with isSortUnloadAsync it switches the plain upload to optimistic UI with
     * background retries.
     */
    private boolean mIsSortUnload;
    /**
     * Handler on the main looper, so onUploadExpressInfoResult can change the lists and the view
     * even when it is called from a network callback thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //异步上传中的单号及其重试次数，重试3次仍失败则移除该单
    private final Map<String, Integer> mAsyncUploadSortUnloadMap = new ConcurrentHashMap<>();

    /**
     * Builds the concrete models directly. The vehicle label starts empty and sort mode starts off
     * until the view calls acquireVehicleCode and setIsSortUnload.
     */
    public VehicleUnloadPresenter() {
        mTaskModel = new VehicleTaskImpl();
        mBagInfoModel = new BuildBagInfoImpl();
        mLoadRequestModel = new VehicleCommonModel();
        mVehicleCode = "";
        mIsSortUnload = false;
    }

    /**
     * Entry point from the activity. It reads the label (a null intent keeps the previous one),
     * creates both scan lists fresh so earlier rows are dropped, shows the label, and queries
     * prepose info only for a non-empty label.
     */
    @Override
    public void acquireVehicleCode(Intent intent) {
        if (intent != null) {
            mVehicleCode = intent.getStringExtra("scan_code");
        }
        // The lists are created here, not in the constructor; onDelExpressNo,
        // onUploadExpressInfoResult and updateScanList use them without a null check, so this call
        // has to come first.
        mScanedList = new ArrayList<>();
        mUnloadListData = new ArrayList<>();
        mView.showVehicleCode(mVehicleCode);
        if (!TextUtils.isEmpty(mVehicleCode)) {
            queryPreposeInfo(mVehicleCode);
        }
        Log.i("HandoverTag", "VehicleUnloadPresenter--mVehicleCode:" + mVehicleCode);
    }

    /**
     * 卸车批量上传位置标记
     *
     * @param gisCorrectBean 位置纠正信息
     */
    private void refactorVehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean gisCorrectBean) {
        // Wraps the callback-based POST in an Observable so the result arrives on the main thread
        // through the subscription. The request is built inside call, so nothing is sent until the
        // subscribe call at the end of the method.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> vmap = new HashMap<>();
                vmap.put("orgCode", UserInfo.getOrgCode());
                vmap.put("cityCode", UserInfo.getCityCode());
                vmap.put("operateEmpCode", UserInfo.getEmpCode());
                vmap.put("planType", "6");
                // The cell, area, collector, cell type, team and channel flag all come straight
                // from the correction bean; the values are not checked here.
                vmap.put("cellNo", gisCorrectBean.getCellNo());
                vmap.put("aoiAreaId", gisCorrectBean.getAoiAreaId());
                // bagDestCode is taken from the first waybill info's old team. With a null or
                // empty list, neither bagDestCode nor waybillInfos is sent.
                if (gisCorrectBean.getWaybillInfos() != null && !gisCorrectBean.getWaybillInfos().isEmpty()) {
                    vmap.put("bagDestCode", gisCorrectBean.getWaybillInfos().get(0).getOldTeam());
                    vmap.put("waybillInfos", gisCorrectBean.getWaybillInfos());
                }
                vmap.put("flag", "2");//1表示位置上传 2表示位置标记
                vmap.put("realCollectorCode", gisCorrectBean.getSortDestCode());
                vmap.put("cellType", gisCorrectBean.getCellType());
                vmap.put("teamCode", gisCorrectBean.getTeamCode());
                vmap.put("cellChannelFlag", gisCorrectBean.getCellMark());
                Map<String, String> hmap = new HashMap<>();
                // Sends the same extendAttach1 header value as the other buildunit and handover
                // posts in this class.
                hmap.put("extendAttach1", "BQ");
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortCorrect", vmap, hmap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        // If the view is gone, the subscriber gets neither onNext nor onError, so
                        // this subscription just stays open without a result.
                        if (mView == null) {
                            return;
                        }
                        ((VehicleUnloadConstract.View) mView).cancelProgress();
                        // The payload is cast straight to boolean. A false result becomes a
                        // BaseException with an empty code and message, so a server rejection and
                        // a transport failure both reach the same error path.
                        boolean isSuccess = (boolean) object;
                        if (isSuccess) {
                            subscriber.onNext(isSuccess);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> list, Object object) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        if (mView == null) {
                            return;
                        }
                        ((VehicleUnloadConstract.View) mView).cancelProgress();
                        // A null error code or message is replaced by an empty string before it is
                        // wrapped into the BaseException.
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, msg == null ? "" : msg));
                    }
                });
            }
        });

        // Subscribed on a new thread and observed on the main thread. Success shows the
        // mark-success toast and sets the mark view to false; any error shows the failure toast
        // and then runs ResultSubscriber's own handling.
        addSubscription(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                ((VehicleUnloadConstract.View) mView).cancelProgress();
                ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_success));
                ((VehicleUnloadConstract.View) mView).setMarkTextViewStatus(false);
            }

            @Override
            public void onError(Throwable e) {
                ((VehicleUnloadConstract.View) mView).cancelProgress();
                ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_fail));
                super.onError(e);
            }
        }));
    }

    /**
     * Public entry for the position mark; it passes the bean on unchanged.
     */
    @Override
    public void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean bean) {
        refactorVehicleUnloadUploadGisInfo(bean);
    }

    /**
     * Asks the server for prepose info on this vehicle. The dialog opens only when the status
     * equals "1000". On error, only code "5001" produces a toast; other errors are silent here.
     */
    private void queryPreposeInfo(String vehicleCode) {
        addSubscription(mLoadRequestModel.queryPreposeInfo(vehicleCode).subscribe(new ResultSubscriber<PreposeInfo>() {
            @Override
            public void _onSuccess(PreposeInfo info) {
                // The view check comes before cancelProgress, because the response may arrive
                // after the screen has closed.
                if (mView == null) {
                    return;
                }
                ((VehicleUnloadConstract.View) mView).cancelProgress();
                if (info != null) {
                    if (TextUtils.equals(info.status, "1000")) {
                        ((VehicleUnloadConstract.View) mView).showPreposeWaybillDlg(info);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (e != null) {
                    if (e.getErrCode() != null) {
                        if ("5001".equals(e.getErrCode())) {
                            ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
                        }
                    }
                }
            }
        }));
    }

    /**
     * RepeatScanUtils acts as a first, scanner-level repeat filter. The list-based check against
     * mScanedList happens later in judgeExpressType. The raw code is parsed into a waybill before
     * it is classified.
     */
    @Override
    public void parseCode(String qrCode, boolean isManualEnter) {
        if (RepeatScanUtils.isRepeatScan(qrCode)) {
            return;
        }

        Log.i("HandoverTag", "VehicleUnloadPresenter--qrCode:" + qrCode);

        String expressNo = WayBillUtils.parseWayBill(qrCode).getWaybill();
        judgeExpressType(expressNo, isManualEnter);
    }

    /**
     * Returns the live map itself, not a copy, so callers see and can change the retry state used
     * by the upload callbacks.
     */
    @Override
    public Map<String, Integer> getAsyncUploadSortUnloadMap() {
        return mAsyncUploadSortUnloadMap;
    }

    /**
     * Clears all retry counters. A request still in flight for a cleared number then reads null on
     * failure and goes straight to the give-up branch, which removes the row.
     */
    @Override
    public void clearAsyncUploadSortUnloadMap() {
        mAsyncUploadSortUnloadMap.clear();
    }

    /**
     * 上传运单、包裹、笼子或袋号的卸车扫描信息
     *
     * @param expressType 条码类型：1：表示运单 2:表示包裹 3:表示笼子 7:袋号
     * @param expressNo   条码
     * @param url         请求url
     */
    @Override
    public void uploadExpressInfo(String expressType, String expressNo, String url, RlsWaybillBean waybillBean, boolean isIntercept) {
        // Every request carries dept, vehicle and operator. Only for url handover/unloadVehicle is
        // the number added: into waybillNoList for type "1", into bagNoList for every other type.
        // Any other url sends just the vehicle-level fields, and onUploadExpressInfoResult reports
        // its success as a one-key unload.
        VehicleUnloadRequestBean uploadBean = new VehicleUnloadRequestBean();
        uploadBean.setDeptCode(UserInfo.getOrgCode());
        uploadBean.setVehicleCode(mVehicleCode);
        uploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        if (url.equals("handover/unloadVehicle")) {
            if (expressType.equals("1")) {
                List<String> waybills = new ArrayList<>();
                waybills.add(expressNo);
                uploadBean.setWaybillNoList(waybills);
            } else {
                List<String> bagNos = new ArrayList<>();
                bagNos.add(expressNo);
                uploadBean.setBagNoList(bagNos);
            }
        }

        Log.i("HandoverTag", "VehicleUnloadPresenter--- VehicleUnloadRequestBean:" + uploadBean.toString() + "--url:" + url);

        // Async sort mode runs the success UI first with result true and then registers the number
        // with a retry counter of 0. The request below is sent in both modes.
        if (HandoverUtils.isSortUnloadAsync() && mIsSortUnload) {
            onUploadExpressInfoResult(isIntercept, expressType, expressNo, url, waybillBean, true);
            mAsyncUploadSortUnloadMap.put(expressNo, 0);
        }
        httpUploadExpressInfo(uploadBean, expressType, expressNo, url, waybillBean, isIntercept);
    }

    /**
     * Sends one plain unload request. In async sort mode the UI has already been updated, so
     * success only drops the retry entry and failure retries. Otherwise the result goes to
     * onUploadExpressInfoResult and the failure to onUploadExpressInfoFailed.
     */
    private void httpUploadExpressInfo(VehicleUnloadRequestBean uploadUnloadBean, String expressType, String expressNo, String url, RlsWaybillBean waybillBean, boolean isIntercept) {
        mLoadRequestModel.requestVehicleUrl(uploadUnloadBean, url, new ICallBack2() {

            @Override
            public void onSuccess(int requestTag, Object data) {
                Log.i("HandoverTag", "VehicleUnloadPresenter---request unload url success,result:" + data);
                // Only a Boolean true counts as success; null or any other payload type is handled
                // as a failed unload.
                boolean result = data instanceof Boolean && (Boolean) data;

                //异步分拣卸车已提前展示结果，这里只移除重试记录
                if (HandoverUtils.isSortUnloadAsync() && mIsSortUnload) {
                    mAsyncUploadSortUnloadMap.remove(expressNo);
                } else {
                    onUploadExpressInfoResult(isIntercept, expressType, expressNo, url, waybillBean, result);
                }
            }

            @Override
            public void onFailed(int requestTag, String statusCode, String msg) {
                if (HandoverUtils.isSortUnloadAsync() && mIsSortUnload) {
                    // Retry rule: a counter below 3 is raised by one and the same request bean is
                    // resent recursively. Example: a failure with counter 2 sets 3 and triggers a
                    // fourth send; a failure at 3, or with no entry, removes the optimistic row on
                    // the main thread and shows code and message.
                    if (mAsyncUploadSortUnloadMap.get(expressNo) != null && mAsyncUploadSortUnloadMap.get(expressNo) < 3) {
                        // This local count shadows the static scan counter; only the retry number
                        // in the map changes here.
                        int count = mAsyncUploadSortUnloadMap.get(expressNo) + 1;
                        mAsyncUploadSortUnloadMap.put(expressNo, count);
                        httpUploadExpressInfo(uploadUnloadBean, expressType, expressNo, url, waybillBean, isIntercept);
                    } else {
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                onDelExpressNo(expressType, expressNo, waybillBean);
                                ToastUtil.showToast(statusCode + " " + msg);
                            }
                        });
                    }
                } else {
                    // In non-async mode, a failure leaves the lists and count untouched, because
                    // nothing was added before the request.
                    onUploadExpressInfoFailed(url, statusCode, msg);
                }
            }

            @Override
            public void onSuccess(int requestTag, List<ExtraBean> list, Object object) {

            }
        });
    }

    /**
     * 从已扫列表中移除单号并刷新计数
     */
    private void onDelExpressNo(String expressType, String expressNo, RlsWaybillBean bean) {
        // Both callers post this through UiUtils.getMainThreadHandler(). It does nothing once the
        // activity is finishing. mView is cast to BaseScanActivity, so the view has to be one.
        if (mView == null || (mView != null && ((BaseScanActivity) mView).isFinishing())) {
            return;
        }

        // Removes the number from the shared UnloadUIUtils list first. Then only the first
        // matching row of mUnloadListData and the first match in mScanedList are removed; any
        // later duplicates stay.
        UnloadUIUtils.removeWaybill(expressNo);

        //遍历数据源
        for (int i = 0; i < mUnloadListData.size(); i++) {
            if (mUnloadListData.get(i).getExpressNo().equals(expressNo)) {
                mUnloadListData.remove(i);
                break;
            }
        }
        //同时删除mScanedList
        for (int j = 0; j < mScanedList.size(); j++) {
            if (mScanedList.get(j).equals(expressNo)) {
                mScanedList.remove(j);
                break;
            }
        }
        if (mView != null) {
            // count is reduced even when no row matched. The five-argument showExpressCount is
            // called with true and the type, unlike the add paths.
            count--;
            mView.showExpressCount(count, null, bean, true, expressType);
        }

    }

    /**
     * Handles a failure in non-async mode: hides progress, shows code and message, logs the
     * failure to the single-scan event for handover/unloadVehicle or to the one-key events for
     * other urls, and plays the error beep.
     */
    private void onUploadExpressInfoFailed(String url, String statusCode, String msg) {
        if (mView != null) {
            mView.cancelProgress();
            mView.showToast(statusCode + " " + msg, 0);
        }
        if (url.equals("handover/unloadVehicle")) {
            inputResultMap("0", msg, statusCode);
        } else {
            unloadAllVehicleMap("0", msg, statusCode);
        }

        Log.i("HandoverTag", "VehicleUnloadPresenter--- msg:" + msg + "--errorCode:" + statusCode);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
    }

    /**
     * Shows the result of one plain upload. With a null view nothing happens, and a finishing
     * activity returns early. The list and count changes are posted to mHandler so they run on the
     * main thread whichever thread called in.
     */
    private void onUploadExpressInfoResult(boolean isIntercept, String expressType, String expressNo, String url, RlsWaybillBean waybillBean, boolean result) {
        if (mView != null) {
            if (((BaseScanActivity) mView).isFinishing()) {
                return;
            }
            mView.cancelProgress();

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again inside the posted task, because the activity may
                    // have gone between posting and running.
                    if (mView == null) {
                        return;
                    }
                    if (result) {
                        // A success for a number already in mScanedList is dropped, so a late
                        // duplicate response adds no row, no sound and no count.
                        if (isRepeatScan(mScanedList, expressNo)) {
                            return;
                        }
                        BaseListBean baseListBean = new BaseListBean();
                        baseListBean.setExpressType(expressType);
                        baseListBean.setExpressNo(expressNo);
                        // Intercepted items carry interceptTag "1" so the row can be marked.
                        if (isIntercept) {
                            baseListBean.setInterceptTag("1");
                        }
                        // Newest first: index 0 in the local list, plus the shared UnloadUIUtils
                        // list, with the number recorded for repeat checks right after.
                        mUnloadListData.add(0, baseListBean);

                        UnloadUIUtils.addBaseListExpress(baseListBean);

                        mScanedList.add(expressNo);

                        //苹果运单播放语音和提示
                        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(expressNo)) {
                            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
                            ToastUtil.showToast(R.string.apple_tips);
                        } else {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        }

                        //单件卸车累加计数，否则为一键卸车
                        if (url.equals("handover/unloadVehicle")) {
                            // Single unload: for example, count 4 becomes 5, the view shows 5 with
                            // no sort result, and the scan's tracking map is sent with result "1".
                            count++;
                            ((VehicleUnloadConstract.View) mView).showExpressCount(count, null, waybillBean);
                            inputResultMap("1", "", "");
                        } else {
                            ((VehicleUnloadConstract.View) mView).oneKeyUnloadSuccess();
                            unloadAllVehicleMap("1", "", "");
                        }
                    } else {
                        // A false result adds nothing to the lists and only gives the error beep
                        // and the unload-failed text.
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        ((VehicleUnloadConstract.View) mView).showToast("", R.string.vehicle_unload_act_unload_failed);
                    }
                }
            });
        }
    }

    /**
     * Set by the view. Callbacks read the field when they run, not when the request starts, so
     * changing it while a request is pending changes how that request's response is handled.
     */
    @Override
    public void setIsSortUnload(boolean isSortUnload) {
        mIsSortUnload = isSortUnload;
    }

    /**
     * Accepts a sort-unload scan on the device, then uploads it in the background: checks for a
     * mismatched sort result, adds the row and count at once, sends the unloadAndSortV2 request,
     * and plays at most one prompt from a priority chain. A null aoiBean means no sort result was
     * found.
     */
    private void uploadSortUnloadData(String waybillNo, AoiBean aoiBean, RlsWaybillBean waybillBean, boolean isIntercept) {
        mView.cancelProgress();

        //分拣结果与当前单号不一致时的错分拦截
        if (aoiBean != null && !TextUtils.equals(waybillNo, aoiBean.getWaybillNo()) && CheckOpenUtils.getInstance().getErrorSortInterceptSwitch()) {
            // Example: scanning X while the sort result belongs to Y, with the error-sort switch
            // on, gives a toast naming X and an error beep, and nothing is recorded or uploaded.
            ToastUtil.showToast(String.format(UiUtils.getString(R.string.unload_sort_error), waybillNo));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        // The row type comes from getExpressType: a package number gives "2", a cage code "3", and
        // anything that is neither a waybill, cold-materials, package nor cage code gives "7".
        BaseListBean baseListBean = new BaseListBean();
        baseListBean.setExpressType(getExpressType(waybillNo));
        baseListBean.setExpressNo(waybillNo);
        //母单数据不为空 并且是子母件拦截
        if (isIntercept || (waybillBean.getSonMotherInfo() != null && waybillBean.getSonMotherInfo().isSubMainIntercept())) {
            // The tag is set either for an explicit intercept or for a son-mother sub-main
            // intercept recorded on the route bean.
            baseListBean.setInterceptTag("1");
        }

        // The number is listed and added to mScanedList before the upload, so a repeat scan is
        // caught while the request is still pending. count goes up by one for it.
        mUnloadListData.add(0, baseListBean);
        UnloadUIUtils.addBaseListExpress(baseListBean);
        mScanedList.add(waybillNo);
        count++;
        mView.showExpressCount(count, aoiBean, waybillBean);
        // The tracking result "1" is sent right after the local add and before the server upload;
        // a later upload failure only removes the row again.
        inputResultMap("1", "", "");
        // The request is built from aoiBean.clone(), and a null result stays null.
        AoiBean aoiBeanCopy = aoiBean == null ? null : aoiBean.clone();

        //动态路由运单播放语音
        if (aoiBean != null && aoiBean.getDynamicFlag() == 1) {
            SoundManager.playSoundByMedia(R.raw.dynamic_voice, true);
        }
        //doubleDelivery为1时播放双派提示音
        if (aoiBean != null && aoiBean.getDoubleDelivery() != null && aoiBean.getDoubleDelivery() == 1) {
            SoundManager.playSoundByMedia(R.raw.double_send);
        }

        //上传分拣卸车数据
        uploadSortFvp(waybillNo, aoiBeanCopy, waybillBean, isIntercept);

        //aoiBean：null表示分拨失败
        if (aoiBean == null) {
            // With no sort result, the row shows a sort-failed label, but the upload has already
            // been sent. Only for waybill type "1" does the error beep end the method early; other
            // types go on to the prompt choice below.
            mView.showRightDotNum(waybillNo, UiUtils.getString(R.string.exp_waybill_sort_fail), waybillBean);
            //运单类型为1时提示错误音
            if (TextUtils.equals(VehicleTaskUtils.getWaybillType(waybillNo), "1")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
        }

        //T68、T77慢件提示语音
        boolean needTSixOrTSevenTip;
        // With the slow-type-code switch on, a limit type code of T77 or T68 qualifies; with it
        // off, only T77 does. In both cases the T-switch must be on and the route bean must have a
        // number bean.
        if (CheckOpenUtils.getInstance().getSlowWaybillTypeCodeTips()) {
            needTSixOrTSevenTip = CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch()
                    && waybillBean.getNumberBean() != null
                    && (TextUtils.equals("T77", waybillBean.getNumberBean().getLimitTypeCode())
                    || TextUtils.equals("T68", waybillBean.getNumberBean().getLimitTypeCode()));
        } else {
            needTSixOrTSevenTip = CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch()
                    && waybillBean.getNumberBean() != null
                    && TextUtils.equals("T77", waybillBean.getNumberBean().getLimitTypeCode());
        }

        //按优先级播放提示音并记录语音播报状态
        String voiceNotifyStatus = "1";
        // Only the first matching branch plays. voiceNotifyStatus starts as "1", which the fwzt
        // flag and double-express branches keep; the other branches set their own value. An empty
        // status, as in the sort type "6" sound or the plain success beep, means no sound-notify
        // event is sent.
        if (aoiBean != null && aoiBean.getFwztFlag() == 1) {
            SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);
        } else if (aoiBean != null && GridCellUtils.isConvenienceStoreCell(aoiBean.getSortType())) {
            voiceNotifyStatus = "2";
            SoundManager.playSoundByMedia(R.raw.channel_waybill);
        } else if (aoiBean != null && TextUtils.equals(aoiBean.getSortType(), "6")) {
            voiceNotifyStatus = "";
            SoundManager.playSoundByMedia(R.raw.jpj);
        } else if (aoiBean != null && aoiBean.getAreaCode() != null && aoiBean.getAreaCode().contains("星管家")) {
            voiceNotifyStatus = "3";
            SoundManager.playSoundByMedia(R.raw.star_house_keeper, true);
        } else if (aoiBean != null && TextUtils.equals(aoiBean.getEmpCodeOnly(), "BL0000")) {
            voiceNotifyStatus = "4";
            SoundManager.playSoundByMedia(R.raw.store_bill, true);
        } else if (CheckOpenUtils.getInstance().getIsFwTipSound() && WayBillUtils.isDoubleExpress(waybillNo)) {
            SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);
        } else if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(waybillNo)) {
            voiceNotifyStatus = "5";
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
            ToastUtil.showToast(R.string.apple_tips);
        } else if (needTSixOrTSevenTip) {
            voiceNotifyStatus = "0";
            SoundManager.playSoundByMedia(R.raw.slow_type_code_sound, true);
        } else {
            voiceNotifyStatus = "";
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        if (!TextUtils.isEmpty(voiceNotifyStatus)) {
            SfGatherUtils.getInstance().uploadSortNotifySoundMap(waybillNo, voiceNotifyStatus, SF_NAME, SF_NAME);
        }
    }

    /**
     * Sets scene "3" and the mother number only when the son-mother info marks a sub-main
     * intercept and names a main waybill; otherwise the request is left unchanged.
     */
    private void addSubMainInfo(RlsWaybillBean waybillBean, UnloadAndSortReq req) {
        if (waybillBean != null && waybillBean.getSonMotherInfo() != null && waybillBean.getSonMotherInfo().isSubMainIntercept() && !TextUtils.isEmpty(waybillBean.getSonMotherInfo().getMainWaybill())) {
            req.setScene("3");
            req.setMomWaybillNo(waybillBean.getSonMotherInfo().getMainWaybill());
        }
    }

    /**
     * Builds the unloadAndSortV2 request: vehicle, son-mother scene, type string and number, an
     * optional mother number from the route bean, and an AOI sort request when a result exists. It
     * then resets the retry counter and sends.
     */
    private void uploadSortFvp(String waybillNo, AoiBean aoiBean, RlsWaybillBean waybillBean, boolean isIntercept) {
        UnloadAndSortReq unload = new UnloadAndSortReq();
        unload.setWaybillNo(waybillNo);
        unload.setVehicleCode(mVehicleCode);
        addSubMainInfo(waybillBean, unload);
        unload.setWaybillType(VehicleTaskUtils.getWaybillType(waybillNo));
        //笼子 立方盒
        if (HandoverStringUtil.isCageExpressCode(waybillNo)) {
            // waybillTypeV1 is 2 for cage codes and 3 for package numbers; any other number leaves
            // it unset.
            unload.setWaybillTypeV1(2);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            //包裹
            unload.setWaybillTypeV1(3);
        }
        // A non-blank mother number from the route bean replaces any one addSubMainInfo set, and
        // the same value is passed into the AOI sort request.
        String mainWaybillNo = null;
        if (waybillBean != null) {
            mainWaybillNo = WayBillUtils.getMainWaybillNoExtend(waybillBean.getNumberBean());
            if (StringUtil.isNotBlank(mainWaybillNo)) {
                unload.setMomWaybillNo(mainWaybillNo);
            }
        }
        //有分拣结果时附带AOI分拣请求
        if (aoiBean != null) {
            unload.setAoiSortReq(getAoiPackageReq(aoiBean, mainWaybillNo));
        }

        //高价值拦截时上传运单掩码
        if (isIntercept && InterceptFromServiceUtils.getInstance().isHighValueIntercept(waybillBean)) {
            // For an intercepted high-value item, the waybill mask is added and the sort request's
            // cell type is forced to 3, replacing the value copied from aoiBean.
            unload.setWaybillMask(EasyStolenInterceptUtils.getWaybillMask(waybillBean));
            //高价值拦截的格口类型置为3
            if (unload.getAoiSortReq() != null) {
                unload.getAoiSortReq().setCellType(3);
            }
        }
        //记录重试次数
        mAsyncUploadSortUnloadMap.put(waybillNo, 0);
        // The same request bean is reused unchanged for every retry that uploadWaybillToThread
        // makes.
        uploadWaybillToThread(unload, waybillNo, waybillBean);
    }

    /**
     * Copies the sort result into an AOI request. Large-piece sorts use the cell number and sort
     * user as cell, collector and bag destination; other sorts use the area code and the sole
     * employee code. The waybill type follows the same rule as the outer request: 2 for cages, 3
     * for packages.
     */
    private AoiSortReq getAoiPackageReq(AoiBean aoiBean, String momWaybillNo) {
        AoiSortReq aoiSortReq = new AoiSortReq();
        List<String> waybillNoList = new ArrayList<>();
        waybillNoList.add(aoiBean.getWaybillNo());
        aoiSortReq.setWaybillNos(waybillNoList);
        aoiSortReq.setOrgCode(com.sf.basebiz.constant.UserInfo.getOrgCode());
        aoiSortReq.setCityCode(com.sf.basebiz.constant.UserInfo.getCityCode());
        aoiSortReq.setOperateEmpCode(com.sf.basebiz.constant.UserInfo.getEmpCode());
        aoiSortReq.setWaybillDestCode(aoiBean.getEmpCodeOnly());
        aoiSortReq.setPlanType("6");
        if (com.sf.basebiz.utils.SortUtils.isLargePieceSort(aoiBean)) {
            aoiSortReq.setCellNo(aoiBean.getCellNo());
            aoiSortReq.setRealCollectorCode(aoiBean.getSortUserNo());
            aoiSortReq.setBagDestCode(aoiBean.getSortUserNo());
        } else {
            aoiSortReq.setCellNo(aoiBean.getAreaCode());
            aoiSortReq.setRealCollectorCode(aoiBean.getEmpCodeOnly());
            aoiSortReq.setBagDestCode(aoiBean.getEmpCodeOnly());
        }
        aoiSortReq.setCellType(aoiBean.getCellType());
        aoiSortReq.setTeamCode(aoiBean.getTeamCode());
        aoiSortReq.setAoiAreaId(aoiBean.getAoiAreaId());
        if (HandoverStringUtil.isCageExpressCode(aoiBean.getWaybillNo())) {
            aoiSortReq.setWaybillType(2);
        } else if (WayBillUtils.isPackageNo(aoiBean.getWaybillNo())) {
            aoiSortReq.setWaybillType(3);
        }
        // The mother number is added only when it is non-blank, so a null from the caller leaves
        // the field unset.
        if (StringUtil.isNotBlank(momWaybillNo)) {
            aoiSortReq.setMomWaybillNo(momWaybillNo);
        }
        aoiSortReq.setCellMark(aoiBean.getCellMark());
        aoiSortReq.setSpecialCellFlag(aoiBean.getSpecialCellFlag());
        aoiSortReq.setStockBatchCode(aoiBean.getStockBatchCode());
        aoiSortReq.setSftcMainEmpCode(aoiBean.getSftcMainEmpCode());
        aoiSortReq.setCollectorName(aoiBean.getEmpCodeOnlyName());
        aoiSortReq.setCellRemark(aoiBean.getCellRemark());
        return aoiSortReq;
    }

    /**
     * Posts the sort-unload request as JSON bytes. Success drops the retry entry. Failure follows
     * the same rule as httpUploadExpressInfo: resend while the counter is below 3, otherwise
     * remove the row on the main thread and toast code and message. The type used for removal is
     * worked out again with getExpressType.
     */
    private void uploadWaybillToThread(UnloadAndSortReq sortReq, String waybillNo, RlsWaybillBean rlsWaybillBean) {
        String url = BuildConfigUtils.getHandoverUrl() + "handover/unloadAndSortV2";
        Map<String, String> header = new HashMap<>();
        header.put("extendAttach1", "BQ");
        ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(sortReq).getBytes(), header, new ICallBack2() {
            @Override
            public void onSuccess(int requestTag, Object object) {
                mAsyncUploadSortUnloadMap.remove(waybillNo);
            }

            @Override
            public void onSuccess(int requestTag, List<ExtraBean> list, Object object) {

            }

            @Override
            public void onFailed(int requestTag, String errorCode, String msg) {
                if (mAsyncUploadSortUnloadMap.get(waybillNo) != null && mAsyncUploadSortUnloadMap.get(waybillNo) < 3) {
                    // The local count only holds the next retry number and does not touch the
                    // static scan counter.
                    int count = mAsyncUploadSortUnloadMap.get(waybillNo) + 1;
                    mAsyncUploadSortUnloadMap.put(waybillNo, count);
                    uploadWaybillToThread(sortReq, waybillNo, rlsWaybillBean);
                } else {
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onDelExpressNo(getExpressType(waybillNo), waybillNo, rlsWaybillBean);
                            ToastUtil.showToast(errorCode + " " + msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronized on this presenter. Removes matching rows from mUnloadListData and one entry
     * from mScanedList (List.remove by object), then asks the view to redraw its count; count
     * itself is not changed.
     */
    private synchronized void removeFailureWaybill(String waybillNo) {
        mScanedList.remove(waybillNo);
        for (int i = 0; i < mUnloadListData.size(); i++) {
            if (waybillNo.equals(mUnloadListData.get(i).getExpressNo())) {
                mUnloadListData.remove(i);
            }
        }
        mView.showExpressCount();
    }

    /**
     * Returns a new empty list when nothing has been scanned, otherwise the live list, so a caller
     * that changes it changes presenter state.
     */
    @Override
    public ArrayList<BaseListBean> getScanList() {
        if (mUnloadListData == null || mUnloadListData.isEmpty()) {
            return new ArrayList<>();
        } else {
            Log.i("HandoverTag", "VehicleUnloadPresenter--- mUnloadListData's size is " + mUnloadListData.size());
            return mUnloadListData;
        }
    }

    /**
     * Restores rows supplied by the caller. In the empty case the list is replaced with a new one
     * holding every given row, and each number is appended to mScanedList so later scans count as
     * repeats. count is not changed in either branch, and mScanedList must already exist.
     */
    @Override
    public void updateScanList(List<BaseListBean> list) {
        //已有数据时需要去重，且不加入mScanedList
        if (mUnloadListData == null || mUnloadListData.isEmpty()) {
            mUnloadListData = new ArrayList<>();
            mUnloadListData.addAll(list);
            for (BaseListBean baseBean : mUnloadListData) {
                mScanedList.add(baseBean.getExpressNo());
            }
        } else {
            filterBaseListBean(list);
        }
    }

    /**
     * For each incoming row: if the number is already listed, the existing row's type becomes "6"
     * and the incoming row is dropped; otherwise the incoming row goes to index 0. Example:
     * current [A type 1], incoming [A, B type 2] gives [B type 2, A type 6].
     */
    private void filterBaseListBean(List<BaseListBean> list) {
        for (BaseListBean baseListBean : list) {
            boolean existFlag = false;
            for (int i = 0; i < mUnloadListData.size(); i++) {
                if (mUnloadListData.get(i).getExpressNo().equals(baseListBean.getExpressNo())) {
                    //已存在的单号类型统一改为6
                    if (!mUnloadListData.get(i).getExpressType().equals("6")) {
                        mUnloadListData.get(i).setExpressType("6");
                    }
                    existFlag = true;
                    break;
                }
            }
            if (!existFlag) {
                mUnloadListData.add(0, baseListBean);
            }
        }
    }

    /**
     * Type codes used across the class: waybill or cold-materials number "1", package "2", cage
     * code "3", anything else "7". The checks run in this order, so a number matching several gets
     * the first matching type.
     */
    private String getExpressType(String waybillNo) {
        if (WayBillUtils.isWaybillNo(waybillNo) || WayBillUtils.isColdMaterialsNO(waybillNo)) {
            return "1";
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            return "2";
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo)) {
            return "3";
        } else {
            return "7";
        }
    }

    /**
     * Classifies a scanned number and picks its path. Blank numbers only log, and unrecognised
     * ones toast and beep. Waybills go to the sort merge in sort mode and to a route lookup
     * otherwise. Packages use a container lookup unless sort mode and the cage switch are both on.
     * Cage-type codes and bags go through the shared repeat check, then to the sort merge, a
     * container lookup or a direct upload.
     */
    public void judgeExpressType(String expressNo, boolean isManualEnter) {
        if (!StringUtil.isNotBlank(expressNo)) {
            Log.i("HandoverTag", "VehicleUnloadPresenter--express no is null");
            return;
        }
        // Accepted kinds: waybill, package, cage code, cage id, cold tray, bag, cold materials and
        // wine box. Anything else toasts and beeps with vibration.
        if (!WayBillUtils.isWaybillNo(expressNo) && !WayBillUtils.isPackageNo(expressNo) &&
                !HandoverStringUtil.isCageExpressCode(expressNo) && !WayBillUtils.isCageID(expressNo) && !WayBillUtils.isColdTray(expressNo) &&
                !WayBillUtils.isBagNo(expressNo) && !WayBillUtils.isColdMaterialsNO(expressNo) && !WayBillUtils.isWineBoxNo(expressNo)) {
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        String expressType;
        if (WayBillUtils.isWaybillNo(expressNo) || WayBillUtils.isColdMaterialsNO(expressNo)) {
            Log.i("HandoverTag", "VehicleUnloadPresenter--express is waybill,expressNo:" + expressNo);
            expressType = "1";
            // Waybills are stored in the tracking map as package_no with code_type "2"; packages
            // below are stored as bag_no with code_type "1".
            inputMap("2", isManualEnter, "", expressNo);
        } else if (WayBillUtils.isPackageNo(expressNo)) {
            //包裹
            Log.i("HandoverTag", "VehicleUnloadPresenter--express is bag,expressNo:" + expressNo);
            expressType = "2";
            inputMap("1", isManualEnter, expressNo, "");
            // Packages are checked for repeats here, before any server call. In sort mode with the
            // cage switch on, the branch falls through and the shared check below runs again for
            // them.
            if (isRepeatScan(mScanedList, expressNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                return;
            }
            mView.showProgress("");
            //非分拣卸车或未开启分拣笼子开关时直接查询包裹路由
            if (!mIsSortUnload || !CheckOpenUtils.getInstance().getSortCageSwitch()) {
                onQueryContainerRls(expressNo);
                return;
            }
        } else if (HandoverStringUtil.isCageExpressCode(expressNo) || WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo) || WayBillUtils.isWineBoxNo(expressNo)) {
            Log.i("HandoverTag", "VehicleUnloadPresenter--express is cage,expressNo:" + expressNo);
            // Cage ids, cold trays and wine boxes become type "3" along with cage codes, but only
            // isCageExpressCode numbers take the cage route below; the others reach the direct
            // upload.
            expressType = "3";
            mInputMap = new HashMap<>();
        } else {
            // After the checks above, only bag numbers reach this branch, as type "7".
            mInputMap = new HashMap<>();
            expressType = "7";
            Log.i("HandoverTag", "VehicleUnloadPresenter--express is sack,expressNo:" + expressNo);
            // With the pocket switch on, bags go to a route lookup and skip the shared repeat
            // check. The lookup callback checks mScanedList itself, except for intercepted items.
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch()) {
                //口袋开关开启时袋号查询路由
                if (WayBillUtils.isBagNo(expressNo)) {
                    mView.showProgress("");
                    onQueryWaybillRls(expressNo, "");
                    return;
                }
            }
        }
        // Shared repeat check for every type that did not return above; a repeat only beeps, and
        // nothing is sent.
        if (isRepeatScan(mScanedList, expressNo)) {
            //重复扫描提示音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
        } else {
            //苹果运单分拣卸车拦截
            if (mIsSortUnload && CheckOpenUtils.getInstance().getAppleBillSortInterceptSwitch() && AppleBillUtils.isAppleBillIntercept((BaseActivity) mView, expressNo, false)) {
                // Apple-bill intercept in sort mode: builds a minimal route bean holding only the
                // number, reports the intercept with fixed scene values, uploads as intercepted
                // through handover/unloadVehicle with a null bean, and shows the apple label on
                // the row.
                RlsWaybillBean waybillBean = new RlsWaybillBean();
                waybillBean.isSuccess = true;
                WaybillEntity waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(expressNo);
                waybillBean.numberBean = waybillEntity;
                NetCallHospitalUtils.getInstance().
                        onInterceptReport(waybillBean, true, true, true, 16, 83);
                uploadExpressInfo(expressType, expressNo, "handover/unloadVehicle", null, true);
                mView.showRightDotNum(expressNo, UiUtils.getString(R.string.exp_apple_bill), waybillBean);
                return;
            }
            // Type "1" waybills: the sort merge in sort mode, with no mother number and as a first
            // route check; otherwise a plain route lookup.
            if (TextUtils.equals(expressType, "1")) {
                if (mIsSortUnload) {
                    //分拣卸车中做拦截和错分等操作
                    mView.showProgress("");
                    unloadSortMergeDelayError(expressNo, null, true);
                } else {
                    //运单查询路由
                    mView.showProgress("");
                    onQueryWaybillRls(expressNo, "");
                }
                return;
            }
            // Packages reach here only in sort mode with the cage switch on, because the other
            // case returned inside the package branch.
            if (TextUtils.equals(expressType, "2")) {
                //分拣卸车中做拦截和错分等操作
                mView.showProgress("");
                unloadSortMergeDelayError(expressNo, null, true);
                return;
            } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                if (mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                    mView.showProgress("");
                    //分拣卸车中做拦截和错分等操作
                    unloadSortMergeDelayError(expressNo, null, true);
                } else {
                    onQueryContainerRls(expressNo);
                }
            } else {
                // Remaining cage-type codes and bags are uploaded straight away with no route
                // lookup, as not intercepted and with no route bean.
                mView.showProgress("");
                uploadExpressInfo(expressType, expressNo, "handover/unloadVehicle", null, false);
            }
        }
    }

    //运单号查路由
    private void onQueryWaybillRls(String expressNo, String mainWaybillNo) {
        // With a mother number, the lookup is keyed by the mother and carries the scanned package
        // as phycalBagNo, unless the package intercept switch makes the package number itself the
        // key. Without one, the scanned number is the key.
        WaybillEntity waybillEntity = new WaybillEntity();
        if (StringUtil.isNotBlank(mainWaybillNo)) {
            waybillEntity.setWaybill(mainWaybillNo);//包裹号查询路由传入 母单号
            waybillEntity.setPhycalBagNo(expressNo);
            waybillEntity.setMainWaybillNo(mainWaybillNo);
            if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                //开关开启时用子单号查询路由
                waybillEntity.setWaybill(expressNo);
            }
        } else {
            waybillEntity.setWaybill(expressNo);
        }
        // The lookup type "15" is passed as is. The callback gives the intercept helper scene 16
        // in sort mode and 12 otherwise.
        addSubscription(mTaskModel.onQueryRlsByBno(waybillEntity, "15").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView == null || (mView != null && ((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                // A double-delivery intercept type "1" replaces the content text before the
                // intercept helper sees the bean.
                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                if (doubleDeliveryInfo != null) {
                    //拦截类型为1时替换提示内容
                    if (TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                        rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                    }
                }
                int sceneCode = mIsSortUnload ? 16 : 12;
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, sceneCode, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        // Intercepted items upload with the intercept flag and a type taken from
                        // the number: package "2", bag "7", otherwise "1". When double-sided
                        // intercept is active, only the progress is hidden.
                        if (isIntercept) {
                            if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                                if (WayBillUtils.isPackageNo(expressNo)) {
                                    uploadExpressInfo("2", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                } else if (WayBillUtils.isBagNo(expressNo)) {
                                    uploadExpressInfo("7", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                } else {
                                    uploadExpressInfo("1", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                }
                                // The pending transfer-order flag is cleared before the transfer
                                // is uploaded, so a single intercept triggers it once.
                                if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                                    CourierMatchUtils.setIsTransferOrderIntercept(false);
                                    uploadTransferOrder(waybillBean);
                                }
                            } else {
                                ((VehicleUnloadConstract.View) mView).cancelProgress();
                            }

                        } else {
                            // Not intercepted: a failed lookup shows its error message. A
                            // successful one uploads only if the number is not already scanned;
                            // otherwise it gives a repeat beep.
                            if (rlsWaybillBean.isSuccess) {
                                if (!isRepeatScan(mScanedList, expressNo)) {
                                    if (WayBillUtils.isPackageNo(expressNo)) {
                                        uploadExpressInfo("2", expressNo, "handover/unloadVehicle", rlsWaybillBean, false);
                                    } else if (WayBillUtils.isBagNo(expressNo)) {
                                        uploadExpressInfo("7", expressNo, "handover/unloadVehicle", rlsWaybillBean, false);
                                    } else {
                                        uploadExpressInfo("1", expressNo, "handover/unloadVehicle", rlsWaybillBean, false);
                                    }
                                } else {
                                    ((VehicleUnloadConstract.View) mView).cancelProgress();
                                    //重复扫描提示音
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                                }
                            } else {
                                ((VehicleUnloadConstract.View) mView).cancelProgress();
                                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                            }
                        }
                    }
                });
            }
        }));
    }

    //笼子和包裹查路由
    private void onQueryContainerRls(String expressNo) {
        // Same shape as onQueryWaybillRls but keyed only by the scanned number. A successful,
        // non-intercepted package first fetches bag-building info instead of uploading, and
        // intercepted cage codes upload as type "3".
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(expressNo);
        addSubscription(mTaskModel.onQueryRlsByBno(waybillEntity, "15").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView == null || (mView != null && ((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                if (doubleDeliveryInfo != null) {
                    //拦截类型为1时替换提示内容
                    if (TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                        rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                    }
                }
                int sceneCode = mIsSortUnload ? 16 : 12;
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, sceneCode, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                        if (isIntercept) {
                            if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                                if (WayBillUtils.isPackageNo(expressNo)) {
                                    uploadExpressInfo("2", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                                    uploadExpressInfo("3", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                } else {
                                    uploadExpressInfo("1", expressNo, "handover/unloadVehicle", rlsWaybillBean, true);
                                }
                                if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                                    CourierMatchUtils.setIsTransferOrderIntercept(false);
                                    uploadTransferOrder(waybillBean);
                                }
                            } else {
                                ((VehicleUnloadConstract.View) mView).cancelProgress();
                            }

                        } else {
                            if (rlsWaybillBean.isSuccess) {
                                if (!isRepeatScan(mScanedList, expressNo)) {
                                    if (WayBillUtils.isPackageNo(expressNo)) {
                                        //包裹
                                        getBuildBagInfo(expressNo, null, null);
                                    } else {
                                        if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                                            mView.showProgress("");
                                            // Cage codes upload with a null route bean, so the
                                            // view's count update gets no bean for them.
                                            uploadExpressInfo("3", expressNo, "handover/unloadVehicle", null, false);
                                        } else {
                                            uploadExpressInfo("1", expressNo, "handover/unloadVehicle", rlsWaybillBean, false);
                                        }
                                    }
                                } else {
                                    ((VehicleUnloadConstract.View) mView).cancelProgress();
                                    //重复扫描提示音
                                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
                                }
                            } else {
                                ((VehicleUnloadConstract.View) mView).cancelProgress();
                                ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                            }
                        }
                    }
                });
            }
        }));
    }

    /**
     * Sort-mode lookup that returns route data and a sort operation result in one call. The entity
     * is keyed the same way as in onQueryWaybillRls. The operate request carries waybill type 2
     * for cages, 3 for packages without a mother and 4 for sub-pieces with one. isFirstCheckRls is
     * false on the second pass, when a package has been resolved to its mother.
     */
    private void unloadSortMergeDelayError(String expressNo, String momWaybillNo, boolean isFirstCheckRls) {
        WaybillEntity entity = new WaybillEntity();
        if (TextUtils.isEmpty(momWaybillNo)) {
            entity.setWaybill(expressNo);
        } else {
            entity.setWaybill(momWaybillNo);
            entity.setPhycalBagNo(expressNo);
            entity.setMainWaybillNo(momWaybillNo);
            if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                entity.setWaybill(expressNo);//开关开启时用子单号查询路由
            }
        }
        OperateReq operateReq = new OperateReq();
        // The scan time is taken when the request is built, not when the response comes back.
        operateReq.scantime = System.currentTimeMillis();
        operateReq.deptCode = UserInfo.getDeptCode();
        operateReq.waybillNo = expressNo;
        operateReq.sceneFlag = "2";
        if (HandoverStringUtil.isCageExpressCode(expressNo)) {
            operateReq.setWaybillType(2);//笼子
        } else if (WayBillUtils.isPackageNo(expressNo)) {
            if (TextUtils.isEmpty(momWaybillNo)) {
                operateReq.setWaybillType(3);//包裹
            } else {
                operateReq.setWaybillType(4);//子单
            }
        }
        operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());

        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, "15", 2, operateReq, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean resultBean) {
                // mView is cast to VehicleUnloadActivity here and in the hand-off methods, so sort
                // mode needs that activity as the view.
                if (mView == null || ((mView != null && ((VehicleUnloadActivity) mView).isFinishing()))) {
                    return;
                }
                AoiBean aoiBean;
                try {
                    // The operate part is converted to an AoiBean through JSON. Any exception,
                    // such as an operate payload that does not map, sends the scan to doError as a
                    // scan with no sort result.
                    aoiBean = GsonUtil.json2Bean(GsonUtil.bean2Json(resultBean.getOperate()), AoiBean.class);
                    // When sub-main-to-cell is enabled and the number is a sub-main intercept, the
                    // shared mother info is updated and the sort result is dropped, so doError
                    // handles the scan.
                    if (mIsSortUnload && UnloadExceptExpressUtils.getInstance().isSubMainToSortToCell()) {
                        if (resultBean.getSonMotherInfo() != null && SonMotherUtils.isSubMainIntercept(expressNo)) {
                            //AOI分拣和子母件拦截同时存在 子母件>AOI
                            subMainIntercept(expressNo, aoiBean);
                            aoiBean = null;//子母件拦截时不使用分拣结果
                        }
                    }
                    if (aoiBean == null) {
                        doError(expressNo, resultBean, isFirstCheckRls);
                    } else {
                        //分拨区域和格口都为空时视为无分拣结果
                        if (TextUtils.isEmpty(aoiBean.getAreaCode()) && TextUtils.isEmpty(aoiBean.getCellNo())) {
                            // An operate result with both area and cell empty still goes through
                            // doSuccess, but with aoiBean null, so it later shows as a sort
                            // failure.
                            aoiBean = null;
                        }
                        doSuccess(expressNo, aoiBean, resultBean, isFirstCheckRls);
                    }
                } catch (Exception e) {
                    doError(expressNo, resultBean, isFirstCheckRls);
                }

            }
        });
    }

    /**
     * Writes into the shared SonMotherUtils mother info: intercept type "0", the sub-main flag,
     * and the sort result (sort user for large-piece sort, area code otherwise, nothing for a null
     * bean). The scanned number is then stored as the main waybill.
     */
    private void subMainIntercept(String expressNo, AoiBean aoiBean) {
        SonMotherUtils.getMotherInfo().setInterceptType("0");
        SonMotherUtils.getMotherInfo().setSubMainIntercept(true);
        if (aoiBean != null) {
            if (SortUtils.isLargePieceSort(aoiBean)) {
                SonMotherUtils.getMotherInfo().setSortResult(aoiBean.getSortUserNo());
            } else {
                SonMotherUtils.getMotherInfo().setSortResult(aoiBean.getAreaCode());
            }
        }
        SonMotherUtils.setMainWaybill(expressNo);
    }

    /**
     * Runs on the lookup callback's thread. Only the double-delivery text is changed here;
     * everything else moves to the UI thread.
     */
    public void doSuccess(String expressNo, AoiBean aoiBean, RlsWaybillBean resultBean, boolean isFirstCheckRls) {
        DoubleDeliveryInfo doubleDeliveryInfo = resultBean.getDoubleDeliveryInfo();
        if (doubleDeliveryInfo != null) {
            //拦截类型为1时替换提示内容
            if (TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                resultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
            }
        }
        //结果回调在主线程
        ((VehicleUnloadActivity) mView).runOnUiThread(() -> processWaybillBean(expressNo, aoiBean, resultBean, isFirstCheckRls));
    }

    /**
     * Same hand-off as doSuccess with no sort result and no double-delivery text change.
     */
    public void doError(String expressNo, RlsWaybillBean resultBean, boolean isFirstCheckRls) {
        //结果回调在主线程
        ((VehicleUnloadActivity) mView).runOnUiThread(() -> processWaybillBean(expressNo, null, resultBean, isFirstCheckRls));
    }

    /**
     * Final sort-mode decision on the UI thread, with intercept scene fixed at 16. Intercepted
     * scans show the intercept description, then get either a sort upload (high-value intercept in
     * sort mode) or a plain intercepted upload with the sub-main flag cleared. Non-intercepted
     * scans are handed to the employee-land flow if one exists, otherwise they go to bag info or
     * the sort upload.
     */
    private void processWaybillBean(String expressNo, AoiBean aoiBeanCopy, RlsWaybillBean resultBeanCopy, boolean isFirstCheckRls) {
        int sceneCode = 16;
        InterceptUtils.tryInterupt(((VehicleUnloadActivity) mView), resultBeanCopy, sceneCode, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isIntercept) {
                if (isIntercept) {
                    //拦截时展示拦截描述
                    ((VehicleUnloadConstract.View) mView).showRightDotNum(expressNo, waybillBean.getInterceptDisc(), waybillBean);
                    if (DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                        ((VehicleUnloadConstract.View) mView).cancelProgress();
                        return;
                    }
                    String expressType;
                    if (WayBillUtils.isPackageNo(expressNo)) {
                        //包裹
                        expressType = "2";
                    } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                        expressType = "3";
                    } else {
                        expressType = "1";
                    }
                    //分拣卸车中的高价值拦截仍上传分拣数据
                    if (mIsSortUnload && InterceptFromServiceUtils.getInstance().isCurHighValueIntercept(waybillBean.getOnlineBean())) {
                        uploadSortUnloadData(expressNo, aoiBeanCopy, waybillBean, true);
                    } else {
                        if (waybillBean.getSonMotherInfo() != null) {
                            waybillBean.getSonMotherInfo().setSubMainIntercept(false);
                        }
                        uploadExpressInfo(expressType, expressNo, "handover/unloadVehicle", waybillBean, true);
                    }
                    if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                        CourierMatchUtils.setIsTransferOrderIntercept(false);
                        uploadTransferOrder(waybillBean);
                    }
                } else {
                    // In sort mode with a non-empty employee-land list, the number is uploaded
                    // plain at once and the view is asked to pick an employee; no sort upload
                    // happens on this path.
                    if (mIsSortUnload && !EmpLandUtils.INSTANCE.getEmpLandList().isEmpty()){
                        String expType;
                        if (WayBillUtils.isPackageNo(expressNo)) {
                            //包裹
                            expType = "2";
                        } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                            expType = "3";
                        } else {
                            expType = "1";
                        }
                        uploadExpressInfo(expType, expressNo, "handover/unloadVehicle", null, false);
                        ((VehicleUnloadConstract.View) mView).showSelectEmp(expressNo, waybillBean);
                        return;
                    }

                    // Successful lookup: a package on its first pass fetches bag-building info,
                    // which may send it again through its mother number; every other case goes to
                    // uploadSortUnloadData with the current sort result.
                    if (waybillBean.isSuccess) {
                        WaybillEntity waybillEntity = waybillBean.getNumberBean();
                        String deptCode = waybillEntity != null ? waybillEntity.getDeptCode() : "";
                        if (isFirstCheckRls && WayBillUtils.isPackageNo(expressNo)) {
                            //包裹
                            getBuildBagInfo(expressNo, aoiBeanCopy, waybillBean);
                        } else {
                            if (StringUtil.isNotBlank(deptCode) && !WayBillUtils.isPackageNo(expressNo)) {
                                uploadSortUnloadData(expressNo, aoiBeanCopy, waybillBean, false);
                            } else {
                                uploadSortUnloadData(expressNo, aoiBeanCopy, waybillBean, false);
                            }
                        }
                    } else {
                        // Failed lookup: packages go to bag info on the first pass. On the second
                        // pass, and for cage codes, a sort result still allows a sort upload;
                        // without one they fall back to a plain upload as type "2" or "3". Other
                        // numbers only show the error message.
                        if (WayBillUtils.isPackageNo(expressNo)) {
                            if (isFirstCheckRls) {
                                getBuildBagInfo(expressNo, aoiBeanCopy, waybillBean);
                            } else {
                                if (aoiBeanCopy != null) {
                                    uploadSortUnloadData(expressNo, aoiBeanCopy, waybillBean, false);
                                } else {
                                    uploadExpressInfo("2", expressNo, "handover/unloadVehicle", null, false);
                                }
                            }
                        } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
                            if (aoiBeanCopy != null) {
                                uploadSortUnloadData(expressNo, aoiBeanCopy, waybillBean, false);
                            } else {
                                uploadExpressInfo("3", expressNo, "handover/unloadVehicle", null, false);
                            }
                        } else {
                            ((VehicleUnloadConstract.View) mView).cancelProgress();
                            ToastUtil.showToast(waybillBean.getErrorMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传转单确认信息
     */
    private void uploadTransferOrder(RlsWaybillBean bean) {
        // Called after an intercept with a pending transfer order. For a sub-main transfer, the
        // view gets the transfer's waybill list, the bean's waybill and the confirm request (built
        // with false), and an error beep plays. Otherwise the confirm request (built with true) is
        // posted and success shows the transfer number.
        if (mView == null) {
            return;
        }
        if ((CourierMatchUtils.isSubMainTransfer())) {
            ConfirmCourierMatchAppReq confirmCourierMatchAppReq = CourierMatchUtils.getConfirmMatchInfo(bean, false);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ((VehicleUnloadConstract.View) mView).onTransferSubMainUpload(CourierMatchUtils.getTransferBean().getWaybillList(), bean.getNumberBean().getWaybill(), confirmCourierMatchAppReq);
            return;
        }

        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/confirmCourierMatch",
                GsonUtil.bean2Json(CourierMatchUtils.getConfirmMatchInfo(bean, true)).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestTag, Object object) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                        if (mView != null) {
                            ((VehicleUnloadConstract.View) mView).showSuccessDialog(bean.getTransferNumber());
                        }
                    }

                    @Override
                    public void onFailed(int requestTag, String errorCode, String msg) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        // The failure toast is posted through postTaskSafely, while the success
                        // path calls the view directly from the callback after a null check.
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(errorCode + " " + msg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int requestTag, List<ExtraBean> list, Object object) {

                    }
                });
    }

    /**
     * Lets the view upload a sort result it holds; the upload is marked not intercepted.
     */
    @Override
    public void uploadUnloadWaybill(String expressNo, AoiBean aoiBean, RlsWaybillBean waybillBean) {
        this.uploadSortUnloadData(expressNo, aoiBean, waybillBean, false);
    }

    /**
     * Checks whether a package was built into a son-mother bag. If it was, has a mother number,
     * and the package intercept switch is off, it is looked up again through the mother with
     * isFirstCheckRls false, so processWaybillBean does not fetch bag info again. Otherwise, or on
     * error, it is uploaded: a sort upload in sort-cage mode, else a plain type "2" upload.
     */
    private void getBuildBagInfo(String expressNo, AoiBean aoiBean, RlsWaybillBean waybillBean) {
        addSubscription(mBagInfoModel.onGetBuildBagInfo(expressNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                if (mView == null || (mView != null && ((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                boolean isSub = false;
                if (buildBagInfo != null) {
                    boolean subMainBuild = BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo);
                    if (subMainBuild) {
                        String mainWaybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                        if (!TextUtils.isEmpty(mainWaybillNo) && !CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                            isSub = true;
                            if (mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                                unloadSortMergeDelayError(expressNo, mainWaybillNo, false);
                            } else {
                                onQueryWaybillRls(expressNo, mainWaybillNo);
                            }
                        }
                    }
                }
                // isSub stays false for a null response, a non-son-mother bag, a blank mother
                // number or the package intercept switch being on.
                if (!isSub) {
                    if (mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                        uploadSortUnloadData(expressNo, aoiBean, waybillBean, false);
                    } else {
                        //无建包信息或非子母件建包时直接上传卸车
                        uploadExpressInfo("2", expressNo, "handover/unloadVehicle", null, false);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || (mView != null && ((BaseScanActivity) mView).isFinishing())) {
                    return;
                }
                if (mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                    uploadSortUnloadData(expressNo, aoiBean, waybillBean, false);
                } else {
                    uploadExpressInfo("2", expressNo, "handover/unloadVehicle", null, false);
                }
            }
        }));
    }

    /**
     * Passes the number as is to CGDeptInfoUtils and returns its answer.
     */
    private boolean isWaybillDestInCodeList(String expressNo) {
        return CGDeptInfoUtils.getInstance().isDestCodeInDept(expressNo);
    }

    /**
     * 判定单号是否重复扫描
     *
     * @param scanedList 已扫描单号
     * @param expressNo  当前单号
     * @return 是否已扫描
     */
    public boolean isRepeatScan(List<String> scanedList, String expressNo) {
        // A null or empty list means not repeated; otherwise the list is scanned linearly with
        // equals.
        if (scanedList == null || scanedList.isEmpty()) {
            return false;
        } else {
            return scanedList.contains(expressNo);
        }
    }

    /**
     * Starts a new tracking map for a scan: operator, code type, vehicle, and enter_type "2" for
     * manual entry or "1" for a scan. bag_no and package_no are set as a pair, one holding the
     * number and the other empty; if both arguments are blank, neither key is written. The map
     * returned by the base-property call replaces the field.
     */
    private void inputMap(String codeType, boolean isManualEnter, String bagNo, String packagesNo) {
        mInputMap = new HashMap<>();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mInputMap.put("code_type", codeType);
        mInputMap.put("car_label", mVehicleCode);
        mInputMap.put("enter_type", isManualEnter ? "2" : "1");
        if (StringUtil.isNotBlank(bagNo)) {
            mInputMap.put("bag_no", bagNo);
            mInputMap.put("package_no", "");
        }
        if (StringUtil.isNotBlank(packagesNo)) {
            mInputMap.put("bag_no", "");
            mInputMap.put("package_no", packagesNo);
        }
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
    }

    //卸车结果
    private void inputResultMap(String result, String reason, String errorCode) {
        // Creates a map only if none exists, so result-only events are still sent. The map is kept
        // afterwards, and the next call without a new inputMap overwrites these three keys.
        if (mInputMap == null) {
            mInputMap = new HashMap<>();
        }
        mInputMap.put("result", result);
        mInputMap.put("reason", reason);
        mInputMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverDWXC_004", SF_NAME, SF_NAME, mInputMap);
    }

    /**
     * Sends two events for a one-key unload: DeliverDWXC_005 with the base map, then
     * DeliverDWXC_006 after the result, reason and error code are added to the same map object.
     */
    private void unloadAllVehicleMap(String result, String reason, String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("opreater_dept", UserInfo.getOrgCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("car_label", mVehicleCode);
        HashMap<String, String> resultMap = SfGatherUtils.addBasePropertyGather(map);
        SfGatherUtils.trackEvent("DeliverDWXC_005", SF_NAME, SF_NAME, resultMap);
        resultMap.put("result", result);
        resultMap.put("reason", reason);
        resultMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverDWXC_006", SF_NAME, SF_NAME, resultMap);
    }


    /**
     * 卸车语音播报后上传埋点
     *
     * @param codeType    包裹
     * @param soundNotify sound_notify:语音播报状态
     */
    private void uploadVehicleUnLoadMap(String codeType, String soundNotify) {
        // Sound-notify event: the code type goes under package, along with the sound status and
        // sort_type "3"; base properties are added before sending.
        HashMap<String, String> map = new HashMap<>();
        map.put("opreater_dept", UserInfo.getOrgCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("package", codeType);
        map.put("sound_notify", soundNotify);
        map.put("sort_type", "3");
        HashMap<String, String> resultMap = SfGatherUtils.addBasePropertyGather(map);
        SfGatherUtils.trackEvent("intellSort_Sorting_001", SF_NAME, SF_NAME, resultMap);
    }

    /**
     * 上传员工位置信息并展示结果
     *
     * @param gisCorrectBean 位置纠正信息
     */
    @Override
    public void vehicleUnloadUploadEmpLandInfo(VehicleUnloadGisCorrectBean gisCorrectBean, AoiBean bean, RlsWaybillBean rlsWaybillBean) {
        // Same request as the position mark, but with flag "1". On success the view shows the
        // employee-land result for the given sort and route beans. Errors get no toast here, only
        // ResultSubscriber's handling, and progress is hidden inside the request callback.
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                HashMap<String, Object> vmap = new HashMap<>();
                vmap.put("orgCode", UserInfo.getOrgCode());
                vmap.put("cityCode", UserInfo.getCityCode());
                vmap.put("operateEmpCode", UserInfo.getEmpCode());
                vmap.put("planType", "6");
                vmap.put("cellNo", gisCorrectBean.getCellNo());
                vmap.put("aoiAreaId", gisCorrectBean.getAoiAreaId());
                if (gisCorrectBean.getWaybillInfos() != null && !gisCorrectBean.getWaybillInfos().isEmpty()) {
                    vmap.put("bagDestCode", gisCorrectBean.getWaybillInfos().get(0).getOldTeam());
                    vmap.put("waybillInfos", gisCorrectBean.getWaybillInfos());
                }
                vmap.put("flag", "1");//1表示位置上传 2表示位置标记
                vmap.put("realCollectorCode", gisCorrectBean.getSortDestCode());
                vmap.put("cellType", gisCorrectBean.getCellType());
                vmap.put("teamCode", gisCorrectBean.getTeamCode());
                vmap.put("cellChannelFlag", gisCorrectBean.getCellMark());
                Map<String, String> hmap = new HashMap<>();
                hmap.put("extendAttach1", "BQ");
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortCorrect", vmap, hmap, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        if (mView == null) {
                            return;
                        }
                        ((VehicleUnloadConstract.View) mView).cancelProgress();
                        // As in the mark request, the payload is cast to boolean, and false is
                        // turned into an error with an empty code and message.
                        boolean isSuccess = (boolean) object;
                        if (isSuccess) {
                            subscriber.onNext(isSuccess);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> list, Object object) {

                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        if (mView == null) {
                            return;
                        }
                        ((VehicleUnloadConstract.View) mView).cancelProgress();
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, msg == null ? "" : msg));
                    }
                });
            }
        });

        // Subscribed on a new thread and observed on the main thread, so showEmpLandResult runs on
        // the UI thread.
        addSubscription(observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                ((VehicleUnloadConstract.View) mView).showEmpLandResult(bean, rlsWaybillBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }));
    }

}
