/*
 * MVP contract for choosing a cage destination code. It has a no-argument presenter request and a
 * view callback that receives a list of CageRuleBean with a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.CageRuleBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface CageBuildSelectDestCodeContract {
    /**
     * View 层
     */
    interface View extends MvpIView {

        void onGetCageDestInfoResult(List<CageRuleBean> bean,BaseException ex);
    }
    /**
     * Presenter 层
     */
    interface Presenter extends  MvpIPresenter<View>{
        void getCageDestInfo();
    }
}
