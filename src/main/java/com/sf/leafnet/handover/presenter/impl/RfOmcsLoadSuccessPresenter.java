/*
 * Presenter for the screen shown after a load succeeds. It uploads a licence plate image, queries
 * tail cargo types, and fetches all tasks for a require id. The first two calls go through the
 * model in vehicleTaskModel and are registered with addSubscription. The third calls
 * HandoverNetworkService through RetrofitManager directly. Results reach the view only while mView
 * is set and its activity is not finishing, and both query success paths write a log line instead
 * of calling the view when the payload is null.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSLoadSuccessConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RfOmcsLoadSuccessPresenter extends BasePresenter<OMCSLoadSuccessConstract.View> implements OMCSLoadSuccessConstract.Presenter {
    /**
     * TAG is only a prefix for messages logged under the "HandoverTag" tag.
     */
    private static final String TAG = "OMCSUnloadSuccessP";

    /**
     * One model instance is created per presenter and is shared by the upload call and the tail
     * cargo call.
     */
    private final IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();

    @Override
    public void uploadLicensePlate(String requireCode, String plateNo, byte[] image) {
        // The upload reports nothing to the view. The success callback is empty, and the error
        // callback only delegates to the ResultSubscriber default.
        addSubscription(vehicleTaskModel.uploadLicensePlate(requireCode, plateNo, image)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                    }
                }));
    }

    @Override
    public void queryTailCargoType(String requireId, String notZoneAddr) {
        addSubscription(vehicleTaskModel.queryTailCargoType(requireId, notZoneAddr)
                .subscribe(new ResultSubscriber<List<TailCargoTypeBean>>() {
                    @Override
                    public void _onSuccess(List<TailCargoTypeBean> result) {
                        Log.i("HandoverTag", TAG + " queryTailCargoType success");
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // A null list produces only an error-level log entry, and the view is
                            // not called in that case.
                            if (result != null) {
                                mView.onQueryTailCargoTypeResult(result, null);
                            } else {
                                Log.e("HandoverTag", TAG + " queryTailCargoType success with empty alltaskbean");
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.onQueryTailCargoTypeResult(null, e);
                        }
                    }
                }));
    }

    @Override
    public void queryAllOmcsTasksByRequireId(String taskRequireId) {
        Map<String, String> params = new HashMap<>();
        // Only requireId goes into this map; unlike the other handover requests in these
        // presenters, no orgCode is sent.
        params.put("requireId", taskRequireId);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAllOmcsTasksByRequireId(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<OmcsAllTaskByRequireIdRespBean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            if (null != result && null != result.getObj()) {
                                // Only the getOmcsVehicleLoadUnloadTaskDto() part of the payload
                                // reaches the view. A null result or payload is logged and the
                                // view is not called.
                                mView.onQueryAllOmcsTasksResult(result.getObj().getOmcsVehicleLoadUnloadTaskDto(), null);
                            } else {
                                Log.e("HandoverTag", TAG + " queryAllOmcsTasksByRequireId success with empty alltaskbean");
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // On error the task argument is null and the exception carries the
                            // cause from ResultSubscriberNet.
                            mView.onQueryAllOmcsTasksResult(null, e);
                        }
                    }
                });
    }
}
