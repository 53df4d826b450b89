/*
 * Drives the prebuild add-waybill screen: it looks up a scanned waybill, adjusts and runs the
 * interception checks, then adds waybills to a bag, removes them, swaps or generates bag numbers,
 * binds a bag number or an RFID, and uploads the finished bag. Each operation starts an
 * asynchronous call and answers through a matching result callback on the contract view. Most
 * calls raise the view's request flag with onSetRequest(true) first and lower it before delivering
 * the result. Successful scans and bag uploads also send tracking events through SfGatherUtils.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.IntraCityShipmentBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CarnetBillInterceptUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildAddToBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBagsRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildAddWaybillContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc：预制单元加运单实现类
 */
public class PrebuildAddWaybillPresenter extends BasePresenter<PrebuildAddWaybillContract.View>
        implements PrebuildAddWaybillContract.Presenter {
    private static final String TAG = "PrebuildAddWaybillPresenter";

    /**
     * Model instance created in the constructor; every call except the RFID bind goes through it.
     */
    private IPrebuildBaseModel mPrebuildModel;

    public PrebuildAddWaybillPresenter() {
        mPrebuildModel = new PrebuildBaseImpl();
    }

    @Override
    public void queryWaybillDetail(WaybillEntity waybillEntity, String waybillNo) {
        // Marks the view busy; every success path that still reaches a live view lowers the flag
        // again, including the refusal and interception exits.
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.onQueryRlsByBno(waybillEntity, waybillNo)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean bean) {
                        // Results for a view that is gone or finishing are dropped; the view must
                        // be a BaseScanActivity for this cast.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        //责任件总开关
                        if (CheckOpenUtils.getInstance().getInterceptAFlagSwitch() && (bean.getNumberBean() != null &&
                                ("A".equals(bean.getNumberBean().getElectricType()) || "A".equals(bean.getNumberBean().getWaybillType())))) {
                            // With the master switch on, a waybill whose electric type or waybill
                            // type is "A" is refused outright: the busy flag is cleared, a dialog
                            // names the waybill, and neither interception nor the detail result
                            // runs.
                            mView.onSetRequest(false);
                            mView.showDisallowAflagDlg(bean.getNumberBean().getWaybill());
                            return;
                        }

                        //责任件子开关
                        if (!CheckOpenUtils.getInstance().getSeparateAFlagSwitch() && (bean.getNumberBean() != null &&
                                ("A".equals(bean.getNumberBean().getElectricType()) || "A".equals(bean.getNumberBean().getWaybillType())))){
                            // With the sub-switch off, both "A" markers are blanked on the bean,
                            // so the later checks no longer see the waybill as marked.
                            bean.getNumberBean().setWaybillType("");
                            bean.getNumberBean().setElectricType("");
                        }

                        //铺货计划拦截信息：统一新建并设置拦截类型
                        DeliveryInterceptInfo interceptInfo = new DeliveryInterceptInfo();
                        interceptInfo.setInterceptType("1");
                        bean.setDeliveryInterceptInfo(interceptInfo);

                        //双次投递
                        DoubleDeliveryInfo doubleDeliveryInfo = bean.getDoubleDeliveryInfo();
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            // Only a double-delivery block of type "1" has its message replaced by
                            // this module's tip text; other types keep what the lookup returned.
                            bean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_buildunit));
                        }

                        //生鲜类运单拦截
                        FreshShipmentInfo freshShipmentInfo = bean.getFreshShipmentInfo();
                        if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")){
                            // For a fresh-goods block of type "1", a switch value of exactly 2
                            // lifts the block by setting the type to "0"; any other value keeps
                            // the block but sets the prebuild scene tag to "0".
                            if (CheckOpenUtils.getInstance().getInterceptPrebuildFreshShipmentSwitch() == 2){
                                bean.getFreshShipmentInfo().setInterceptType("0");
                            }else {
                                bean.getFreshShipmentInfo().setIsPrebuildSceneTag("0");
                            }
                        }
                        //专送
                        IntraCityShipmentBean intraCityShipmentBean = bean.getIntraCityShipmentBean();
                        // When the intra-city switch is off, the waybill's intra-city block is
                        // disabled by setting its type to "0".
                        if (intraCityShipmentBean != null && !CheckOpenUtils.getInstance().getAdvancePackageICWTSwitch()) {
                            intraCityShipmentBean.setInterceptType("0");
                            bean.setIntraCityShipmentBean(intraCityShipmentBean);
                        }
                        //异常类型为3时不拦截
                        UnusualInfo unusualInfo = bean.getUnusualInfo();
                        if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "3")) {
                            unusualInfo.setUnusualType("0");
                        }
                        // tryInterupt reads the bean after all the rewrites above, so they must
                        // stay before this call; it receives the view as a BaseActivity and the
                        // literal 2, and reports through extranBean whether the waybill was
                        // stopped.
                        InterceptUtils.tryInterupt((BaseActivity) mView, bean, 2, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean hasIntercept) {
                                //被拦截时上传扫描埋点
                                if (hasIntercept) {
                                    // A stopped waybill resets both customs pass flags to false,
                                    // records a scan event with task flag "1" and enter flag "2",
                                    // lowers the busy flag and returns without a detail result.
                                    CustomsDTypeInterceptUtils.setCustomsDTypePass(false);
                                    CarnetBillInterceptUtils.setCustomsDTypePass(false);
                                    setSfGatherScanWaybill(bean.getNumberBean().getWaybill(),"1", "2");
                                    mView.onSetRequest(false);
                                    return;
                                } else {
                                    // A box waybill that passed still gets a sound and a toast,
                                    // then falls through to the normal result below.
                                    if(InterceptUtils.isBoxWaybill(bean)){
                                        // 纸箱运单：播放提示音并弹出提示
                                        SoundManager.playSoundByMedia(R.raw.boxwaybill,true);
                                        ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                                    }
                                }
                                mView.onSetRequest(false);
                                mView.onQueryWaybillDetailResult(bean);
                            }
                        });

                    }
                })
        );
    }

    /**
     * Sends a scan tracking event for one waybill, always with "2" as the last argument; the
     * interception path passes "1"/"2" and a successful add to bag passes "0"/"0".
     */
    public void setSfGatherScanWaybill(String waybillNo, String taskFlag, String enterFlag) {
        SfGatherUtils.getInstance().onScanWaybillAddBag(waybillNo, taskFlag, enterFlag, "2");
    }

    @Override
    public void deleteWaybill(String waybillNo, PrebuildBagBean bagBean) {
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.deleteFromBag(waybillNo, bagBean)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        // The waybill number is echoed in both outcomes so the view knows which
                        // entry the result is for; a failure passes only the error message text.
                        mView.deleteWaybillResult(true, null, waybillNo);
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.deleteWaybillResult(false, exp.getErrMsg(), waybillNo);
                    }
                })
        );

    }

    @Override
    public void addToBag(WaybillEntity waybillEntity, PrebuildBagBean bagBean) {
        // A waybill with an empty number is ignored before the busy flag is raised, so no callback
        // follows.
        if (TextUtils.isEmpty(waybillEntity.getWaybill())) {
            return;
        }
        String waybillNo = waybillEntity.getWaybill();
        mView.onSetRequest(true);
        String cityCode = waybillEntity.getCityCode();
        String postCode;
        if (!TextUtils.isEmpty(waybillEntity.getTransitCode())) {
            // The destination part of the bag mark joins transit code and city code, e.g. transit
            // "T1" and city "020" give "T1/020"; without a transit code it is the city code alone.
            postCode = waybillEntity.getTransitCode() + "/" + cityCode;
        } else {
            postCode = cityCode;
        }
        // The limit code depends on the bag's build type; it fills the first slot of the mark
        // format string and the destination part fills the second.
        String limitCode = PrebuildUnitUtils.getWaybillLimitCode(waybillEntity, bagBean.getBuildBagType());
        //生成唛头
        String bagNoMark = String.format(UiUtils.getString(R.string.prebuild_bag_mark_str), limitCode, postCode);
        addSubscription(mPrebuildModel.addToBag(waybillNo, bagNoMark, bagBean)
                .subscribe(new ResultSubscriber<PrebuildAddToBagRespBean>() {
                    @Override
                    public void _onSuccess(PrebuildAddToBagRespBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        // The response count goes to the view, and only after that is the scan
                        // event sent with flags "0"/"0"; a failure passes a null count and the
                        // exception instead.
                        mView.onAddToBagResult(waybillEntity, bean.getCount(), null);
                        //扫码运单上传埋点
                        setSfGatherScanWaybill(waybillEntity.getWaybill(), "0","0");
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onAddToBagResult(waybillEntity, null, exp);
                    }
                })
        );
    }

    @Override
    public void onChangePackageNo(String newNo, String oldNo) {
        mView.onSetRequest(true);
        // The model takes the old number first and the new one second, the reverse of this
        // method's parameters; both outcomes report the new number.
        addSubscription(mPrebuildModel.exchangeBagNo(oldNo, newNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onChangePackageResult(newNo, null);
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onChangePackageResult(newNo, exp);
                    }
                }));

    }

    @Override
    public void buildUnit(PrebuildBagReqBean bagReqBean) {
        // The model uploads a batch, so the single request is wrapped in a one-element list.
        List<PrebuildBagReqBean> reqBeans = new ArrayList<>();
        reqBeans.add(bagReqBean);
        mView.onSetRequest(true);
        addSubscription(mPrebuildModel.uploadBatchBags(reqBeans)
                .subscribe(new ResultSubscriber<PrebuildBagsRespBean>() {
                    @Override
                    public void _onSuccess(PrebuildBagsRespBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onBuildUnitResult(bean, null);
                        // The bag upload event follows the view callback, with task flag "0" here
                        // and "1" on failure; neither is sent when the view is gone.
                        onSetSfGather(bagReqBean, "0");
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onBuildUnitResult(null, exp);
                        onSetSfGather(bagReqBean, "1");
                    }
                })
        );
    }

    @Override
    public void generateBagNo() {
        mView.onSetRequest(true);
        // Asks the model for bag numbers, always passing the literal "1"; the response or the
        // exception goes to the view.
        addSubscription(mPrebuildModel.generateBagNos("1")
                .subscribe(new ResultSubscriber<PrebuildGenerateBagRespBean>() {
                    @Override
                    public void _onSuccess(PrebuildGenerateBagRespBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onGenerateBagNoResult(bean, null);
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.onGenerateBagNoResult(null, exp);
                    }
                })
        );
    }

    @Override
    public void bindBagNo(PrebuildBagBean bagBean) {
        // The bag bean is converted into a build request by PrebuildUnitUtils; unlike the other
        // calls this one leaves the busy flag untouched, and both outcomes echo the bag bean.
        addSubscription(mPrebuildModel.bindBagNo(PrebuildUnitUtils.tranToBuildBagReqBean(bagBean))
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null) {
                            return;
                        }
                        mView.onBindBagNoResult(bagBean, null);
                    }

                    @Override
                    public void _onError(BaseException exp) {
                        if (mView == null) {
                            return;
                        }
                        mView.onBindBagNoResult(bagBean, exp);
                    }
                })
        );
    }

	@Override
	public void bindRFIDForPackage(PrebuildBagBean bean, String rfidCode) {
		// Builds the request body by hand and calls the network service directly rather than
		// through the model: org and employee codes come from UserInfo, the build mode from
		// PrebuildUnitUtils, and the rest from the bag bean.
		Map<String, Object> param = new HashMap<>();
		param.put("orgCode", UserInfo.getOrgCode());
		param.put("destCode", bean.getDestCode());
		param.put("limitTypeCode", bean.getLimitTypeCode());
		param.put("bagNoMark", bean.getBagNoMark());
		param.put("buildBagType", bean.getBuildBagType());
		param.put("operateEmpCode", UserInfo.getEmpCode());
		param.put("projectName", bean.getProjectName());
		param.put("baseRuleFlag", bean.getBaseRuleFlag());
		param.put("model", PrebuildUnitUtils.getBuildMode());
		param.put("waybillType", bean.getWaybillType());

		// Only build mode 3 sends a team code; other modes leave the key out of the map.
		if (PrebuildUnitUtils.getBuildMode() == 3) {
			param.put("teamCode", PrebuildUnitUtils.getTeamCode());
		}
		param.put("rfid", rfidCode);

		// The service is created against the build-unit base URL; both outcomes echo the RFID code
		// and are dropped if the scan activity is gone or finishing.
		RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
				.prebuildBindRFID(param)
				.subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {

					@Override
					public void _onSuccess(HttpResult2TBean<Object> value) {
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}
						mView.bindRFIDForPackageResult(rfidCode, null);
					}

					@Override
					public void _onError(BaseException exp) {
						if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
							return;
						}
						mView.bindRFIDForPackageResult(rfidCode, exp);
					}
				});
	}



    /**
     * Records one bag upload event from the request's bag number, org code and build bag type,
     * plus the given task flag.
     */
    private void onSetSfGather(PrebuildBagReqBean bagReqBean, String taskFlag){
        SfGatherUtils.getInstance().onGatherPrebuildBagSingle(bagReqBean.getBagNo(),
                bagReqBean.getOrgCode(), bagReqBean.getBuildBagType(), taskFlag);
    }

	private String getRequestURL() {
		return BuildConfigUtils.getBuildUnitUrl();
	}
}
