/*
 * Binds BasePresenter to the AlbumActContract view, adding no behaviour beyond a log tag.
 */
package com.sf.leafnet.camera.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.camera.presenter.contract.AlbumActContract;

public class AlbumActPresenter extends BasePresenter<AlbumActContract.View> implements AlbumActContract.Presenter {
    private static final String TAG = "AlbumActPresenter";

}
