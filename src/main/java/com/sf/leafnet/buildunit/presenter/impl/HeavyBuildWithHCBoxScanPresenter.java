/*
 * Looks up a scanned waybill and submits a finished bag made of waybill numbers plus a box number.
 * queryWaybillDetail fetches waybill data through the model and adjusts two intercept fields. It
 * then passes the bean through InterceptUtils.tryInterupt and forwards it to the view only if
 * nothing intercepts it. finishBuild posts the bag straight through RetrofitManager and reports
 * either a bag number or an exception. Every callback returns early when the view is null or its
 * activity is finishing, which keeps results away from a closed screen.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.HeavyBuildBean;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.HeavyBuildWithHCBoxScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 重货-周转箱扫描建包的业务presenter层
 */
public class HeavyBuildWithHCBoxScanPresenter extends BasePresenter<HeavyBuildWithHCBoxScanContract.View> implements HeavyBuildWithHCBoxScanContract.Presenter {

    /**
     * Created once in the constructor. Only queryWaybillDetail uses it.
     */
    private final IBuildAddWaybillModel waybillModel;


    public HeavyBuildWithHCBoxScanPresenter(){
        waybillModel = new BuildAddWaybillImpl();
    }

    @Override
    public void queryWaybillDetail(String waybillNo) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        // The query type is fixed to "3" here. The subscription is registered through
        // addSubscription, unlike the finishBuild request below.
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, "3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                // The view is cast to BaseScanActivity, so the view must be one for the finishing
                // check to work.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                if(doubleDeliveryInfo!=null){
                    // When the double-delivery intercept type is "1", its content is replaced with
                    // a local string resource before the intercept check reads the bean.
                    if(TextUtils.equals(doubleDeliveryInfo.getInterceptType(),"1")){
                        rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                    }
                }

                FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                if(freshShipmentInfo!=null){
                    // A fresh-shipment intercept type of "1" is rewritten to "0" before
                    // tryInterupt sees the bean.
                    if(TextUtils.equals(freshShipmentInfo.getInterceptType(),"1")){
                        rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                    }
                }
                // The bean is handed to the intercept check with mode 2, and the outcome comes
                // back through extranBean.
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean info, boolean isIntercept) {
                        // If isIntercept is true, the static customs D-type and carnet pass flags are reset
                        // to false. Only the progress is dismissed, and no waybill result reaches
                        // the view.
                        if (isIntercept) {
                            CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                            CarnetBillInterceptUtils.setCustomsDTypePass(false);
                            mView.cancelProgress();
                        } else {
                            mView.onQueryWaybillDetailResult(info);
                        }
                    }
                });

            }
        }));
    }

    @Override
    public void finishBuild(SubMomBuildBagInfo bagInfo, List<String> waybillList, String boardingBoxNo) {
        // The request body is built from the bag's destination and limit type codes, the box
        // number, and the waybill numbers wrapped as objects.
        Map<String, Object> map = new HashMap<>();
        map.put("bagDestCode", bagInfo.getBagDestCode());
        map.put("limitTypeCode", bagInfo.getLimitTypeCode());
        map.put("boardingBoxNo", boardingBoxNo);
        map.put("waybillInfoList", getUploadList(waybillList));

        // 重货
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .finishBuildForBox(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<HeavyBuildBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<HeavyBuildBean> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        // The request counts as a success only when a non-empty bag number comes
                        // back. A null result, a null obj or a blank bagNo is reported as an
                        // upload failure with an empty error code.
                        if(result != null && result.getObj() != null && !TextUtils.isEmpty(result.getObj().getBagNo())){
                            mView.finishBuildResult(result.getObj().getBagNo(), null);
                        }else{
                            mView.finishBuildResult(null, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.finishBuildResult(null, e);
                    }
                });

    }


    /**
     * Wraps each waybill number in a CommonBuildBagWaybillInfo with only waybillNo set, keeping
     * the input order. An empty list yields an empty list, and a null list throws
     * NullPointerException in the loop.
     */
    private List<CommonBuildBagWaybillInfo> getUploadList(List<String> uploadWaybills){
        List<CommonBuildBagWaybillInfo> list = new ArrayList<>();
        for(String waybillNo:uploadWaybills){
            CommonBuildBagWaybillInfo commonBuildBagWaybillInfo = new CommonBuildBagWaybillInfo();
            commonBuildBagWaybillInfo.setWaybillNo(waybillNo);

            list.add(commonBuildBagWaybillInfo);
        }
        return list;
    }

    /**
     * The base URL of the build service comes from BuildConfigUtils.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }


}
