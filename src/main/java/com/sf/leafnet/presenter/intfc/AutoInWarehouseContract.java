/*
 * The presenter methods start and cancel a scheduled refresh, while the view exposes refreshQRCode
 * for redrawing the code.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AutoInWarehouseContract {
    public interface View extends MvpIView {
        void refreshQRCode();
    }

    public interface Presenter extends MvpIPresenter<View> {
        void scheduleRefresh();

        void cancelQRCodeRefresh();

    }
}
