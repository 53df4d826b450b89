/*
 * Pairs a presenter and view for a dialog that checks whether a cage asset number is usable and
 * binds it to a cage. Each result callback repeats the request's identifiers next to a
 * BaseException, so the view can tell which request finished.
 */
package com.sf.leafnet.buildsort.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @packageName : com.sf.leafnet.buildsort.presenter.intfc
 */
public interface BindCageAssetDialogContract {
    interface Presenter extends MvpIPresenter<View> {
        /*** 绑定笼车资产号*/
        void bindCageAssetId(String cageNo,String assetId);

        /*** 笼车资产号可用性校验*/
        void checkCageAssetIdUsable(String assetId);
    }

    interface View extends MvpIView {
        /*** 绑定笼车资产号*/
        void bindCageAssetIdResult(String cageNo,String assetId,BaseException exception);

        /*** 笼车资产号可用性校验*/
        void checkCageAssetIdUsableResult(String assetId,BaseException exception);
    }
}
