/*
 * Drives the initial screen of heavy-cargo package building: it loads a package by container id
 * and validates its type, looks up a scanned waybill and runs it through the intercept checks, and
 * fetches a list of strings for a waybill via getSubMainInfo. Each method subscribes to a call on
 * one of the two model objects, registers it with addSubscription, and hands the outcome to a
 * matching view callback only while the view exists and its activity is not finishing. The view
 * must be usable both as a BaseScanActivity and as a BaseActivity, since the callbacks cast it to
 * each.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.HeavyBuildWithHCBoxInitContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

/**
 * 重货建包初始界面-presenter实现
 *
 */

public class HeavyBuildWithHCBoxInitPresenter extends BasePresenter<HeavyBuildWithHCBoxInitContract.View> implements HeavyBuildWithHCBoxInitContract.Presenter {


    /**
     * Both models are created with the presenter and kept for its life; buildUnitInitModel serves
     * the package and getSubMainInfo lookups, and waybillModel serves the waybill query.
     */
    private final IBuildUnitModel buildUnitInitModel = new BuildUnitImpl();
    private final IBuildAddWaybillModel waybillModel = new BuildAddWaybillImpl();

    @Override
    public void getBuildPackageInfo(final String containerId) {
        addSubscription(buildUnitInitModel.getBuildBagInfo(containerId).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildPackageInfo) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    CommonBuildBagInfo result = buildPackageInfo.getCommonBuildBagInfo();
                    // The outer info must have type "1" before the nested info is examined, and
                    // the nested info must then be non-null with type "2". For example, outer "1"
                    // with nested "3" reports heavy_build_box_type_error, while a null nested info
                    // reports a null exception. All three rejections pass true as the last
                    // argument.
                    if (!"1".equals(buildPackageInfo.getBuildBagType())) {
                        BaseException e = new BaseException(UiUtils.getString(R.string.heavy_build_box_pkg_type_error));
                        mView.getBuildBagInfoError(containerId, e, true);
                        return;
                    }
                    if(result == null){
                        mView.getBuildBagInfoError(containerId, null, true);
                        return;
                    }
                    if (!"2".equals(result.getBuildBagType())) {
                        BaseException e = new BaseException(UiUtils.getString(R.string.heavy_build_box_type_error));
                        mView.getBuildBagInfoError(containerId, e, true);
                        return;
                    }
                    mView.getBuildBagInfoResult(containerId, result);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    boolean needCode = true;
                    // A non-blank error code is parsed as an integer. Below -1000, say -1001, the
                    // exception is passed on and needCode is false; otherwise, say -500 or a blank
                    // code, the view gets null and needCode is true.
                    if (StringUtil.isNotBlank(e.getErrCode()) && Integer.parseInt(e.getErrCode()) < -1000) {
                        needCode = false;
                    }
                    mView.getBuildBagInfoError(containerId, needCode ? null : e, needCode);
                }
            }
        }));
    }


    @Override
    public void queryWaybillDetail(String waybillCode, String buildCode) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillCode);
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, buildCode).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean list) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    DoubleDeliveryInfo doubleInfo = list.getDoubleDeliveryInfo();

                    // Interception type "1" on the double-delivery info swaps its content for the
                    // build-unit tip text before the intercept check runs.
                    if (doubleInfo != null && TextUtils.equals(doubleInfo.getInterceptType(), "1")) {
                        list.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                    }
                    FreshShipmentInfo freshShipmentInfo = list.getFreshShipmentInfo();
                    // This rewrite must happen before tryInterupt so the intercept check sees type
                    // "0" on the fresh-goods info.
                    if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                        //生鲜拦截类型为1时改为0，此处不做生鲜拦截
                        list.getFreshShipmentInfo().setInterceptType("0");
                    }
                    InterceptUtils.tryInterupt(((BaseActivity) mView), list, 2,
                            new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                                    // Only a bean that passes the checks reaches
                                    // onQueryWaybillDetailResult, and the view receives the bean
                                    // given to this callback.
                                    if (isIntercept) {
                                        //被拦截时重置通关放行状态并结束本次添加
                                        CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                        CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                        mView.cancelProgress();
                                    } else {
                                        mView.onQueryWaybillDetailResult(bean);
                                    }
                                }
                            }
                    );
                }
            }
        }));
    }

    @Override
    public void querySubMainInfo(WaybillEntity entity, CommonBuildBagInfo buildBagInfo) {
        addSubscription(buildUnitInitModel.getSubMainInfo(entity.getWaybill()).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> data) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    // A null or empty list is reported as an error with the
                    // heavy_build_boxsub_main_error text, but the list, the package info and the
                    // entity are still passed back to the view.
                    if (data == null || data.isEmpty()) {
                        mView.querySubMainInfoResult(data, buildBagInfo, entity, new BaseException("", UiUtils.getString(R.string.heavy_build_boxsub_main_error)));
                        return;
                    }
                    mView.querySubMainInfoResult(data, buildBagInfo, entity, null);
                }

            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    // On failure the data argument is null and the request's own exception is
                    // forwarded.
                    mView.querySubMainInfoResult(null, buildBagInfo, entity, e);
                }
            }
        }));
    }
}
