/*
 * Minimal contract: the presenter looks up a temporary bag by bag number, and the view gets the
 * outcome.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 揽件/航空建包 Contact
 */
public interface BuildBagHMEmptyContract {


    /*
     * Presenter
     */
    interface Presenter extends MvpIPresenter<View> {

        void getTempBag(String bagNo);
    }

    /*
     * Prensentation
     */
    interface View extends MvpIView {
        void showProgress();

        void cancelProgress();

        /**
         * Receives the bag found by getTempBag, or the BaseException from that lookup.
         */
        void getTempBagResult(MixBuildBagBean tempBagEntity, BaseException e);
    }
}
