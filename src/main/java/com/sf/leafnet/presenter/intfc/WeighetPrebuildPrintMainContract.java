/*
 * Declares a presenter that fetches package data for a name and phone pair; the single view
 * callback returns both inputs along with the WeightPreBuildBagBean and any BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：公海预分拣打印标签-main的presenter接口
 */

public interface WeighetPrebuildPrintMainContract {

    interface View extends MvpIView {
        void getPackageListResult(BaseException e, String name, String phone,
                                  WeightPreBuildBagBean packageInfo);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getPackageList(String name, String phone);
    }
}
