/*
 * Declares the presenter and view for scanning parcels into an advance-load container. The
 * presenter has set-style methods for gather info, request and task ids, destination code, box
 * number, RFID checking and the non-zone address. It also has requests to load, delete and
 * download express items and to run intercept checks. The view receives results, progress toggles
 * and dialogs. Many requests take the WaybillEntity, waybill number, bag number and RFID bean, and
 * the same parameters appear again on the matching view callbacks or dialogs.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AdvanceLoadTaskScanContract {
    interface Presenter extends MvpIPresenter<View> {

        void bindRFID(RFIDBindPackageNoBean bean);

        /**
         * The same three parameters appear again on getCurrentDestHqCodeResult, so the view gets
         * the request's flags and waybill number with the result.
         */
        void getCurrentDestHqCode(boolean shouldShowProgress, boolean checkIntercept, String waybillNo);

        void setGatherInfo(HandoverGatherInfo info);

        void setRequestID(String reqId, String taskId);

        void setDestHqCode(String hqCode);

        void setFBoxNumber(String destCode);

        void setCheckRFID(boolean checkRFID, RFIDBindPackageNoBean beans);

        /**
         * The type string is the only request parameter that queryVCLoadDetailResult also takes,
         * alongside the response and the exception.
         */
        void queryVCLoadDetail(String destCode, String taskId, String containerNo, String type);

        void uploadAdvanceLoadExpress(WaybillEntity intercept, String vehicleNo, String waybillNo, String bagNo, RFIDBindPackageNoBean beans);

        void downloadAdvanceLoadDetail();

        void clearCurContainer();

        void deleteAdvanceLoadExpress(VcContentInfo vcContentInfo);

        void setNotZoneAddr(String notZoneAddr);

        void getBuildBagInfo(String bagNo);

        void queryPkgIntercept(WaybillEntity intercept, String waybillNo);

        void queryInterceptInfo(WaybillEntity waybillEntity, String destHQCode);

        /**
         * is4Years also appears on showLimitTypeInterceptDialog, together with an RlsWaybillBean
         * and the intercept entity.
         */
        void judgeInterceptInfo(RlsWaybillBean bean, String errorMsg, WaybillEntity intercept, boolean is4Years);

        void judgeWaybillNoDirectionIntercept(WaybillEntity param, String waybillNo, String destHQCode, String orgAgencyName);

        void getOMCSVehicleTask(String vehicleNo, int isLoadEndTask);
    }


    interface View extends MvpIView {

        void showProgress();

        void cancelProgress();

        void getCurrentDestHqCodeResult(boolean shouldShowProgress, boolean checkIntercept, String waybillNo);

        void bindRFIDResult(BaseException e);

        void queryVCLoadDetailResult(QueryVCLoadedDetailResp detailResp, BaseException exception, String type);

        void uploadAdvanceLoadExpressResult(VcContentInfo info, BaseException e, WaybillEntity intercept);

        void downloadAdvanceLoadDetailResult(QueryContentsDetailResp resp, BaseException e);

        void clearCurContainerResult(BaseException e);

        void deleteAdvanceLoadExpressResult(VcContentInfo success, BaseException exception);

        void getBuildBagInfoResult(String waybillNo, BuildBagInfo buildBagInfo, BaseException e);

        void showBindRFIDDialog(WaybillEntity intercept,RFIDBindPackageNoBean beans, String waybillNo);

        void showInterceptDialog(String message, String waybillNo, WaybillEntity intercept, String bagNo,RFIDBindPackageNoBean beans);

        void queryPkgInterceptResult(WaybillEntity intercept, String waybillNo);

        void showLimitTypeInterceptDialog(RlsWaybillBean waybillBean, String bagNo, WaybillEntity intercept, boolean is4Years);

        void resultOMCSWithPreposeInfo(OMCSVehicleLoadUnloadTaskDto taskDto);

        /**
         * The only view method here that returns a value instead of void.
         */
        boolean getNcFlagCheckStatus();

        /**
         * Has the same name and parameter type as the presenter's setGatherInfo.
         */
        void setGatherInfo(HandoverGatherInfo info);
    }
}
