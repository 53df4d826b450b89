/*
 * Contract for querying tail cargo types. queryTailCargoType takes BoardcastMode and a vehicle
 * number, and the View receives a list of TailCargoTypeBean together with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * @description: 完成装车/卸车后再确认
 */
public interface VehicleCompleteThenTakePhotoConstract {
    interface View extends MvpIView {
        void onQueryTailCargoTypeResult(List<TailCargoTypeBean> tailCargoTypes, BaseException exception);
    }

    public interface Presenter extends MvpIPresenter<View> {
        void queryTailCargoType(String BoardcastMode, String vehicleNo);
    }
}
