/*
 * Contract in which the presenter fetches outbound flow details for a destination department code,
 * and the view receives a BuildBagPlanDetailResp or a BaseException.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildbag.bean.BuildBagPlanDetailResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface BuildFlowTipContract {
    // Presenter
    interface Presenter extends MvpIPresenter<View> {
        // 根据流向查询出港信息
        void getFlowDetailByDest(String destDeptCode);
    }

    // view
    interface View extends MvpIView {
        // 流向详情结果
        void getFlowDetailByDestResult(BuildBagPlanDetailResp data, BaseException e);

    }
}
