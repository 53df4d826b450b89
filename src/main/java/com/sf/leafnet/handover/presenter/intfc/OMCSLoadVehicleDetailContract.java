/*
 * Contract for a loaded-detail query. The presenter sends an express code, a list of strings and a
 * department code, and the view gets a QueryLoadedDetailResp together with a BaseException.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSLoadVehicleDetailContract {
    interface View extends MvpIView {

        void queryLoadDetailResult(QueryLoadedDetailResp response, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryLoadDetail(String expressCode, List<String> list, String deptCode);
    }
}
