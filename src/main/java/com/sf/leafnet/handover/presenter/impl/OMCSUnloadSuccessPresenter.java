/*
 * Completes an OMCS unload task and queries all OMCS tasks for a require id, reporting results to
 * the view. Completion shows progress, records a start tracking event built from the upload bean,
 * then calls the unload task model. Its guarded callbacks cancel progress, notify the view and
 * record a result event in the same parameter map. The start event must therefore be built before
 * any result event, because unloadAllVehicleResultMap writes into mUnloadAllMap. Callbacks cast
 * the view to BaseActivity.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.model.impl.OMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadSuccessConstract;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

public class OMCSUnloadSuccessPresenter extends BasePresenter<OMCSUnloadSuccessConstract.View> implements OMCSUnloadSuccessConstract.Presenter {
    private static final String TAG = "OMCSUnloadSuccessP";
    /**
     * Passed as both name arguments of each trackEvent call in this class.
     */
    private static final String SF_NAME = "OMCSUnloadP";
    private IVehicleTaskModel vehicleTaskModel;

    public OMCSUnloadSuccessPresenter() {
        vehicleTaskModel = new VehicleTaskImpl();
    }

    @Override
    public void completeOMCSUnloadTask(OMCSCompleteUploadBean uploadBean) {
        mView.showProgress("");
        // Must run before the request is made, because both result callbacks add to the map
        // created here.
        unloadAllVehicleMap(uploadBean);
        // A new OMCSUnloadTaskModel is created on every call, unlike the vehicle-task model held
        // in a field.
        addSubscription(new OMCSUnloadTaskModel().completeOMCSLoadTask(uploadBean)
                .subscribe(new ResultSubscriber<OMCSUnpackList>() {
                    @Override
                    public void _onSuccess(final OMCSUnpackList result) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            Log.i("HandoverTag", "OMCSUnloadSuccessP:complete omcs unload task success");
                            mView.completeOMCSTaskSuccess(result);
                            // The success event carries result "1" with an empty reason and error
                            // code.
                            unloadAllVehicleResultMap("1", "", "");
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.cancelProgress();
                            Log.i("HandoverTag", "OMCSUnloadSuccessP:complete omcs unload task fail,errorCode:" + e.getErrCode() + "--msg:" + e.getErrMsg());
                            mView.completeOMCSTaskFail(e.getErrCode(), e.getErrMsg());
                            // The failure event carries result "0" with the exception's message
                            // and code.
                            unloadAllVehicleResultMap("0", e.getErrMsg(), e.getErrCode());
                        }

                    }
                }));
    }

    /**
     * 查询omcs所有tasks
     *
     * @param requireId
     */
    @Override
    public void queryAllOmcsTasksByRequireId(String requireId) {
        addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(requireId)
                .subscribe(new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
                    @Override
                    public void _onSuccess(final OmcsAllTaskByRequireIdRespBean result) {
                        Log.i("HandoverTag", "OMCSUnloadSuccessP queryAllOmcsTasksByRequireId success");
                        // On success the view is called whenever the result is non-null; the
                        // exists-and-not-finishing check appears only in the error path.
                        if (result != null) {
                            mView.onQueryAllOmcsTasksResult(result.getOmcsVehicleLoadUnloadTaskDto(), null);
                        } else {
                            Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            // Errors reach the view, and are logged, only while the activity is
                            // still active.
                            mView.onQueryAllOmcsTasksResult(null, e);
                            Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());

                        }

                    }
                }));
    }
    //+++++++++++++++++++++++++++++++++ 上传事件 +++++++++++++++++++++++++++++++++++++
    /**
     * 卸车完成埋点事件参数
     */
    private HashMap<String, String> mUnloadAllMap;

    /** 卸车完成埋点事件 */
    private void unloadAllVehicleMap(OMCSCompleteUploadBean uploadBean) {

        // A fresh map on every completion, so outcome keys from an earlier attempt are not carried
        // over.
        mUnloadAllMap = new HashMap<>();
        mUnloadAllMap.put("opreater_dept", UserInfo.getOrgCode());
        mUnloadAllMap.put("opreater_no", UserInfo.getEmpCode());
        mUnloadAllMap.put("car_label", uploadBean.getVehicleLicenceCN());
        mUnloadAllMap.put("demand_id", uploadBean.getRequireId());
        String taskId = "";
        // task_id is the first task code, e.g. ["T1","T2"] gives "T1", or empty when the list is
        // null or empty.
        if (uploadBean.getTaskCodeList() != null && !uploadBean.getTaskCodeList().isEmpty()) {
            taskId = uploadBean.getTaskCodeList().get(0);
        }
        mUnloadAllMap.put("task_id", taskId);
        // These keys are always sent empty from this presenter.
        mUnloadAllMap.put("submit_list", "");
        mUnloadAllMap.put("bag_num", "");
        mUnloadAllMap.put("package_num", "");
        // The map returned by addBasePropertyGather replaces the field, so the later result keys
        // go into the returned map.
        mUnloadAllMap = SfGatherUtils.addBasePropertyGather(mUnloadAllMap);
        SfGatherUtils.trackEvent("DeliverOMCSXC_001", SF_NAME, SF_NAME, mUnloadAllMap);
    }

    /** 卸车完成结果埋点事件 */
    private void unloadAllVehicleResultMap(String result, String reason, String errorCode) {
        // Adds the outcome to the start event's map, so the result event carries every start
        // parameter plus result, reason and error code.
        mUnloadAllMap.put("result", result);
        mUnloadAllMap.put("reason", reason);
        mUnloadAllMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverOMCSXC_002", SF_NAME, SF_NAME, mUnloadAllMap);
    }
}
