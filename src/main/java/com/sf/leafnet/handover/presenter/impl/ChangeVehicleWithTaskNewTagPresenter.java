/*
 * Looks up the task of the target vehicle in a change-vehicle flow, either from a vehicle logo
 * (giving a require ID) or from a task ID (giving the task details). The task query picks one of
 * two backends on every call, based on the refactor switch. The refactored path sends the
 * operator's org and employee codes with the ID and returns the whole load/unload response through
 * onQueryNewTaskInfoByIdRlt. The legacy path goes through the vehicle task model and returns only
 * the extracted task DTO through onQueryNewTaskInfoByIdResult. The view must therefore handle two
 * callbacks with different payload types. Every callback runs only while the view is attached and
 * its activity is not finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.model.impl.ChangeVehicleWithTaskImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IChangeVehicleWithTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskNewTagContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 换车任务-扫描目标标签
 */
public class ChangeVehicleWithTaskNewTagPresenter extends BasePresenter<ChangeVehicleWithTaskNewTagContract.View>
        implements ChangeVehicleWithTaskNewTagContract.Presenter {

    /**
     * Prefix for every log line written by this presenter under the shared HandoverTag.
     */
    private static final String TAG = "ChangeVehicleWithTaskNewP";

    /**
     * Legacy model, used only when the refactor switch is off.
     */
    private IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();
    /**
     * Model that resolves a vehicle logo to a require ID.
     */
    private IChangeVehicleWithTaskModel mTaskModel = new ChangeVehicleWithTaskImpl();

    @Override
    public void queryNewTaskInfoByID(String taskID) {
        // The switch is read at the time of each call, so toggling it changes the path on the next
        // query without rebuilding the presenter.
        if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()){
            Map<String, String> map = new HashMap<>();
            // Org and employee codes come from the logged-in user, so this path depends on
            // UserInfo being filled before the call.
            map.put("orgCode", UserInfo.getOrgCode());
            map.put("operateEmpCode", UserInfo.getEmpCode());
            // The task ID is sent as operateCode, and operateType is a fixed value on every
            // request.
            map.put("operateCode", taskID);
            map.put("operateType", "2");
            // The service is built from RetrofitManager against the handover base URL from
            // HandoverUtils, rather than going through a model.
            RetrofitManager.getInstance()
                    .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                    .queryOmcsLoadUnloadTasks(map)
                    .subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                        @Override
                        public void _onSuccess(HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean> bean) {
                            // This guard casts to BaseActivity, while the legacy branch casts to
                            // BaseScanActivity.
                            if (null != mView && !((BaseActivity) mView).isFinishing()) {
                                // The whole RfOmcsLoadUnloadTaskRespBean is passed on without
                                // unwrapping; a null payload is only logged, and the view gets no
                                // callback.
                                if (bean.getObj() != null) {
                                    mView.onQueryNewTaskInfoByIdRlt(bean.getObj(), null);
                                } else {
                                    Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                                }
                            }
                        }
                        @Override
                        public void _onError(BaseException e) {
                            if (null != mView && !((BaseActivity) mView).isFinishing()) {
                                // On failure the view receives null data together with the
                                // exception.
                                mView.onQueryNewTaskInfoByIdRlt(null, e);
                            }
                        }
                    });
        }else {
            // The legacy path is added through addSubscription and uses the model's typed
            // response.
            addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(taskID)
                    .subscribe(new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
                        @Override
                        public void _onSuccess(OmcsAllTaskByRequireIdRespBean resultBean) {
                            Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success");
                            if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                                if (resultBean != null) {
                                    // Only the load/unload task DTO inside the response is handed
                                    // on. A null response is only logged and gives the view no
                                    // callback.
                                    mView.onQueryNewTaskInfoByIdResult(resultBean.getOmcsVehicleLoadUnloadTaskDto(), null);
                                } else {
                                    Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                                }
                            }
                        }
                        @Override
                        public void _onError(BaseException e) {
                            if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                                // The view is notified before the error code and message are
                                // logged.
                                mView.onQueryNewTaskInfoByIdResult(null, e);
                                Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                            }
                        }
                    }));
        }
    }

    @Override
    public void queryNewTaskIDByVehicleLogo(String vehicleLogo) {
        // The resolved require ID is typically fed back into queryNewTaskInfoByID by the view.
        addSubscription(mTaskModel.getRequireIDbyVehicleLogo(vehicleLogo)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String requireId) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            // A null or empty ID is turned into "" with a null error. For example,
                            // a null requireId becomes ("", null, logo), so "" with no error means
                            // no task was found for the logo.
                            if (!TextUtils.isEmpty(requireId)) {
                                mView.onQueryNewTaskIDByVehicleLogoResult(requireId, null, vehicleLogo);
                            } else {
                                mView.onQueryNewTaskIDByVehicleLogoResult("", null, vehicleLogo);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            // Failure also reports "", but with the exception, so the error
                            // argument is what separates a failure from a not-found result.
                            mView.onQueryNewTaskIDByVehicleLogoResult("", t, vehicleLogo);
                            Log.i("HandoverTag", TAG + " queryOrgTaskIDByVehicleLogo error,errorCode:" + t.getErrCode() + "--errorMsg:" + t.getErrMsg());
                        }
                    }
                }));
    }
}
