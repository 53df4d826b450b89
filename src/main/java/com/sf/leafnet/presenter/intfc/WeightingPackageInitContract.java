/*
 * Declares the package entry step: the presenter fetches build info for a bag number, or creates a
 * temporary bag from a scan result and an edited destination. The view gets each result with a
 * BaseException, plus hooks to show and cancel progress.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * 功能描述：新建包裹 内部packagels
 */

public interface WeightingPackageInitContract {

    interface View extends MvpIView {
        void onGetBuildBagInfoResult(String bagno, BuildBagInfo bagInfo,
                                     boolean isSelected,
                                     BaseException e);
        void onCreateTempBagResult(WeightBagInfoBean wi, BaseException e);

        void showProgress();

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void getBuildBagInfo(String bagNo);
        void createTempBag(String scanRes, String editDest);

    }
}
