/*
 * Declares the presenter and view for processing customer boxes. The requests cover checking a
 * box's customer code for a region, waybill lookup, unload task update, the customer code list,
 * activity parameters, and express uploads with or without a task. The view receives query
 * results, intercept and failure prompts, added waybills and progress toggles.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ClientCodeBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CustomerBoxProcessContract {
    interface Presenter extends MvpIPresenter<View> {

        void checkBoxCustomerCode(String barCode, String regionCode);

        void onQueryWaybillUrl(String number, String keyword);

        void onUpdateUnLoadTask(VehicleTaskBean vehicleTaskBean, List<ContentInfo> list);

        void getCustomerCode();

        void uploadUnloadExpress(String deliveryPro, ContentInfo contentInfo);

        void getActivityParameters(boolean isCustomerOut, String destCode, String isKuayue);

        /**
         * The no-task upload takes plain strings instead of a ContentInfo.
         */
        void uploadUnloadExpressNoTask(String deliveryTypeId, String isBillRegion, String expressNumber);
    }

    interface View extends MvpIView {
        void onQueryResult(List<ClientCodeBean> list, BaseException e);

        void onDDSUnloadProcess(String title, String number);

        void onEnsureIntercept(RlsWaybillBean waybillBean);

        void onShowFailResult(String regionCode, String message);

        void onDeliverySuccessAddWaybill(String waybillNo, String bearBagNo);

        void onUploadUnloadExpressResultForTask(ContentInfo contentInfo);

        /**
         * Receives the update result together with an isDepDetailUpload flag, a waybill number, an
         * isBillRegion string and a ContentInfo list of the same type that onUpdateUnLoadTask
         * takes.
         */
        void onUpdateUnLoadTaskResult(UpdateTaskResultBean updateTaskResultBean, boolean isDepDetailUpload, String waybillNo, String isBillRegion, List<ContentInfo> list);

        void showProgress();

        void cancelProgress();
    }
}
