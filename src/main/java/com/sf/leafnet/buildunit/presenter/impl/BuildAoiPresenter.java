/*
 * Drives a scan screen that puts waybills into AOI district bags. A scanned number goes through a
 * combined routing-and-operate query, and the screen-specific edits are applied to that result.
 * InterceptUtils then decides whether the scan ends by being reported to SfGatherUtils or whether
 * the result goes on to the view, either as AOI data or as a sort result. The remaining methods
 * wrap single model calls for bag lookup, bag creation or extension, employee codes, parent/child
 * waybills, bag changes, deletion and package-number binding. Most of them raise the view's busy
 * flag with onSetRequest(true) before the call and clear it in the callback. Every callback
 * returns early once mView is null, and every Rx call is registered through addSubscription.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.FragileLabelInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.BuildAoiBagBean;
import com.sf.leafnet.buildunit.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildAoiImpl;
import com.sf.leafnet.buildunit.model.impl.BuildSubMainWaybillUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildSubMainWaybillUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAoiContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildAoiPresenter extends BasePresenter<BuildAoiContact.View> implements BuildAoiContact.Presenter {
    /**
     * Model behind most network calls in this presenter: bag lookup, employee code, commit,
     * scroll, bag change, deletion, bag add/create and package binding.
     */
    private final BuildAoiImpl aoi = new BuildAoiImpl();
    private String TAG = "BuildAoiPresenter";
    /**
     * Only querySonAndMother uses this model, to fetch the parent/child waybill list.
     */
    private final CommonDeleteModel commonDeleteModel = new CommonDeleteModel();
    private final IBuildAddWaybillModel waybillModel = new BuildAddWaybillImpl();

    /**
     * Supplies package numbers to both onGetPackageNumber and onGetPackageNumberByWaybillInfo.
     */
    private final IBuildSubMainWaybillUnitModel mWaybillUnitModel = new BuildSubMainWaybillUnitImpl();


    /**
     * Builds a WaybillEntity and an OperateReq stamped with the current time, the user's
     * department, scene flag "3" and the org code type. One NetQueryRlsUtils call then returns the
     * routing result together with operate data. The callback switches to the UI thread with
     * runOnUiThread before it touches the view, and it casts mView to BaseScanActivity, so the
     * view must be that activity.
     */
    @Override
    public void queryWaybillInfo(String wayBillNo) {
        // The busy flag is cleared on the pass branch, the non-pass branch and the failure branch.
        // It is left set only when the view has already gone.
        mView.onSetRequest(true);
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(wayBillNo);
        OperateReq operateReq = new OperateReq();
        operateReq.scantime = System.currentTimeMillis();
        operateReq.deptCode = UserInfo.getDeptCode();
        operateReq.waybillNo = wayBillNo;
        // The scene flag "3" matches the string passed as the second argument of
        // onQueryRlsAndOperate below.
        operateReq.sceneFlag = "3";
        operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, "3", 0, operateReq, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean rlsWaybillBean) {
                // The view may have been detached while the query was running, so the whole result
                // is dropped in that case.
                if (mView == null) {
                    return;
                }
                ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each edit below changes the result bean in place before tryInterupt
                        // runs, so the interceptor only ever sees the edited bean.
                        if (rlsWaybillBean.isSuccess) {
                            //处理双派拦截，替换提示文案
                            DoubleDeliveryInfo deliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                            if(deliveryInfo!=null
                                    && TextUtils.equals(deliveryInfo.getInterceptType(),"1")){
                                // Only the message text is swapped. The intercept type stays "1",
                                // so this intercept still applies and shows this screen's own
                                // wording.
                                rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                            }

                            //处理生鲜件
                            FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                            if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                // The fresh-item intercept type goes from "1" to "0", so the bean
                                // reaches tryInterupt without the "1" value.
                                rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                            }

                            //处理易碎贴
                            if (FragileLabelInterceptUtils.getLabelInfoBean() != null) {
                                // The label info lives in static state on
                                // FragileLabelInterceptUtils, so clearing it here also empties it
                                // for any later reader.
                                FragileLabelInterceptUtils.setLabelInfoBean(null);
                            }


                            //处理异常类型 136/146
                            UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                            if (unusualInfo != null && (TextUtils.equals(unusualInfo.getUnusualType(), "136") || TextUtils.equals(unusualInfo.getUnusualType(), "146"))) {
                                // Only the two listed unusual types are reset to "0"; every other
                                // unusual type passes through unchanged.
                                unusualInfo.setUnusualType("0");
                            }

                            //处理城配
                            rlsWaybillBean.setIntraCityShipmentBean(null);

                            // Mode 2 is handed to the interceptor as is. Its callback returns a
                            // bean and an isPass flag, and the two branches below lead to quite
                            // different endings.
                            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean bean, boolean isPass) {
                                    if (isPass) {
                                        // Both static customs-related pass flags are reset to
                                        // false before the scan is reported.
                                        CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                        CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                        // Reports the waybill number taken from the bean returned
                                        // by the callback, with data source "1" and benchmark "2".
                                        // No AOI lookup follows on this branch.
                                        setSfGatherScanWaybill(bean.getNumberBean().getWaybill(), "1",
                                                "2");
                                        mView.onSetRequest(false);
                                        mView.onSetFirstScanWaybill(false);
                                    } else {
                                        boolean isShowDialog = false;
                                        if (bean.getDeliveryInterceptInfo() != null) {
                                            isShowDialog = bean.getDeliveryInterceptInfo().isShowDialog();
                                        }
                                        // Records whether the delivery-intercept info asked for a
                                        // dialog. The flag is false when that info is absent.
                                        mView.setDeliveryInterceptDialogShowed(isShowDialog);

                                        mView.onSetRequest(false);
                                        // Passes the outer result bean, not the one returned by
                                        // the callback. Because the busy flag was already cleared
                                        // on the line above, dealAoiData's own guards can skip it
                                        // without leaving the view busy.
                                        dealAoiData(rlsWaybillBean);
                                    }
                                }
                            });
                        } else {

                            // A failed query ends with the error shown in the view, the busy flag
                            // cleared, the first-scan flag reset, an error sound and a toast of
                            // the same errorMessage.
                            mView.showErrorMsg(rlsWaybillBean.errorCode, rlsWaybillBean.errorMessage);
                            mView.onSetRequest(false);
                            mView.onSetFirstScanWaybill(false);
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(rlsWaybillBean.errorMessage);
                        }
                    }
                });
            }
        });
    }


    /**
     * Converts the result's operate object into an AoiBean by serialising it to JSON and parsing
     * that JSON back as AoiBean. Fields whose JSON names match are carried over, and the rest are
     * ignored. A null parse result and a thrown exception both reach the view as a null AoiBean
     * with a null error, so the view cannot tell them apart. Nothing happens when the view, the
     * bean or its success flag is missing.
     */
    private void dealAoiData(RlsWaybillBean rlsWaybillBean) {
        if (mView != null && rlsWaybillBean != null && rlsWaybillBean.isSuccess) {
            // 从 operate 数据中解析 AOI 信息
            try {
                AoiBean aoiBean = GsonUtil.json2Bean(GsonUtil.bean2Json(rlsWaybillBean.getOperate()), AoiBean.class);
                if (aoiBean != null) {
                    mView.aoiEmpCodeResult(rlsWaybillBean, aoiBean, null);
                    mView.onSetRequest(false);
                } else {
                    mView.aoiEmpCodeResult(rlsWaybillBean, null, null);
                    mView.onSetRequest(false);
                }
            } catch (Exception ex) {
                mView.aoiEmpCodeResult(rlsWaybillBean, null, null);
                mView.onSetRequest(false);
            }
        }
    }

    /**
     * Looks up bag information for the scanned number. On success the view gets the info with a
     * null error.
     */
    @Override
    public void getAoiPackageList(final String wayBillNo) {
        mView.onSetRequest(true);
        addSubscription(aoi.queryBagInfo(wayBillNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.queryPackageInfo(wayBillNo, buildBagInfo, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                // The busy flag is cleared before the error is classified, so every error path
                // below leaves the view idle.
                mView.onSetRequest(false);
                // errCode 非空且小于 -1000 就认为查询包裹信息失败 弹给用户
                // errCode 为空 不会弹
                BuildBagInfo buildBagInfo = null;
                // Only codes below -1000 are treated as a hard failure. For example, "-1001"
                // parses to -1001, which is less than -1000, so the user gets a toast and an error
                // sound and the view receives a null bag. "-1000" or "500" falls through to the
                // package-number check instead.
                if (StringUtil.isNotBlank(e.getErrCode())
                        && Integer.parseInt(e.getErrCode()) < -1000) {
                    ToastUtil.showToast(e.getErrMsg());
                    MediaPlayHelper.playErrorVoice();
                    mView.queryPackageInfo(wayBillNo, null, e);
                    return;
                }
                // When the scanned text is a package number, a local BuildBagInfo of build type
                // "2" is built, with the scanned text as its bag number. Otherwise the bag info
                // stays null. Either way the original exception is passed along with it.
                if (WayBillUtils.isPackageNo(wayBillNo)) {
                    AoiBuildBagInfo aoiBuildBagInfo = new AoiBuildBagInfo();
                    aoiBuildBagInfo.setBagNo(wayBillNo);
                    buildBagInfo = new BuildBagInfo();
                    buildBagInfo.setBuildBagType("2");
                    buildBagInfo.setAoiBagInfo(aoiBuildBagInfo);
                }
                mView.queryPackageInfo(wayBillNo, buildBagInfo, e);
            }
        }));
    }

    /**
     * Fills the caller's PackageListBean in place with the district codes and fixed status "0",
     * bag type "3" and build type "4". It then creates a new bag when there is no bag id and
     * extends the existing bag otherwise. A null waybill entity leaves the number list empty and
     * the sort code as "".
     */
    @Override
    public void onWayBillUpdate(PackageListBean buildBagInfo, String districtCode, String districtName, String mainDistrictCode, WaybillEntity waybillEntity) {
        mView.onSetRequest(true);
        List<WaybillEntity> waybillEntities = new ArrayList<>();
        if (waybillEntity != null) {
            waybillEntities.add(waybillEntity);
        }
        // The destination department and the real collector code both take districtCode, while the
        // main collector code takes mainDistrictCode.
        buildBagInfo.setDestDeptCode(districtCode);
        buildBagInfo.setBagStatus("0");
        buildBagInfo.setBagType("3");
        buildBagInfo.setCollectorNameAOI(districtName);
        buildBagInfo.setMainCollectorCode(mainDistrictCode);
        buildBagInfo.setRealCollectorCode(districtCode);
        buildBagInfo.setBuildBagType("4");
        List<String> wayNum = new ArrayList<>();
        // The waybill's sort code is what reaches the destDeptCode parameter of createBuildBag and
        // addBuildBag.
        String sortCode = "";
        if (waybillEntity != null) {
            wayNum.add(waybillEntity.getWaybill());
            sortCode = waybillEntity.getSortCode();
        }

        // TextUtils.isEmpty treats null and "" the same. For example, a bag id of null creates a
        // bag, while "B1" adds to bag B1.
        if (TextUtils.isEmpty(buildBagInfo.getBagId())) {
            createBuildBag(mainDistrictCode, districtCode, districtName, buildBagInfo, wayNum, sortCode);
        } else {
            addBuildBag(mainDistrictCode, districtCode, districtName, buildBagInfo, wayNum, sortCode);
        }
    }

    /**
     * Queries the collector code for an employee. A response with status FAIL is turned into a
     * BaseException with an empty code and the response's errMsg, so the view receives failures in
     * a single form.
     */
    @Override
    public void queryEmpCode(String empCode) {

        mView.onSetRequest(true);
        addSubscription(aoi.queryEmpCodeResult(empCode).subscribe(new ResultSubscriber<GetAoiCollectorCode>() {
            @Override
            public void _onSuccess(GetAoiCollectorCode code) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // FAIL.equals is null-safe here, so a null status counts as success and the code
                // object goes to the view.
                if (GetAoiCollectorCode.FAIL.equals(code.getStatus())) {
                    mView.queryEmpCodeResult(null, new BaseException("", code.getErrMsg()));
                } else {
                    mView.queryEmpCodeResult(code, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // This handler calls the base _onError first. getAoiPackageList,
                // querySonAndMother, getAoiEmpCode, onBindPackageNo and both package-number
                // queries do not.
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.queryEmpCodeResult(null, e);
            }
        }));

    }

    /**
     * Sends the AOI assignment for a bag and its waybills. In these callbacks the view gets either
     * the returned PackageListBean or the error, never both.
     */
    @Override
    public void commitAoiResult(String mainDistrictCode, String districtCode, String districtName, String bagNo, List<WaybillInfo> waybillInfos) {
        mView.onSetRequest(true);

        addSubscription(aoi.commitAoiResult(mainDistrictCode, districtCode, districtName, bagNo, waybillInfos).subscribe(new ResultSubscriber<PackageListBean>() {
            @Override
            public void _onSuccess(PackageListBean data) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.commitAoi(data, null);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.commitAoi(null, e);
            }
        }));
    }

    /**
     * Wraps the number in a WaybillBean and asks for its parent/child waybill list. The first
     * argument given to the view is "" on both paths.
     */
    @Override
    public void querySonAndMother(String waybill) {
        mView.onSetRequest(true);
        WaybillBean bean = new WaybillBean();
        bean.setWaybillNo(waybill);
        addSubscription(commonDeleteModel.querySonMotherList(bean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> strings) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.querySonMotherWaybillSuccess("", strings);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                // On error the view still gets the success callback, with a one-item list holding
                // only the scanned waybill, so processing goes on as if it had no related
                // waybills.
                ArrayList<String> list = new ArrayList<>();
                list.add(waybill);
                mView.querySonMotherWaybillSuccess("", list);
            }
        }));
    }

    /**
     * Asks for the AOI employee code using the waybill number from the result's number bean. The
     * original result bean goes back with the outcome so the view can pair them. Unlike most
     * methods here, the view is called before the busy flag is cleared.
     */
    @Override
    public void getAoiEmpCode(final RlsWaybillBean rlsWaybillBean) {
        mView.onSetRequest(true);
        addSubscription(aoi.aoiEmpCode(rlsWaybillBean.getNumberBean().getWaybill()).subscribe(new ResultSubscriber<AoiBean>() {
            @Override
            public void _onSuccess(AoiBean aoiBean) {
                if (mView == null) {
                    return;
                }
                mView.aoiEmpCodeResult(rlsWaybillBean, aoiBean, null);
                mView.onSetRequest(false);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.aoiEmpCodeResult(rlsWaybillBean, null, e);
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Asks the model to scroll the bag for the given district. The view gets the returned
     * BuildAoiBagBean or the error.
     */
    @Override
    public void scrollBuildBag(String bagNo, String districtCode) {
        mView.onSetRequest(true);
        addSubscription(aoi.scrollBuildBag(bagNo, districtCode).subscribe(new ResultSubscriber<BuildAoiBagBean>() {
            @Override
            public void _onSuccess(BuildAoiBagBean buildAoiBagBean) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.scrollBuildBag(buildAoiBagBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.scrollBuildBag(null, e);
            }
        }));
    }

    /**
     * A null or false Boolean from the model clears the busy flag but leaves the view's bag number
     * unchanged.
     */
    @Override
    public void onChangeBagNew(String newBagNo, String oldBagNo) {
        mView.onSetRequest(true);
        // The model takes the old bag number first. On success the view is told about the new
        // number only when the returned Boolean is true. On error only the request flag is cleared, so
        // the view gets no callback.
        addSubscription(aoi.changeBagNo(oldBagNo, newBagNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isChange) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                if (Boolean.TRUE.equals(isChange)) {
                    mView.changeBagNoNew(newBagNo);
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Removes the given waybills from a bag in a district. On success the model's Boolean is
     * passed on together with the requested number list, whether it is true or false. On error the
     * view gets false, a null list and the exception.
     */
    @Override
    public void deleteInBag(String bagNo, String districtCode, List<String> waybillNos) {
        mView.onSetRequest(true);
        addSubscription(aoi.deleteInBag(bagNo, districtCode, waybillNos).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean isDeleted) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.deleteAoiWaybillResult(isDeleted, waybillNos, null);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.deleteAoiWaybillResult(false, null, e);
            }
        }));
    }

    /**
     * Adds numbers to an existing bag. On success the view gets upLoadWaybillSuccess with the same
     * number list whatever the returned Boolean is. On error only the busy flag is cleared.
     */
    @Override
    public void addBuildBag(String mainDistrictCode, String districtCode, String districtName, PackageListBean packageListBean, List<String> wayNumber, String destDeptCode) {
        mView.onSetRequest(true);
        addSubscription(aoi.addBuildBag(mainDistrictCode, districtCode, districtName, packageListBean, wayNumber, destDeptCode).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.upLoadWaybillSuccess(wayNumber);

            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Creates a bag and its first waybills in one call. On success the model's String result goes
     * to uploadWaybillSuccess together with the numbers; note this is a different view method from
     * the upLoadWaybillSuccess used after addBuildBag.
     */
    private void createBuildBag(String mainDistrictCode, String districtCode, String districtName, PackageListBean packageListBean, List<String> wayNumber, String destDeptCode) {
        // The flag is already set when onWayBillUpdate is the caller; setting it again has no
        // further effect.
        mView.onSetRequest(true);
        addSubscription(aoi.createBagInfo(mainDistrictCode, districtCode, districtName, packageListBean, wayNumber, destDeptCode).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String s) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.uploadWaybillSuccess(s, wayNumber);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
            }
        }));
    }

    /**
     * Fetches a package number without setting the busy flag. districtCode and isHidden are passed
     * back unchanged so the view can resume its own flow.
     */
    @Override
    public void onGetPackageNumber(String districtCode, boolean isHidden) {
        addSubscription(mWaybillUnitModel.onGetPackageNumber().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object s) {
                if (mView == null) {
                    return;
                }
                // A null result becomes an error carrying the localised query-failure text. Any
                // other result is sent as its toString() value.
                if (s == null) {
                    mView.onGetPackageNumberResult(new BaseException("", UiUtils.getString(R.string.build_sub_main_query_error)), null, districtCode, isHidden);
                } else {
                    mView.onGetPackageNumberResult(null, s.toString(), districtCode, isHidden);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // Errors are also dropped while the activity is finishing, which success results
                // are not.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetPackageNumberResult(e, null, districtCode, isHidden);
            }
        }));
    }

    /**
     * Binds a package number to a bag. A false result becomes an error with the localised
     * upload-failure text, and true passes a null error. The scroll flag is passed back unchanged.
     */
    @Override
    public void onBindPackageNo(String bagNo, String packageNumber, boolean isScrollBagValue) {
        mView.onSetRequest(true);
        addSubscription(aoi.bindPackageNo(bagNo, packageNumber).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                if (result) {
                    mView.onBindPackageResult(packageNumber, isScrollBagValue, null);
                } else {
                    mView.onBindPackageResult(packageNumber, isScrollBagValue, new BaseException("", UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.onSetRequest(false);
                mView.onBindPackageResult(packageNumber, isScrollBagValue, e);
            }
        }));
    }

    /**
     * 集单精简参数接口使用
     *
     * @param waybillNo   要上传的运单号
     * @param wayDatasurc 运单数据源
     * @param benchmark   基准操作类型
     */
    public void setSfGatherScanWaybill(String waybillNo, String wayDatasurc, String benchmark) {
        // Both callers pass data source "1" and benchmark "2", and the last argument is always
        // "5".
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, wayDatasurc,
                benchmark, "5");
    }

    /**
     * Runs the same query and the same bean edits as queryWaybillInfo. The difference is on the
     * non-pass branch, where the routing result goes straight to queryWaybillSortInfoResult
     * without AOI parsing.
     */
    @Override
    public void queryWaybillSortInfo(String waybillNo) {
        mView.onSetRequest(true);
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(waybillNo);
        OperateReq operateReq = new OperateReq();
        operateReq.scantime = System.currentTimeMillis();
        operateReq.deptCode = UserInfo.getDeptCode();
        operateReq.waybillNo = waybillNo;
        operateReq.sceneFlag = "3";
        operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, "3", 0, operateReq, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean rlsWaybillBean) {
                // The view may have gone before the reply arrives, and then nothing is shown.
                if (mView == null) {
                    return;
                }
                ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // These edits mirror queryWaybillInfo exactly, so a change to one usually
                        // has to be made in both.
                        if (rlsWaybillBean.isSuccess) {
                            //处理双派拦截，替换提示文案
                            DoubleDeliveryInfo deliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                            if(deliveryInfo!=null
                                    && TextUtils.equals(deliveryInfo.getInterceptType(),"1")){
                                rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                            }

                            //处理生鲜件
                            FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                            if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                            }

                            //处理易碎贴
                            if (FragileLabelInterceptUtils.getLabelInfoBean() != null) {
                                FragileLabelInterceptUtils.setLabelInfoBean(null);
                            }

                            //处理异常类型 136/146
                            UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                            if (unusualInfo != null && (TextUtils.equals(unusualInfo.getUnusualType(), "136") || TextUtils.equals(unusualInfo.getUnusualType(), "146"))) {
                                unusualInfo.setUnusualType("0");
                            }

                            //处理城配
                            rlsWaybillBean.setIntraCityShipmentBean(null);

                            // The callback below mirrors queryWaybillInfo's on the pass branch
                            // only.
                            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {

                                @Override
                                public void extranBean(RlsWaybillBean bean, boolean isPass) {
                                    if (isPass) {
                                        CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                        CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                        setSfGatherScanWaybill(bean.getNumberBean().getWaybill(), "1",
                                                "2");
                                        mView.onSetRequest(false);
                                        mView.onSetFirstScanWaybill(false);
                                    } else {
                                        boolean isShowDialog = false;
                                        if (bean.getDeliveryInterceptInfo() != null) {
                                            isShowDialog = bean.getDeliveryInterceptInfo().isShowDialog();
                                        }
                                        mView.setDeliveryInterceptDialogShowed(isShowDialog);
                                        // This branch leaves the busy flag set, so the view's
                                        // result handler receives the screen still marked busy.
                                        // The outer result bean is passed with a null error.
                                        mView.queryWaybillSortInfoResult(rlsWaybillBean, null);
                                    }
                                }
                            });
                        } else {

                            // Failure handling is the same as in queryWaybillInfo: error message,
                            // busy and first-scan flags cleared, error sound and toast.
                            mView.showErrorMsg(rlsWaybillBean.errorCode, rlsWaybillBean.errorMessage);
                            mView.onSetRequest(false);
                            mView.onSetFirstScanWaybill(false);
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(rlsWaybillBean.errorMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like onGetPackageNumber, but echoes the routing result and the AoiBean back to the
     * view so it can go on with that waybill. Note the view method takes the error last.
     */
    @Override
    public void onGetPackageNumberByWaybillInfo(RlsWaybillBean waybillBean, AoiBean bean) {
        addSubscription(mWaybillUnitModel.onGetPackageNumber().subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object s) {
                if (mView == null) {
                    return;
                }
                // A null result becomes the same localised query-failure error. Any other result
                // is sent as its toString() value.
                if (s == null) {
                    mView.onGetPackageNumberByWaybillInfoResult(waybillBean, bean, null, new BaseException("", UiUtils.getString(R.string.build_sub_main_query_error)));
                } else {
                    mView.onGetPackageNumberByWaybillInfoResult(waybillBean, bean, s.toString(), null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // A finishing activity gets no error callback, matching onGetPackageNumber.
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.onGetPackageNumberByWaybillInfoResult(waybillBean, bean, null, e);
            }
        }));
    }
}
