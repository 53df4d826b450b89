/*
 * Drives a screen that scans waybill numbers for wine packages. It looks up a scanned waybill's
 * routing data and runs it through the shared interception check. It then adds the waybill to a
 * package, removes it, commits the package or binds an asset code on the server. Each request runs
 * through one of two model objects, uses a ResultSubscriber and is registered with
 * addSubscription. Results reach View callbacks that get the inputs back with either a result or a
 * BaseException.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.bean.AddWinePackageReq;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.bean.WinePackageDetail;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.WinePackageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageModel;
import com.sf.leafnet.buildunit.presenter.intfc.WinePackageWaybillNoScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class WinePackageWaybillNoScanPresenter extends BasePresenter<WinePackageWaybillNoScanContract.View> implements WinePackageWaybillNoScanContract.Presenter {

    private final IBuildAddWaybillModel mWaybillModel = new BuildAddWaybillImpl();

    private final IWinePackageModel mWineModel = new WinePackageImpl();

    @Override
    public void parseWaybill(final WaybillEntity waybillEntity) {
        // The literal "3" is passed to the model unchanged. On success the original entity is
        // carried forward so it can be returned with the bean; on error neither is kept.
        addSubscription(mWaybillModel.onQueryRlsByBno(waybillEntity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        processIntercept(waybillEntity, rlsWaybillBean, null);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        processIntercept(null, null, ex);
                    }
                }));
    }

    /**
     * Splits the lookup outcome. A non-null bean goes through InterceptUtils with code 19, and
     * mView is cast to BaseActivity here, so the view must be one. A null bean reaches the view as
     * (null, null, ex), whether it came from an error or from a success that returned nothing; in
     * the second case all three are null.
     */
    private void processIntercept(final WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean, BaseException ex) {
        if (rlsWaybillBean != null) {
            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 19, new InterceptUtils.ICallBack() {
                @Override
                protected void extranBean(RlsWaybillBean rlsWaybillBean, boolean checkPass) {
                    // A passing check sends three nulls. The bean and entity are sent only when
                    // checkPass is false, so the view tells the two cases apart by whether the
                    // bean is null.
                    if (checkPass) {
                        mView.onParseWaybillResult(null, null, null);
                    } else {
                        mView.onParseWaybillResult(rlsWaybillBean, waybillEntity, null);
                    }
                }
            });
        } else {
            mView.onParseWaybillResult(null, null, ex);
        }
    }

    @Override
    public void addPackage(QueryWinePackageResp queryPackageInfo, WaybillEntity waybillEntity) {
        // Both arguments are dereferenced right away. The request takes the waybill number from
        // the entity and the package, destination city, limit type and destination transit codes
        // from the queried package.
        AddWinePackageReq addWinePackageReq = new AddWinePackageReq();
        addWinePackageReq.setWaybillNo(waybillEntity.getWaybill());
        addWinePackageReq.setPackageNo(queryPackageInfo.getPackageNo());
        addWinePackageReq.setDestCityCode(queryPackageInfo.getDestCityCode());
        addWinePackageReq.setLimitTypeCode(queryPackageInfo.getLimitTypeCode());
        addWinePackageReq.setDestTransitCode(queryPackageInfo.getDestTransitCode());
        // QzFlag is set to "1" only for force-loaded waybills; otherwise it stays unset.
        if (waybillEntity.isForceLoad()) {
            addWinePackageReq.setQzFlag("1");
        }
        addSubscription(mWineModel.addWinePackage(addWinePackageReq)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object addWinePackageRespObject) {
                        // The untyped response is turned into a WinePackageDetail with GsonUtil. A
                        // null response still counts as success and is reported as a null detail
                        // with a null exception. deletePackage below handles results the same way.
                        if (addWinePackageRespObject != null) {
                            WinePackageDetail addWineBean = GsonUtil.obj2Bean(addWinePackageRespObject, WinePackageDetail.class);
                            mView.onAddPackageResult(waybillEntity, addWineBean, null);
                        } else {
                            mView.onAddPackageResult(waybillEntity, null, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        mView.onAddPackageResult(waybillEntity, null, ex);
                    }
                }));
    }

    @Override
    public void deletePackage(final QueryWinePackageResp packageInfo, final WaybillEntity waybillEntity) {
        addSubscription(mWineModel.deleteWinePackage(packageInfo.getPackageNo(), waybillEntity.getWaybill())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object deleteWinePackageRespObject) {
                        if (deleteWinePackageRespObject != null) {
                            WinePackageDetail deleteWineBean = GsonUtil.obj2Bean(deleteWinePackageRespObject, WinePackageDetail.class);
                            mView.onDeletePackageResult(waybillEntity, deleteWineBean, null);
                        } else {
                            mView.onDeletePackageResult(waybillEntity, null, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        mView.onDeletePackageResult(waybillEntity, null, ex);
                    }
                }));
    }

    @Override
    public void commitPackage(final QueryWinePackageResp packageInfo) {
        // Sends the package number, limit type, destination city and destination transit codes in
        // that order. The success payload is ignored and the view gets the same packageInfo back.
        addSubscription(mWineModel.commitWinePackage(packageInfo.getPackageNo(), packageInfo.getLimitTypeCode(), packageInfo.getDestCityCode(), packageInfo.getDestTransitCode())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mView.onCommitPackageResult(packageInfo, null);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        mView.onCommitPackageResult(packageInfo, ex);
                    }
                }));
    }

    @Override
    public void bindAsset(final QueryWinePackageResp packageInfo, final String code) {
        addSubscription(mWineModel.wineBindAsset(packageInfo, code)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        // The code is written into the caller's packageInfo before the view is
                        // told, so that object already shows the binding when bindAssetResult
                        // runs. The returned Boolean is not checked, and on error packageInfo is
                        // left as it was.
                        packageInfo.setAssetCode(code);
                        mView.bindAssetResult(code, null);
                    }

                    @Override
                    public void _onError(BaseException ex) {
                        mView.bindAssetResult(code, ex);
                    }
                }));
    }
}
