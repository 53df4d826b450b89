/*
 * The presenter asks for ranking info by area code. The view receives a list of CombatRankingBean
 * together with a BaseException in a single callback.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CombatRankingBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CombatRankingContract {

    interface View extends MvpIView {
        void getAreaRankInfoResult(List<CombatRankingBean> rankingBean, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getAreaRankInfo(String areaCode);
    }
}
