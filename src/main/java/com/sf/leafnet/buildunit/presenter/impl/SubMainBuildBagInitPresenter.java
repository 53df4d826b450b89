/*
 * Checks whether a scanned number can start a sub-main bag build, runs waybill details through the
 * intercept check, and fetches the sub-main bag info for a chosen number. getSubMainBagInfo asks
 * the build-unit model about the number, then branches on whether it is a package number: package
 * numbers must yield a bag of type "3", while waybills whose bag has another type go to a separate
 * view callback. The other two calls use the sub-main model and hand their result or error to the
 * view. Each callback returns early if the view is gone or finishing, casting it to
 * BaseScanActivity.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.impl.SubMainBuildBagImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.model.intfc.ISubMainBuildBagModel;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildBagInitContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

public class SubMainBuildBagInitPresenter extends BasePresenter<SubMainBuildBagInitContract.View> implements SubMainBuildBagInitContract.Presenter {

    /**
     * Used only for the initial bag lookup; the sub-main model below serves the per-waybill query
     * and the bag-info fetch.
     */
    private final IBuildUnitModel mBuildUnitModel = new BuildUnitImpl();
    private final ISubMainBuildBagModel mSubMainBuildUnitModel = new SubMainBuildBagImpl();

    @Override
    public void getSubMainBagInfo(final String expressNo) {
        addSubscription(mBuildUnitModel.getBuildBagInfo(expressNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }
                boolean isPackageNo = WayBillUtils.isPackageNo(expressNo);
                if (isPackageNo){
                    processRequestInfoWithPackageNo(expressNo, buildBagInfo);
                } else {
                    //若果是运单号不需要校验bagType是否等于3
                    processRequestInfoWithWaybill(expressNo, buildBagInfo);
                }
            }
            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }
                // Errors are reported by number kind. A package number always gets the generic
                // empty-bag message. A waybill passes the server error on only when its code
                // parses below -1000: for example, "-1001" is shown, while "-500" or a blank code
                // becomes null.
                boolean isPackageNo = WayBillUtils.isPackageNo(expressNo);
                if(isPackageNo){
                    mView.onGetSubMainBagInfoFail(expressNo,new BaseException("",UiUtils.getString(R.string.build_sub_main_empty)));
                }else{
                    if(StringUtil.isNotBlank(e.getErrCode()) && Integer.parseInt(e.getErrCode()) < -1000){
                        mView.onGetSubMainBagInfoFail(expressNo, e);
                    }else{
                        mView.onGetSubMainBagInfoFail(expressNo, null);
                    }
                }
            }
        }));
    }

    /**
     * Package number path: null info or a bag type other than "3" fails with a message; otherwise
     * the sub-mom info goes to the success callback.
     */
    private void processRequestInfoWithPackageNo(String expressNo, BuildBagInfo buildBagInfo) {
        if (buildBagInfo == null) {
            mView.onGetSubMainBagInfoFail(expressNo,new BaseException("",UiUtils.getString(R.string.build_sub_main_empty)));
        } else {
            if (!TextUtils.equals(buildBagInfo.getBuildBagType(), "3")) {
                mView.onGetSubMainBagInfoFail(expressNo,new BaseException("",UiUtils.getString(R.string.build_sub_main_not)));
            } else {
                mView.onCheckInputCouldBuildUnitSuccess(expressNo, buildBagInfo.getSubMomBuildBagInfo());
            }
        }
    }

    /**
     * Waybill path, which expects a non-null buildBagInfo. Missing sub-mom info fails with a null
     * error, and a type other than "3" goes to the no-package-number callback instead of failing.
     */
    private void processRequestInfoWithWaybill(String expressNo, BuildBagInfo buildBagInfo) {
        if (buildBagInfo.getSubMomBuildBagInfo() == null) {
            mView.onGetSubMainBagInfoFail(expressNo, null);
        } else {
            if (!TextUtils.equals(buildBagInfo.getBuildBagType(), "3")) {
                mView.onCheckInputCouldBuildUnitNoPackageNum(expressNo);
            } else {
                mView.onCheckInputCouldBuildUnitSuccess(expressNo, buildBagInfo.getSubMomBuildBagInfo());
            }
        }
    }

    @Override
    public void onQueryRLSAndWanted(String waybillNo) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        addSubscription(mSubMainBuildUnitModel.onQueryRlsByBno(waybillEntity).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(final RlsWaybillBean rlsWaybillBean) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }
                // Same normalisation as in the add-waybill presenter: the intercept type is forced
                // to "0", and unusual type "146" becomes "0" before InterceptUtils runs.
                final DeliveryInterceptInfo deliveryInterceptInfo = new DeliveryInterceptInfo();
                deliveryInterceptInfo.setInterceptType("0");
                rlsWaybillBean.setDeliveryInterceptInfo(deliveryInterceptInfo);
                UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                if(unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "146")){
                    unusualInfo.setUnusualType("0");
                }
                InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept) {
                        // An intercepted waybill only dismisses the progress; otherwise the bean
                        // from the callback goes to the view.
                        if(isIntercept){
                            mView.cancelProgress();
                            return;
                        }
                        mView.onQueryRLSAndWantedResult(rlsWaybillBean);
                    }
                });
            }
        }));
    }

    @Override
    public void getSubMainBuildBagInfo(SubMomBuildBagInfo subMomBuildBagInfo, String expressNo, String authCode) {
        addSubscription(mSubMainBuildUnitModel.getSubMainBuildBagInfo(subMomBuildBagInfo, expressNo, authCode).subscribe(new ResultSubscriber<SubMomBuildBagInfo>() {
            @Override
            public void _onSuccess(SubMomBuildBagInfo subMomBuildBagInfo) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }
                mView.getSubMainBuildBagInfoResult(null, subMomBuildBagInfo);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }
                mView.getSubMainBuildBagInfoResult(e, null);
            }
        }));
    }
}
