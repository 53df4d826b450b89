/*
 * Resolves scanned codes for the hand-send extra-info screen. queryInterceptRouteInfo builds a
 * waybill entity, asks the cold-bag model for route and joint results, and runs the shared
 * intercept dialog flow. It then diverts to a son/mother intercept, shows a joint-disallowed
 * dialog, or adds the item via addExpressToView, which may call getBuildBagInfo for build-bag
 * data. The view is cast to AddHandSendExtraInfoActivity, so it must be one. The network callbacks
 * skip the view while it is null or finishing.
 */
package com.sf.leafnet.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiJointCheckRespBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.ColdNakeBagEmpComonModel;
import com.sf.leafnet.model.impl.WeightingPackageInitImpl;
import com.sf.leafnet.model.intfc.ColdNakeBagIEmpComonModel;
import com.sf.leafnet.model.intfc.IWeightingPackageInitModel;
import com.sf.leafnet.presenter.intfc.AddHandSendExtraInfoContract;
import com.sf.leafnet.view.AddHandSendExtraInfoActivity;

/**
 * @className: AddHandSendExtraInfoPresenter
 * @packageName: com.sf.leafnet.presenter.impl
 */
public class AddHandSendExtraInfoPresenter extends BasePresenter<AddHandSendExtraInfoContract.View> implements AddHandSendExtraInfoContract.Presenter {
    private final IWeightingPackageInitModel weightingInitModel = new WeightingPackageInitImpl();
    private final ColdNakeBagIEmpComonModel mEmpComonModel = new ColdNakeBagEmpComonModel();

    @Override
    public void getBuildBagInfo(final String packageNo) {
        addSubscription(weightingInitModel.onGetBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo res) {
                if (mView != null && !((AddHandSendExtraInfoActivity) mView).isFinishing()) {
                    mView.getBuildBagInfoResult(packageNo, res, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((AddHandSendExtraInfoActivity) mView).isFinishing()) {
                    mView.getBuildBagInfoResult(packageNo, null, e);
                }
            }
        }));
    }

    @Override
    public void queryInterceptRouteInfo(String phyCldBgNo, String barCode) {
        // Without barCode, the bag number itself is queried. With one, barCode becomes the queried
        // waybill and the bag number is kept alongside, which later sends addExpressToView to its
        // bag-number branch.
        final WaybillEntity waybillEntity = new WaybillEntity();
        if (TextUtils.isEmpty(barCode)) {
            waybillEntity.setWaybill(phyCldBgNo);
        } else {
            waybillEntity.setWaybill(barCode);
            waybillEntity.setPhycalBagNo(phyCldBgNo);
        }
        String hitPackageType = "19";
        addSubscription(mEmpComonModel.acquireRouteAndJointResult(waybillEntity, hitPackageType).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean routeResultBean) {
                if (mView != null && !((AddHandSendExtraInfoActivity) mView).isFinishing()) {
                    // An unsuccessful route result only dismisses the progress indicator.
                    if (routeResultBean.isSuccess()) {
                        DoubleDeliveryInfo doubleDeliveryInfo = routeResultBean.getDoubleDeliveryInfo();
                        // For this intercept type, the delivery info text is replaced with a fixed
                        // string resource before the intercept flow shows it.
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            routeResultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_hub));
                        }
                        InterceptUtils.tryInterupt(((AddHandSendExtraInfoActivity) mView), routeResultBean, 3, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean isCancelled) {
                                // A cancelled intercept dialog ends the flow with only the
                                // progress indicator dismissed.
                                if (isCancelled) {
                                    mView.cancelProgress();
                                    return;
                                }
                                // A son/mother intercept with a non-empty list sends the main
                                // waybill weight and the list to the view and stops. An empty list
                                // falls through to the normal add path.
                                if (routeResultBean.getSonMotherInfo() != null && TextUtils.equals(routeResultBean.getSonMotherInfo().getInterceptType(), "1")) {
                                    if (!routeResultBean.getSonMotherInfo().getSonMotherList().isEmpty()) {
                                        //不为空则走母件拦截不提示
                                        mView.setMainWaybillWeight(routeResultBean.getNumberBean().getRealWeightQty());
                                        mView.subMainDeliveryIntercept(routeResultBean.getSonMotherInfo().getSonMotherList());
                                        return;
                                    }
                                }
                                // Copied so the plain-waybill branch of addExpressToView can hand
                                // the weight to the view.
                                waybillEntity.setRealWeightQty(routeResultBean.getNumberBean().getRealWeightQty());
                                try {
                                    if (routeResultBean.getOperate() != null) {
                                        // The operate payload is converted by a JSON round trip.
                                        // Only an explicit false for ddsAllowJoint blocks the
                                        // item; null lets it through. Conversion errors are logged
                                        // and the item is still added.
                                        AoiJointCheckRespBean respBean = GsonUtil.json2Bean(GsonUtil.bean2Json(routeResultBean.getOperate()), AoiJointCheckRespBean.class);
                                        if (respBean.getDdsAllowJoint() != null && !respBean.getDdsAllowJoint()) {
                                            mView.showJointDisallowDlg(routeResultBean.getNumberBean().getWaybill());
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("AddHandSendExtraInfoAct", e.toString());
                                }
                                addExpressToView(waybillEntity, barCode);
                            }
                        });
                    } else {
                        mView.cancelProgress();
                    }
                }
            }
        }));
    }

    /**
     * Chooses what the view adds. A package number with no barCode first fetches build-bag info. A
     * non-empty bag number is added with no weight, and so is any other package number. Any
     * remaining waybill is added with the weight from the route result.
     */
    private void addExpressToView(WaybillEntity waybillEntity, String barCode) {
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill()) && TextUtils.isEmpty(barCode)) {
            getBuildBagInfo(waybillEntity.getWaybill());
        } else if (!TextUtils.isEmpty(waybillEntity.getPhycalBagNo())) {//判断是否为物理冷链包号和木马单号的组合
            mView.addExpress(waybillEntity.getPhycalBagNo(), "");
        } else if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            mView.addExpress(waybillEntity.getWaybill(), "");
        } else {
            mView.addExpress(waybillEntity.getWaybill(), waybillEntity.getRealWeightQty());
        }
    }
}
