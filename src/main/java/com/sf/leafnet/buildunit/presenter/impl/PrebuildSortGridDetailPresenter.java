/*
 * Backs the sort-grid detail screen with three operations. It loads the temporary bag entries
 * recorded for one grid, requests generated bag numbers, and submits a batch of grids for
 * building. The grid lookup runs PrebuildUnitUtils.getWaybillsByGridNo on the IO scheduler and
 * delivers on the Android main thread. The other two go through the shared model and
 * addSubscription. Each result goes to one view method per operation, with null in the slots that
 * do not apply.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortGridDetailContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrebuildSortGridDetailPresenter extends BasePresenter<PrebuildSortGridDetailContract.View>
        implements PrebuildSortGridDetailContract.Presenter {

    /**
     * Model shared by generateBagNos and buildBatchGrids.
     */
    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    @Override
    public void getWaybillsByGridNo(final int gridNo) {
        // Emits exactly one list, then completes. If the lookup throws, the stream ends in the
        // empty onError and onGetWaybillsByGridNo is not called.
        Observable.create(new Observable.OnSubscribe<List<PrebuildTempBagEntity>>() {
            @Override
            public void call(Subscriber<? super List<PrebuildTempBagEntity>> subscriber) {
                List<PrebuildTempBagEntity> list = PrebuildUnitUtils.getWaybillsByGridNo(gridNo);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PrebuildTempBagEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(List<PrebuildTempBagEntity> list) {
                        // The cast requires the view to be a BaseActivity; results for a finishing
                        // activity are dropped.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onGetWaybillsByGridNo(list);
                    }
                });

    }

    @Override
    public void generateBagNos(String bagNo) {
        addSubscription(mPrebuildModel.generateBagNos(bagNo)
                .subscribe(new ResultSubscriber<PrebuildGenerateBagRespBean>() {
                    @Override
                    public void _onSuccess(PrebuildGenerateBagRespBean prebuildGenerateBagRespBean) {
                        if (mView == null) {
                            return;
                        }
                        // Argument order is (response, exception); the success path fills the
                        // first and the error path fills only the second.
                        mView.onGenerateBagNosResult(prebuildGenerateBagRespBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.onGenerateBagNosResult(null, e);
                    }
                }));
    }

    @Override
    public void buildBatchGrids(final List<PrebuildBatchGridReqBean> gridsBeans) {
        addSubscription(mPrebuildModel.buildBatchGrids(gridsBeans)
                .subscribe(new ResultSubscriber<PrebuildBatchGridRespBean>() {
                    @Override
                    public void _onSuccess(PrebuildBatchGridRespBean prebuildBatchGridRespBean) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // Success shape is (submitted list, response, null), letting the view pair
                        // each reply with the grids it covers.
                        mView.onBuildBatchGridsResult(gridsBeans, prebuildBatchGridRespBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On error, the submitted list is passed as null too, so this callback
                        // does not tell the view which grids were in the failed batch.
                        mView.onBuildBatchGridsResult(null, null, e);
                    }
                }));
    }
}
