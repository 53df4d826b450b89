/*
 * Presenter for a weight pre-build bagging screen. Most methods follow one pattern: set the view's
 * busy flag, subscribe to a call on the shared model, and hand the subscription to
 * addSubscription. When the call finishes, the callback returns early if the view has detached;
 * otherwise it clears the busy flag and passes either the result or the BaseException to a
 * matching view callback. A waybill query runs its result through A-type filtering and
 * interception before control leaves the presenter. Successful bag additions are also reported to
 * SfGatherUtils. A view must be attached before any request method is called, because each one
 * uses mView before it subscribes.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddReq;
import com.sf.leafnet.bean.BigCustomerAdvMatchAndWaybillAddResp;
import com.sf.leafnet.bean.CustomBatchInfoBean;
import com.sf.leafnet.bean.CustomPlanBean;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightPreBuildAddToBagRespBean;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.bean.WeightPrebuildBagsRespBean;
import com.sf.leafnet.bean.WeightPrebuildGenerateBagsRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.model.impl.WeightPrebuildBaseImpl;
import com.sf.leafnet.model.intfc.IWeightPrebuildBaseModel;
import com.sf.leafnet.presenter.intfc.WeightPrebuildUnitOrWaybillContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeightPrebuildUnitOrWaybillPresenter extends BasePresenter<WeightPrebuildUnitOrWaybillContract.View> implements WeightPrebuildUnitOrWaybillContract.Presenter {

    /**
     * One model instance per presenter. Every request method goes through it and gets back a
     * stream that it subscribes to here.
     */
    private final IWeightPrebuildBaseModel mPrebuildModel = new WeightPrebuildBaseImpl();

    @Override
    public void getAllPlanNames() {
        // The plan table is read on a background task, and the result is then posted back with
        // postTaskSafely so the view is called from the UI side. allPlans is final so the inner
        // Runnable can capture it.
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                final Map allPlans = DaoUtils.getPrebuildRuleManager().getAllPlans();
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The view can detach while the database read runs. This check keeps the
                        // result from going to a view that is gone.
                        if (mView != null) {
                            mView.onGetAllPlanNamesResult(allPlans);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onQueryRlsByBno(WaybillEntity waybillDialogBean, WayBillNoAndWeight wayBillNoAndWeight, final InterceptUtils.ICallBack callBack) {
        // mView is used without a null check, so the view must be attached. The busy flag set here
        // is cleared in both callbacks, except when _onSuccess finds the view already detached.
        mView.onSetRequest(true);
        // Intercept info left by an earlier waybill is cleared before this query starts, so it
        // cannot affect how this result is intercepted.
        MixShipmentInterceptUtils.clearInterceptInfo();
        addSubscription(mPrebuildModel.onQueryRlsByBno(waybillDialogBean, "11").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean result) {
                if (mView == null) {
                    return;
                }
                // 回调查询成功
                mView.onSetRequest(false);
                // A null result has already cleared the busy flag, but it skips filtering and
                // interception, so the view gets no further callback.
                if (result == null) {
                    return;
                }

                //A件拦截
                if (CheckOpenUtils.getInstance().getInterceptAFlagSwitch() && result.getNumberBean() != null) {
                    if ("A".equals(result.getNumberBean().getElectricType()) ||
                            "A".equals(result.getNumberBean().getWaybillType())) {
                        mView.showDisallowAflagDlg(result.getNumberBean().getWaybill());
                        return;
                    }
                }

                //不单独处理A件时 从这里将A件信息擦除，后续根据此处判断就可当做是普通单处理
                if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch() && result.getNumberBean() != null) {
                    if ("A".equals(result.getNumberBean().getElectricType()) ||
                            "A".equals(result.getNumberBean().getWaybillType())) {
                        result.getNumberBean().setWaybillType("");
                        result.getNumberBean().setElectricType("");
                    }
                }

                UnusualInfo unusualInfo = result.getUnusualInfo();
                // TextUtils.equals also accepts a null type. A type of "163" is overwritten with
                // "0" on the result before PkgMaterialUtils and InterceptUtils see it. Any other
                // type passes unchanged.
                if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(),"163")) {
                    result.getUnusualInfo().setUnusualType("0");
                }
                // The caller's waybill number and weight go along with the result, so the
                // package-material and interception steps below receive them together.
                result.setWayBillNoAndWeight(wayBillNoAndWeight);
                //剔除/换包材
                PkgMaterialUtils.setCurrentRlsBean(result);
                // 将拦截信息 拦截类型和返回的路由数据传递到下一个界面进行后续业务处理
                InterceptUtils.tryInterupt((BaseActivity) mView, result, 13, callBack);
            }

            @Override
            public void _onError(BaseException e) {
                // The error path shows the server message, clears the busy flag, hides the loading
                // dialog and plays the scan-error beep with vibration. The cast means the view
                // must be a BaseActivity here and in the interception call on success.
                if (mView != null) {
                    ToastUtil.showToast(e.getErrMsg());
                    mView.onSetRequest(false);
                    ((BaseActivity) mView).hideLoadingDialog();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }
        }));
    }

    @Override
    public void getBagInfoList(final String selectBagNo, final String vpc, CustomBatchInfoBean selectBatchInfo) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.getBagInfoList(selectBagNo, vpc, selectBatchInfo).subscribe(new ResultSubscriber<List<WeightPreBuildBagBean>>() {
            @Override
            public void _onSuccess(List<WeightPreBuildBagBean> result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGetBagInfoListResult(result, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGetBagInfoListResult(null, e);
            }
        }));
    }

    @Override
    public void getBagInfo(final String bagNo, final String vpc, final String taskId, final String siteCode, final String customBatchCode, long customPlanCode) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.getBagInfo(bagNo, vpc, taskId, siteCode, customBatchCode, customPlanCode).subscribe(new ResultSubscriber<WeightPreBuildBagBean>() {
            @Override
            public void _onSuccess(WeightPreBuildBagBean result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGetBagInfoResult(bagNo, vpc, taskId, result, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGetBagInfoResult(null, null, null, null, e);
            }
        }));
    }

    @Override
    public void addToBag(final MonthPayReqBean bean, final WeightPreBuildWaybillBean waybillBean) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.addToBag(bean, waybillBean).subscribe(new ResultSubscriber<WeightPreBuildAddToBagRespBean>() {
            @Override
            public void _onSuccess(WeightPreBuildAddToBagRespBean result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // The view is updated first, then the waybill is reported as a bag-add scan with
                // scan type and source "0". runeFlag is true only when baseRuleFlag is non-null
                // and equals 1. For example, null gives false, 1 gives true and 0 gives false. The
                // null check prevents an unboxing exception.
                mView.onAddToBagResult(bean, waybillBean, result, null);
                //添加到包，收集扫描页扫一票调接口
                setSfGatherScanWaybill(waybillBean.getWaybillNo(), "0", "0",waybillBean.getProjectName(),waybillBean.getBaseRuleFlag()!=null&&waybillBean.getBaseRuleFlag()==1);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onAddToBagResult(null, null, null, e);
            }
        }));
    }

    @Override
    public void deleteBatchBags(List<String> bagNos) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.deleteBatchBags(bagNos).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onDeleteBatchBagsResult(true, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onDeleteBatchBagsResult(false, e);
            }
        }));
    }

    @Override
    public void buildBatchBags(final List<WeightPreBuildBagBean> beans) {
        // A null or empty list returns without doing anything. No busy flag is set, no request is
        // sent and the view gets no callback.
        if (beans != null && !beans.isEmpty()) {
            mView.onSetRequest(true);
            addSubscription(mPrebuildModel.uploadBatchBags(beans).subscribe(new ResultSubscriber<WeightPrebuildBagsRespBean>() {
                @Override
                public void _onSuccess(WeightPrebuildBagsRespBean result) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSetRequest(false);
                    mView.onBuildBatchBagsResult(result, null);
                }

                @Override
                public void _onError(BaseException e) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSetRequest(false);
                    mView.onBuildBatchBagsResult(null, e);
                }
            }));
        }
    }

    @Override
    public void generateBagNos(final String customPlanCode) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.generateBagNos(customPlanCode).subscribe(new ResultSubscriber<WeightPrebuildGenerateBagsRespBean>() {
            @Override
            public void _onSuccess(WeightPrebuildGenerateBagsRespBean result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(result, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onGenerateBagNosResult(null, e);
            }
        }));
    }

    @Override
    public void bindRFIDForPackage(final WeightPreBuildBagBean selectPkg, final int frequencySelect, final String epc) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.bindAsset(selectPkg, epc).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.bindRFIDForPackageResult(selectPkg, frequencySelect, epc, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.bindRFIDForPackageResult(selectPkg, frequencySelect, epc, e);
            }
        }));
    }

    @Override
    public void getPlanBatchInfo() {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.getPlanBatchInfo().subscribe(new ResultSubscriber<List<CustomPlanBean>>() {
            @Override
            public void _onSuccess(List<CustomPlanBean> result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.getPlanBatchInfoResult(result, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.getPlanBatchInfoResult(null, e);
            }
        }));
    }

    private void test() {
        List<CustomPlanBean> customPlanBeans = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CustomPlanBean planBean = new CustomPlanBean();
            planBean.setPlanVersion(1);
            planBean.setPlanDeptCode(UserInfo.getOrgCode());
            planBean.setSelect(false);
            planBean.setCustomerName("020-07P示例客户A" + i);
            List<CustomBatchInfoBean> customBatchInfoBeans = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                CustomBatchInfoBean batchInfoBean = new CustomBatchInfoBean();
                batchInfoBean.setBatchCode("0" + j + "1P");
                batchInfoBean.setRecommendFlag(j == 2 ? "1" : "");
                batchInfoBean.setSelect(false);
                customBatchInfoBeans.add(batchInfoBean);
            }
            planBean.setCustomerPlanBatchVoList(customBatchInfoBeans);
            customPlanBeans.add(planBean);
        }
        mView.getPlanBatchInfoResult(customPlanBeans, null);
    }

    @Override
    public void addOrBuildBag(final BigCustomerAdvMatchAndWaybillAddReq waybillAddReq) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.addOrBuildBag(waybillAddReq).subscribe(new ResultSubscriber<BigCustomerAdvMatchAndWaybillAddResp>() {
            @Override
            public void _onSuccess(BigCustomerAdvMatchAndWaybillAddResp result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.addOrBuildBagResult(result, waybillAddReq, null);
                //添加到包，收集扫描页扫一票调接口
                WeightPreBuildWaybillBean waybillBean = waybillAddReq.getWaybillBeanEntity();
                setSfGatherScanWaybill(waybillBean.getWaybillNo(), "0", "0",waybillBean.getProjectName(),waybillBean.getBaseRuleFlag()!=null&&waybillBean.getBaseRuleFlag()==1);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.addOrBuildBagResult(null, waybillAddReq, e);
            }
        }));
    }



    //todo 可抽取至presenter模板
    public void setSfGatherScanWaybill(String waybillNo,String lotusScanType,String lotusSource,String projectName,boolean runeFlag){
        //收集扫描页扫一票调接口
        SfGatherUtils.getInstance().onScanWaybillAddBagWeight(waybillNo,lotusScanType,lotusSource,projectName,runeFlag);
    }


}
