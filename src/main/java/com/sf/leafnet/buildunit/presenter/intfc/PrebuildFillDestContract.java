/*
 * Reduces the destination step to one round trip: the presenter binds a bag number for a
 * PrebuildBagBean, and the View receives a PrebuildBagBean with a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PrebuildFillDestContract {

    interface Presenter extends MvpIPresenter<View> {
        void bindBagNo(PrebuildBagBean bagBean);

    }

    interface View extends MvpIView {
        void onBindBagNoResult(PrebuildBagBean prebuildBagBean, BaseException e);
    }
}
