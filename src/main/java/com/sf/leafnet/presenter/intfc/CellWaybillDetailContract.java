/*
 * The presenter fetches one cabinet cell's info by an int cell code and an int id. The view
 * receives the CellCabinetBean with a BaseException and shows or cancels a progress message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CellWaybillDetailContract {
    interface View extends MvpIView {
        void getCellCabinetInfoResult(CellCabinetBean cellCabinetBean, BaseException exception);

        void showProgress(String message);

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void getCellCabinetInfo(int cellCode, int id);
    }
}
