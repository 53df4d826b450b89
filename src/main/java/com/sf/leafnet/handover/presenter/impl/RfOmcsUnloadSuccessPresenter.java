/*
 * Presenter for the unload-success screen. It finishes the OMCS unload for every cached task and
 * reports the outcome to the view. It can also query all tasks under a require id, or query OMCS
 * load/unload tasks by a task code. Each request runs through the handover Retrofit service, and
 * its callback updates the view only while the view's activity is not finishing. Finishing an
 * unload sends two tracking events: a start event built before the request, and a result event
 * added to the same map when the response arrives.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsUnloadSuccessConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.HandoverScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卸车成功页面
 */
public class RfOmcsUnloadSuccessPresenter extends BasePresenter<RfOmcsUnloadSuccessConstract.View> implements RfOmcsUnloadSuccessConstract.Presenter {

    private static final String TAG = "OMCSUnloadSuccessP";
    private static final String SF_NAME = "OMCSUnloadP";
    /**
     * Tracking properties for one unload completion. They are rebuilt on each
     * completeOmcsUnloadTask call and then extended with the result fields, so the result event
     * carries the start event's data too.
     */
    private HashMap<String, String> mUnloadAllMap;

    @Override
    public void completeOmcsUnloadTask() {
        // Progress is cancelled in every callback branch where the view is still live.
        mView.showProgress("");
        // Assumes the cache holds at least one unload task. The first task supplies the require
        // id, the optional notZoneAddr and the tracking data. For cached tasks A and B, the
        // request sends taskCodeList [A, B] and A's requireId, but tracking records only A's task
        // code.
        RfOmcsVehicleUnloadTaskBean vehicleUnloadTaskBean = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0);
        List<String> taskCodeList = new ArrayList<>();
        for (RfOmcsVehicleUnloadTaskBean unloadTaskBean : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
            taskCodeList.add(unloadTaskBean.getTaskCode());
        }
        // Must run before the request, because both callbacks write into mUnloadAllMap through
        // unloadAllVehicleResultMap.
        unloadAllVehicleMap(vehicleUnloadTaskBean);
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", vehicleUnloadTaskBean.getRequireId());
        params.put("taskCodeList", taskCodeList);
        params.put("orgCode", UserInfo.getOrgCode());
        // notZoneAddr is omitted from the request body when it is null or empty.
        if (!TextUtils.isEmpty(vehicleUnloadTaskBean.getNotZoneAddr())) {
            params.put("notZoneAddr", vehicleUnloadTaskBean.getNotZoneAddr());
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsComplete(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<OMCSUnpackList>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<OMCSUnpackList> result) {
                if (result != null && result.getObj() != null) {
                    // Returning here also skips the success tracking event when the view is gone
                    // or finishing.
                    if (mView == null || ((BaseActivity) mView).isFinishing()) {
                        return;
                    }
                    mView.cancelProgress();
                    Log.i("HandoverTag", TAG + ":complete omcs unload task success");
                    mView.completeOmcsTaskSuccess(result.getObj());
                    unloadAllVehicleResultMap("1", "", "");
                } else {
                    if (mView != null && !((BaseActivity) mView).isFinishing()) {
                        mView.cancelProgress();
                    }
                    unloadAllVehicleResultMap("0", "", "");
                    // Posting to the main-thread handler lets the toast be shown from whatever
                    // thread delivers this callback.
                    UiUtils.getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(R.string.omcs_upload_fail);
                        }
                    });
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                mView.completeOmcsTaskFail(exception.getErrCode(), exception.getErrMsg());
                // The failure is tracked with the server's error message and code, unlike the
                // empty reason and code used for an empty response.
                unloadAllVehicleResultMap("0", exception.getErrMsg(), exception.getErrCode());
            }
        });
    }

    @Override
    public void queryAllOmcsTasksByRequireId(String requireId) {
        Map<String, String> params = new HashMap<>();
        params.put("requireId", requireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAllOmcsTasksByRequireId(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> result) {
                Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success");
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                if (result != null && result.getObj() != null) {
                    mView.onQueryAllOmcsTasksResult(result.getObj().getOmcsVehicleLoadUnloadTaskDto(), null);
                } else {
                    Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryAllOmcsTasksResult(null, exception);
            }
        });
    }

    @Override
    public void queryOmcsTasks(String taskCode) {
        Log.i("HandoverTag", TAG + ":dds can not query handover task,then query the omcs");
        mView.showProgress("");
        Map<String, String> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("operateCode", taskCode);
        params.put("operateType", "2");

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadUnloadTasks(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> result) {
                // Unlike the other callbacks, these cast the view to HandoverScanActivity, so this
                // method needs the view to be that activity.
                if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
                RfOmcsLoadUnloadTaskRespBean respBean = result.getObj();
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((HandoverScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.cancelProgress();
            }
        });
    }

    /**
     * Creates a fresh property map for the user and the first task, with the submit list and
     * counts left empty. It then replaces the map with the one returned by addBasePropertyGather
     * and fires the start event.
     */
    private void unloadAllVehicleMap(RfOmcsVehicleUnloadTaskBean taskBean) {
        mUnloadAllMap = new HashMap<>();
        mUnloadAllMap.put("opreater_dept", UserInfo.getOrgCode());
        mUnloadAllMap.put("opreater_no", UserInfo.getEmpCode());
        mUnloadAllMap.put("car_label", taskBean.getPlateSerialNumber());
        mUnloadAllMap.put("demand_id", taskBean.getRequireId());
        mUnloadAllMap.put("task_id", taskBean.getTaskCode());
        mUnloadAllMap.put("submit_list", "");
        mUnloadAllMap.put("bag_num", "");
        mUnloadAllMap.put("package_num", "");
        mUnloadAllMap = SfGatherUtils.addBasePropertyGather(mUnloadAllMap);
        SfGatherUtils.trackEvent("DeliverOMCSXC_001", SF_NAME, SF_NAME, mUnloadAllMap);
    }

    /**
     * Adds result "1" on success or "0" on failure, plus the reason and error code, to the map
     * from unloadAllVehicleMap and fires the result event. It must not be called before that map
     * exists.
     */
    private void unloadAllVehicleResultMap(String result, String reason, String errorCode) {
        mUnloadAllMap.put("result", result);
        mUnloadAllMap.put("reason", reason);
        mUnloadAllMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverOMCSXC_002", SF_NAME, SF_NAME, mUnloadAllMap);
    }
}
