/*
 * Handles a temporary cage for a special pallet: the presenter fetches the temp cage for a pallet
 * number or creates a temp pallet for a pallet number and a printer. Both callbacks take a
 * BuildCageInfoBean with a BaseException, and only the fetch callback also takes a scanResult
 * String; showProgress and cancelProgress are declared alongside.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SpecialPalletInitContract {

    interface Presenter extends MvpIPresenter<View> {

        void getPalletTempCage(String palletNo);

        void createTempPallet(String palletNo, String printer);
    }

    interface View extends MvpIView {

        void getPalletTempCageResult(String scanResult, BuildCageInfoBean buildCageInfoBean,
                                     BaseException e);

        void createTempPalletResult(BuildCageInfoBean buildCageInfoBean, BaseException e);

        void showProgress();

        void cancelProgress();
    }

}
