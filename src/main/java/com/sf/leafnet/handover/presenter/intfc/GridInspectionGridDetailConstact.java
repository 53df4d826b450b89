/*
 * Declares a temporary-bag inspection. One request fetches a bag's detail and another removes a
 * waybill from the bag. Each view callback takes a BaseException first and also receives the bag
 * number or the waybill number.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.GridTempBagDetailBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface GridInspectionGridDetailConstact {
    interface Presenter extends MvpIPresenter<View> {
        void getTempBagDetail(String bagNo);

        void delWaybillFromTempBag(String bagNo, String waybillNo);
    }

    interface View extends MvpIView {
        void queryTempBagDetailResult(BaseException e, GridTempBagDetailBean gridTempBagDetailBean,String bagNo);

        void delWaybillFromTempBagResult(BaseException e, boolean success,String waybillNo);
    }
}
