/*
 * MVP contract for the grid inspection main screen: the Presenter loads plans by PDA code and type
 * with getGridList, and the View shows and hides progress and takes the list in getGridListResult.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.GridInspectionPlanBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface GridInspectionMainConstact {
    interface View extends MvpIView {

     void   getGridListResult(List<GridInspectionPlanBean>beans);

        void showProgress(int type);

        void  hideProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void getGridList(String pdaCode, String type);
    }

}
