/*
 * Declares the view and presenter pair for building a special temporary cage. The presenter takes
 * scanned codes, waybills, RFID bindings and the cage record, and the view receives each outcome.
 * Presenter is typed to this View through MvpIPresenter, so an implementation is bound to views of
 * this contract. Most result callbacks carry a BaseException next to the data in a single call, so
 * one method serves both outcomes.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 特殊临时笼建单Contract接口
 */
public interface SpecialShipmentCageContract {
    interface View extends MvpIView {
        void getBuildBagInfoResult(String param, BuildBagInfo buildBagInfo,
                                   TempCageContentDetailBean bean, BaseException ex);

        void onQueryHqCodeResult(String orderQueryResultRlsHqCode, WaybillEntity waybillEntity);

        void uploadScanExpressResult(TempCageContentDetailBean bean, BaseException ex);

        void showProgress();

        void cancelProgress();

        void deleteScanExpressResult(WaybillEntity waybill, BaseException ex);

        void completeCageBuildResult(SubmitCageInfoResp resp, BaseException ex);

        /**
         * Unlike the other callbacks in this View, the exception comes first and the detail bean
         * second.
         */
        void bindRFIDResult(BaseException ex, TempCageContentDetailBean bean);
        //显示是否支持校验
        void showBindRFIDDialog(TempCageContentDetailBean bean);

        void showCheckContentType(TempCageContentDetailBean bean);
    }

    interface Presenter extends MvpIPresenter<SpecialShipmentCageContract.View> {
        void getBuildBagInfo(String inputCode, TempCageContentDetailBean bean);

        void uploadScanExpress(BuildCageInfoBean buildCageInfoBean, TempCageContentDetailBean bean);

        void onQueryHqCode(String hqCode, WaybillEntity waybillEntity);

        void deleteScanExpress(BuildCageInfoBean buildCageInfoBean, WaybillEntity waybill);

        void onQueryRLSWanted(BuildCageInfoBean buildCageInfoBean, TempCageContentDetailBean bean, WaybillEntity waybill);

        void completeCageBuild(BuildCageInfoBean buildCageInfoBean);

        /**
         * Takes both the RFID binding and the content detail bean. The same detail bean type
         * appears in the view's bindRFIDResult, showBindRFIDDialog and showCheckContentType.
         */
        void bindRFID(RFIDBindPackageNoBean bindBean, TempCageContentDetailBean bean);
        //是否支持建单校验
        void setCheckRFID(boolean checkRFID);
    }
}
