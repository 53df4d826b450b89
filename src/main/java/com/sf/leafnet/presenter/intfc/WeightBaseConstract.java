/*
 * Declares the shared receive step for weighed waybills: the presenter submits a
 * WeightReceiveWaybillBean with its list of waybill numbers and weights, and the view gets the
 * same request and list back with any BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 功能描述：公海类model接口
 */

public interface WeightBaseConstract {

    interface View extends MvpIView {
        void onReceiveWaybillResult(WeightReceiveWaybillBean req,
                                    List<WayBillNoAndWeight> wbList,
                                    BaseException e);
    }

    interface Presenter extends MvpIPresenter<View> {
        void onReceiveWaybill(WeightReceiveWaybillBean req,
                                               List<WayBillNoAndWeight> wbList);

        /**
         * Takes an InterceptUtils callback instead of using a view method, so the caller receives
         * the outcome of this lookup directly.
         */
        void onQueryRlsByBno(WaybillEntity waybill, WayBillNoAndWeight way,
                                   InterceptUtils.ICallBack cb);
    }
}
