/*
 * Sends handover network requests for a vehicle task list screen and passes each result back to
 * the attached view through its callbacks. Each request builds a parameter map and sends it
 * through the handover Retrofit service at the URL from HandoverUtils. Every success handler first
 * checks that the view is set and its activity is not finishing. The two task-list queries share
 * the showLoadingForOmcs flag and hideProgress to cancel the progress indicator on the main
 * thread. The detail and lock-info queries write into the static OMCSVehicleTaskCache before they
 * report back.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.OmcsLoadBatchBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.presenter.intfc.OMCSVehicleTaskListContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OMCSVehicleTaskListPresenter extends BasePresenter<OMCSVehicleTaskListContract.View>
        implements OMCSVehicleTaskListContract.Presenter {
    private static final String TAG = "OMCSVehicleTaskListP";
    /**
     * Sent as the operateMode parameter of queryOmcsLoadTaskList, and stays null until
     * setOperateMode is called.
     */
    private String operateMode;
    /**
     * Bound to the main looper, so hideProgress runs cancelProgress on the UI thread whatever
     * thread the network callback arrives on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each task-list callback sets this to 1 before calling hideProgress. The first posted
     * runnable that cancels the progress resets it to 0, so callbacks that arrive back to back
     * cancel only once.
     */
    private int showLoadingForOmcs = 0;

    @Override
    public void queryOmcsLoadTaskList() {
        Log.i("HandoverTag", TAG + ":dds can not query handover task,then query the omcs");
        Map<String, String> param = new HashMap<String, String>();
        param.put("orgCode", UserInfo.getOrgCode());
        param.put("operateMode", operateMode);
        String requestURL = HandoverUtils.getRequestURL();
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, requestURL)
                .queryOmcsLoadTaskList(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsLoadTaskListRespBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsLoadTaskListRespBean> taskListBeanHttpResult2TBean) {
                        // The cast requires the view to be a BaseActivity. If the view is gone or
                        // finishing, the flag is not raised and the progress is left alone.
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            showLoadingForOmcs = 1;
                            hideProgress();
                            // A null payload still clears the progress but delivers nothing to the
                            // view.
                            if (taskListBeanHttpResult2TBean.getObj() != null) {
                                mView.onQueryOmcsLoadTaskListResult(taskListBeanHttpResult2TBean.getObj());
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        super._onError(exception);
                        // The flag is raised whatever the view state, because hideProgress checks
                        // the view again on the main thread.
                        showLoadingForOmcs = 1;
                        hideProgress();
                    }
                });
    }

    @Override
    public void queryOmcsLoadTaskListForCreate(){
        // Uses the same result path as queryOmcsLoadTaskList, but the org code is sent under the
        // key zoneCode and no operateMode is included.
        Map<String,String> params = new HashMap<>();
        params.put("zoneCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .getCreateLoadTaskList(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsLoadTaskListRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsLoadTaskListRespBean> taskListBeanHttpResult2TBean) {
                        if(mView != null && !((BaseActivity)mView).isFinishing()){
                            showLoadingForOmcs = 1;
                            hideProgress();
                            if (taskListBeanHttpResult2TBean.getObj() != null) {
                                mView.onQueryOmcsLoadTaskListResult(taskListBeanHttpResult2TBean.getObj());
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        super._onError(exception);
                        showLoadingForOmcs = 1;
                        hideProgress();
                    }
                });
    }

    @Override
    public void queryOmcsVehicleTaskDetail(String operateCode, int taskType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("orgCode", UserInfo.getOrgCode());
        param.put("operateEmpCode", UserInfo.getEmpCode());
        param.put("operateCode", operateCode);
        // operateType is fixed at "2". taskType is not sent; it is only passed back to the view
        // with the result.
        param.put("operateType", "2");
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> taskBeanHttpResult2TBean) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            // Set before the view callback, so it is already true while
                            // onQueryOmcsTaskDetailResult runs. The payload is forwarded even when
                            // it is null.
                            OMCSVehicleTaskCache.checkOmcsTaskWithRf = true;
                            mView.onQueryOmcsTaskDetailResult(taskBeanHttpResult2TBean.getObj(), taskType);
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                       // Unlike the list queries, the base error handling is skipped entirely when
                       // the view is gone or finishing.
                       if(mView != null && !((BaseActivity) mView).isFinishing()){
                           super._onError(exception);
                           mView.cancelProgress();
                       }
                    }
                });
    }

    @Override
    public void queryAllOmcsTasksByRequireId(String requireId, List<LockInfo> lockInfo) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("requireId", requireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAllOmcsTasksByRequireId(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> omcsAllTasksHttpResult2TBean) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            // A live view gets exactly one call: either the task list with a null
                            // error, or a null list with an error built from the pls_scan_again
                            // string when the payload is missing. The lockInfo argument is never
                            // sent and is echoed back unchanged.
                            if (omcsAllTasksHttpResult2TBean.getObj() != null) {
                                mView.onQueryAllOmcsTasksResult(omcsAllTasksHttpResult2TBean.getObj().getOmcsVehicleLoadUnloadTaskDto(), lockInfo, null);
                            } else {
                                mView.onQueryAllOmcsTasksResult(null, lockInfo, new BaseException(UiUtils.getString(R.string.pls_scan_again)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            // Network errors reach the view through the same callback and keep the
                            // original exception.
                            mView.onQueryAllOmcsTasksResult(null, lockInfo, exception);
                        }
                    }
                });

    }

    @Override
    public void queryLockInfoByRequireId(String requireId, RfOmcsLoadUnloadTaskRespBean taskBean, int taskType) {
        OMCSVehicleTaskCache.setLockInfo(new LockInfo()); //清缓存
        Map<String, String> param = new HashMap<String, String>();
        param.put("requireId", requireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryLockInfoByRequireId(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<LockInfo>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<LockInfo>> listHttpResult2TBean) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            List<LockInfo> lockInfos = listHttpResult2TBean.getObj();
                            // A non-empty list that VehicleTaskUtils reports as sealed with a
                            // Bluetooth lock ends here. A toast tells the user to scan the driver
                            // task code for this requireId from the handover home page, and
                            // neither setLockInfos nor the view callback runs.
                            if (lockInfos != null && !lockInfos.isEmpty() &&
                                    VehicleTaskUtils.isSealWithBtLock(VehicleTaskUtils.getHandoverLockInfos(lockInfos))) {// 扫描蓝牙锁单号提示扫描待建单
                                ToastUtil.showToast("请回到交接首页扫描司机任务码：" + requireId);
                                return;
                            }
                            Log.i("HandoverTag", "OMCSVehicleTaskListP--query lock info by requireId success ");
                            // A null or empty list is cached and forwarded as it is.
                            OMCSVehicleTaskCache.setLockInfos(lockInfos);
                            if (null != mView) {
                                mView.queryLockInfoByRequiredIdResult(taskBean, taskType, lockInfos);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        // On failure only the progress is cancelled. The cache keeps the empty
                        // LockInfo set at the start, and the view gets no result.
                        super._onError(exception);
                        if (null == mView) {
                            return;
                        }
                        mView.cancelProgress();
                    }
                });
    }

    /**
     * Posts the cancel to the main thread instead of calling it directly. synchronized guards only
     * the posting, while the flag is read and reset inside the runnable. Example: both list
     * queries return close together, so each sets the flag to 1 and posts. The first runnable
     * cancels and resets the flag to 0, and the second sees 0 and does nothing.
     */
    private synchronized void hideProgress(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mView can become null between posting and running, so it is checked again here.
                if(mView == null){
                    return;
                }
                if(showLoadingForOmcs == 1){
                    showLoadingForOmcs = 0;
                    mView.cancelProgress();
                }
            }
        });
    }

    @Override
    public void queryLoadStowage(final OmcsLoadBatchBean batchBean, String riderTel){
        // Without a batch and a non-blank requireId no request is sent, and only the progress is
        // cancelled.
        if(batchBean==null|| StringUtil.isBlank(batchBean.getRequireId())){
            mView.cancelProgress();
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("notZoneAddr",batchBean.getNotZoneAddr());
        // riderTel is not sent to the server; it is handed back with the response for the detail
        // dialog.
        params.put("requireId",batchBean.getRequireId());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class,
                HandoverUtils.getRequestURL())
                .queryLoadTaskInfo(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadTaskInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryLoadTaskInfoResp> taskInfoResultBean) {
                        if(mView == null || ((BaseActivity)mView).isFinishing()){
                            return;
                        }
                        mView.showTaskDetailDialog(taskInfoResultBean.getObj(),riderTel);
                    }

                    @Override
                    public void _onError(BaseException exception) {
                        super._onError(exception);
                        // On failure the dialog is still opened, with null task info.
                        mView.showTaskDetailDialog(null,riderTel);
                    }
                });
    }

    @Override
    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }
}
