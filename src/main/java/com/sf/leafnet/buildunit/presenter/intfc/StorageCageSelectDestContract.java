/*
 * Declares a one-call contract: the presenter loads storage cage destinations, and the view
 * receives them as a list of StorageCageDestEntity.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * 入库笼选择目的地Contract接口
 */

public interface StorageCageSelectDestContract {
    interface View extends MvpIView{
        void onGetCageDestInfoResult(List<StorageCageDestEntity> list);
    }

    interface Presenter extends MvpIPresenter<StorageCageSelectDestContract.View>{
        void getStorageCageDestInfo();
    }
}
