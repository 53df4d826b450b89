/*
 * Declares four carpool-detail requests, each taking a car id except feedbackInfo, which takes a
 * task id and info text. Each request maps to two view callbacks: a Succ method with the data or a
 * boolean, and a Fail method with a BaseException. Locus results arrive as a list of the nested
 * CarPoolLocusHttpBean.TaskLocus type.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.CarPoolDetail;
import com.sf.leafnet.handover.bean.CarPoolLocusHttpBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CarpoolDetailConstract {
    interface Presenter extends MvpIPresenter<View> {
        void getCarPoolSoultionDetail(String carId);

        void feedbackInfo(String taskId, String info);

        void queryCarPoolLocus(String carId);

        void cancelCarPool(String carId);
    }

    interface View extends MvpIView {
        void onGetCarPoolSolutionDetailSucc(CarPoolDetail body);

        void onGetCarPoolSolutionDetailFail(BaseException e);

        void onFeedbackSucc(boolean isSucc);

        void onFeedbackFail(BaseException e);

        void onQueryCarPoolLocusSucc(List<CarPoolLocusHttpBean.TaskLocus> taskLocus);

        void onQueryCarPoolLocusFail(BaseException e);

        void onCancelCarPoolSucc(boolean isSucc);

        void onCancelCarPoolFail(BaseException e);
    }
}
