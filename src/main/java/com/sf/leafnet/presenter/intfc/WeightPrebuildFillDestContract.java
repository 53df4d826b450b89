/*
 * Declares the destination entry step for prebuilt bags: the presenter fetches bag info by bag
 * number, destination site code, route label and timestamp, or binds a bag number, and the view
 * gets each result with any BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：公海分拣打印标签 录入目的地contract
 */

public interface WeightPrebuildFillDestContract {

    interface View extends MvpIView {
        void onBindBagNoResult(WeightPreBuildAddToBagRespBean resp, WeightPreBuildBagBean bagbean, BaseException e);

        void onGetBagInfoResult(String code, WeightPreBuildBagBean bean, BaseException e);


    }

    interface Presenter extends MvpIPresenter<View> {

        void getBagInfo(String bagno, String destSiteCode, String destRouteLabel, long timestamp);

        void bindBagNo(WeightPreBuildBagBean bagbean);
    }
}
