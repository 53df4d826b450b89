/*
 * Drives the bag work on the weigh-and-prebuild screen: waybill lookup with interception checks,
 * adding and removing waybills, swapping, binding and generating bag numbers, uploading a batch of
 * bags, and binding an RFID asset. Every action marks the view busy with onSetRequest(true) and
 * then calls the shared prebuild model. Every success and error callback clears that flag before
 * it reports to the view. Callbacks drop the result when no view is set, but the busy flag is set
 * without that check, so each action must start while a view is attached. Successful waybill adds
 * also record a scan event for data gathering.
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
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.WeightPrebuildBaseImpl;
import com.sf.leafnet.model.intfc.IWeightPrebuildBaseModel;
import com.sf.leafnet.presenter.intfc.WeightPrebuildAddWaybillContract;

import java.util.List;

public class WeightPrebuildAddWaybillPresenter
    extends BasePresenter<WeightPrebuildAddWaybillContract.View>
    implements WeightPrebuildAddWaybillContract.Presenter {

  /**
   * One model instance per presenter serves every request below.
   */
  private final IWeightPrebuildBaseModel mPrebuildModel = new WeightPrebuildBaseImpl();

  @Override
  public void onQueryRlsByBno(WaybillEntity waybill, WayBillNoAndWeight wayBillNoAndWeight,
      InterceptUtils.ICallBack callBack) {
    mView.onSetRequest(true);
    // The mixed-shipment intercept info is cleared before the lookup is sent, so the clearing
    // always comes before this lookup's result is handled.
    MixShipmentInterceptUtils.clearInterceptInfo();
    addSubscription(mPrebuildModel.onQueryRlsByBno(waybill, "11")
        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
          @Override
          public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);

            // A null body ends the flow silently after the busy flag is cleared, and the intercept
            // flow never starts.
            if (rlsWaybillBean == null) {
              return;
            }
            // With the intercept switch on, a waybill whose number bean has "A" as either its
            // electric type or its waybill type is refused with a dialog and goes no further. This
            // check runs before the blanking below, so it wins when both switches apply.
            if (CheckOpenUtils.getInstance().getInterceptAFlagSwitch()
                && rlsWaybillBean.getNumberBean() != null && (
                "A".equals(rlsWaybillBean.getNumberBean().getElectricType())
                    || "A".equals(rlsWaybillBean.getNumberBean().getWaybillType()))) {
              mView.showDisallowAflagDlg(rlsWaybillBean.getNumberBean().getWaybill());
              return;
            }

            // With the separate switch off, the same "A" marking is blanked in both fields, so
            // later steps handle the waybill as unmarked instead of refusing it.
            if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch()
                && rlsWaybillBean.getNumberBean() != null && (
                "A".equals(rlsWaybillBean.getNumberBean().getElectricType())
                    || "A".equals(rlsWaybillBean.getNumberBean().getWaybillType()))) {
              rlsWaybillBean.getNumberBean().setWaybillType("");
              rlsWaybillBean.getNumberBean().setElectricType("");
            }

            UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
            // An unusual type of "163" is rewritten to "0" before the intercept flow sees it; all
            // other types pass through unchanged.
            if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "163")) {
              rlsWaybillBean.getUnusualInfo().setUnusualType("0");
            }

            // The scanned number and weight are attached, and the bean is stored as current for
            // packaging-material handling, before tryInterupt receives it.
            rlsWaybillBean.setWayBillNoAndWeight(wayBillNoAndWeight);
            PkgMaterialUtils.setCurrentRlsBean(rlsWaybillBean);
            // The view is cast to BaseActivity here and in the error path, so the view must be a
            // BaseActivity or a ClassCastException is thrown.
            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 13, callBack);
          }

          @Override
          public void _onError(BaseException ex) {
            // The base error handling runs first. Then, if a view is set, the busy flag is
            // cleared, the loading dialog is hidden, and the scan-error beep and vibration are
            // played.
            super._onError(ex);
            if (mView != null) {
              mView.onSetRequest(false);
              ((BaseActivity) mView).hideLoadingDialog();
              ScanSoundManager.getInstance()
                  .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
          }
        }));
  }

  @Override
  public void deleteWaybill(String waybillNo, String packageNo) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.deleteFromBag(waybillNo, packageNo)
        .subscribe(new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object object) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.deleteWaybillResult(true, null, waybillNo);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // Only the error message reaches the view, together with the waybill number, so the
            // view can tell which row failed.
            mView.deleteWaybillResult(false, exception.getErrMsg(), waybillNo);
          }
        }));
  }

  @Override
  public void addToBag(MonthPayReqBean monthPayReqBean, WeightPreBuildWaybillBean waybillBean) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.addToBag(monthPayReqBean, waybillBean)
        .subscribe(new ResultSubscriber<WeightPreBuildAddToBagRespBean>() {
          @Override
          public void _onSuccess(WeightPreBuildAddToBagRespBean respBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onAddToBagResult(monthPayReqBean, waybillBean, respBean, null);
            // The gather record uses "0" for both scan type and scan mode, and the project name as
            // project code. The correction-rule flag is true only when baseRuleFlag equals 1, and
            // the null check comes first so a null Integer is never unboxed.
            setSfGatherScanWaybill(waybillBean.getWaybillNo(), "0", "0",
                waybillBean.getProjectName(),
                waybillBean.getBaseRuleFlag() != null && waybillBean.getBaseRuleFlag() == 1);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // On failure the request and waybill are not passed back; only the exception is.
            mView.onAddToBagResult(null, null, null, exception);
          }
        }));
  }

  @Override
  public void onChangePackageNo(final String newBagNo, String oldBagNo) {
    mView.onSetRequest(true);
    // The model takes the old number first and the new one second, the reverse of this method's
    // parameter order.
    addSubscription(mPrebuildModel.exchangeBagNo(oldBagNo, newBagNo)
        .subscribe(new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object object) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // The new bag number is reported on both success and failure, so the view always knows
            // which swap the result belongs to.
            mView.onChangePackageResult(newBagNo, null);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onChangePackageResult(newBagNo, exception);
          }
        }));
  }

  @Override
  public void bindBagNo(final WeightPreBuildBagBean newBagBean) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.bindBagNo(newBagBean)
        .subscribe(new ResultSubscriber<WeightPreBuildAddToBagRespBean>() {
          @Override
          public void _onSuccess(WeightPreBuildAddToBagRespBean respBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onBindBagNoResult(respBean, newBagBean, null);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // Unlike the success path, the failure path does not return the bag that was being
            // bound.
            mView.onBindBagNoResult(null, null, exception);
          }
        }));
  }

  @Override
  public void buildUnit(List<WeightPreBuildBagBean> packageBeanList) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.uploadBatchBags(packageBeanList)
        .subscribe(new ResultSubscriber<WeightPrebuildBagsRespBean>() {
          @Override
          public void _onSuccess(WeightPrebuildBagsRespBean respBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onBuildUnitResult(respBean, null);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onBuildUnitResult(null, exception);
          }
        }));
  }

  @Override
  public void generateBagNo() {
    mView.onSetRequest(true);
    // The model is asked to generate bag numbers with the fixed argument "1", and its response
    // object goes to the view unchanged.
    addSubscription(mPrebuildModel.generateBagNos("1")
        .subscribe(new ResultSubscriber<WeightPrebuildGenerateBagsRespBean>() {
          @Override
          public void _onSuccess(WeightPrebuildGenerateBagsRespBean respBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onGenerateBagNoResult(respBean, null);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.onGenerateBagNoResult(null, exception);
          }
        }));
  }

  @Override
  public void bindRFIDForPackage(WeightPreBuildBagBean packageBean, final String assetId) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.bindAsset(packageBean, assetId)
        .subscribe(new ResultSubscriber<Object>() {
          @Override
          public void _onSuccess(Object o) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // The asset id is echoed back in both paths, so the view can match the result to the
            // tag it bound.
            mView.bindRFIDForPackageResult(assetId, null);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.bindRFIDForPackageResult(assetId, exception);
          }
        }));
  }

  @Override
  public void addOrBuildBag(final BigCustomerAdvMatchAndWaybillAddReq waybillAddReq) {
    mView.onSetRequest(true);
    addSubscription(mPrebuildModel.addOrBuildBag(waybillAddReq)
        .subscribe(new ResultSubscriber<BigCustomerAdvMatchAndWaybillAddResp>() {
          @Override
          public void _onSuccess(BigCustomerAdvMatchAndWaybillAddResp respBean) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            mView.addOrBuildBagResult(respBean, waybillAddReq, null);
            // The request must carry a waybill bean, because its fields are read without a null
            // check after the view has already been told of success.
            WeightPreBuildWaybillBean waybillBeanEntity = waybillAddReq.getWaybillBeanEntity();
            setSfGatherScanWaybill(waybillBeanEntity.getWaybillNo(), "0", "0",
                waybillBeanEntity.getProjectName(),
                waybillBeanEntity.getBaseRuleFlag() != null
                    && waybillBeanEntity.getBaseRuleFlag() == 1);
          }

          @Override
          public void _onError(BaseException exception) {
            if (mView == null) {
              return;
            }
            mView.onSetRequest(false);
            // The request is returned even on failure, unlike in addToBag.
            mView.addOrBuildBagResult(null, waybillAddReq, exception);
          }
        }));
  }

  /**
   * A public wrapper that forwards a scan-and-add-bag-weight event to the SfGatherUtils singleton.
   * Both add paths call it only after reporting success to the view.
   */
  public void setSfGatherScanWaybill(String wayBillNo, String scanType, String scanMode,
      String projectCode, boolean haveCorrectionRule) {
    SfGatherUtils.getInstance()
        .onScanWaybillAddBagWeight(wayBillNo, scanType, scanMode, projectCode, haveCorrectionRule);
  }
}
