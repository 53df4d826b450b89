/*
 * Queries tail-cargo types for an order and vehicle plate through the task model and hands the
 * list, or the error, to the view. Both callbacks first drop the result if the view is gone or its
 * activity is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleCompleteThenTakePhotoConstract;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class VehicleCompleteThenTakePhotoPresenter extends BasePresenter<VehicleCompleteThenTakePhotoConstract.View> implements VehicleCompleteThenTakePhotoConstract.Presenter {

    private static final String TAG = "VehicleCompleteThenTakePhotoP";
    /**
     * A single model instance is created with the presenter and used for every query.
     */
    private final IVehicleTaskModel vehicleTaskModel = new VehicleTaskImpl();

    /**
     * 查询尾货类型
     */
    @Override
    public void queryTailCargoType(String orderId, String vehiclePlateNo) {
        addSubscription(vehicleTaskModel.queryTailCargoType(orderId, vehiclePlateNo).subscribe(new ResultSubscriber<List<TailCargoTypeBean>>() {
            @Override
            public void _onSuccess(List<TailCargoTypeBean> vehicleCompleteBean) {
                Log.i("HandoverTag", TAG + " queryTailCargoType success");
                // mView is cast to BaseActivity, so the view must be an activity, or this cast
                // throws.
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                if (vehicleCompleteBean != null) {
                    mView.onQueryTailCargoTypeResult(vehicleCompleteBean, null);
                } else {
                    // A null list is only logged, and the view is not called in that case.
                    Log.e("HandoverTag", TAG + " queryTailCargoType success with empty alltaskbean");
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryTailCargoTypeResult(null, e);
            }
        }));
    }
}
