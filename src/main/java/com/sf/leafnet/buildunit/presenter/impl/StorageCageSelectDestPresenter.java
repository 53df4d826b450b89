package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.presenter.intfc.StorageCageSelectDestContract;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;

import java.util.List;

/**
 * 描述: 存储笼建笼选择目的地Presenter层
 */
public class StorageCageSelectDestPresenter extends BasePresenter<StorageCageSelectDestContract.View>
        implements StorageCageSelectDestContract.Presenter {


    /**
     * Loads all storage cage destination rules, using an empty filter, on a background thread,
     * then hands the list to the view on the UI thread.
     */
    @Override
    public void getStorageCageDestInfo() {

        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                final List<StorageCageDestEntity> destEntityList = DaoUtils.getStorageCageDestManager().getAllRules("");

                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The list is passed as returned, even when null or empty. It is dropped
                        // if the view has detached.
                        if (mView != null) {
                            mView.onGetCageDestInfoResult(destEntityList);
                        }
                    }
                });
            }
        });
    }
}
