/*
 * Declares the scan-and-upload step of a task-based vehicle change. Set methods give the presenter
 * a destination code, change info, vehicle type and destination list. The presenter can also
 * upload one ContentInfo or all items, and check a scanned code against a line. Each action has a
 * view callback with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskOrgVDBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ChangeVehicleWithTaskScanCodeContract {
    interface Presenter extends MvpIPresenter<View> {
        void setDestCode(String destCode);

        /**
         * Takes the full change context at once: the waybill list, the task id, the new and old
         * express counts as strings, the main line code, both vehicle logos, and the vehicle type
         * and size.
         */
        void setChangeVehicleInfo(List<String> allWaybillNos, String taskId, String newExpressNum, String oldExpressNum, String mainLineCode, String orgVechicleLogo, String newVechicleLogo,
                                  String vehicleType, String vehicleSize);

        void setChangeVehicleType(String vehicleType);

        void setChangeVehicleDestList(List<ChangeVehicleTaskOrgVDBean> changeVehicleTaskOrgVDBeanList);

        void uploadAllChangeVehicleExpress();

        void uploadChangeVehicleExpress(ContentInfo contentInfo);

        void checkDestCodeOnline(String lineCode, String scanCode);

        /**
         * The planned count is a String, while the real express, case and bag counts are ints.
         */
        void changeVehicleTimeGather(String planExpressNum,int realExpressNum,int realCaseNum,int realBagNum,String isRangeStr);
    }


    interface View extends MvpIView {
        void cancelProgress();

        void showProgress();

        void uploadChangeVehicleExpressResult(BaseException e, ContentInfo contentInfo);

        void uploadAllChangeVehicleExpressResult(BaseException exception);

        void onCheckDestCodeOnlineResult(String lineCode, String scanCode, BaseException e);
    }
}
