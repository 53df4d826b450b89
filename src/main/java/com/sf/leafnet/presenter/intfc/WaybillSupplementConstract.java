/*
 * Declares the presenter and view for reprinting a waybill: the presenter runs two lookups keyed
 * by waybill number, and each lookup has one view callback that carries both its result and a
 * BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 面单补打presenter
 */
public interface WaybillSupplementConstract {

    /**
     * 查询红虚线
     * 获取打印数据
     * */
    interface Presenter extends MvpIPresenter<View>{
        void queryRedDashed(String waybillNo);
        void queryPrintInfo(String waybillNo);
    }
    interface View extends MvpIView{
        void onQueryRedDashedResult(String waybillNo,boolean isEnable,BaseException baseException);
        void onQueryPrintInfoResult(PrintInfo printInfo,BaseException baseException);
    }
}
