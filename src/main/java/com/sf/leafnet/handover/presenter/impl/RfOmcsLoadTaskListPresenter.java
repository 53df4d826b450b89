/*
 * Drives the OMCS handover loading-task list screen. Each query method shows the view's progress
 * indicator and sends one request, mostly through the Retrofit handover service at
 * HandoverUtils.getRequestURL(). It then hands the parsed result or an error back to the view. The
 * task-list queries and the high-speed query share one progress indicator, gated by two flags that
 * hideProgress checks on the main thread, so it closes only after both sides have reported. Lock
 * records and the RF check flag are written into the shared OMCSVehicleTaskCache. setOperateMode
 * has to run before queryOmcsLoadTaskList, which sends the stored mode.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HighSpeedBean;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadTaskListConstact;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * OMCS交接-装车任务列表
 */
public class RfOmcsLoadTaskListPresenter extends BasePresenter<RfOmcsLoadTaskListConstact.View> implements RfOmcsLoadTaskListConstact.Presenter {
    private static final String TAG = "OMCSVehicle2Presenter";
    /**
     * Bound to the main looper so hideProgress always reads the flags and touches the view on the
     * UI thread, whatever thread the network callback arrived on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // 0: loading pending; OMCS query finished -> 1, high speed query finished -> 2
    private int showLoadingForOmcs = 0;
    /**
     * hideProgress hides the indicator only when this is 2 and showLoadingForOmcs is 1, then
     * resets both to 0 so the next round starts pending again.
     */
    private int showLoadingForHighSpeed = 0;
    /**
     * Sent as the operateMode parameter by queryOmcsLoadTaskList; it stays null until
     * setOperateMode is called.
     */
    private String operateMode;

    /**
     * Loads the OMCS task list for the user's org and stored operateMode. Only the OMCS flag is
     * set here, so the shared indicator stays up until queryHighSpeed also finishes: flags 1 and 0
     * keep it shown, 1 and 2 close it.
     */
    @Override
    public void queryOmcsLoadTaskList() {
        Log.i("HandoverTag", TAG+":dds can not query handover task,then query the omcs");
        mView.showProgress(R.string.vehicle_requesting);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("orgCode", UserInfo.getOrgCode());
        queryParam.put("operateMode", operateMode);
        String requestUrl = HandoverUtils.getRequestURL();
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, requestUrl)
                .queryOmcsLoadTaskList(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsLoadTaskListRespBean>>(){

            @Override
            public void _onSuccess(HttpResult2TBean<OmcsLoadTaskListRespBean> bean) {
                // Returns without touching the flags when the view is gone or the activity is
                // finishing; the view must be a BaseActivity for this cast to work.
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                showLoadingForOmcs = 1;
                hideProgress();
                ((BaseActivity)mView).hideLoadingDialog();
                // A null payload produces no callback, so the list on screen is left as it was.
                if (bean.getObj() != null){
                    mView.onQueryOmcsLoadTaskListResult(bean.getObj());
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                // Marks the OMCS side done even on failure so the shared indicator can still close
                // once the high-speed side reports.
                showLoadingForOmcs = 1;
                hideProgress();
            }
        });
    }

    /**
     * Task-creation variant: sends zoneCode instead of orgCode and no operateMode. It sets both
     * flags itself, so the indicator closes after this single request without waiting for the
     * high-speed query.
     */
    @Override
    public void queryOmcsLoadTaskListForCreate() {
        mView.showProgress(R.string.vehicle_requesting);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("zoneCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .getCreateLoadTaskList(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsLoadTaskListRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<OmcsLoadTaskListRespBean> bean) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                showLoadingForOmcs = 1;
                showLoadingForHighSpeed = 2;
                hideProgress();
                if(bean.getObj() != null){
                    mView.onQueryOmcsLoadTaskListResult(bean.getObj());
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                showLoadingForOmcs = 1;
                showLoadingForHighSpeed = 2;
                hideProgress();
            }
        });
    }

    /**
     * Fetches the load/unload tasks for one operate code with operateType "2". taskType is not
     * sent; it is only passed back to the view with the result.
     */
    @Override
    public void queryOmcsVehicleTaskDetail(String operateCode, int taskType) {
        mView.showProgress(R.string.vehicle_requesting);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("orgCode", UserInfo.getOrgCode());
        queryParam.put("operateEmpCode", UserInfo.getEmpCode());
        queryParam.put("operateCode", operateCode);
        queryParam.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> bean) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                mView.hideProcess();
                // The flag is set in the shared cache before the view receives the detail.
                OMCSVehicleTaskCache.checkOmcsTaskWithRf = true;
                // bean.getObj() is passed on even when null, so the view has to cope with a
                // missing payload.
                mView.onQueryOmcsTaskDetailResult(bean.getObj(), taskType);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.hideProcess();
            }
        });
    }

    /**
     * Wraps the callback-based POST for high-speed network entries in an Observable. The request
     * runs on the io scheduler and the result is observed on the main thread. Success emits one
     * list, and no onCompleted is sent.
     */
    @Override
    public void queryHighSpeed() {
        mView.showProgress(R.string.vehicle_requesting);
        Observable mObservable = Observable.create(new Observable.OnSubscribe<List<HighSpeedBean>>() {
            @Override
            public void call(final Subscriber<? super List<HighSpeedBean>> subscriber) {
                // The endpoint is built from BuildConfigUtils.getHandoverUrl(), not from the
                // Retrofit base URL that the other queries use.
                String requestUrl = BuildConfigUtils.getHandoverUrl() + "highSpeedNet/queryHighSpeedNetList";

                HashMap param = new HashMap<>();
                param.put("deptCode", UserInfo.getDeptCode());
                param.put("decryptFlag", "1");

                ComRequestManager.sendPostHttpRequest(requestUrl, param, new ICallBack2() {
                    @Override
                    public void onSuccess(int responseCode, Object result) {
                        // The high-speed flag is set before parsing, so the gate counts this side
                        // as done even if the JSON fails to convert.
                        showLoadingForHighSpeed = 2;
                        hideProgress();
                        try {
                            if(result != null){
                                List<HighSpeedBean> mHighSpeedBeans =  GsonUtil.obj2Array(result, new TypeToken<List<HighSpeedBean>>(){});
                                // An extra bean holding only the current time in millis as a
                                // string is appended last: a server list of 3 items reaches the
                                // view as 4.
                                HighSpeedBean b = new HighSpeedBean();
                                b.setEndTime(System.currentTimeMillis() + "");
                                mHighSpeedBeans.add(b);
                                subscriber.onNext(mHighSpeedBeans);
                            }else{
                                // A null result becomes an error with code "0", which ends up in
                                // the toast in _onError.
                                subscriber.onError(new BaseException("0","high speed task data is null"));
                            }
                        }catch (Exception e){
                            subscriber.onError(new BaseException("0","json transfer error"));
                            Log.e("HandoverTag", "queryHighSpeed : exception -->" + e);
                        }
                    }

                    @Override
                    public void onFailed(int responseCode, String errCode, String errMsg) {
                        showLoadingForHighSpeed = 2;
                        hideProgress();
                        // Nulls become empty strings so the toast never shows "null": errCode null
                        // with errMsg "timeout" displays " timeout".
                        errCode = (errCode == null) ? "" : errCode;
                        errMsg = (errMsg == null) ? "" : errMsg;
                        subscriber.onError(new BaseException(errCode, errMsg));
                    }

                    @Override
                    public void onSuccess(int responseCode, List<ExtraBean> addMsg, Object results) {

                    }
                });
            }
        });

        Subscription subscription = mObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<HighSpeedBean>>() {
                    @Override
                    public void _onSuccess(List<HighSpeedBean> mHighSpeedBeans) {
                        // Only a null view is checked here, not a finishing activity.
                        if (mView == null) {
                            return;
                        }
                        mView.showHighSpeedData(mHighSpeedBeans);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Errors are shown as a "code message" toast and are not forwarded to the
                        // view.
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Looks up every OMCS task under one requireId; lockInfo is only carried through to the view.
     * The view gets the task DTO with a null error, or null with an exception.
     */
    @Override
    public void queryAllOmcsTasksByRequireId(String operateCode, List<LockInfo> lockInfo) {
        mView.showProgress(R.string.vehicle_requesting);
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("requireId", operateCode);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAllOmcsTasksByRequireId(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> bean) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                mView.hideProcess();
                if(bean.getObj() != null){
                    mView.onQueryAllOmcsTasksResult(bean.getObj().getOmcsVehicleLoadUnloadTaskDto(), lockInfo, null);
                }else{
                    // An empty payload is reported as an error carrying the scan-again prompt
                    // text.
                    mView.onQueryAllOmcsTasksResult(null, lockInfo, new BaseException(UiUtils.getString(R.string.pls_scan_again)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                // super._onError is not called here; the exception goes straight to the view
                // callback.
                mView.hideProcess();
                mView.onQueryAllOmcsTasksResult(null, lockInfo, e);
            }
        });
    }

    /**
     * Fetches lock records for a requireId. A Bluetooth-lock seal stops the flow with a toast;
     * otherwise the records are cached and passed to the view with the unchanged taskBean and
     * taskType.
     */
    @Override
    public void queryLockInfoByRequireId(String operateCode, RfOmcsLoadUnloadTaskRespBean taskBean, int taskType) {
        mView.showProgress(R.string.vehicle_requesting);
        // Clears the cached lock info before the request, so a failed or blocked lookup does not
        // leave the previous task's lock in the cache.
        OMCSVehicleTaskCache.setLockInfo(new LockInfo());
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("requireId", operateCode);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryLockInfoByRequireId(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<List<LockInfo>>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<List<LockInfo>> bean) {
                if(mView == null || ((BaseActivity)mView).isFinishing()){
                    return;
                }
                mView.hideProcess();
                List<LockInfo> lockInfos = bean.getObj();
                // A null or empty list counts as not sealed with a Bluetooth lock and takes the
                // normal path.
                final boolean isSealWithBtLock = (lockInfos != null && !lockInfos.isEmpty()
                        && VehicleTaskUtils.isSealWithBtLock(VehicleTaskUtils.getHandoverLockInfos(lockInfos)));
                if (isSealWithBtLock){
                    // The toast text ends with operateCode appended directly.
                    ToastUtil.showToast(UiUtils.getString(R.string.back_to_handover_page_then_scan_task_code) + operateCode);
                }else{
                    Log.i("HandoverTag", TAG + "--query lock info by requireId success ");
                    // Stores null when the server returns no list.
                    OMCSVehicleTaskCache.setLockInfos(lockInfos);
                    if (mView != null){
                        mView.queryLockInfoByRequiredIdResult(taskBean, taskType, lockInfos);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                mView.hideProcess();
            }
        });
    }

    /**
     * synchronized only covers posting; the flag check runs later on the main thread inside the
     * Runnable. After the list query (1) and the high-speed query (2) have both reported, it hides
     * the indicator and resets both flags to 0.
     */
    private synchronized void hideProgress(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null){ return; }
                if (showLoadingForOmcs == 1  &&
                        showLoadingForHighSpeed == 2){
                    showLoadingForOmcs = 0;
                    showLoadingForHighSpeed = 0;
                    mView.hideProcess();
                }
            }
        });
    }

    /**
     * Opens the task detail dialog for a load batch. With no bean or a blank requireId it only
     * hides progress and sends no request. On failure the dialog still opens, with null data.
     */
    @Override
    public void queryLoadStowage(OmcsLoadBatchBean bean, final String riderTel) {
        mView.showProgress(R.string.vehicle_requesting);
        if (bean == null || !StringUtil.isNotBlank(bean.getRequireId())){
            mView.hideProcess();
        }else{
            Map<String, Object> queryParam = new HashMap<>();
            queryParam.put("notZoneAddr", bean.getNotZoneAddr());
            queryParam.put("requireId", bean.getRequireId());
            RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                    .queryLoadTaskInfo(queryParam).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadTaskInfoResp>>() {
                @Override
                public void _onSuccess(HttpResult2TBean<QueryLoadTaskInfoResp> bean) {
                    if(mView == null || ((BaseActivity)mView).isFinishing()){
                        return;
                    }
                    mView.showTaskDetailDialog(bean.getObj(), riderTel);
                }

                @Override
                public void _onError(BaseException e) {
                    super._onError(e);
                    mView.showTaskDetailDialog(null, riderTel);
                }
            });
        }
    }

    /**
     * Must be called before queryOmcsLoadTaskList for that request to carry a mode.
     */
    @Override
    public void setOperateMode(String operateMode){
        this.operateMode = operateMode;
    }
}
