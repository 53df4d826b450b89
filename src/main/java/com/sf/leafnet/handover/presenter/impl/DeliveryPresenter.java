/*
 * Runs the delivery handover screen's server calls. Each method starts an async model call,
 * registers it with addSubscription and sends the success or error result back through mView
 * callbacks. A scanned number goes from getBuildBagInfo to either onCheckOutDeptExpressNo or
 * onQueryWaybillUrl, and onQueryWaybillUrl may return to getBuildBagInfo for numbers that are not
 * waybills. Shared state is the isExpressMan flag, which setIsExpressMan should set before a
 * query, and the static collections in DeliveryUtils. Most callbacks cast mView to
 * BaseScanActivity so that results are dropped once the screen is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CityDeliveryInterceptUtils;
import com.sf.basebiz.utils.DeliveryExpressInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptComplementAppRes;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.DeliveryModelImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IDeliveryModel;
import com.sf.leafnet.handover.presenter.intfc.DeliveryConstract;
import com.sf.leafnet.handover.util.DeliveryUtils;
import com.sf.leafnet.handover.view.DeliveryActivity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryPresenter extends BasePresenter<DeliveryConstract.View> implements DeliveryConstract.Presenter {

    /**
     * Both models are created once per presenter and reused by every call.
     */
    private final IDeliveryModel mIDeliveryModel = new DeliveryModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * Read only in onQueryWaybillUrl, where it becomes the pass flag of
     * DeliveryExpressInterceptUtils.
     */
    public boolean isExpressMan = false;

    /**
     * Sets the view's request flag before the call and clears it in both outcomes, with no check
     * for a finishing screen.
     */
    @Override
    public void onCheckOutDeptExpressNo(final String expressNo, final String empCode) {
        mView.onSetRequest(true);
        addSubscription(mIDeliveryModel.onCheckOutDeptExpressNo(expressNo, empCode)
                .subscribe(new ResultSubscriber<CellOrBagOutDeptComplementAppRes>() {
                    @Override
                    public void _onSuccess(CellOrBagOutDeptComplementAppRes response) {
                        mView.onCheckOutExpressNoResult(response, null, expressNo);
                        mView.onSetRequest(false);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The view always gets a non-null response. For the three listed error
                        // codes, the scanned number becomes the only waybill and outDeptType is
                        // "3": expressNo "X" with error 420001 gives waybillNos [X]. Other errors
                        // send an empty response with the exception.
                        CellOrBagOutDeptComplementAppRes response = new CellOrBagOutDeptComplementAppRes();
                        if (e != null) {
                            if (TextUtils.equals(e.getErrCode(), "30909088")
                                    || TextUtils.equals(e.getErrCode(), "420001")
                                    || TextUtils.equals(e.getErrCode(), "410004")) {//特定错误码时，将单号作为运单号返回

                                List<String> waybillNos = new ArrayList<>();
                                waybillNos.add(expressNo);
                                response.setWaybillNos(waybillNos);
                                response.setOutDeptType("3");
                            }
                        }
                        mView.onCheckOutExpressNoResult(response, e, expressNo);
                        mView.onSetRequest(false);
                    }
                }));
    }

    /**
     * If DeliveryUtils.doubleDeliveryWaybills is non-empty, it first records an ISS_DOUBLE_WB_1
     * tracking event with the list's text form, the assist code, the courier code and the org
     * code. The list is not cleared here.
     */
    @Override
    public void onConfirmOutDept(String empCode, List<CellOrBagOutDeptBean> outDeptBeans) {
        boolean sDoubleDelivery = !DeliveryUtils.doubleDeliveryWaybills.isEmpty();
        if (sDoubleDelivery) {
            Map<String, String> data = new HashMap<>();
            data.put("wb", DeliveryUtils.doubleDeliveryWaybills.toString());
            data.put("assistCode", DeliveryUtils.doubleDeliveryEmpCode);
            data.put("empCode", empCode);
            data.put("orgCode", UserInfo.getOrgCode());
            SfGatherUtils.trackEvent("ISS_DOUBLE_WB_1",
                    DeliveryActivity.class, data);
        }
        addSubscription(mIDeliveryModel.onConfirmOutDept(outDeptBeans, empCode)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        // The result is passed on only while the screen is still live.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onConfirmOutDeptResult(aBoolean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onConfirmOutDeptResult(false, e);
                        }
                    }
                }));
    }

    /**
     * A sub/mother bag build with a non-empty main waybill goes on to onQueryWaybillUrl with that
     * main waybill, but only while the package-number intercept switch is off. Every other case
     * falls back to onCheckOutDeptExpressNo: a failed lookup, null info, a build that is not
     * sub/mother, an empty main waybill, or the switch turned on.
     */
    @Override
    public void getBuildBagInfo(final String packageNo, final String empCode) {
        mView.onSetRequest(true);
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // The request flag is cleared before the next call, which sets it
                            // again.
                            mView.onSetRequest(false);
                            if (buildBagInfo == null || !BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                                onCheckOutDeptExpressNo(packageNo, empCode);
                            } else {
                                // A non-null main waybill is passed to onQueryWaybillUrl, so the
                                // recursion there stops on this second pass.
                                String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                                if (TextUtils.isEmpty(mainWaybill)) {
                                    onCheckOutDeptExpressNo(packageNo, empCode);
                                } else {
                                    if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                                        onCheckOutDeptExpressNo(packageNo, empCode);
                                    } else {
                                        onQueryWaybillUrl(packageNo, mainWaybill, empCode);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onSetRequest(false);
                            onCheckOutDeptExpressNo(packageNo, empCode);
                        }
                    }
                }));
    }

    @Override
    public void setIsExpressMan(boolean expressMan) {
        this.isExpressMan = expressMan;
    }

    /**
     * If mainWaybill is empty, the scanned number is queried as the waybill. Otherwise the main
     * waybill is queried and the scanned number goes in as the physical bag number. The same type
     * 3 is used for the query and for the intercept check.
     */
    @Override
    public void onQueryWaybillUrl(final String expressNo, final String mainWaybill, final String empCode) {
        mView.onSetRequest(true);
        WaybillEntity entity = new WaybillEntity();
        if (TextUtils.isEmpty(mainWaybill)) {
            entity.setWaybill(expressNo);
        } else {
            entity.setWaybill(mainWaybill);
            entity.setPhycalBagNo(expressNo);
        }
        addSubscription(mIDeliveryModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean data) {
                        // With null data or a finishing screen, no view callback runs.
                        if (null != data && mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            // A failed query plays the error beep with vibration, shows the server
                            // message and stops before any intercept handling.
                            if (!data.isSuccess()) {
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                ToastUtil.showToast(data.getErrorMessage());
                                mView.onSetRequest(false);
                                return;
                            }

                            // On a city-delivery screen the city pass flag is reset to false, and
                            // the express pass flag follows isExpressMan, before tryInterupt reads
                            // them.
                            if (mView.getCityDelivery()) {
                                CityDeliveryInterceptUtils.setIsCityDeliveryPass(false);
                            }
                            DeliveryExpressInterceptUtils.setIsCityDeliveryPass(isExpressMan);

                            // tryInterupt reports whether a real intercept happened. If so, the
                            // view confirms the intercept. If not, waybill numbers and bag scans
                            // with a main waybill are returned as query results, and any other
                            // number is treated as a package number.
                            InterceptUtils.tryInterupt((BaseActivity) mView, data, 3, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean interceptBean, boolean isRealInterceptSuccess) {
                                    if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                                        if (isRealInterceptSuccess) {
                                            mView.onEnsureInterupt(interceptBean);
                                            mView.onSetRequest(false);
                                        } else {
                                            //判断此单号是否是运单号
                                            if (WayBillUtils.isWaybillNo(expressNo) || !TextUtils.isEmpty(mainWaybill)) {
                                                //1.先清空所有子母件数据
                                                DeliveryUtils.sonMotherWaybills.clear();
                                                //2.物理包裹号为空且拦截类型为1时，集合中添加子运单号
                                                if (TextUtils.isEmpty(interceptBean.getNumberBean().getPhycalBagNo())
                                                        && interceptBean.getSonMotherInfo() != null
                                                        && (TextUtils.equals(interceptBean.getSonMotherInfo().getInterceptType(), "1"))) {
                                                    // sonMotherWaybills is static and shared, so it is
                                                    // cleared first and entries from earlier scans never
                                                    // carry over. Child waybills are added only when
                                                    // there is no physical bag number and the intercept
                                                    // type is "1".
                                                    DeliveryUtils.sonMotherWaybills.addAll(interceptBean.getSonMotherInfo().getSonMotherList());
                                                }
                                                //回调给Activity
                                                mView.onQueryWaybillUrlResult(interceptBean);
                                                mView.onSetRequest(false);
                                            } else {
                                                // A bag number that is not a waybill goes back to
                                                // getBuildBagInfo. If that finds a main waybill,
                                                // this method runs again with it set and takes the
                                                // branch above.
                                                getBuildBagInfo(expressNo, empCode);
                                            }
                                        }

                                    }
                                }
                            });

                        }
                    }


                }));

    }


    /**
     * Forwards the result as-is with no finishing-screen check. A failure is reported as false
     * along with the exception.
     */
    @Override
    public void onFeedbackWeight(WaybillEntity entity) {
        addSubscription(mIDeliveryModel.onFeedbackWeight(entity)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean data) {
                        mView.onFeedbackWeightResult(data, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onFeedbackWeightResult(false, e);
                    }
                }));
    }


    /**
     * Creates a new VehicleTaskImpl for each check, with type "1". The view gets either the user
     * bean and a null error or a null bean and the exception.
     */
    @Override
    public void checkEmpCode(String empCode) {
        addSubscription(new VehicleTaskImpl().getCheckResUser(empCode, "1")
                .subscribe(new ResultSubscriber<RespUserBean>() {
                    @Override
                    public void _onSuccess(RespUserBean respUserBean) {
                        mView.onCheckEmpCodeCallBack(respUserBean, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.onCheckEmpCodeCallBack(null, e);
                    }
                }));
    }


    /**
     * Delegates entirely to the private refactored call.
     */
    @Override
    public void onDeleteWaybillByCell(String packageNo) {
        onDeleteWaybillByCellRefactor(packageNo);
    }

    /**
     * packageNo is echoed back so the view can tell which cell the result refers to. Success gives
     * true with a null error, and failure gives false with the exception.
     */
    private void onDeleteWaybillByCellRefactor(final String packageNo) {
        addSubscription(mIDeliveryModel.onDeleteWaybillByCellRefactor(packageNo)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object data) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onDeleteWaybillByCellResult(true, packageNo, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onDeleteWaybillByCellResult(false, packageNo, e);
                        }
                    }
                }));
    }


}
