/*
 * Looks up the task of the original vehicle in a change-vehicle flow, either from a scanned
 * vehicle logo (giving a require ID) or from a require ID (giving the task details). The refactor
 * switch, read on each call, chooses between calling the handover service's
 * all-tasks-by-require-ID endpoint directly and going through the legacy vehicle task model. Both
 * paths unwrap the response to its load/unload task DTO and report through the same
 * onQueryOrgTaskInfoByIDResult callback, so the view handles one payload type. Callbacks act only
 * while the view is attached and its activity is not finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.model.impl.ChangeVehicleWithTaskImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IChangeVehicleWithTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskOrgTagContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 换车任务-扫描初始车辆标签
 */
public class ChangeVehicleWithTaskOrgTagPresenter extends BasePresenter<ChangeVehicleWithTaskOrgTagContract.View> implements ChangeVehicleWithTaskOrgTagContract.Presenter {

    /**
     * Log prefix, written under the shared HandoverTag.
     */
    private static final String TAG = "ChangeVehicleWithTaskOrgP";

    /**
     * Legacy model, used only when the refactor switch is off.
     */
    private IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();
    /**
     * Resolves a vehicle logo to a require ID.
     */
    private IChangeVehicleWithTaskModel mTaskModel = new ChangeVehicleWithTaskImpl();

    @Override
    public void queryOrgTaskInfoByID(String taskID) {
        // Evaluated per call, so a switch change applies to the next query.
        if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()) {
            Map<String, String> map = new HashMap<>();
            // The refactored request carries only the require ID, with no user or org fields.
            map.put("requireId", taskID);
            // The service is built from RetrofitManager with the handover base URL from
            // HandoverUtils.
            RetrofitManager.getInstance()
                    .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                    .queryAllOmcsTasksByRequireId(map)
                    .subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
                        @Override
                        public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> bean) {
                            if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                                // Both the wrapper and its payload are null-checked. If either is
                                // null, the outcome is only logged and the view gets no callback.
                                if (bean != null && bean.getObj() != null) {
                                    // The DTO is extracted here so this branch hands the view the
                                    // same type as the legacy branch.
                                    mView.onQueryOrgTaskInfoByIDResult(bean.getObj().getOmcsVehicleLoadUnloadTaskDto(), null);
                                } else {
                                    Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                                }
                            }
                        }

                        @Override
                        public void _onError(BaseException e) {
                            // Errors pass null data plus the exception. This guard casts to
                            // BaseActivity.
                            if (null != mView && !((BaseActivity) mView).isFinishing()) {
                                mView.onQueryOrgTaskInfoByIDResult(null, e);
                            }
                        }
                    });
        } else {
            // Legacy path, added through addSubscription and using the model's typed response.
            addSubscription(vehicleTaskModel.queryAllOmcsTasksByRequireId(taskID)
                    .subscribe(new ResultSubscriber<OmcsAllTaskByRequireIdRespBean>() {
                        @Override
                        public void _onSuccess(OmcsAllTaskByRequireIdRespBean resultBean) {
                            Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success");
                            if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                                if (resultBean != null) {
                                    // Same DTO as the refactored branch; a null response is only
                                    // logged.
                                    mView.onQueryOrgTaskInfoByIDResult(resultBean.getOmcsVehicleLoadUnloadTaskDto(), null);
                                } else {
                                    Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                                }
                            }
                        }

                        @Override
                        public void _onError(BaseException e) {
                            if (null != mView && !((BaseActivity) mView).isFinishing()) {
                                // The view hears about the failure before it is logged.
                                mView.onQueryOrgTaskInfoByIDResult(null, e);
                                Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                            }
                        }
                    }));
        }
    }

    @Override
    public void queryOrgTaskIDByVehicleLogo(String vehicleLogo) {
        // The require ID found here is what the view passes to queryOrgTaskInfoByID.
        addSubscription(mTaskModel.getRequireIDbyVehicleLogo(vehicleLogo)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String requireId) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            // A null or empty ID is normalized to "" with a null error. For
                            // example, an empty string from the server yields ("", null, logo),
                            // which the view reads as no task for that logo.
                            if (!TextUtils.isEmpty(requireId)) {
                                mView.onQueryOrgTaskIDByVehicleLogoResult(requireId, null, vehicleLogo);
                            } else {
                                mView.onQueryOrgTaskIDByVehicleLogoResult("", null, vehicleLogo);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            // Failure also reports "", and only the non-null exception marks it as
                            // an error rather than a not-found result.
                            mView.onQueryOrgTaskIDByVehicleLogoResult("", t, vehicleLogo);
                            Log.i("HandoverTag", TAG + " queryOrgTaskIDByVehicleLogo error,errorCode:" + t.getErrCode() + "--errorMsg:" + t.getErrMsg());
                        }
                    }
                }));
    }

}
