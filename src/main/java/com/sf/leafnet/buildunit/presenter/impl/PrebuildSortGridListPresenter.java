/*
 * Presents a list of locally stored temporary bags as sort grids and runs the network requests
 * that build them. Local reads and deletes run on the io scheduler, and their results go to the
 * view on the Android main thread. Waybill lookup, bag-number generation and batch grid building
 * go through the shared model field. Each of these calls the view with onSetRequest(true) before
 * the request and with onSetRequest(false) on its callback paths. Most callbacks return early when
 * the view is null or its activity is finishing, which requires the view to be a BaseScanActivity.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildSortGridBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortGridListContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrebuildSortGridListPresenter extends BasePresenter<PrebuildSortGridListContract.View> implements PrebuildSortGridListContract.Presenter {

    /**
     * A single model instance per presenter, shared by queryRls, generateBagNos and
     * buildBatchGrids.
     */
    IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    /**
     * Loads every stored temporary bag record and converts the records to grid beans before
     * handing the list to the view.
     */
    @Override
    public void queryLocalTempBags() {
        Observable.create(new Observable.OnSubscribe<List<PrebuildSortGridBean>>() {
            @Override
            public void call(Subscriber<? super List<PrebuildSortGridBean>> subscriber) {
                // The DAO read and the conversion run inside call, so subscribeOn(Schedulers.io())
                // keeps them off the main thread.
                List<PrebuildTempBagEntity> bagEntities = DaoUtils.getPrebuildTempBagsManager().getAllWaybills();

                List<PrebuildSortGridBean> tempBags = PrebuildUnitUtils.transToGridList(bagEntities);
                subscriber.onNext(tempBags);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PrebuildSortGridBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PrebuildSortGridBean> tempBags) {
                // The query may finish after the view has been detached or the activity has
                // started closing; the cast assumes the view is a BaseScanActivity.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;
                mView.onQueryLocalTempBags(tempBags);
            }
        });

    }

    /**
     * Rather than removing items from the displayed list, this reloads the whole stored list after
     * clearing the selection, so the view receives the state that remains.
     */
    @Override
    public void deleteSelectedTempBags(final List<PrebuildSortGridBean> selectedGrids) {
        Observable.create(new Observable.OnSubscribe<List<PrebuildSortGridBean>>() {
            @Override
            public void call(Subscriber<? super List<PrebuildSortGridBean>> subscriber) {
                // Clearing runs before the read on the same io thread, so the reload reflects what
                // the clear changed.
                PrebuildUnitUtils.clearSelectedGrids(selectedGrids);

                List<PrebuildTempBagEntity> bagEntities = DaoUtils.getPrebuildTempBagsManager().getAllWaybills();

                List<PrebuildSortGridBean> tempBags = PrebuildUnitUtils.transToGridList(bagEntities);
                subscriber.onNext(tempBags);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PrebuildSortGridBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PrebuildSortGridBean> tempBags) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;
                mView.onDeleteSelectedTempBags(tempBags);
            }
        });
    }

    /**
     * Looks up a waybill through the model, normalises its intercept sections and passes it
     * through InterceptUtils. The view only receives the bean if that check does not intercept it.
     */
    @Override
    public void queryRls(WaybillEntity entity) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.onQueryRlsByBno(entity, "7").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean bean) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;

                // Any delivery intercept info in the response is replaced by a new object whose
                // type is "1".
                DeliveryInterceptInfo deliveryIntercept = new DeliveryInterceptInfo();
                deliveryIntercept.setInterceptType("1");
                bean.setDeliveryInterceptInfo(deliveryIntercept);

                DoubleDeliveryInfo doubleDelivery = bean.getDoubleDeliveryInfo();
                // TextUtils.equals treats a null type as unequal, so the content is replaced only
                // when the type is exactly "1".
                if (doubleDelivery != null && TextUtils.equals(doubleDelivery.getInterceptType(), "1")) {
                    bean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                }

                FreshShipmentInfo freshShipment = bean.getFreshShipmentInfo();
                if (freshShipment != null && TextUtils.equals(freshShipment.getInterceptType(), "1")) {
                    // With the fresh-shipment switch off, the type is lowered from "1" to "0".
                    // With it on, the type stays "1" and the prebuild message is set as its
                    // content.
                    if (!CheckOpenUtils.getInstance().getFreshShipmentInterceptSwitch()) {//生鲜拦截开关
                        bean.getFreshShipmentInfo().setInterceptType("0");
                    } else {
                        bean.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_prebuild));
                    }
                }

                // The mode argument 2 and the adjusted bean go to InterceptUtils, whose callback
                // decides the outcome.
                InterceptUtils.tryInterupt((BaseScanActivity) mView, bean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean bIntercepted) {
                        // On interception, the customs pass flags in both utilities are reset and
                        // the busy state is cleared without delivering the bean. Otherwise the
                        // bean goes to onQueryRlsResult.
                        if (bIntercepted) {
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                            CarnetBillInterceptUtils.setCustomsDTypePass(false);
                            mView.onSetRequest(false);
                        } else {
                            mView.onSetRequest(false);
                            mView.onQueryRlsResult(bean);
                        }
                    }
                });
            }

            @Override
            public void _onError(BaseException exception) {
                // The base error handling runs before the lifecycle check, so it still runs even
                // when the view is gone.
                super._onError(exception);
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;

                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Passes the raw stored entities and the caller's bagNos to the view unchanged; no filtering
     * by bag number happens here.
     */
    @Override
    public void queryLocalTempBagsToBuild(final List<String> bagNos) {
        Observable.create(new Observable.OnSubscribe<List<PrebuildTempBagEntity>>() {
            @Override
            public void call(Subscriber<? super List<PrebuildTempBagEntity>> subscriber) {
                List<PrebuildTempBagEntity> bags = DaoUtils.getPrebuildTempBagsManager().getAllWaybills();
                subscriber.onNext(bags);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PrebuildTempBagEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PrebuildTempBagEntity> bags) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;
                mView.onQueryLocalTempBagsToBuild(bags,bagNos);
            }
        });
    }

    /**
     * Requests bag numbers for the given grid count, which is passed as a string. Success and
     * failure share one view callback, with the unused argument set to null.
     */
    @Override
    public void generateBagNos(String gridsCount) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.generateBagNos(gridsCount).subscribe(new ResultSubscriber<PrebuildGenerateBagRespBean>() {
            @Override
            public void _onError(BaseException exception) {
                // This callback checks only for a detached view and not whether the activity is
                // finishing.
                if (mView == null) return;

                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(null, exception);
            }

            @Override
            public void _onSuccess(PrebuildGenerateBagRespBean result) {
                if (mView == null) return;

                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(result, null);
            }
        }));
    }

    /**
     * Submits the grid requests in one batch call. On success the original request list is
     * returned alongside the response so the view can match them; on error both are null.
     */
    @Override
    public void buildBatchGrids(final List<PrebuildBatchGridReqBean> gridsBeans) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.buildBatchGrids(gridsBeans).subscribe(new ResultSubscriber<PrebuildBatchGridRespBean>() {
            @Override
            public void _onSuccess(PrebuildBatchGridRespBean response) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;

                mView.onSetRequest(false);
                mView.onBuildBatchGridsResult(gridsBeans, response, null);
            }

            @Override
            public void _onError(BaseException exception) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) return;

                mView.onSetRequest(false);
                mView.onBuildBatchGridsResult(null, null, exception);
            }
        }));
    }
}
