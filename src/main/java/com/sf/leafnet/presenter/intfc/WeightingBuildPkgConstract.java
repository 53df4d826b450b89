/*
 * Declares the package building contract: the presenter adds waybills to a bag, builds a bag from
 * a bag number and route label, renames a bag, and removes a waybill from a bag. The view gets
 * each outcome with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.bean.WeightBuildAddToBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 功能描述：新建包裹
 */

public interface WeightingBuildPkgConstract {

    interface View extends MvpIView {
        void onDeleteFromBagResult(String bagno, BaseException e);

        void onChangeBagNoResult(String oldNo, BaseException e);

        void onBuildBagResult(WeightBagInfoBean wi, BaseException e);

        /**
         * Returns the request, the diff list and the single waybill that were passed to
         * addWaybillToBag, with the exception placed before the last argument.
         */
        void onAddWaybillToBagResult(WeightBuildAddToBagBean req,
                                     List<WayBillNoAndWeight> wbList,
                                     BaseException e, WayBillNoAndWeight waybillNoAndWeight);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Reports through the passed InterceptUtils callback, not through the view.
         */
        void onQueryRlsByBno(WaybillEntity waybill,
                                   WayBillNoAndWeight way, InterceptUtils.ICallBack cb);

        void addWaybillToBag(WeightBuildAddToBagBean req,
                                               List<WayBillNoAndWeight> wbdiffList,
                             WayBillNoAndWeight waybillNoAndWeight);
        void buildBag(String bagNo, String destRouteLabel);
        void changeBagNo(String oldNo, String newNO);
        void deleteFromBag(String bagNO, String waybillNo);
    }
}
