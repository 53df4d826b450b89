package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.bean.TempCageSubmitResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.StorageCageScanCodeContract;
import com.sf.leafnet.buildunit.view.StorageCageScanCodeActivity;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 描述: 存储笼建笼Presenter层
 */
public class StorageCageScanCodePresenter extends BasePresenter<StorageCageScanCodeContract.View>
        implements StorageCageScanCodeContract.Presenter {
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();
    private final IBuildUnitModel mBuildUnitModel = new BuildUnitImpl();


    /**
     * Current cage. It is set through setListBean and read by the scan, complete and delete
     * requests.
     */
    private StorageCageBuildBean mCageListBean;

    /**
     * Comma-separated limit type and destination codes for the cage, wrapped in commas at both
     * ends.
     */
    private String mCageStowage;


    @Override
    public void setListBean(StorageCageBuildBean listBean) {
        this.mCageListBean = listBean;
    }


    @Override
    public void getBuildBagInfo(final String compositeCode) {
        addSubscription(mBuildUnitModel.getBuildBagInfo(compositeCode)
                        .subscribe(new ResultSubscriber<BuildBagInfo>() {
                            @Override
                            public void _onSuccess(BuildBagInfo bagInfo) {
                                // Results that arrive after the view is detached or the activity
                                // is finishing are dropped. The cast requires the view to be a
                                // StorageCageScanCodeActivity.
                                if (mView != null && !((StorageCageScanCodeActivity) mView).isFinishing()) {
                                    // The scanned code is returned with either the bag info or the
                                    // error, and never both.
                                    mView.getBuildBagInfoResult(compositeCode, bagInfo, null);
                                }
                            }

                            @Override
                            public void _onError(BaseException e) {
                                if (mView != null && !((StorageCageScanCodeActivity) mView).isFinishing()) {
                                    mView.getBuildBagInfoResult(compositeCode, null, e);
                                }

                            }
                        }
                )
        );
    }

    @Override
    public void onQueryRLSWanted(WaybillEntity waybillBean) {
        queryRLSAndWanted(waybillBean);
    }


    private void queryRLSAndWanted(WaybillEntity waybillBean) {
        addSubscription(mBuildCageModel.onQueryRlsByBno(waybillBean, "3")
                                       .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                                           @Override
                                           public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
                                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                                   return;
                                               }

                                               // A failed query shows the server's code and message
                                               // and stops here.
                                               if (!rlsWaybillBean.isSuccess) {
                                                   mView.cancelProgress();
                                                   ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                                                   return;
                                               }

                                               // If the query succeeds without a number bean, no
                                               // intercept check or upload happens.
                                               if (rlsWaybillBean.getNumberBean() != null) {
                                                   DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                                                   // Intercept type "1" keeps the double-delivery
                                                   // intercept but swaps its text for the bag-adding
                                                   // message.
                                                   if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                                       rlsWaybillBean.getDoubleDeliveryInfo()
                                                                     .setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                                                   }

                                                   DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
                                                   if (deliveryInterceptInfo != null && TextUtils.equals(deliveryInterceptInfo.getInterceptType(), "1")) {
                                                       rlsWaybillBean.getDeliveryInterceptInfo()
                                                                     .setInterceptType("0");
                                                   }
                                                   FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                                                   // A fresh-shipment intercept applies only while the
                                                   // fresh cage switch is on; otherwise its type is
                                                   // cleared to "0".
                                                   if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                                       if (CheckOpenUtils.getInstance().getFreshCageInterceptSwitch()) {
                                                           rlsWaybillBean.getFreshShipmentInfo()
                                                                         .setContent(UiUtils.getString(com.sf.leafnet.buildunit.R.string.fresh_shipment_intercept_cage_build));
                                                       } else {
                                                           rlsWaybillBean.getFreshShipmentInfo()
                                                                         .setInterceptType("0");
                                                       }
                                                   }
                                                   // This replaces the delivery intercept info,
                                                   // including the "0" set above, with the result that
                                                   // DeliveryInterceptUtils computes for the number
                                                   // bean's dept code.
                                                   rlsWaybillBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(25,
                                                                                                                                            rlsWaybillBean.getNumberBean()
                                                                                                                                                          .getDeptCode(),
                                                                                                                                            "",
                                                                                                                                            rlsWaybillBean));

                                                   InterceptUtils.tryInterupt(((StorageCageScanCodeActivity) mView),
                                                                              rlsWaybillBean,
                                                                              25,
                                                                              new InterceptUtils.ICallBack() {

                                                                                  @Override
                                                                                  public void extranBean(RlsWaybillBean bean, boolean needIntercepted) {
                                                                                      // The intercept check has already handled the
                                                                                      // waybill. Only the progress is closed and nothing
                                                                                      // is uploaded.
                                                                                      if (needIntercepted) {
                                                                                          //验证拦截时,false 是不拦截 true 拦截
                                                                                          mView.cancelProgress();
                                                                                          return;
                                                                                      }

                                                                                      WaybillEntity numberBean = rlsWaybillBean.getNumberBean();

                                                                                      // A scan that carries a physical bag number is
                                                                                      // uploaded under that bag number, moved into the
                                                                                      // waybill field, and skips the destination check.
                                                                                      if (!TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
                                                                                          numberBean.setWaybill(numberBean.getPhycalBagNo());
                                                                                          numberBean.setPhycalBagNo(null);
                                                                                          uploadScanExpress(mCageListBean, numberBean);
                                                                                      } else {

                                                                                          // When the destination check fails, nothing is
                                                                                          // uploaded yet. The dialog receives the cage and
                                                                                          // waybill so the upload can be done from there.
                                                                                          if (checkDestLimit(numberBean)) {
                                                                                              uploadScanExpress(mCageListBean, numberBean);
                                                                                          } else {
                                                                                              mView.showDestCheckDialog(mCageListBean, numberBean);
                                                                                          }
                                                                                      }

                                                                                  }
                                                                              });
                                               }
                                           }
                                       })
        );
    }


    /**
     * Returns true only when the waybill matches the cage's stowage rules. It must match both a
     * sort code or limit type code, and a dept, transit or city code. mCageStowage must already be
     * set, by getStowageByCageDest or setStowage, or contains() is called on null. If both sort
     * and limit type codes are empty, it returns false before any lookup.
     */
    private boolean checkDestLimit(WaybillEntity bean) {
        if (TextUtils.isEmpty(bean.getSortCode()) && TextUtils.isEmpty(bean.getLimitTypeCode())) {
            return false;
        }
        // Wrapping each code in commas makes contains() match a whole entry only. With stowage
        // ",L1,755,", sortCode "L1" matches ",L1,", but "75" does not. A null code becomes
        // ",null,".
        String sortCode = "," + bean.getSortCode() + ",";
        String limitTypeCode = "," + bean.getLimitTypeCode() + ",";
        if (!mCageStowage.contains(sortCode) && !mCageStowage.contains(limitTypeCode)) {
            return false;
        }
        String deptCode = "," + bean.getDeptCode() + ",";
        String transitCode = "," + bean.getTransitCode() + ",";
        String cityCode = "," + bean.getCityCode() + ",";

        // Any one destination level is enough. The dest check does not require the same rule entry
        // that matched the code above.
        return mCageStowage.contains(deptCode) || mCageStowage.contains(transitCode) || mCageStowage.contains(cityCode);
    }

    @Override
    public void uploadScanExpress(final StorageCageBuildBean cageBean, final WaybillEntity waybillBean) {
        HashMap<String, Object> params = new HashMap<>();

        String waybillNo = waybillBean.getWaybill();
        int type;
        // Package numbers are checked before bag numbers, so a number matching both is sent as
        // type 1. Anything matching neither is sent as 2.
        if (WayBillUtils.isPackageNo(waybillNo)) {
            type = 1;
        } else if (WayBillUtils.isBagNo(waybillNo)) {
            type = 3;
        } else {
            type = 2;
        }
        params.put("waybillType", type);
        params.put("cageDestCode", cageBean.getCageDestCode());
        params.put("cageNo", cageBean.getCageNo());
        params.put("waybillNo", waybillNo);
        RetrofitManager.getInstance()
                       .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                       .addExpressToCage(params)
                       .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                           @Override
                           public void _onSuccess(HttpResult2TBean<Boolean> httpResult2TBean) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               // A missing body or a null result is reported as a JSON parse error
                               // with code "-1001". A false result is reported as an upload
                               // failure with an empty code.
                               if (httpResult2TBean == null || httpResult2TBean.getObj() == null) {
                                   mView.uploadScanExpressResult(waybillBean, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                   return;
                               }
                               Boolean result = httpResult2TBean.getObj();
                               if (result) {
                                   mView.uploadScanExpressResult(waybillBean, null);
                               } else {
                                   mView.uploadScanExpressResult(waybillBean, new BaseException("", UiUtils.getString(com.sf.leafnet.buildunit.R.string.activity_bag_upload_failure)));
                               }
                           }

                           @Override
                           public void _onError(BaseException e) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               mView.uploadScanExpressResult(waybillBean, e);
                           }
                       });
    }

    @Override
    public void completeCageBuild(StorageCageBuildBean cageBean) {
        HashMap<String, String> params = new HashMap<>();

        // The cage number comes from the bean given to setListBean, so setListBean must run before
        // this.
        params.put("cageNo", mCageListBean.getCageNo());
        RetrofitManager.getInstance()
                       .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                       .finishedTempCage(params)
                       .subscribe(new ResultSubscriberNet<HttpResult2TBean<TempCageSubmitResp>>() {
                           @Override
                           public void _onSuccess(HttpResult2TBean<TempCageSubmitResp> httpResult2TBean) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               // Only a non-null response object is passed on as success.
                               // Otherwise the same "-1001" parse error is sent.
                               if (httpResult2TBean == null || httpResult2TBean.getObj() == null) {
                                   mView.completeCageBuildResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                   return;
                               }

                               TempCageSubmitResp result = httpResult2TBean.getObj();
                               mView.completeCageBuildResult(result, null);
                           }

                           @Override
                           public void _onError(BaseException e) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               mView.completeCageBuildResult(null, e);
                           }
                       });


    }

    @Override
    public void deleteScanExpress(final WaybillEntity waybillBean) {
        HashMap<String, String> params = new HashMap<>();

        // The cage number comes from the setListBean bean and the waybill number from the scan.
        // The result is reported per waybill so the view knows which row to update.
        params.put("cageNo", mCageListBean.getCageNo());
        params.put("waybillNo", waybillBean.getWaybill());
        RetrofitManager.getInstance()
                       .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                       .deleteRepeatScan(params)
                       .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                           @Override
                           public void _onSuccess(HttpResult2TBean<Boolean> httpResult2TBean) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               // The null response and false result are handled the same way as in
                               // uploadScanExpress, but with the delete failure message.
                               if (httpResult2TBean == null || httpResult2TBean.getObj() == null) {
                                   mView.deleteScanExpressResult(waybillBean, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                   return;
                               }

                               Boolean result = httpResult2TBean.getObj();
                               if (result) {
                                   mView.deleteScanExpressResult(waybillBean, null);
                               } else {
                                   mView.deleteScanExpressResult(waybillBean, new BaseException("", UiUtils.getString(com.sf.leafnet.buildunit.R.string.activity_bag_delete_failure)));
                               }
                           }

                           @Override
                           public void _onError(BaseException e) {
                               if (mView == null || ((StorageCageScanCodeActivity) mView).isFinishing()) {
                                   return;
                               }
                               mView.deleteScanExpressResult(waybillBean, e);
                           }
                       });
    }

    @Override
    public void getStowageByCageDest(final String cageDest) {
        // The rule query runs off the main thread. The result is applied on the UI thread, so
        // mCageStowage is written there.
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                final List<StorageCageDestEntity> destEntityList = DaoUtils.getStorageCageDestManager().getAllRules(cageDest);

                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // Only a detached view is checked here, unlike the network callbacks,
                        // which also check whether the activity is finishing.
                        if (mView == null){
                            return;
                        }
                        mView.cancelProgress();
                        // With no rules, the view is told of the failure and mCageStowage keeps
                        // its previous value, which may still be null.
                        if (destEntityList == null || destEntityList.isEmpty()) {
                            mView.getStowageByCageDestFail();
                            return;
                        }
                        // Builds the comma-wrapped list that checkDestLimit searches. Rules (L1,
                        // D1) and (L2, D2) give ",L1,D1,L2,D2,". The trailing comma closes the
                        // last entry so it can match ",D2,".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (StorageCageDestEntity dictCageStowageEntity : destEntityList) {
                            stringBuilder.append(",").append(dictCageStowageEntity.getLimitTypeCode()).append(",").append(dictCageStowageEntity.getWaybillDestCode());
                        }
                        stringBuilder.append(",");
                        mCageStowage = stringBuilder.toString();
                    }
                });
            }
        });
    }

    /**
     * The value must use the same comma-wrapped format built in getStowageByCageDest, or
     * checkDestLimit will not match.
     */
    @Override
    public void setStowage(String stowage) {
        this.mCageStowage = stowage;
    }


    private String getRequestHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

}
