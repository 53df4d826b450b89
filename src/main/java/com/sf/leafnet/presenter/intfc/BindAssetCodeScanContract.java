/*
 * The presenter submits a waybill number, one asset code and a list of asset codes. The view's
 * submitResult receives only a BaseException, with no result data.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface BindAssetCodeScanContract {
    interface View extends MvpIView {
        void submitResult(BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void submit(String waybillNo, String assetCode, List<String> assetCodeList);
    }
}
