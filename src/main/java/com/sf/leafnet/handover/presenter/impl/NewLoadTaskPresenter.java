/*
 * Drives a vehicle load-task screen. Each public method either starts an asynchronous model
 * request, registers it with addSubscription and reports the outcome back to the view, or forwards
 * scan events to HandoverGatherUtils for gathering. Most request methods raise the view's busy
 * flag with onSetRequest(true) before subscribing and lower it in the callback. A waybill lookup
 * goes through onQueryRlsByBno, then, for the new-load entrance, InterceptUtils.tryInterupt, and
 * then, when the time-limit/destination switch is on, judgeWaybillNoDirectionIntercept. That last
 * step compares the waybill's product code and destination with the allowed lists held in mT4 and
 * mDeptInfo. Several callbacks cast the view to BaseScanActivity or BaseActivity, so the view must
 * be an instance of those classes.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.NewCarTaskImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.INewCarTaskModel;
import com.sf.leafnet.handover.presenter.intfc.NewLoadTaskConstaract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewLoadTaskPresenter extends BasePresenter<NewLoadTaskConstaract.View> implements NewLoadTaskConstaract.Presenter {
    /**
     * Each presenter creates its own three model instances, and every network call in this class
     * goes through one of them.
     */
    private final INewCarTaskModel taskModel = new NewCarTaskImpl();
    private final IBuildBagInfoModel bagInfoModel = new BuildBagInfoImpl();
    private final IAdvanceLoadTaskProcessModel mAdvanceLoadModel = new AdvanceLoadTaskProcessImpl();

    /**
     * 时效目的地拦截开关是否开启
     */
    private boolean mOpenVerify = false;

    /**
     * 允许装车的产品时效
     */
    private String mT4;

    /**
     * 允许装车的目的地
     */
    private String mDeptInfo;

    private String TAG = "NewLoadTaskPresenter";

    /**
     * 查询符合装车的集装器信息列表
     *
     * @param containerNo   集装器号
     */
    @Override
    public void queryMatchContainers(String containerNo) {
        // The busy flag is raised before the request and lowered in both the success and the error
        // callback.
        mView.onSetRequest(true);
        addSubscription(
                mAdvanceLoadModel.queryContainerList(null, containerNo)
                        .subscribe(new ResultSubscriber<List<VContainerInfo>>() {
                            @Override
                            public void _onSuccess(List<VContainerInfo> containers) {
                                // The view may have been detached by the time the response
                                // arrives, and returning early keeps the callback from calling
                                // into a null view.
                                if(null == mView) {
                                    return;
                                }
                                mView.onSetRequest(false);
                                // The second argument is null on success and the first is null on
                                // failure, so the view can tell the two outcomes apart.
                                mView.onQueryMatchContainersResult(containers, null);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                if(null == mView) {
                                    return;
                                }
                                mView.onSetRequest(false);
                                mView.onQueryMatchContainersResult(null, e);
                            }
                        })
        );
    }

    @Override
    public void getBuildBagInfo(String barCode, ContentInfo contentInfo,
                                ScanExpressPosition expressPosition) {
        mView.onSetRequest(true);
        addSubscription(
                bagInfoModel.onGetBuildBagInfo(barCode)
                        .subscribe(new ResultSubscriber<BuildBagInfo>() {
                            @Override
                            public void _onSuccess(BuildBagInfo info) {
                                mView.onSetRequest(false);
                                // barCode, contentInfo and expressPosition are passed back
                                // unchanged so the view can match the bag info to the scan that
                                // requested it.
                                mView.getBuildBagInfoResult(barCode, info, null, contentInfo, expressPosition);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                // On failure the exception takes the place of the bag info, and
                                // the same scan context is still passed back.
                                mView.getBuildBagInfoResult(barCode, null, e, contentInfo, expressPosition);
                            }
                        })
        );
    }

    @Override
    public void queryPkgIntercept(ContentInfo info, ScanExpressPosition expressPosition) {
        // Only the waybill number is set on the query entity, and it is taken from the scanned
        // content number.
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(info.getContentNo());
        // Looks up the waybill with the fixed argument "3". Only the success path is overridden in
        // this subscriber.
        addSubscription(
                taskModel.onQueryRlsByBno(entity, "3")
                        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                            @Override
                            public void _onSuccess(RlsWaybillBean bean) {
                                // Skips UI work when the view is gone or its activity is
                                // finishing. The cast requires the view to be a BaseScanActivity.
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // Delivery-intercept info is computed against the task destination
                                // department supplied by the view. The mixed heavy flag info is
                                // then set to null before the intercept check runs.
                                bean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4,
                                        mView.getTaskDestDeptCode(), null, bean));
                                bean.setMixHeavyFlagInterceptInfo(null);
                                // tryInterupt gets the same numeric argument 4 as
                                // getDeliveryInterceptInfo, and it reports through the callback
                                // whether the waybill is intercepted.
                                InterceptUtils.tryInterupt((BaseActivity) mView, bean,
                                        4,
                                        new InterceptUtils.ICallBack() {
                                            @Override
                                            public void extranBean(RlsWaybillBean resultBean, boolean isIntercept) {
                                                //存在交接拦截的话，则记录拦截原因
                                                if (isIntercept) {
                                                    // An intercepted waybill is reported twice, once
                                                    // through onEnsureInterupt for the screen and once
                                                    // through onEnsureInterceptForGather with the flag
                                                    // "1".
                                                    mView.onEnsureInterupt(resultBean, expressPosition);
                                                    mView.onEnsureInterceptForGather("1", resultBean, expressPosition);
                                                    mView.onSetRequest(false);
                                                } else {
                                                    // When the waybill is not intercepted, the view
                                                    // continues with the original ContentInfo rather
                                                    // than the lookup result.
                                                    mView.queryPkgInterceptResult(info);
                                                    mView.onSetRequest(false);
                                                }
                                            }
                                        });
                            }
                        })
        );
    }

    @Override
    public void onScanLoadExpress(LoadSealTaskListResp resp, int destPosition, ContentInfo info, String dest50, String code) {
        Log.i("HandoverTag", "NewLoadTaskListActivity onScanLoadExpress express:" + info.getContentNo());
        mView.onSetRequest(true);
        addSubscription(
                taskModel.onScanLoadExpress(resp, destPosition, info, dest50, code)
                        .subscribe(new ResultSubscriber<Boolean>() {
                            @Override
                            public void _onSuccess(Boolean aBoolean) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // All inputs are passed back with the result so the view can
                                // locate the scanned item that the answer belongs to.
                                mView.onScanLoadExpressResult(aBoolean, destPosition, info, dest50, code, null);
                                mView.onSetRequest(false);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // A failure reports false together with the exception and the same
                                // scan context, and then lowers the busy flag.
                                mView.onScanLoadExpressResult(false, destPosition, info, dest50, code, e);
                                mView.onSetRequest(false);
                            }
                        })
        );
    }

    @Override
    public void onDeleteScanExpress(String requirementID, List<DestCodeVehicleCodeEntity> data, int position, int itemIndex) {
        mView.onSetRequest(true);
        // position indexes data and itemIndex indexes that entry's content list, so both must be
        // in range. Otherwise get throws after the busy flag is already raised and before any
        // request is sent.
        String waybillNo = data.get(position).getContentInfoList().get(itemIndex).getContentNo();
        String vehicleCode = data.get(position).getVehicleCode();
        // The delete request is keyed by requirement ID, by the waybill number of the chosen item
        // and by the vehicle code of its entry.
        addSubscription(
                taskModel.onDeleteScanExpress(requirementID, waybillNo, vehicleCode)
                        .subscribe(new ResultSubscriber<Boolean>() {
                            @Override
                            public void _onSuccess(Boolean aBoolean) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // position and itemIndex are passed back so the view can remove
                                // the same item it asked to delete.
                                mView.onDeleteExpressResult(aBoolean, position, itemIndex, null);
                                mView.onSetRequest(false);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                mView.onDeleteExpressResult(false, position, itemIndex, e);
                                mView.onSetRequest(false);
                            }
                        })
        );
    }

    @Override
    public void onConfirmLoad(LoadSealTaskListResp resp, List<DestCodeVehicleCodeEntity> data) {
        // Only the require ID from resp is sent. This method neither raises nor lowers the busy
        // flag.
        addSubscription(
                taskModel.onConfirmLoadTask(resp.getRequireId())
                        .subscribe(new ResultSubscriber<List<String>>() {
                            @Override
                            public void _onSuccess(List<String> strings) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // On success the view receives the returned string list, and on
                                // failure it receives null and the exception.
                                mView.onConfirmLoad(true, strings, null);
                            }

                            @Override
                            public void _onError(BaseException e) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                mView.onConfirmLoad(false, null, e);
                            }
                        })
        );
    }

    @Override
    public void onQueryWaybillUrl(WaybillEntity entity, ScanExpressPosition expressPosition,String productCode,String deptInfo,String appKey) {
        mView.onSetRequest(true);
        // The allowed product codes and destinations are kept in fields because the asynchronous
        // callback and judgeWaybillNoDirectionIntercept read them later. A newer call replaces
        // them, so each callback uses the values stored by the most recent call.
        mT4 = productCode;
        mDeptInfo = deptInfo;
        //获取拦截开关
        mOpenVerify = CheckOpenUtils.getInstance().getTimeLimitDestSwitch();

        // The switch is read once per call, before the request is sent, and the callback reads it
        // from mOpenVerify.
        addSubscription(
                taskModel.onQueryRlsByBno(entity, "3")
                        .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                            @Override
                            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                                // The waybill goes through the delivery intercept check first only
                                // when the current entrance equals the vehicle_load_new string.
                                // Other entrances go straight to the product and destination
                                // verification in the else branch.
                                if (TextUtils.equals(NewCarTaskCache.getNewEntrance(),
                                        LeafnetAppContext.getAppContext().getString(R.string.vehicle_load_new))) {
                                    rlsWaybillBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4,
                                            mView.getTaskDestDeptCode(), null, rlsWaybillBean));
                                    rlsWaybillBean.setMixHeavyFlagInterceptInfo(null);
                                    InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean,
                                            4,
                                            new InterceptUtils.ICallBack() {
                                                @Override
                                                public void extranBean(RlsWaybillBean resultBean, boolean isIntercept) {
                                                    //存在交接拦截的话，则记录拦截原因
                                                    if (isIntercept) {
                                                        mView.onEnsureInterupt(resultBean, expressPosition);
                                                        mView.onEnsureInterceptForGather("1", resultBean, expressPosition);
                                                        mView.onSetRequest(false);
                                                    } else {
                                                        //做了判断，开关，产品时效，车上有单号，直接判断
                                                        if (mOpenVerify && (StringUtil.isNotBlank(mT4) || StringUtil.isNotBlank(mDeptInfo))) {
                                                            //产品线类型拦截
                                                            if (!WayBillUtils.isBagNo(resultBean.getNumberBean().getWaybill())) {
                                                                // Verification runs only when the switch is on and
                                                                // at least one of mT4 or mDeptInfo is non-blank, and
                                                                // bag numbers skip it. For example, with the switch
                                                                // off the waybill goes straight to
                                                                // onQueryWaybillUrlResult.
                                                                judgeWaybillNoDirectionIntercept(rlsWaybillBean, expressPosition);
                                                            } else {
                                                                // A bag number is accepted without any product or
                                                                // destination check.
                                                                mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                                                                mView.onSetRequest(false);
                                                            }
                                                        } else {
                                                            mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                                                            mView.onSetRequest(false);
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    //做了判断，开关，产品时效，车上有单号，直接判断
                                    if (mOpenVerify && (StringUtil.isNotBlank(mT4) || StringUtil.isNotBlank(mDeptInfo))) {
                                        //产品线类型拦截
                                        if (!WayBillUtils.isBagNo(rlsWaybillBean.getNumberBean().getWaybill())) {
                                            // This is the same verification as inside the
                                            // intercept callback, but without the intercept check
                                            // in front of it.
                                            judgeWaybillNoDirectionIntercept(rlsWaybillBean, expressPosition);
                                        } else {
                                            mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                                            mView.onSetRequest(false);
                                        }
                                    } else {
                                        mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                                        mView.onSetRequest(false);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * 新装车：目的地、时效类型拦截判断
     *
     * @param expressPosition 运单的位置信息
     */
    private void judgeWaybillNoDirectionIntercept(RlsWaybillBean rlsWaybillBean, ScanExpressPosition expressPosition) {
        // filterDest stays empty when the waybill has no city code. That matters in the
        // product-mismatch branch, where the empty value is still compared with the destination
        // list.
        String filterDest = ""; //运单真实的目的地
        Log.w(TAG, "mT4 = " + mT4 + " mDeptInfo = " + mDeptInfo + " LimitTypeCode = " + rlsWaybillBean.getNumberBean().getProCode() + " DestDeptCode = " + rlsWaybillBean.getNumberBean().getCityCode());
        //目的地有多个目的地,用逗号隔开
        List<String> deptInfoList = new ArrayList<>();
        if (StringUtil.isNotBlank(mDeptInfo)) {
            // The split does not trim, so "D1, D2" yields " D2", and a waybill destination "D2"
            // would not match it.
            String[] deptArray = mDeptInfo.split(",");
            for (String dept : deptArray) {
                deptInfoList.add(dept);
            }
        }
        //运单的目的地ID值(DeptCode)
        if (StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getCityCode())) {
            filterDest = rlsWaybillBean.getNumberBean().getCityCode();
        }
        //判断运单时效和允许的时效都不为空
        if (StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getProCode()) && StringUtil.isNotBlank(mT4)) {
            // Product matching is by exact string against the entries of mT4 split on ",". For
            // example, with mT4 = "T4,T6", product "T6" passes, but "T" or "," does not.
            if (Arrays.asList(mT4.split(",")).contains(rlsWaybillBean.getNumberBean().getProCode())) {
                //目的地和允许发车的不匹配
                if (StringUtil.isNotBlank(mDeptInfo) && StringUtil.isNotBlank(filterDest)
                        && !deptInfoList.contains(filterDest)) {
                    // The product is allowed but the destination is not in the list. For example,
                    // with mT4 "P1,P2", mDeptInfo "D1,D2", product "P2" and city "D3", the
                    // destination-mismatch dialog is shown. If the city or mDeptInfo is blank, the
                    // waybill passes instead.
                    String format = String.format(UiUtils.getString(R.string.vehicle_dest_not_match),
                            rlsWaybillBean.getNumberBean().getWaybill(), filterDest);
                    // The dialog branches do not lower the busy flag here, and only the
                    // pass-through branches call onSetRequest(false).
                    mView.showInterceptDialog(format, rlsWaybillBean, expressPosition);
                } else {
                    // The product is allowed, and the destination either matches or cannot be
                    // compared because one side is blank.
                    mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                    mView.onSetRequest(false);
                }
            } else {
                //目的地和允许发车的不匹配
                if (StringUtil.isNotBlank(mDeptInfo) && !deptInfoList.contains(filterDest)) {
                    // The product is not allowed and the destination is not in the list. For
                    // example, product "P3" with city "D3" and mDeptInfo "D1,D2" shows the
                    // combined message with the waybill, product and destination. An empty
                    // filterDest also counts as not in the list unless the split produced an empty
                    // entry.
                    String format = String.format(UiUtils.getString(R.string.vehicle_all_not_match),
                            //运单号
                            rlsWaybillBean.getNumberBean().getWaybill(),
                            //运单的时效类型
                            StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getProCode()) ? rlsWaybillBean.getNumberBean().getProCode() : "",
                            //运单的目的地
                            filterDest);
                    mView.showInterceptDialog(format, rlsWaybillBean, expressPosition);
                } else {
                    // The product is not allowed, but the destination is allowed or no
                    // destinations are configured. For example, product "P3" with city "D1" and
                    // mDeptInfo "D1,D2" reports only the product mismatch.
                    String format = String.format(UiUtils.getString(R.string.vehicle_product_not_match),
                            //运单号
                            rlsWaybillBean.getNumberBean().getWaybill(),
                            //运单的时效类型
                            StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getProCode()) ? rlsWaybillBean.getNumberBean().getProCode() : "");
                    mView.showInterceptDialog(format, rlsWaybillBean, expressPosition);
                }
            }
        } else if (StringUtil.isNotBlank(filterDest) && StringUtil.isNotBlank(mDeptInfo)) {
            // This branch is reached when the waybill's product code or mT4 is blank. Only the
            // destination is checked here, and only when both the waybill's city and mDeptInfo are
            // present.
            if (deptInfoList.contains(filterDest)) {
                mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
                mView.onSetRequest(false);
            } else {
                String format = String.format(UiUtils.getString(R.string.vehicle_dest_not_match),
                        rlsWaybillBean.getNumberBean().getWaybill(), filterDest);
                mView.showInterceptDialog(format, rlsWaybillBean, expressPosition);
            }
        } else {
            // Neither the product nor the destination can be compared, so the waybill passes.
            mView.onQueryWaybillUrlResult(rlsWaybillBean, expressPosition);
            mView.onSetRequest(false);
        }
    }

    @Override
    public void onGatherNewLoadTaskInput(String input, String tag, String plate, String destDeptCode) {
        // Derives the code type and two express numbers from the raw input, using getExpressNo
        // with "1" and "2", and forwards them with a fixed empty string in the fourth argument.
        HandoverGatherUtils.getInstance().onNewLoadTaskInput(HandoverGatherUtils.getDdsCodeType(input),
                tag, destDeptCode, "", plate, HandoverGatherUtils.getExpressNo(input, "1"), HandoverGatherUtils.getExpressNo(input, "2"));
    }

    @Override
    public void onGatherNewLoadTaskInputResult(String input, String tag, String plate, String destDeptCode,
                                               String code, String checkResultLog, String interceptMsg,String status,
                                               String customerNo) {
        // Uses the same derivation and fixed empty argument as onGatherNewLoadTaskInput, and adds
        // the check result, intercept message, status and customer number.
        HandoverGatherUtils.getInstance().onNewLoadTaskInputResult(HandoverGatherUtils.getDdsCodeType(input),
                tag, destDeptCode, "", plate, HandoverGatherUtils.getExpressNo(input, "1"), HandoverGatherUtils.getExpressNo(input, "2"), code, checkResultLog, interceptMsg,status,customerNo);
    }

    @Override
    public void onGatherNewLoadTaskDelete(String input, String tag, String plate) {
        // Delete events also pass the raw input itself, and their argument order differs from the
        // input methods, with plate second and tag fourth.
        HandoverGatherUtils.getInstance().onNewLoadTaskDelete("", plate, "", tag, input, HandoverGatherUtils.getDdsCodeType(input), HandoverGatherUtils.getExpressNo(input, "1"), HandoverGatherUtils.getExpressNo(input, "2"));
    }

    @Override
    public void onGatherNewLoadTaskDeleteResult(String input, String tag, String plate,
                                                String code, String interceptMsg,String status) {
        // Mirrors onGatherNewLoadTaskDelete and adds the intercept message, status and code at the
        // end.
        HandoverGatherUtils.getInstance().onNewLoadTaskDeleteResult("", plate, "", tag, input, HandoverGatherUtils.getDdsCodeType(input), HandoverGatherUtils.getExpressNo(input, "1"), HandoverGatherUtils.getExpressNo(input, "2"), interceptMsg, status, code);
    }
}
