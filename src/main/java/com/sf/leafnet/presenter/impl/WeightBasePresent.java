/*
 * Serves the ordinary weighing screen with two requests through the weighing model. The waybill
 * lookup first clears mixed-shipment intercept info and queries with the literal type "3". It
 * caches the reply in PkgMaterialUtils, attaches the caller's waybill-and-weight pair and passes
 * the reply to InterceptUtils with code 13 and the caller's callback. If the lookup fails, it
 * cancels the loading title and plays the scan error sound. Receiving waybills hands the request
 * bean, the waybill list and any error back to the view through one callback.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.WeightBaseModel;
import com.sf.leafnet.model.intfc.IWeightBaseModel;
import com.sf.leafnet.presenter.intfc.WeightBaseConstract;

import java.util.List;

/**
 * 称重模块 普通称重--称重管理
 */

public class WeightBasePresent extends BasePresenter<WeightBaseConstract.View> implements WeightBaseConstract.Presenter {
  private IWeightBaseModel weightingModel = new WeightBaseModel();

  @Override public void onQueryRlsByBno(final WaybillEntity entity, final WayBillNoAndWeight wayBillNoAndWeight, final InterceptUtils.ICallBack callBack) {
    MixShipmentInterceptUtils.clearInterceptInfo();

    addSubscription(weightingModel.onQueryRlsByBno(entity,"3").subscribe(new ResultSubscriber<RlsWaybillBean>() {

      @Override public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
        //根据返回的拦截信息进行拦截
        if (rlsWaybillBean != null && mView != null) {
          //请求成功后缓存一份响应体
          PkgMaterialUtils.setCurrentRlsBean(rlsWaybillBean);

          UnusualInfo bean = rlsWaybillBean.getUnusualInfo();
          // TextUtils.equals accepts a null type, so a missing type is left unchanged instead of
          // throwing.
          if (bean != null && TextUtils.equals(bean.getUnusualType(), "163")) {
            //拦截类型置为正常
            rlsWaybillBean.getUnusualInfo().setUnusualType("0");
          }
          rlsWaybillBean.setWayBillNoAndWeight(wayBillNoAndWeight);
          // mView is cast to BaseActivity, so the view must be an activity of that type.
          InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 13, callBack);
        }
      }

      @Override public void _onError(BaseException ex) {
        super._onError(ex);
        if (mView != null) {
          ((BaseActivity) mView).cancelLoadingTitle();
          ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
      }
    }));
  }

  @Override public void onReceiveWaybill(final WeightReceiveWaybillBean bean, final List<WayBillNoAndWeight> waybills) {
    addSubscription(weightingModel.receiveWaybill(bean).subscribe(new ResultSubscriber<Object>() {
      @Override public void _onSuccess(Object object) {
        // The view may be detached by the time the reply arrives, so both callbacks return early
        // when it is null.
        if (mView == null) return;
        mView.onReceiveWaybillResult(bean, waybills, null);
      }

      @Override public void _onError(BaseException ex) {
        if (mView == null) return;
        mView.onReceiveWaybillResult(bean, waybills, ex);
      }
    }));
  }

}
