/*
 * Drives the load-success view by uploading a licence plate image, querying tail cargo types, and
 * querying all OMCS tasks for a require id, each through one shared vehicle-task model. Query
 * callbacks reach the view only while it is non-null and its activity is not finishing. The view
 * is cast to BaseActivity, so it must be one. A null success result is logged rather than passed
 * on. The plate upload reports nothing to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadSuccessConstract;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class OMCSLoadSuccessPresenter extends BasePresenter<OMCSLoadSuccessConstract.View> implements OMCSLoadSuccessConstract.Presenter {
    /**
     * Used as a prefix in the error and failure log lines; the success logs use their own literal
     * text.
     */
    private static final String TAG = "OMCSUnloadSuccessP";

    private final IVehicleTaskModel vehicleTaskModel;

    public OMCSLoadSuccessPresenter() {
        vehicleTaskModel = new VehicleTaskImpl();
    }

    @Override
    public void uploadLicensePlate(String vehicleNo,String vehicleLicenceCN,byte[] bytes) {
        // Fire-and-forget: success is ignored, and errors go only to the base subscriber's
        // handling.
        addSubscription(vehicleTaskModel.uploadLicensePlate(vehicleNo,vehicleLicenceCN,bytes)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onError(BaseException e) {
                        // Delegates to the base ResultSubscriber error handling without notifying
                        // the view.
                        super._onError(e);
                    }

                    @Override
                    public void _onSuccess(Object aVoid) {

                    }
                }));
    }

    @Override
    public void queryTailCargoType(String vehicleNo, String vehicleLicenceCN) {
        addSubscription(vehicleTaskModel.queryTailCargoType(vehicleNo,vehicleLicenceCN)
                .subscribe(new ResultSubscriber<List<TailCargoTypeBean>>() {
                    @Override
                    public void _onSuccess(final List<TailCargoTypeBean> result) {
                        Log.i("HandoverTag", "OMCSUnloadSuccessP queryTailCargoType success");
                        // The cast throws ClassCastException if the view is not a BaseActivity;
                        // the finishing check skips callbacks once the screen is closing.
                        if (mView != null && !((BaseActivity) mView).isFinishing()){
                            if (result != null) {
                                mView.onQueryTailCargoTypeResult(result,null);
                            } else {
                                // With a null result the view receives no callback at all, only
                                // this log line.
                                Log.e("HandoverTag", TAG + " queryTailCargoType success with empty alltaskbean");
                            }
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The error reaches the view only while its activity is still active;
                        // otherwise it is dropped.
                        if (mView != null && !((BaseActivity) mView).isFinishing())
                            mView.onQueryTailCargoTypeResult(null,e);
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
                        if (mView != null && !((BaseActivity) mView).isFinishing()){
                            if (result != null) {
                                // Only the task DTO inside the wrapper bean is passed to the view.
                                mView.onQueryAllOmcsTasksResult(result.getOmcsVehicleLoadUnloadTaskDto(),null);
                            } else {
                                Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                            }
                        }

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseActivity) mView).isFinishing()) {
                            mView.onQueryAllOmcsTasksResult(null, e);
                            // This is logged only when the view was notified, so errors on a
                            // finishing screen leave no log.
                            Log.i("HandoverTag", TAG + " queryAllOmcsTasksByRequireId error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());

                        }

                    }
                }));
    }
}
