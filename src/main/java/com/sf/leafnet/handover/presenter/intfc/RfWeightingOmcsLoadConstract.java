/*
 * Declares the MVP contract for a load screen that scans items, uploads load records, binds RFID
 * tags and queries SKU weights. Upload and bag results come back on View callbacks that carry a
 * ScanExpressPosition and ContentInfo beside a BaseException, matching what the request took.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfBigCustomerOmcsLoadReqBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface RfWeightingOmcsLoadConstract {

    interface View extends MvpIView {

        /**
         * Takes no ContentInfo, unlike the delete callback in the vehicle load contract, so the
         * screen identifies the row by dest and position alone.
         */
        void resultDeleteScanExpress(boolean needDown, String dest, int position);
        void resultLoadScanExpress(List<RfOmcsLoadedExpressBean> items, BaseException e);
        /**
         * Takes back the request bean, position and info given to Presenter.uploadLoadCarFvp;
         * needDown is not among that request's arguments.
         */
        void onUploadLoadCarFvpResult(boolean needDown, RfBigCustomerOmcsLoadReqBean reqBean, ScanExpressPosition position, ContentInfo info, BaseException baseException);
        void showProgress(String mess);
        void cancelProgress();
        void queryLoadDetailResult(QueryLoadedDetailResp queryResp, BaseException e, boolean needDown, String expressNo);
        void onQueryMatchContainersResult(List<RfAlContainerInfo> items, BaseException e);
        /**
         * cageCode, scanPosition and info line up with the data, position and info of
         * Presenter.getBuildBagInfo.
         */
        void getBuildBagInfoResult(String cageCode, BuildBagInfo buildBagInfo, ScanExpressPosition scanPosition, ContentInfo info, BaseException e);
        void showBindRFIDDialog(ContentInfo info, ScanExpressPosition position);
        void bindRFIDResult(BaseException e);
        void querySKUWeightInfoResult(List<SKUWeightBean> items, BaseException e);

        void setScanEnable();
    }

    interface Presenter extends MvpIPresenter<RfWeightingOmcsLoadConstract.View>{
        void acquireUploadLoadExpress(String data, String deptCode);
        void onDeleteTaskLoadListByExpress(RfOmcsVehicleLoadTaskBean task, ContentInfo data, String expressNo, int addType);
        void queryLoadDetail(String itemCode, String plateNo, String expressNo, boolean needDown, String dest);
        void queryMatchContainers(String plate);
        void getBuildBagInfo(String data, ScanExpressPosition position, ContentInfo info);

        void setGatherInfo(HandoverGatherInfo gatherInfo);

        void bindRFID(RFIDBindPackageNoBean data);

        /**
         * The only method here that answers through a callback passed in rather than through the
         * View.
         */
        void onQueryRlsByBno(WaybillEntity waybillEntity, InterceptUtils.ICallBack callBack);

        /**
         * deptCode is the one argument not passed back in View.onUploadLoadCarFvpResult.
         */
        void uploadLoadCarFvp(RfBigCustomerOmcsLoadReqBean reqBean, ScanExpressPosition position, ContentInfo info, String deptCode);

        void querySKUWeightInfo(String waybillNo);
    }
}
