/*
 * The presenter loads info for all cabinet cells with no arguments. The view receives the
 * CellCabinetBean list with a BaseException, and it can show or cancel a progress message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.CellCabinetBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface GridCabinetInitContract {
    interface View extends MvpIView {
        void getAllCellCabinetInfoResult(List<CellCabinetBean> cellCabinetBean, BaseException backGroundException);

        void showProgress(String message);

        void cancelProgress();
    }

    interface Presenter extends MvpIPresenter<View> {
        void getAllCellCabinetInfo();
    }
}
