/*
 * Carries one query for a waybill threshold: the presenter request takes no arguments, and the
 * View receives a PrebuildWaybillThresholdRespBean with a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildWaybillThresholdRespBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PrebuildSortSettingContract {

    interface Presenter extends MvpIPresenter<View> {

        void queryWaybillThreshold();
    }

    interface View extends MvpIView {

        void onQueryWaybillThreshold(PrebuildWaybillThresholdRespBean prebuildWaybillThresholdRespBean, BaseException e);
    }
}
